/*
 * Table layout variant that sets layout tableform and a colon label separator; because setLayout
 * is overridden, the inherited constructor applies these values too.
 */
package net.jalnero.common.client.model.layout;

import net.jalnero.common.client.model.JxUIModel;

public class JxTableFormLayout extends JxTableLayout {

	public JxTableFormLayout() {
	}

	public JxTableFormLayout(JxUIModel containerUIModel) {
		super(containerUIModel);
	}

	@Override
	public void setLayout(JxUIModel parentUIModel) {
		if(parentUIModel == null)
			return;
		parentUIModel.putStringProperty("layout", "tableform");
		parentUIModel.putStringProperty("labelSeparator", ":");
	}
}
