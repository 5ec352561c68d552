package net.jalnero.common.client.action;

import static net.jalnero.common.client.JxTestServer.action;
import static net.jalnero.common.client.JxTestServer.webappFile;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;

import org.junit.Test;

public class ViewReaderBuilderTest {

    private static final String READ = "action=net.jalnero.common.client.action.ViewReaderBuilder&view=";

    @Test
    public void answersTheViewFileWithTheModel() throws Exception {
        String answer = action(READ + "example.device&customParameters=" + URLEncoder.encode("{id: 2}", "UTF-8"), null);
        assertTrue(answer, answer.startsWith("{data: { xtype: 'jxresthostcontainer', path: '$example_device.view', __jxviewConfig: "
                + webappFile("example/device.view") + ", __jxmodel:{\"id\":2}},"));

        String other = action(READ + "views.DeviceView", null);
        assertTrue(other, other.contains("__jxviewConfig: " + webappFile("views/DeviceView.view") + ", __jxmodel:"));
    }

    @Test
    public void viewNameClimbingOutOfTheWebappIsRefused() throws Exception {
        String answer = action(READ + URLEncoder.encode("..\\..\\WEB-INF\\web", "UTF-8"), null);
        assertTrue(answer, answer.startsWith("{success: 'false', message: 'An unexpected error occurred: Invalid file name"));
    }
}
