package net.jalnero.common.client.resteasy;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;

import net.jalnero.common.client.action.JxUIBuilderAction;
import net.jalnero.common.client.action.JxUIModelDefBuilderAction;
import net.jalnero.common.client.server.JxServletUtils;
import net.jalnero.common.client.server.JxWebCache;
import net.jalnero.jmp.ApiContext;
import net.jalnero.jmp.PagingContext;

import org.jboss.resteasy.spi.ResteasyProviderFactory;

/**
 * Base for RESTEasy resources: request and webCtx are injected per request, and the ApiContext is
 * cached on the instance once created.
 */
@Consumes({ "application/x-www-form-urlencoded", "application/json" })
@Produces({ "application/json" })
public abstract class AbstractBeanProvider {

	
	/**
	 * HttpServletRequest instance will be injected, after a HTTP request is
	 * received by the web tier.
	 */
	@Context
	protected HttpServletRequest request;

	/**
	 * ServletContext instance will be injected, after a HTTP request is
	 * received by the web tier.
	 */
	@Context
	protected ServletContext webCtx;

	/**
	 * Get current web cache.
	 * 
	 * The retrieved web cache is either create or obtained from session based
	 * on the current servlet context.
	 * 
	 * @return the current web cache instance
	 */
	protected JxWebCache getCurrentWebCache() {
		// The local cache name depends on both the browser and the servlet context, while the
		// global name below depends on the browser alone.
		String browserId = JxServletUtils.getCurrentBrowserID(request);
		String localCacheName = JxServletUtils.getWebCacheName(browserId, webCtx);		
		return JxServletUtils.getJxWebCache(localCacheName, request);
	}

	/**
	 * Get current global web cache.
	 * 
	 * The retrieved web cache is looked up by the global cache name of the
	 * current browser.
	 * 
	 * @return the current global web cache instance
	 */
	protected JxWebCache getGlobalWebCache() {
		String browserId = JxServletUtils.getCurrentBrowserID(request);
		String globalCacheName = JxServletUtils.getGlobalCacheName(browserId);
		return JxServletUtils.getJxWebCache(globalCacheName, request);
	}

	/**
	 * get current user key
	 * @return the current user key
	 */
	protected String getCurrentUserKey() {
		return JxServletUtils.getCurrentUserKey(request);
	}

	/**
	 * get current user sso
	 * @return the current user sso
	 */
	protected String getCurrentUserSSO() {
		return JxServletUtils.getCurrentUserSSO(request);
	}

	/**
	 * Access the <code>eventId</code> parameter,
	 * and if it is a clean up event, then cancel the client notifications of all listed screens.
	 * 
	 */
	protected final boolean cleanUp() {		
		// Returns true for any clean-up event, even when ntScreenIds is absent and nothing is
		// cancelled.
		String eventId = JxServletUtils.getParamByKey(request, "eventId");
		if (JxUIBuilderAction.isCleanUp(eventId)) {
			String screenIdsStr = JxServletUtils.getParamByKey(request, "ntScreenIds");
			if (screenIdsStr != null) {
				// The screen list is comma separated, so "a,b" cancels notifications for screens a
				// and b.
				String[] screenIds = screenIdsStr.split(",");
				for (int indx = 0; indx < screenIds.length; indx ++) {
					String screenId = screenIds[indx];					
					JxUIModelDefBuilderAction.cancelClientNotification(screenId,
							  JxServletUtils.getCurrentBrowserID(request), JxServletUtils.getCurrentUserKey(request));
				}
			}
			return true;
		}
		return false;
	}

	// Shared by getApiContext and getPagingContext; it is always created as a PagingContext, so
	// the cast in getPagingContext holds whichever getter runs first.
	private ApiContext ctx;
	
	/**
	 * Return the ApiContext that should be used for this REST request.
	 * 
	 * <p>A new context is created the first time it is requested.
	 * 
	 * @return ApiContext
	 */
	final protected ApiContext getApiContext() {
		if (ctx == null) {
			// a paging context, so that a later getPagingContext answers the same context
			ctx = new PagingContext();
			enableNotification(ctx);
		}
		return ctx;
	}
	
	/**
	 * Return the a PagingContext that should be used 
	 * for this REST request - specifically in method 
	 * implementation that will employ paging.
	 * 
	 * <p>A new context is created the first time it is requested.
	 * 
	 * @return PagingContext
	 */
	final protected PagingContext getPagingContext() {
		if (ctx == null) {
			ctx = new PagingContext();
			enableNotification(ctx);
		}
		return (PagingContext)ctx;
	}
	
	// Registers every screen listed in ntScreenIds for the current browser and user key. The
	// context is pushed to RESTEasy only when that parameter is present, because of the early
	// return.
	private void enableNotification(ApiContext ctx) {
		String screenIdsStr = JxServletUtils.getParamByKey(request, "ntScreenIds");
		if (screenIdsStr == null) {
			return;
		}
		String[] screenIds = screenIdsStr.split(",");
		for (int indx = 0; indx < screenIds.length; indx ++) {
			String screenId = screenIds[indx];
			
			String browserId = JxServletUtils.getCurrentBrowserID(request);
			String sessionId = JxServletUtils.getCurrentUserKey(request);

			// The user key is passed as the session id argument.
			ctx.enableClientNotificationForReturnedObjectCategory(sessionId, 
					screenId, browserId);
		}
		
		//Note that we don't do any clean up here as the ApiContext object is request based.
		ResteasyProviderFactory.pushContext(ApiContext.class, ctx);
	}
}
