/*
 * Prints one sample string, then its JavaScript-escaped and HTML-escaped forms from Commons Lang,
 * for side-by-side comparison.
 */
package net.jalnero.common.client.server;

import org.apache.commons.lang.StringEscapeUtils;

public class JxTest {

	public static void main(String[] args) {
		String str = "136684586747116967'%3balert(1)//015addUnmanagedDevicesWizard.jseb7b0<script>alert(1)</script>52d703e2d3de93713";
		System.out.println(str);
		String out = StringEscapeUtils.escapeJavaScript(str);
		System.out.println(out);
		// Escapes the original str, not the JavaScript result, so both outputs come from the same
		// input.
		out = StringEscapeUtils.escapeHtml(str);				
		System.out.println(out);
	}

}
