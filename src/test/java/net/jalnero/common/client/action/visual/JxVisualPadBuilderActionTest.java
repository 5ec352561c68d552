/*
 * Drives three example actions through the test server as admin and checks substrings of each
 * answer: a visual pad loaded with selected devices, the construct and load answers of its viewer,
 * and a summary whose load depends on a nextPanel custom parameter.
 */
package net.jalnero.common.client.action.visual;

import static net.jalnero.common.client.JxTestServer.action;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;

import org.junit.Test;

public class JxVisualPadBuilderActionTest {

    @Test
    public void padLoadsTheSelectedDevices() throws Exception {
        // properties=%5B3,5%5D is the URL-encoded list [3,5], so two device ids are selected and
        // the answer must hold both names and a total of 2 rows; %24 is "$" in the sub-event path.
        String pad = action("action=net.jalnero.example.DeviceVisualPadAction&eventId=load&properties=%5B3,5%5D&subEventId=%24DeviceVisualPad", "admin");
        assertTrue(pad, pad.contains("_Name: \"charlie\"") && pad.contains("_Name: \"echo\"") && pad.contains("\"totalRows\":2"));
    }

    @Test
    public void viewerAnswersTheGraphics() throws Exception {
        // Without an eventId the viewer answers its UI definition, which must name the center
        // panel; with eventId=load it answers that panel's data.
        assertTrue(action("action=net.jalnero.example.DeviceVisualPadViewerAction", "admin").contains("path: '$DeviceVisualPadViewer_CenterPanel',"));
        String data = action("action=net.jalnero.example.DeviceVisualPadViewerAction&eventId=load", "admin");
        // Each item is a JSON string inside a quoted string, so its inner quotes arrive escaped
        // twice.
        assertTrue(data, data.contains("$DeviceVisualPadViewer_CenterPanel_0_Items: \"{selectable:true,x:10,y:20,text:\\\"alpha\\\","));
    }

    @Test
    public void summaryReadsTheNextPanel() throws Exception {
        String summary = "action=net.jalnero.example.DeviceSummaryAction&eventId=load";
        // With nextPanel '3' the summary loads device 3 (charlie); without the parameter its
        // answer starts with "{time: ", and substring throws if the answer is shorter than 7
        // characters.
        assertTrue(action(summary + "&customParameters=" + URLEncoder.encode("{nextPanel: '3'}", "UTF-8"), "admin").contains("$DeviceSummary_Name: \"charlie\","));
        assertEquals("{time: ", action(summary, "admin").substring(0, 7));
    }
}
