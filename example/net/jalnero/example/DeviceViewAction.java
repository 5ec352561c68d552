package net.jalnero.example;

import net.jalnero.common.client.action.JxUIModelReaderBuilderAction;

/**
 * The device summary, whose model is the view file /views/DeviceView.view.
 */
public class DeviceViewAction extends JxUIModelReaderBuilderAction {

    @Override
    protected String getUIModelDefRootName() {
        return "DeviceView";
    }

    @Override
    public String loadData() {
        return "";
    }

    @Override
    public void saveData(String data) {
    }
}
