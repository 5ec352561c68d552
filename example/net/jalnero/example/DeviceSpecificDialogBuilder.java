/*
 * Builds a dialog for one device's time-zone setting. The device id comes from the request event's
 * source. A checkbox is added first, then JxRulesBuilderAction fills the form around that checkbox
 * for the device's time-zone data path. Nothing is persisted.
 */
package net.jalnero.example;

import java.util.Arrays;

import net.jalnero.common.client.action.grid.JxFormBuilderAction;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.model.form.JxCheckboxUIModel;
import net.jalnero.common.client.model.form.JxFormPanelUIModel;
import net.jalnero.common.client.model.grid.JxRulesBuilderAction;
import net.jalnero.jmp.cmp.xmlconfig.XmlDataPath;
import net.jalnero.jmp.cmp.xmlconfig.XmlDataType;

/**
 * The device-specific value of a device's time zone: the rules that set it.
 */
public class DeviceSpecificDialogBuilder extends JxFormBuilderAction {

    @Override
    protected JxUIModel constructUIModel() {
        // The source must be an existing device's id; for an unknown id, Devices.get returns null
        // and getId fails.
        String device = (String) getRequest().getEvent().getSource();
        // The path is keyed per device, for example "Device:3", and limits the value to three
        // time-zone names.
        XmlDataPath timeZone = new XmlDataPath("Device:" + Devices.get(device).getId(), "/configuration/system/time-zone", "Time zone",
                "The time zone of the device", XmlDataType.ENUM, Arrays.asList("UTC", "Europe/Paris", "America/New_York"));
        JxFormPanelUIModel form = new JxFormPanelUIModel(getUIModelDefRootName(), "Device-specific value");
        // The checkbox has to be on the form before the rules builder gets it, because the builder
        // receives both the form and the checkbox.
        JxCheckboxUIModel useRules = new JxCheckboxUIModel("UseRules");
        form.addChild(useRules);
        new JxRulesBuilderAction().constructUIModel(form, useRules, timeZone, false);
        return form;
    }

    @Override
    protected String getUIModelDefRootName() {
        return "DeviceSpecificDialogBuilder";
    }

    /** The dialog is of the device given. */
    @Override
    protected boolean isDynamicView() {
        return true;
    }

    @Override
    protected Object persistsData(Object bean) {
        // Saving the dialog stores nothing and returns null.
        return null;
    }
}
