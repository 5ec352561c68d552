package net.jalnero.common.client.action.componentDataLoadAction;

import static net.jalnero.common.client.JxTestServer.action;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.jalnero.jmp.cmp.jobManager.JobManagerEJB;
import net.jalnero.jmp.cmp.jobManager.MonitorableTaskInstanceManagedObject;
import net.jalnero.jmp.cmp.system.JxServiceLocator;

import org.junit.Test;

public class JxComponentDataLoadActionTest {

    private static final String LOADERS = "action=net.jalnero.common.client.action.componentDataLoadAction.";

    @Test
    public void comboAnswersDisplayAndValueOfEachRow() throws Exception {
        String combo = action("action=net.jalnero.example.DeviceComboAction&eventId=load&subEventId=x&displayfield=Name&valuefield=Id", null);
        assertTrue(combo, combo.startsWith("{data: {\"resultObject\":{\"class\":\"net.jalnero.common.client.action.JsonObjectResponse\","
                + "\"data\": [{\"Name\": \"alpha\",\"Id\": \"1\"}, {\"Name\": \"bravo\",\"Id\": \"2\"},"));
        assertEquals("{data: {},", action("action=net.jalnero.example.DeviceComboAction&eventId=load", null).substring(0, 10));
        assertEquals("{success: 'false', message: 'An unexpected error occurred: java.lang.NoSuchMethodException: net.jalnero.example.Device.getNope()'}",
                action("action=net.jalnero.example.DeviceComboAction&eventId=load&subEventId=x&displayfield=Nope", null));
    }

    @Test
    public void treeAnswersTheChildrenUnwrapped() throws Exception {
        String tree = "action=net.jalnero.example.DeviceTreeAction&eventId=load&properties=";
        assertTrue(action(tree + "root", null).startsWith("[{action: '/mainui/ctrl/mainui/CMPServlet?action=net.jalnero.example.DeviceTreeAction"
                + "\\u0026eventId=load\\u0026properties=1',text: 'alpha',id: '1',leaf: false},"));
        assertEquals("[{text: 'Address 10.0.0.3',id: '3/ip',leaf: true},{text: 'Port 8009',id: '3/port',leaf: true}]", action(tree + "3", null));
        assertEquals("[]", action(tree + "3/ip", null));
    }

    @Test
    public void gaugeAndDashboardAnswerTheirRecords() throws Exception {
        assertTrue(action(LOADERS + "JxAnyGuageDataLoadAction&eventId=load", null).startsWith(
                "{data: {    resultObject:{\n      data: [\n        {\n        }\n      ]\n    }\n  },"));
        String dashboard = action(LOADERS + "JxAnyChartDashboardDataLoadAction&eventId=load", "dashboard-user");
        assertTrue(dashboard, dashboard.contains("load:60,\nhealth:75,\nactiveUser:"));
    }

    @Test
    public void jobProgressFollowsTheJob() throws Exception {
        MonitorableTaskInstanceManagedObject job = ((JobManagerEJB) JxServiceLocator.lookup("cmp.JobManagerEJB"))
                .startJob("cmp.example.DeviceUpgradeEJB", "upgrade", "Device Upgrade", "Progress", 0L);
        String progress = LOADERS + "JobProgressBarAction&eventId=load&subEventId=job&jobId=" + job.getId();
        job.setPercentComplete(40);
        String started = action(progress, null);
        assertTrue(started, started.contains("text: 'Job " + job.getId() + " has started'") && started.contains("point:[{name:\"" + job.getId() + "\",y:\"40\""));
        job.setPercentComplete(100);
        assertTrue(action(progress, null).contains("text: 'Job " + job.getId() + " has finished'"));
    }
}
