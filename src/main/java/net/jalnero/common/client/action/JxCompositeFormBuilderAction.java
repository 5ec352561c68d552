/*
 * Builds a partial UI. A subclass supplies a model, which is attached below the placeholder found
 * at the sub-event path of the root definition and serialized. The result is returned together
 * with the subclass's partial data as one string with the keys config and partialData.
 */
package net.jalnero.common.client.action;

import net.jalnero.common.client.JxException;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelDefJSONExternalizer;

/**
 * The abstract composite loader for the given associated association
 * representation, provided by the given UIModelDef helper object-loader
 * 
 */
public abstract class JxCompositeFormBuilderAction extends
		JxUIModelDefBuilderAction {

	@Override
	public String constructPartialUI(String eventData) {
		// The sub-event id is used as the path that locates the placeholder inside the root
		// definition.
		String path = getRequest().getEvent().getSubEventId();

		JxUIModel uiModel = constructPartialUIModel();

		String uiModelDefString = "{}";
		JxUIModelDef uiModelDef = null;
		if (uiModel != null) {
			uiModelDef = uiModel.getUIModelDef();

			// attach the partial model below the placeholder at the sub-event path
			JxUIModelDef parentUIModelDef = getUIModelDef();
			JxUIModelDef emptyPanelUIModelDef = parentUIModelDef
					.getChildFromPath(path);

			// The link is set in both directions, child on the placeholder and parent on the
			// child, before the model is serialized.
			emptyPanelUIModelDef.addChild(uiModelDef);

			uiModelDef.setParentAttr(emptyPanelUIModelDef);

			// When the model is null or its definition is transient, config stays the empty object
			// "{}".
			if (uiModelDef != null && !uiModelDef.isTransient()) {
				uiModelDefString = new JxUIModelDefJSONExternalizer()
						.toString(uiModelDef);
			}
		}

		// Called even when no model was built; in that case it receives null.
		String partialData = loadPartialData(uiModelDef);
		return "{ config: " + uiModelDefString + ", partialData: " + partialData + "}";
	}
	
	@Override
	protected boolean isDynamicView() {
		return true;
	}
	
	@Override
	protected String getUIModelDefRootName() {
		return "TestAssociatedUILoadAction";
	}

	protected abstract JxUIModel constructPartialUIModel() throws JxException;
	
	protected abstract String loadPartialData(JxUIModelDef parentUIModelDef);
}
