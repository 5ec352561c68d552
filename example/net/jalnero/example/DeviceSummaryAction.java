/*
 * Shows the shared device form as the summary of the visual pad's next object. Nothing is saved
 * from it.
 */
package net.jalnero.example;

import net.jalnero.common.client.action.visual.JxVisualPadViewerSummaryBuilderAction;
import net.jalnero.common.client.model.JxUIModel;

/**
 * The summary of the device that the visual pad's next panel shows.
 */
public class DeviceSummaryAction extends JxVisualPadViewerSummaryBuilderAction {

    @Override
    protected JxUIModel constructUIModel() {
        return DeviceFormAction.deviceForm(getUIModelDefRootName());
    }

    @Override
    protected String getUIModelDefRootName() {
        return "DeviceSummary";
    }

    @Override
    public String loadData() {
        // With no next object id the client gets an empty string; otherwise the device with that
        // id is looked up and serialized through getData.
        return getNextActionObjectId() == null ? "" : getData(Devices.get(getNextActionObjectId()));
    }

    @Override
    protected Object persistsData(Object bean) {
        // The summary is read-only here: it saves nothing and returns null.
        return null;
    }
}
