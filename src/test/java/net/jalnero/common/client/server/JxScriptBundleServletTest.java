/*
 * Checks the script and stylesheet bundle paths: with DEBUG=true they answer one tag per source
 * file, file=latest answers one script tag pointing at the combined file, and a plain request
 * answers the combined, minified content itself.
 */
package net.jalnero.common.client.server;

import static net.jalnero.common.client.JxTestServer.get;
import static net.jalnero.common.client.JxTestServer.webappFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JxScriptBundleServletTest {

    @Test
    public void debugAnswersATagPerListedFileInKeyOrder() throws Exception {
        // In debug mode jx-core.js comes before jx-shell.js, each as its own tag ending in a
        // newline.
        assertEquals("<script type=\"text/javascript\" src=\"/mainui/js/jx/jx-core.js\"></script>\n"
                + "<script type=\"text/javascript\" src=\"/mainui/js/jx/jx-shell.js\"></script>\n", get("/mainui/jxjs?DEBUG=true&actas=jxjs", null).body);
        assertEquals("<link rel=\"stylesheet\" type=\"text/css\" href=\"/mainui/css/jx.css\"/>\n", get("/mainui/jxcss?DEBUG=true&actas=jxcss", null).body);
    }

    @Test
    public void answersTheCombinedMinifiedFiles() throws Exception {
        String tag = get("/mainui/jxjs?actas=jxjs&file=latest", null).body;
        // The combined file name carries a number that varies, so only the tag's shape is checked.
        assertTrue(tag, tag.matches("<script type=\"text/javascript\" src=\"/mainui/jxjs\\?actas=jxjs&file=mainui\\.combinedjs\\.\\d+\\.js\"></script>\\s*"));
        String script = get("/mainui/jxjs?actas=jxjs", null).body;
        assertTrue(script, script.length() < webappFile("js/jx/jx-core.js").length() + webappFile("js/jx/jx-shell.js").length());
        assertTrue(script, script.contains("Jx.actionUrl=function(") && script.contains("Jx.showScreen=function(") && !script.contains("/*"));
        String css = get("/mainui/jxcss?actas=jxcss", null).body;
        // CSS is minified as well, and a relative url is answered with a "css/" prefix.
        assertTrue(css, css.contains(".jx-grid{border:1px solid #ccc;background:url(css/../images/jx-grid.png) repeat-x}"));
    }
}
