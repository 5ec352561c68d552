/*
 * Wraps an existing definition as a composite model, reads its category from the definition, and
 * renders JSON by externalizing that definition directly.
 */
package net.jalnero.common.client.model;

import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelDefJSONExternalizer;

public class JxGeneralUIModel extends JxCompositeUIModel
{

	public JxGeneralUIModel(JxUIModelDef uiModelDef)
	{
		setUIModelDef(uiModelDef);
	}

	@Override
	public String getUICategory()
	{
		return this.getUIModelDef().getStringProperty("category");
	}
	
	@Override
	protected String ui2JSONInternal() {
		return new JxUIModelDefJSONExternalizer().toString(getUIModelDef());
	}
}
