package net.jalnero.common.client.action.componentDataLoadAction;

import static net.jalnero.common.client.JxTestServer.action;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import net.jalnero.jmp.cmp.system.JxServiceLocator;
import net.jalnero.jmp.cmp.systemService.notification.NotificationRegistryMBean;

import org.junit.Test;

public class JxAnyChartDataLoadActionTest {

    private static String chart(String name, String query) throws Exception {
        return action("action=net.jalnero.example.Device" + name + "&eventId=load" + query, null);
    }

    @Test
    public void fastLoadChartsAnswerTheirSeriesInChartData() throws Exception {
        assertTrue(chart("ColumnChartAction", "").contains("chartData:\"var d=\\\"<series id='ports' name='Port' > "));
        assertTrue(chart("ColumnChartAction", "").contains("<point name='charlie' y='8009' > </point>"));
        assertTrue(chart("LineChartAction", "").contains("<point name='2010-01-04' y='3' > </point>"));
        String pie = chart("PieChartAction", "");
        assertTrue(pie, pie.contains("plot_type:\"Pie\"") && pie.contains("<point name='Ports below 8006' y='6' > </point>"));
        assertTrue(chart("BubbleChartAction", "").contains("<point id='3' name='charlie' y='9' size='7' > </point>"));
    }

    @Test
    public void smallValuedColumnsCapTheAxisAboveTheHighestSeries() throws Exception {
        JxAnyColumnChartDataLoadAction chart = new JxAnyColumnChartDataLoadAction() {
            @Override
            protected void initDataSeries() {
            }
        };
        chart.addSeries("a", "A", Arrays.asList(chart.new AnyChartPoint("x", "5")));
        chart.addSeries("b", "B", Arrays.asList(chart.new AnyChartPoint("x", "2")));
        assertEquals("major_interval: '1', maximum: 5.5,", chart.getMajorIntervale());
    }

    @Test
    public void progressBarAnswersItsSeriesInTheData() throws Exception {
        String bar = chart("ProgressBarAction", "");
        assertTrue(bar, bar.contains("{id:\"1\",name:\"Named devices\",shape_type:\"Cylinder\",point:[{name:\"named\",y:\"66\",color:\"Green\","));
        assertTrue(bar, bar.contains("point:[{name:\"named\",y:\"34\",color:\"White\"") && bar.contains("{ chartData:\"\" }"));
    }

    @Test
    public void chartWithoutPointsAnswersTheNoDataLabel() throws Exception {
        String empty = chart("ColumnChartAction", "&properties=zzz");
        assertTrue(empty, empty.contains("no_data: {\n         show_waiting_animation: false,\n         label: {\n             text: \"No data available.\""));
        assertFalse(empty, empty.contains("<series") || empty.contains("data:{ series"));
    }

    @Test
    public void cleanUpUnregistersTheNotifications() throws Exception {
        NotificationRegistryMBean registry = (NotificationRegistryMBean) JxServiceLocator.lookup("cmp.notification.NotificationRegistryMBean");
        String progress = "action=net.jalnero.common.client.action.componentDataLoadAction.JobProgressBarAction&jobId=1&eventId=";
        action(progress + "load&subEventId=progressScreen", null);
        assertTrue(registry.getRegistrations().containsKey("null:progressScreen:1"));
        action(progress + "cleanUp&properties=progressScreen", null);
        assertFalse(registry.getRegistrations().containsKey("null:progressScreen:1"));
    }
}
