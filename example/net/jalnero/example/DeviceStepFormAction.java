/*
 * Shows the shared device form as a wizard step. It loads the device by id from Devices and writes
 * the edited bean back into the same store.
 */
package net.jalnero.example;

import net.jalnero.common.client.action.grid.JxStepFormBuilderAction;
import net.jalnero.common.client.model.JxUIModel;

/**
 * The device form as a step of a wizard.
 */
public class DeviceStepFormAction extends JxStepFormBuilderAction {

    @Override
    protected JxUIModel constructUIModel() {
        return DeviceFormAction.deviceForm(getUIModelDefRootName());
    }

    @Override
    protected String getUIModelDefRootName() {
        return "DeviceStepForm";
    }

    @Override
    protected Object fetchObject(String id) {
        // The id must be numeric, or Integer.valueOf in Devices.get throws; an unknown number
        // gives null.
        return Devices.get(id);
    }

    @Override
    protected Object persistsData(Object bean) {
        // A device with the same id is replaced, so editing overwrites rather than duplicates.
        Devices.put((Device) bean);
        return null;
    }
}
