/*
 * Describes a spinner input as a text field def with xtype jxnumberspinnerfield. Unlike the plain
 * number field, the bounds arrive as long values and are stored as number properties. The setters
 * clamp their input before writing it: an increment that is null or below 1 becomes 1, and a
 * negative width becomes 80.
 */
package net.jalnero.common.client.model.form;

import net.jalnero.common.client.uiModelDef.JxUIModelDef;

/**
 * This class is a model for rendering number spinner fields.
 * 
 * 
 */
public class JxNumberSpinnerFieldUIModel extends JxTextFieldUIModel {
    public static final String MIN_VALUE = "minValue";
    public static final String MAX_VALUE = "maxValue";

    public JxNumberSpinnerFieldUIModel(String modelDefName, String fieldLabel) {
        this(modelDefName, fieldLabel, null);
    }

    public JxNumberSpinnerFieldUIModel(String modelDefName, String fieldLabel,
            String value) {
        super(modelDefName, fieldLabel, value);
    }

    /**
     * Chains to the three-argument constructor first so the bounds land in the def it created.
     */
    public JxNumberSpinnerFieldUIModel(String modelDefName, String fieldLabel,
            String initialValue, long minValue, long maxValue) {
        this(modelDefName, fieldLabel, initialValue);
        JxUIModelDef uiModelDef = getUIModelDef();
        uiModelDef.putNumberProperty(MIN_VALUE, minValue);
        uiModelDef.putNumberProperty(MAX_VALUE, maxValue);
    }

    public JxNumberSpinnerFieldUIModel(String modelDefName, String fieldLabel,
            long minValue, long maxValue) {
        this(modelDefName, fieldLabel);
        JxUIModelDef uiModelDef = getUIModelDef();
        uiModelDef.putNumberProperty(MIN_VALUE, minValue);
        uiModelDef.putNumberProperty(MAX_VALUE, maxValue);
    }

    @Override
    protected JxUIModelDef createUIModelDef() {
        // Keeps the text field def and replaces only its xtype.
        JxUIModelDef textFieldUIModelDef = super.createUIModelDef();
        textFieldUIModelDef.putStringProperty("xtype",
                "jxnumberspinnerfield");
        return textFieldUIModelDef;
    }

    @Override
    public String getUICategory() {
        return "form";
    }

    public void setIncrementValue(Integer incrementValue) {
        // A null or non-positive step falls back to 1; for example, 0 or -3 is stored as 1, while
        // 5 is kept.
        if (incrementValue == null || incrementValue < 1)
            incrementValue = 1;
        JxUIModelDef uiModelDef = getUIModelDef();
        uiModelDef.putNumberProperty("incrementValue",
                incrementValue);
    }

    public void setAllowNegative(boolean isNegativeAllowed) {
        JxUIModelDef uiModelDef = getUIModelDef();
        uiModelDef.putBooleanProperty("allowNegative",
                isNegativeAllowed);
    }

    public void setWidth(int width) {
        // Only negative widths are replaced by 80; a width of 0 is stored as given.
        if (width < 0)
            width = 80;
        JxUIModelDef uiModelDef = getUIModelDef();
        uiModelDef.putNumberProperty("width", width);
    }
}
