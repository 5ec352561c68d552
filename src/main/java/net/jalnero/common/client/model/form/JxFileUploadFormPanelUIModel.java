/*
 * Describes a file upload form panel as a property set on a child def: category form, xtype
 * jxfileuploadformpanel, labels aligned left and scrolling turned on. The constructor records only
 * the name. createUIModelDef builds the def from that name, and setImageNamePrefix and
 * setImagePath later add their strings to the same def.
 */
package net.jalnero.common.client.model.form;

import net.jalnero.common.client.model.JxCompositeUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;

/**
 * 
 * This is the FormPanelUIModel for the file uploading components.
 * 
 */
public class JxFileUploadFormPanelUIModel extends JxCompositeUIModel {
    /**
     * Constructor
     * 
     * @param modelDefName
     *            model name
     */
    public JxFileUploadFormPanelUIModel(String modelDefName) {
        // createUIModelDef names the child def with this value, so it has to be set before the def
        // is first requested.
        this.modelDefName = modelDefName;
    }

    @Override
    public String getUICategory() {
        return "form";
    }

    @Override
    protected JxUIModelDef createUIModelDef() {
        JxUIModelDef formPanelUIModelDef = JxUIModelDef.createChild(
                modelDefName, false, null);
        formPanelUIModelDef.putStringProperty("category",
                "form");
        formPanelUIModelDef.putStringProperty("xtype",
                "jxfileuploadformpanel");
        formPanelUIModelDef.putStringProperty("labelAlign",
                "left");
        formPanelUIModelDef.putBooleanProperty("autoScroll", true);
        return formPanelUIModelDef;
    }

    public void setImageNamePrefix(String prefix) {
        JxUIModelDef uiModelDef = getUIModelDef();
        uiModelDef.putStringProperty(
                "imageNamePrefix", prefix);
    }

    public void setImagePath(String path) {
        JxUIModelDef uiModelDef = getUIModelDef();
        uiModelDef
                .putStringProperty("imagePath",
                        path);
    }
}
