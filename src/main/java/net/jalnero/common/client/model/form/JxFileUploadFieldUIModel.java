package net.jalnero.common.client.model.form;

import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;

/**
 * This class is a model for rendering files upload component.
 * 
 */
public class JxFileUploadFieldUIModel extends JxUIModel {
    /**
     * Constructor
     * 
     * @param modelDefName
     *            string containing model definition
     * @param fieldLabel
     *            field label
     * 
     */
    public JxFileUploadFieldUIModel(String modelDefName, String fieldLabel) {
        // Assigned before getUIModelDef() is first called, because the definition the model builds
        // can depend on its name.
        this.modelDefName = modelDefName;
        JxUIModelDef uiModelDef = getUIModelDef();
        // The label is written even when fieldLabel is null. No null check is made here.
        uiModelDef.putStringProperty("fieldLabel", fieldLabel);
    }

    @Override
    public String getUICategory() {
        return "form";
    }

    @Override
    protected JxUIModelDef createUIModelDef() {
        JxUIModelDef uiModelDef = super.createUIModelDef();
        uiModelDef.putStringProperty("category",
                "form");
        uiModelDef.putStringProperty("xtype",
                "jxfileuploadfield");
        return uiModelDef;
    }
}
