/*
 * A wizard step with one "Name" text field that gives back the raw string last submitted.
 */
package net.jalnero.example;

import net.jalnero.common.client.action.JxStepUIBuilderAction;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.model.form.JxFormPanelUIModel;
import net.jalnero.common.client.model.form.JxTextFieldUIModel;

/**
 * One step of a wizard: keeps what is submitted and answers it on load.
 */
public class DeviceStepAction extends JxStepUIBuilderAction {

    /**
     * Static and starting as "", so load returns an empty string until the first save, and every
     * instance and user shares the last value written.
     */
    private static String savedStep = "";

    @Override
    protected JxUIModel constructUIModel() {
        JxFormPanelUIModel form = new JxFormPanelUIModel("DeviceStep", "Device");
        form.addChild(new JxTextFieldUIModel("Name", "Name:"));
        return form;
    }

    @Override
    protected String getUIModelDefRootName() {
        return "DeviceStep";
    }

    @Override
    public String loadData() {
        return savedStep;
    }

    @Override
    public void saveData(String data) {
        // The data is kept as sent and is not parsed or checked.
        savedStep = data;
    }
}
