/*
 * Shows the fields of DeviceFormAction.deviceForm under the root name DeviceCallOut as a desktop
 * call-out, without buttons or a load URL.
 */
package net.jalnero.example;

import net.jalnero.common.client.action.JxDesktopCallOutBuilderAction;
import net.jalnero.common.client.model.JxUIModel;

/**
 * The device form, called out from the desktop.
 */
public class DeviceCallOutAction extends JxDesktopCallOutBuilderAction {

    @Override
    protected JxUIModel constructUIModel() {
        return DeviceFormAction.deviceForm(getUIModelDefRootName());
    }

    @Override
    protected String getUIModelDefRootName() {
        return "DeviceCallOut";
    }

    @Override
    protected Object persistsData(Object bean) {
        // Returns null and stores nothing, so the edited bean is not kept.
        return null;
    }
}
