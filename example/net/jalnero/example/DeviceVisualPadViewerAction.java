/*
 * Draws every device as a text label stacked down the visual pad. Saving ignores what the client
 * sends.
 */
package net.jalnero.example;

import java.util.ArrayList;
import java.util.List;

import net.jalnero.common.client.action.visual.JxVisualPadViewerBuilderAction;
import net.jalnero.common.client.model.visual.JxGraphic;
import net.jalnero.common.client.model.visual.graphics.JxGText;

/**
 * The devices drawn on the visual pad, one label each.
 */
public class DeviceVisualPadViewerAction extends JxVisualPadViewerBuilderAction {

    @Override
    protected String getUIModelDefRootName() {
        return "DeviceVisualPadViewer";
    }

    @Override
    protected List<JxGraphic> fetchVisualPadData() {
        List<JxGraphic> graphics = new ArrayList<JxGraphic>();
        // y grows by 20 before each label is made, so the first label sits at (10, 20) and the
        // twelfth of the default twelve at (10, 240).
        int y = 0;
        for (Device device : Devices.list()) {
            // The label's id is the device id, which ties each graphic back to its device.
            JxGText label = new JxGText(device.getId(), 10, y += 20);
            label.setText(device.getName());
            graphics.add(label);
        }
        return graphics;
    }

    /**
     * Empty, so positions or other changes the client posts are discarded.
     */
    @Override
    public void saveData(String data) {
    }
}
