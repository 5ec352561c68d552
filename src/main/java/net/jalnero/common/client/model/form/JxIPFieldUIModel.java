package net.jalnero.common.client.model.form;

import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;

/**
 * This class is a model for rendering an IP address field.
 * 
 * 
 */
public class JxIPFieldUIModel extends JxUIModel {

    /**
     * Constructor
     * 
     * @param modelDefName
     *            name of model
     * @param fieldLabel
     *            Field label
     * 
     */
    public JxIPFieldUIModel(String modelDefName, String fieldLabel) {
        this(modelDefName, fieldLabel, null);
    }

    /**
     * Constructor
     * 
     * @param modelDefName
     *            an arbitrary name
     * @param fieldLabel
     *            field label
     * @param text
     *            field value
     */
    public JxIPFieldUIModel(String modelDefName, String fieldLabel, String text) {
        this.modelDefName = modelDefName;
        JxUIModelDef uiModelDef = getUIModelDef();
        uiModelDef.putStringProperty("fieldLabel", fieldLabel);
        // "value" is written only for non-null text, so the two-argument constructor leaves it
        // unset. fieldLabel above is written even when null.
        if (text != null) {
            uiModelDef.putStringProperty("value", text);
        }
    }

    public void setVType(String vtype) {
        putStringProperty("vtype", vtype);
    }

    public String getVType() {
        return getStringProperty("vtype");
    }

    @Override
    public String getUICategory() {
        return "form";
    }

    public void setFieldLabelWidth(int w) {
        JxUIModelDef uiModelDef = getUIModelDef();
        // Overwrites any existing labelStyle. For example, w = 120 gives "width:120px;". The width
        // is not range-checked.
        uiModelDef.putStringProperty("labelStyle", "width:" + w
                + "px;");
    }

    @Override
    protected JxUIModelDef createUIModelDef() {
        JxUIModelDef textFieldUIModelDef = super.createUIModelDef();
        textFieldUIModelDef.putStringProperty("category",
                "form");
        textFieldUIModelDef.putStringProperty("xtype",
                "jxipfield");
        return textFieldUIModelDef;
    }
}
