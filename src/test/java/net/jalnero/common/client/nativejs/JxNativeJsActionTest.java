/*
 * Exercises the example native-JS actions: construct answers a container naming the script file
 * and entry function, nativemethodcall invokes a named method with JSON arguments and wraps its
 * result in data or answers a validation failure, a paging method receives the grid's start, limit
 * and sort parameters, and frame and terminal actions answer a file name along with device
 * properties.
 */
package net.jalnero.common.client.nativejs;

import static net.jalnero.common.client.JxTestServer.action;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;

import org.junit.Test;

public class JxNativeJsActionTest {

    private static final String PAGE = "action=net.jalnero.example.DeviceNativeJsAction";

    private static String call(String method, String data) throws Exception {
        // data is URL-encoded because it carries JSON quotes, brackets and commas.
        return action(PAGE + "&eventId=nativemethodcall&method=" + method + "&data=" + URLEncoder.encode(data, "UTF-8"), "admin");
    }

    @Test
    public void constructAnswersTheNativeContainer() throws Exception {
        // jsFilename is answered under /mainui/js/, and both pageId and path are "$" followed by
        // the action's class name.
        assertTrue(action(PAGE + "&jsFilename=device.js", "admin").startsWith("{data: { xtype: 'jxnativejscontainer', category: 'base', "
                + "jsFilename: '/mainui/js/device.js', entryFunc: 'loadScreen', pageId: '$net.jalnero.example.DeviceNativeJsAction', "
                + "path: '$net.jalnero.example.DeviceNativeJsAction', items: [ { }]  },"));
    }

    @Test
    public void methodCallsAnswerTheirResultsAsJson() throws Exception {
        assertTrue(call("movePort", "[\"10\", 8443]").startsWith("{data: [\"10.0.0.10:8443\"],"));
        // "ju" matches juliett, and found devices are answered keyed by their class name.
        String found = call("findDevices", "ju");
        assertTrue(found, found.startsWith("{data: [{\"net.jalnero.example.Device\":[{") && found.contains("\"name\":\"juliett\"")
                && found.contains("\"port\":8443"));
        // A search with no match answers [null], and the quote in O'Brien must not break the call.
        assertTrue(call("findDevices", "O'Brien").startsWith("{data: [null],"));
        // Port 70000 is above 65535, so the method's validation message comes back as a failure
        // answer with a generic prefix.
        assertEquals("{success: 'false', message: 'An unexpected error occurred: The port must be between 1 and 65535.', title: 'Validation Errors'}",
                call("movePort", "[\"10\", 70000]"));
    }

    @Test
    public void pagingMethodGetsTheStoreParameters() throws Exception {
        // Sorted by name descending, the 12 devices begin lima, kilo, juliett; start=3 skips
        // those, so limit=3 gives india, hotel, golf and no juliett, while totalRows still counts
        // all 12.
        String page = action("action=net.jalnero.example.DevicePagingJsAction&eventId=nativemethodcall&method=pageDevices"
                + "&start=3&limit=3&sortDir=DESC&sortBy=name", "admin");
        assertTrue(page, page.matches("(?s).*\"name\":\"india\".*\"name\":\"hotel\".*\"name\":\"golf\".*") && !page.contains("\"name\":\"juliett\""));
        assertTrue(page, page.contains("\"totalRows\":12"));
    }

    @Test
    public void framePagesAnswerTheirFileAndProperties() throws Exception {
        String frame = action("action=net.jalnero.example.DeviceFrameAction&ifFilename=device.html&properties=3", "admin");
        assertTrue(frame, frame.startsWith("{data: { xtype: 'jxifnativejscontainer', category: 'base',  deviceAddress: '10.0.0.3',\n  deviceName: 'charlie', "
                + "fileName: '\\/mainui\\/js\\/device.html',nativeJsPageId: '$net.jalnero.example.DeviceFrameAction',"));
        // Without ifFilename the frame answers an empty file name.
        assertTrue(action("action=net.jalnero.example.DeviceFrameAction&properties=3", "admin").contains("fileName: '',"));
        String terminal = action("action=net.jalnero.example.DeviceTerminalAction&properties=3", "admin");
        // The terminal page gets the device's ip, user and SSH port 22; pass varies per call, so
        // only its shape is checked: 22 characters from A-Z, a-z, 0-9, "_" and "-", then "==".
        assertTrue(terminal, terminal.matches("(?s).*fileName: '\\\\/mainui\\\\/js\\\\/term\\\\/term.html\\?ip=10\\.0\\.0\\.3&user=netadmin&pass=[A-Za-z0-9_-]{22}==&port=22',.*"));
    }
}
