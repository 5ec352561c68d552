/*
 * Checks the job link and retry dialog builders for job 7. Each link dialog answers a Job
 * Information form with the job id as a link, and the sample retry link has its own window title
 * or shows a message when its properties carry one. The retry builders answer a schedule form, a
 * close button, a device selection step and a flow submit that joins the job with the chosen
 * devices.
 */
package net.jalnero.common.client.action.job;

import static net.jalnero.common.client.JxTestServer.action;
import static org.junit.Assert.assertTrue;

import net.jalnero.common.client.JxTestServer.Browser;

import org.junit.Test;

public class RetryJobBuildersTest {

    private static final String ACTIONS = "action=net.jalnero.common.client.action.";

    @Test
    public void jobLinkDialogsAnswerTheJobInformation() throws Exception {
        // All three builders are expected to answer the same Job Information form.
        for (String dialog : new String[] { "componentDataLoadAction.JxJobLinkDialogAction", "componentDataLoadAction.JxRetryJobLinkDialogAction",
                "job.RetryNoObjectJobLinkBuilder" }) {
            String form = action(ACTIONS + dialog + "&properties=7", "admin");
            assertTrue(form, form.contains("title: 'Job Information',") && form.contains("text: 'Please click on Job ID to view details:'")
                    && form.contains("text: '7',"));
        }
        String link = action("action=net.jalnero.example.DeviceRetryJobLinkAction&properties=7", "admin");
        assertTrue(link, link.contains("windowTitle: 'Retry Device Backup',") && link.contains("text: '7',"));
        // Properties given as an object with a message instead of a job id show that message.
        assertTrue(action("action=net.jalnero.example.DeviceRetryJobLinkAction&properties=%7Bmessage:'Nothing%20to%20retry'%7D", "admin")
                .contains("text: 'Nothing to retry'"));
    }

    @Test
    public void retryDialogsAnswerTheirForms() throws Exception {
        String retry = action(ACTIONS + "job.RetryNoObjectBuilder&properties=%5B7%5D", "admin");
        assertTrue(retry, retry.contains("windowTitle: 'Retry Job',") && retry.contains("xtype: 'jxscheduleonce',"));
        // The load of the retry form answers an empty RetryInfo field.
        assertTrue(action(ACTIONS + "job.RetryNoObjectBuilder&eventId=load&properties=%5B7%5D", "admin").contains("_RetryInfo: \"\""));
        assertTrue(action("action=net.jalnero.example.DeviceRetryObjectGridAction", "admin").contains("text: 'Close',"));
        Browser browser = new Browser("admin");
        String failed = browser.action("action=net.jalnero.example.DeviceRetryAction&properties=%5B7%5D");
        assertTrue(failed, failed.contains("windowTitle: 'Retry Job - Devices Selection',"));
        // The properties list only the devices; the answer prefixes JobId:7, the job passed to the
        // first call on this browser.
        assertTrue(browser.action("action=net.jalnero.example.DeviceRetryAction&eventId=flowsubmit&properties=Device:3,Device:5")
                .startsWith("{data: {nextstepData: 'JobId:7;Device:3,Device:5'},"));
    }
}
