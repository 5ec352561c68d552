package net.jalnero.common.client.server;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.jalnero.common.client.JxConstants;
import net.jalnero.jmp.cmp.sessionmgt.JxInterceptor;
import net.jalnero.jmp.cmp.systemService.session.UISessionInfoLookup;
import net.jalnero.jmp.tracer.ThreadTracer;

import org.infinispan.Cache;
import org.infinispan.manager.EmbeddedCacheManager;
import org.jboss.as.clustering.web.sso.SSOCredentials;
import org.jboss.as.clustering.web.sso.infinispan.CredentialKey;
import org.jboss.as.server.CurrentServiceContainer;
import org.jboss.logging.Logger;
import org.jboss.msc.service.ServiceController;
import org.jboss.msc.service.ServiceName;

/**
 * Base servlet: GET and POST both go through doPost, which binds the request and servlet config to
 * the thread for the static getters below.
 */
@SuppressWarnings("serial")
public abstract class JxAbstractServlet extends HttpServlet implements JxConstants{
	
	/**
	 * Request attribute holding the global debug flag.
	 */
	public static String REQ_ATTR_DEBUG = "jx.DEBUG";

	/**
	 * Request attribute holding the flag that the war is in DEBUGGING mode.
	 */
	public static String REQ_ATTR_DEBUGINWAR = "jx.DebugInWar";

	private static Logger logger = Logger.getLogger(JxAbstractServlet.class);

	/**
	 * Set at the start of doPost and cleared at its end, so these hold null on threads that are
	 * not serving a request.
	 */
	private static ThreadLocal<HttpServletRequest> perTheadLocal =
			new ThreadLocal<HttpServletRequest>();

	private static ThreadLocal<ServletConfig> perTheadLocalServletConfig =
			new ThreadLocal<ServletConfig>();

	public static ThreadLocal<HttpServletRequest> getPerTheadLocal() {
		return perTheadLocal;
	}

	/**
	 * Get the request currently processed by this thread
	 * 
	 * @return the current request
	 */
	public static final HttpServletRequest getCurrentRequest() {
		return perTheadLocal.get();
	}

	/**
	 * Now this is only available in the scope when processing a request thread.
	 * 
	 * @return the current servlet config
	 */
	public static final ServletConfig getCurrentServletConfig() {
		return perTheadLocalServletConfig.get();
	}

	/**
	 * Get current web cache.
	 * 
	 * @return the current web cache instance
	 */
	public static final JxWebCache getCurrentJxWebCache() {
		return JxServletUtils.getCurrentJxWebCache(getCurrentRequest());
	}

	/**
	 * Get current global web cache.
	 * 
	 * @return the current global web cache instance
	 */
	public static final JxWebCache getCurrentGlobalJxWebCache() {
		return JxServletUtils.getCurrentGlobalJxWebCache(getCurrentRequest());
	}

	/**
	 * the browser ID stored as request attribute
	 * @return the browser ID
	 */
	public static final String getCurrentBrowserID() {
		// The getters below read request attributes and throw NullPointerException when no request
		// is bound to the thread.
		return (String) getCurrentRequest().getAttribute(
				JxServletUtils.REQ_ATTR_BROWSERID);
	}

	/**
	 * get current user key stored as request attribute
	 * @return the user key
	 */
	public static final String getCurrentUserKey() {
		return (String) getCurrentRequest().getAttribute(
				JxServletUtils.REQ_ATTR_USERKEY);
	}

	/**
	 * get current user sso stored as request attribute
	 * @return the user sso
	 */
	public static final String getCurrentUserSSO() {
		return (String) getCurrentRequest().getAttribute(
				JxServletUtils.REQ_ATTR_USERSSO);
	}

	/**
	 * Unlike isDebug, any failure, including no bound request, is logged and answered with false.
	 */
	public static final boolean isDebugInWar() {
		try {
			Boolean DEBUG = (Boolean) getCurrentRequest().getAttribute(REQ_ATTR_DEBUGINWAR);
			if (DEBUG == null)
				return false;
			else
				return DEBUG;
		} catch (Exception e) {
			logger.error("Could not get attribute " + REQ_ATTR_DEBUGINWAR +
					" from request object", e);
			return false;
		}
	}

	public static final boolean isDebug() {
		Boolean DEBUG = (Boolean) getCurrentRequest().getAttribute(REQ_ATTR_DEBUG);
		if (DEBUG == null)
			return false;
		else
			return DEBUG;
	}

