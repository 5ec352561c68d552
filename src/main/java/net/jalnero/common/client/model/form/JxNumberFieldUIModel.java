/*
 * Describes a numeric input as a text field def with xtype jxnumberfield, optionally bounded by
 * minValue and maxValue string properties. Every constructor ends in the three-argument form,
 * which hands the name, label and value to the text field parent. The bounded forms then write the
 * two limits into the def that chain built.
 */
package net.jalnero.common.client.model.form;

import net.jalnero.common.client.uiModelDef.JxUIModelDef;

/**
 * This class is a model for rendering number fields.
 * 
 * 
 */
public class JxNumberFieldUIModel extends JxTextFieldUIModel {
    public static final String MIN_VALUE = "minValue";
    public static final String MAX_VALUE = "maxValue";

    public JxNumberFieldUIModel(String modelDefName, String fieldLabel) {
        this(modelDefName, fieldLabel, null);
    }

    public JxNumberFieldUIModel(String modelDefName, String fieldLabel,
            String value) {
        super(modelDefName, fieldLabel, value);
    }

    public JxNumberFieldUIModel(String modelDefName, String fieldLabel,
            String initialValue, String minValue, String maxValue) {
        this(modelDefName, fieldLabel, initialValue);
        JxUIModelDef uiModelDef = getUIModelDef();
        uiModelDef.putStringProperty(MIN_VALUE, minValue);
        uiModelDef.putStringProperty(MAX_VALUE, maxValue);
    }

    /**
     * Here the third argument is the minimum, not an initial value; only the argument count
     * separates this from the five-argument form.
     */
    public JxNumberFieldUIModel(String modelDefName, String fieldLabel,
            String minValue, String maxValue) {
        this(modelDefName, fieldLabel);
        JxUIModelDef uiModelDef = getUIModelDef();
        uiModelDef.putStringProperty(MIN_VALUE, minValue);
        uiModelDef.putStringProperty(MAX_VALUE, maxValue);
    }

    @Override
    public String getUICategory() {
        return "form";
    }

    @Override
    protected JxUIModelDef createUIModelDef() {
        // Keeps the text field def and replaces only its xtype.
        JxUIModelDef textFieldUIModelDef = super.createUIModelDef();
        textFieldUIModelDef.putStringProperty("xtype",
                "jxnumberfield");
        return textFieldUIModelDef;
    }
}
