package net.jalnero.common.client.model.form;

import net.jalnero.common.client.uiModelDef.JxUIModelDef;

/**
 * 
 * A ui model definition for a hidden component that can be used in form.
 * 
 */
public class JxHiddenUIModel extends JxFieldUIModel {
    public JxHiddenUIModel(String modelDefName) {
        // Hidden fields get an empty label, and that label is suppressed by hideFieldLabel.
        super(modelDefName, "");
        putBooleanProperty("hideFieldLabel", true);
    }

    @Override
    protected JxUIModelDef createUIModelDef() {
        // Skips super.createUIModelDef(), so no properties the parent would add are present. Only
        // category and xtype are set.
        JxUIModelDef hiddenUIModelDef = JxUIModelDef.createChild(modelDefName,
                false, null);
        hiddenUIModelDef.putStringProperty("category",
                "form");
        hiddenUIModelDef.putStringProperty("xtype",
                "jxhidden");
        return hiddenUIModelDef;
    }
}
