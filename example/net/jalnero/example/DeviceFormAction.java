/*
 * Builds the device form, loads a device by id and stores the bean the client submits. The static
 * deviceForm builds the fields alone, and DeviceCallOutAction and DeviceRefreshAction reuse it,
 * while constructUIModel adds the buttons and load URL only this form has. Right-clicking offers
 * edit and delete, each with a role check.
 */
package net.jalnero.example;

import net.jalnero.common.client.action.grid.JxFormBuilderAction;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.model.form.JxDateTimeUIModel;
import net.jalnero.common.client.model.form.JxFormPanelUIModel;
import net.jalnero.common.client.model.form.JxHiddenUIModel;
import net.jalnero.common.client.model.form.JxNumberFieldUIModel;
import net.jalnero.common.client.model.form.JxTextFieldUIModel;
import net.jalnero.jmp.ApiContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device form: loads a device, saves the changes made to it.
 */
public class DeviceFormAction extends JxFormBuilderAction {

    /** The device form, bound to Device, under the given root name. */
    static JxFormPanelUIModel deviceForm(String rootName) {
        JxFormPanelUIModel form = new JxFormPanelUIModel(rootName, "Device");
        // The child names Id, Name, IpAddress, Port and Created match the Device getters.
        form.addChildren(new JxHiddenUIModel("Id"), new JxTextFieldUIModel("Name", "Name:"),
                new JxTextFieldUIModel("IpAddress", "IP address:"), new JxNumberFieldUIModel("Port", "Port:"),
                new JxDateTimeUIModel("Created", "Created:"));
        form.putBindingProperty(Device.class);
        return form;
    }

    @Override
    protected JxUIModel constructUIModel() {
        // Buttons and load URL are added here, not in deviceForm, so the forms that reuse
        // deviceForm get neither.
        JxFormPanelUIModel form = deviceForm(getUIModelDefRootName());
        addDefaultButtons(form);
        addLoadUrl(form);
        return form;
    }

    @Override
    protected String getUIModelDefRootName() {
        return "DeviceForm";
    }

    @Override
    protected Object fetchObject(String id) {
        // Notification is switched on with a new ApiContext before the device is looked up.
        enableClientNotificationForReturnedObjectCategory(getUIModelDef(), new ApiContext());
        return Devices.get(id);
    }

    @Override
    protected Object persistsData(Object bean) {
        Device device = (Device) bean;
        // The device is stored before the audit record is written, so a put that throws leaves no
        // record.
        Devices.put(device);
        // For a device named "router" the record reads "Device router saved".
        setAuditLogRecord(getRequest().getRequest(), getClass().getName(), "Device " + device.getName() + " saved", true);
        return null;
    }

    @Override
    protected JSONObject checkRightClickCondition(String eventData, JSONObject jsonObject) {
        try {
            // Answers in the jsonObject passed in, adding a two-entry enabledActions array: edit
            // and delete, each with checkRole true.
            jsonObject.put("enabledActions", new JSONArray()
                    .put(new JSONObject().put("name", "edit").put("checkRole", true).put("taskTitle", "Edit Device"))
                    .put(new JSONObject().put("name", "delete").put("checkRole", true).put("taskTitle", "Delete Device")));
        } catch (JSONException e) {
            // JSONException is checked, so it is rethrown unchecked to fit the method signature.
            throw new IllegalStateException(e);
        }
        return jsonObject;
    }
}
