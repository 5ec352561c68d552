/*
 * Builds a form field set that groups child models. createUIModelDef makes a fresh child
 * definition rather than calling the parent's, tags it with category form, and calls setXType,
 * which subclasses can override to change the widget type. includeCheckBox turns on a collapse
 * toggle and can add a hidden child field that reports the collapsed state.
 */
package net.jalnero.common.client.model.form;

import net.jalnero.common.client.model.JxButtonBarUIModel;
import net.jalnero.common.client.model.JxCompositeUIModel;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;

/**
 * Form field set.
 */
public class JxFieldSetUIModel extends JxCompositeUIModel {

	
	/**
	 * Not assigned in this class; getButtonBarButton needs it to be set.
	 */
	protected JxButtonBarUIModel mButtonBarUIModel;

	public JxFieldSetUIModel() {
	}
	
	public JxFieldSetUIModel(String modelDefName) {
		this(modelDefName, null);
	}

	public JxFieldSetUIModel(String modelDefName, String title) {
		this.modelDefName = modelDefName;

		JxUIModelDef aUIModelDef = getUIModelDef();
		
		aUIModelDef.putStringProperty("title", title);
	}
	//Provides a checkbox in the field set to expand or collapse the fieldset.
	public void includeCheckBox(boolean isInitialCollapsed, boolean sendIsCollapsed, String name) {
		putBooleanProperty("checkboxToggle", true);
		putBooleanProperty("collapsed", isInitialCollapsed);
		putStringProperty("checkboxName", name);
		
		// Each call with sendIsCollapsed true adds another hidden child, so repeated calls add
		// duplicates.
		if (sendIsCollapsed) {
			putBooleanProperty("sendIsCollapsed", true);
			JxTextFieldUIModel tfWrapper = new JxTextFieldUIModel("isCollapsed", "isCollapsed");
			// Carries the initial state as "true" or "false" under the field name "isCollapsed".
			tfWrapper.putStringProperty("value", (isInitialCollapsed ? "true" : "false"));
			tfWrapper.putBooleanProperty("hidden", true);
			addChild(tfWrapper);
		}
	}
	
	public String getUICategory() {
		return "form";
	}

	public JxUIModel getButtonBarButton(String buttonName) {
		return mButtonBarUIModel.getButtonUIModel(buttonName);
	}

	protected JxUIModelDef createUIModelDef() {
		JxUIModelDef formPanelUIModelDef = JxUIModelDef.createChild(
				modelDefName, false, null);

		formPanelUIModelDef.putStringProperty("category", "form");
		setXType(formPanelUIModelDef);

		return formPanelUIModelDef;
	}

	protected void setXType(JxUIModelDef formPanelUIModelDef) {
		formPanelUIModelDef.putStringProperty("xtype", "jxfieldset");
	}
}
