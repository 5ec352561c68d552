package net.jalnero.common.client.action;

import static net.jalnero.common.client.JxTestServer.action;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BuilderActionsTest {

    private static final String EXAMPLE = "action=net.jalnero.example.";

    @Test
    public void modelReaderAnswersTheViewFileAsHostContainer() throws Exception {
        String view = action(EXAMPLE + "DeviceViewAction", "admin");
        assertTrue(view, view.startsWith("{data: { xtype: 'jxhostcontainer', url: '/mainui/ctrl/mainui/CMPServlet?action=net.jalnero.example.DeviceViewAction', items: [{\n  path: '$DeviceView',"));
        assertTrue(view, view.contains("path: '$DeviceView_Port',\n      allowDecimals: false,"));
    }

    @Test
    public void desktopCallOutAnswersBaseCategory() throws Exception {
        assertTrue(action(EXAMPLE + "DeviceCallOutAction&eventId=calloutload", "admin").startsWith(
                "{data: { xtype: 'jxhostcontainer', category: 'base', url: '/mainui/ctrl/mainui/CMPServlet?action=net.jalnero.example.DeviceCallOutAction', items: [{\n  path: '$DeviceCallOut',"));
    }

    @Test
    public void partialUIAnswersItsConfigAndData() throws Exception {
        String partial = action(EXAMPLE + "DeviceCompositeAction&eventId=constructpartialui&subEventId=%24DeviceComposite_Details", "admin");
        assertTrue(partial, partial.startsWith("{data: { config: {\n  path: '$DeviceComposite_Details_Address',"));
        assertTrue(partial, partial.endsWith("partialData: {'$DeviceComposite_Details_Address_IpAddress': '10.0.0.1'}},time: '" + partial.split("time: '")[1]));
    }
}
