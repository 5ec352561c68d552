package net.jalnero.common.client.resteasy;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

import net.jalnero.common.client.server.JxServlet;
import net.jalnero.common.client.server.JxServletUtils;

import org.jboss.logging.Logger;

/**
 * Data response can be in two forms for a REST call:
 * 
 * 1. Returned as final response as a JSON object.
 * 2. Written directly to <code>ServletOutputStream</code>.
 * 
 * This filter deals with the second scenario: the response is post processed after the chain,
 * and on failure the buffer is reset and the processed error is written to the output stream.
 * 
 */
public class ResponseFilter implements Filter {
	/**
	 * Messages are logged under the JxServlet category, not this class.
	 */
	private static Logger logger = Logger.getLogger(JxServlet.class);

	/**
	 * Records the last status passed to setStatus so getStatus can report it; it stays 0 until
	 * setStatus is called.
	 */
	public static class MyHttpServletResponseWrapper
			extends HttpServletResponseWrapper {

		private int statusCode;

		public MyHttpServletResponseWrapper(HttpServletResponse httpServletResponse) {
			super(httpServletResponse);
		}

		@Override
		public void setStatus(int statusCode) {
			this.statusCode = statusCode;
			super.setStatus(statusCode);
		}

		@Override
		public void setStatus(int statusCode, String mesg) {
			this.statusCode = statusCode;
			super.setStatus(statusCode, mesg);
		}

		public int getStatus() {
			return this.statusCode;
		}
	}

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
	}

	@Override
	public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse,
			FilterChain filterChain) throws IOException, ServletException {
		// The raw stream is taken before the chain runs so the error path can print to it. The
		// servlet API rejects getWriter on a response whose stream was already obtained.
		ServletOutputStream os = null;
		os = servletResponse.getOutputStream();

		HttpServletRequest request = (HttpServletRequest) servletRequest;
		MyHttpServletResponseWrapper response =
				new MyHttpServletResponseWrapper((HttpServletResponse) servletResponse);
		try {
			filterChain.doFilter(request, response);
			JxServletUtils.postProcessResponse(request, "RESTeasy data emitted directly to ServletOutputStream", null, logger);
		} catch (Exception ex) {
			// resetBuffer drops output that is not yet committed, so partial data is discarded
			// before the processed error text is printed.
			servletResponse.resetBuffer();
			String returnValue = JxServletUtils.postProcessResponse(request, null, ex, logger);
			os.print(returnValue);
		}
	}

	@Override
	public void destroy() {
	}
}
