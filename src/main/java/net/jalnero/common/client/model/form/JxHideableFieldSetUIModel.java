/*
 * Behaves as the field set model except for the xtype, which the setXType hook writes as
 * jxhideablefieldset. Each constructor ends in the matching parent constructor, and the
 * one-argument form passes a null title.
 */
package net.jalnero.common.client.model.form;

import net.jalnero.common.client.uiModelDef.JxUIModelDef;

public class JxHideableFieldSetUIModel extends JxFieldSetUIModel {
    public JxHideableFieldSetUIModel() {
        super();
    }

    public JxHideableFieldSetUIModel(String modelDefName) {
        this(modelDefName, null);
    }

    public JxHideableFieldSetUIModel(String modelDefName, String title) {
        super(modelDefName, title);
    }

    @Override
    protected void setXType(JxUIModelDef formPanelUIModelDef) {
        formPanelUIModelDef.putStringProperty("xtype",
                "jxhideablefieldset");
    }
}
