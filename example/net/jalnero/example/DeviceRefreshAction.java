package net.jalnero.example;

import net.jalnero.common.client.action.grid.JxRefreshableFormBuilderAction;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;

/**
 * The device form, refreshed when the client asks: the name field is resized and the port
 * field limited.
 */
public class DeviceRefreshAction extends JxRefreshableFormBuilderAction {

    @Override
    protected JxUIModel constructUIModel() {
        return DeviceFormAction.deviceForm(getUIModelDefRootName());
    }

    @Override
    protected String getUIModelDefRootName() {
        return "DeviceRefreshForm";
    }

    @Override
    public void buildUIRefreshModel(String eventData) {
        JxUIModelDef form = getUIModelDef();
        setRefreshAction(form.getChild("Name"), "setSize", new Object[] { 200, 24 });
        setMaxValue(form.getChild("Port"), 65535);
    }

    @Override
    protected Object persistsData(Object bean) {
        return null;
    }
}
