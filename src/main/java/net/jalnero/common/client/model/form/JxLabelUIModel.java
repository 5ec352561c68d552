package net.jalnero.common.client.model.form;

import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;

/**
 * 
 * This class is a label model. A label without a model name is marked as
 * decoration.
 * 
 * 
 */
public class JxLabelUIModel extends JxUIModel {

    /**
     * Constructor
     * 
     * @param modelDefName
     *            name of model, can be empty string or null
     */
    public JxLabelUIModel(String modelDefName) {
        // The label text defaults to the empty string.
        this(modelDefName, "");
        // Runs after this(...), which must come first in a constructor. A null or empty name marks
        // the label as decoration.
        if (modelDefName == null || modelDefName.length() == 0) {
            getUIModelDef().setDecoration(true);
        }
    }

    /**
     * Constructor
     * 
     * @param modelDefName
     *            an arbitrary name
     * @param text
     *            label text
     */
    public JxLabelUIModel(String modelDefName, String text) {
        this.modelDefName = modelDefName;
        JxUIModelDef uiModelDef = getUIModelDef();
        // The text is written even when null.
        uiModelDef.putStringProperty("text", text);
    }

    @Override
    public String getUICategory() {
        return "form";
    }

    public String getText() {
        return getUIModelDef().getStringProperty("text");
    }

    public void setText(String text) {
        getUIModelDef().putStringProperty("text", text);
    }

    @Override
    protected JxUIModelDef createUIModelDef() {
        JxUIModelDef labelUIModelDef = super.createUIModelDef();
        labelUIModelDef.putStringProperty("category",
                "form");
        labelUIModelDef.putStringProperty("xtype",
                "jxlabel");
        return labelUIModelDef;
    }
}
