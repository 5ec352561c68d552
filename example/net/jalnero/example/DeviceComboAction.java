package net.jalnero.example;

import java.util.List;

import net.jalnero.common.client.action.componentDataLoadAction.JxComboDataLoadAction;

/**
 * The devices as the choices of a combo box.
 */
public class DeviceComboAction extends JxComboDataLoadAction {

    @Override
    protected List fetchObjectList() {
        return Devices.list();
    }
}
