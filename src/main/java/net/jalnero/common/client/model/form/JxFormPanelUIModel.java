/*
 * Describes a general form panel whose def is tagged with category form and xtype jxformpanel. A
 * title is stored only when it is non-null and non-empty, so the one-argument constructor, which
 * passes null, leaves no title property at all.
 */
package net.jalnero.common.client.model.form;

import net.jalnero.common.client.model.JxCompositeUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;

/**
 * Base of model definition of form panel.
 * 
 * 
 */
public class JxFormPanelUIModel extends JxCompositeUIModel {
    public JxFormPanelUIModel(String modelDefName) {
        this(modelDefName, null);
    }

    public JxFormPanelUIModel(String modelDefName, String title) {
        // Set before getUIModelDef, since createUIModelDef names the child def with it.
        this.modelDefName = modelDefName;
        JxUIModelDef uiModelDef = getUIModelDef();
        if (title != null && title.length() > 0)
            uiModelDef.putStringProperty("title", title);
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
                "jxformpanel");
        return formPanelUIModelDef;
    }

    /**
     * Both values are stored as number properties, not strings.
     */
    public void setSize(int width, int height) {
        putNumberProperty("width", width);
        putNumberProperty("height", height);
    }
}
