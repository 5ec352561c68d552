package net.jalnero.example;

import java.util.ArrayList;
import java.util.List;

import net.jalnero.common.client.action.grid.JxTreeDetailBuilderAction;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.model.tree.JxTreeDetailBean;
import net.jalnero.common.client.model.tree.JxTreeDetailPanelUIModel;

/**
 * The details of every device, unpaged.
 */
public class DeviceTreeDetailAction extends JxTreeDetailBuilderAction {

    @Override
    protected JxUIModel constructUIModel() {
        return new JxTreeDetailPanelUIModel(getUIModelDefRootName(), "Device details");
    }

    @Override
    protected String getUIModelDefRootName() {
        return "DeviceTreeDetail";
    }

    @Override
    protected List fetchObjectList() {
        List<JxTreeDetailBean> details = new ArrayList<JxTreeDetailBean>();
        for (Device device : Devices.list()) {
            details.add(new JxTreeDetailBean(device.getName(), device.getIpAddress() + ":" + device.getPort()));
        }
        return details;
    }
}
