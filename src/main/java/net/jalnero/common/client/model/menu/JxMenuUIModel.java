/*
 * Composite menu model whose definition is tagged with category base and xtype jxmenu;
 * getUICategory reports the same base category.
 */
package net.jalnero.common.client.model.menu;

import net.jalnero.common.client.model.JxCompositeUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;

public class JxMenuUIModel extends JxCompositeUIModel {
    @Override
    public String getUICategory() {
        return "base";
    }
    
    @Override
	protected JxUIModelDef createUIModelDef() {
		JxUIModelDef uiModelDef = super.createUIModelDef();
        uiModelDef.putStringProperty("category", "base");
        uiModelDef.putStringProperty("xtype", "jxmenu");
		return uiModelDef;
	}
    
}
