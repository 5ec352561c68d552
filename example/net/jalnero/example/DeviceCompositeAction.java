/*
 * Builds a device form whose first model holds a Name field and an empty "Details" panel, and
 * whose partial model is an "Address" field set with an IpAddress field. Data for the partial part
 * is the address of device "1", given as a script object keyed by the IpAddress field's schema
 * path. The main form itself loads an empty string and saves nothing.
 */
package net.jalnero.example;

import net.jalnero.common.client.action.JxCompositeFormBuilderAction;
import net.jalnero.common.client.model.JxPanelUIModel;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.model.form.JxFieldSetUIModel;
import net.jalnero.common.client.model.form.JxFormPanelUIModel;
import net.jalnero.common.client.model.form.JxTextFieldUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * A form whose address part is built when the client asks for it.
 */
public class DeviceCompositeAction extends JxCompositeFormBuilderAction {

    @Override
    protected JxUIModel constructUIModel() {
        JxFormPanelUIModel form = new JxFormPanelUIModel("DeviceComposite", "Device");
        // Details starts with no children.
        form.addChildren(new JxTextFieldUIModel("Name", "Name:"), new JxPanelUIModel("Details"));
        return form;
    }

    @Override
    protected JxUIModel constructPartialUIModel() {
        // The field set is built anew on each call, so each request for it gets its own model.
        JxFieldSetUIModel address = new JxFieldSetUIModel("Address", "Address");
        address.addChild(new JxTextFieldUIModel("IpAddress", "IP address:"));
        return address;
    }

    @Override
    protected String loadPartialData(JxUIModelDef partialUIModelDef) {
        return "{'" + partialUIModelDef.getChild("IpAddress").getSchemaPath() + "': '" + StringEscapeUtils.escapeJavaScript(Devices.get("1").getIpAddress()) + "'}";
    }

    @Override
    public String loadData() {
        // The main form loads nothing; its only data comes through loadPartialData.
        return "";
    }

    @Override
    public void saveData(String data) {
    }
}
