/*
 * Shows the devices picked on the visual pad in a grid that uses the standard device columns. The
 * selected ids are mapped back to devices from the in-memory store.
 */
package net.jalnero.example;

import java.util.ArrayList;
import java.util.List;

import net.jalnero.common.client.action.visual.JxVisualPadBuilderAction;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.model.grid.JxGridUIModel;

/**
 * The devices selected in the visual pad.
 */
public class DeviceVisualPadAction extends JxVisualPadBuilderAction {

    @Override
    protected JxUIModel constructUIModel() {
        return DeviceGridAction.bindDevices(new JxGridUIModel(getUIModelDefRootName(), "Selected devices"));
    }

    @Override
    protected String getUIModelDefRootName() {
        return "DeviceVisualPad";
    }

    @Override
    protected List fetchObjectList() {
        List<Device> selected = new ArrayList<Device>();
        // Selection order is kept. Each id is turned into a string, so it must be numeric, or
        // Integer.valueOf in Devices.get throws; an unknown number adds null.
        for (Object id : getSelectedDataList()) {
            selected.add(Devices.get(id.toString()));
        }
        return selected;
    }
}