	@Override
	protected void service(HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws ServletException, IOException {
		super.service(httpServletRequest, httpServletResponse);
	}

	/**
	 * we will map both doGet() and post() to doPost()
	 */
	public final void doGet(HttpServletRequest request, HttpServletResponse response)
			throws IOException {
		doPost(request, response);
	}

	/**
	 * The cookie name can be overridden by a system property and defaults to JSESSIONIDSSO.
	 */
	public static final String SINGLE_SIGN_ON_COOKIE = System.getProperty("org.apache.catalina.authenticator.Constants.JSESSIONIDSSO","JSESSIONIDSSO");	
	
	
	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws IOException {
		
		//store calling class for trace
		ThreadTracer.getInstance().setCallMethod(this.getClass().getName());

		// Bound first so that doInternalPost and the static helpers see this request.
		perTheadLocalServletConfig.set(this.getServletConfig());
		perTheadLocal.set(request);
		
		// If an SSO id is found in the cookies, resolve the user name from the SSO credential cache
		// and register the session with it.
			String ssoId = retrieveSSOIDFromCookies(request);
			if (ssoId != null) {
			    // When the infinispan web container is absent, the username is not set, but the
			    // session info is still updated below.
			    ServiceController<?> container = CurrentServiceContainer.getServiceContainer().getService(ServiceName.JBOSS.append(new String[] { "infinispan", "web" }));
			    if (container != null) {
			        EmbeddedCacheManager manager = (EmbeddedCacheManager) container.getValue();
			        Cache<CredentialKey, SSOCredentials> credentialCache = manager.getCache("sso");
			        
			        SSOCredentials credentials = credentialCache.get(new CredentialKey(ssoId));
	
			        // The name falls back to "anonymous" when the SSO cache holds no credentials
			        // for this id.
			        JxInterceptor.username.set((credentials != null) ? credentials.getUsername() : "anonymous");
			    }
			    
			    logger.debug("TJ--------------JxAbstractServlet.doPost -> updateSessionInfo: "+request.getRequestURI());
			    // getSession() creates a session if the request has none, so the SSO id is always
			    // recorded on some session.
			    UISessionInfoLookup.instance().updateSessionInfo(request.getSession().getId(), ssoId);
			    
			    request.getSession().setAttribute("SESSIONSSOAttribute", ssoId);
			}
		
        // SSO attribute stored on the request
        String sso = (String) request.getAttribute(JxServletUtils.REQ_ATTR_USERSSO);

        // the SSO is no longer known: invalidate the session and tell the client
        if((sso != null) && (UISessionInfoLookup.instance().getJSessionIdBySSO(sso) == null)) {		
            // Only an existing session is invalidated; without one, processing continues normally.
            HttpSession session = request.getSession(false);
            if (session != null) {
                logger.warn("TJ---------------INVALIDATE SESSION");
            	if (logger.isDebugEnabled()) {
					UISessionInfoLookup.instance().dump();
				}
            	session.invalidate();

                response.addHeader("Cache-control", "no-store");
                response.addHeader("Pragma", "no-cache");
                response.addHeader("X-FRAME-OPTIONS", "SAMEORIGIN");
                
                response.setContentType("application/json");
                response.getWriter().write("{success: 'false', message: 'Session Terminiated or expired. Please refresh the page to login'}");

                return;
            }
        }		

		// Validation runs before the web cache is touched and before doInternalPost.
		JxServletUtils.validateSession(request);
		
		// obtain access to JxWebCache first
		JxServletUtils.getCurrentJxWebCache(request);
		
        doInternalPost(request, response);

        // Cleared so that a pooled thread does not carry this request into the next one.
        perTheadLocal.set(null);
        perTheadLocalServletConfig.set(null);
	}

	/**
	 * A cookie with the name of 'SINGLE_SIGN_ON_COOKIE' can be found and if there is one,
	 * the corresponding <code>ssoid</code> will be retrievd.
	 * 
	 * @param request
	 * @return sso id string or <code>NULL</code> if not found.
	 */
	private String retrieveSSOIDFromCookies(HttpServletRequest request) {
		// The first cookie with the SSO name wins; null if there are no cookies or none matches.
		String
				ssoid = null;

		Cookie[] cookies = request.getCookies();
		if (cookies != null) {
			for (int i = 0; i < cookies.length; i++) {
				if (SINGLE_SIGN_ON_COOKIE.equals(cookies[i].getName())) {
					ssoid = cookies[i].getValue();
					break;
				}
			}
		}
		return ssoid;
	}

	
	
	/**
	 * doInternal post
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	protected abstract void doInternalPost(HttpServletRequest request,
			HttpServletResponse response) throws IOException;

	/**
	 * The URL prefix request attribute takes precedence. Otherwise the context path is joined with
	 * the servlet path, e.g. "/app" + "/export" gives "/app/export".
	 */
	public static final StringBuffer constructReturnURLPrefix() {
		HttpServletRequest request = getCurrentRequest();

		String urlPrefix = (String) request.getAttribute(JxServletUtils.REQ_ATTR_URLPREFIX);

		if (urlPrefix != null)
			return new StringBuffer(
					(String) request.getAttribute(JxServletUtils.REQ_ATTR_URLPREFIX));

		String context = request.getContextPath();
		String path = request.getServletPath();
		return new StringBuffer(context + path);
	}

}
