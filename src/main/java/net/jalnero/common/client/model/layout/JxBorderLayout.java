/*
 * Sets border as the layout property of a UI model, either on demand or at construction; a null
 * model is ignored.
 */
package net.jalnero.common.client.model.layout;

import net.jalnero.common.client.model.JxUIModel;

public class JxBorderLayout extends JxBaseLayout {

	public JxBorderLayout() {
	}

	public JxBorderLayout(JxUIModel parentUIModel) {
		this();
		setLayout(parentUIModel);
	}

	public void setLayout(JxUIModel parentUIModel) {
		if(parentUIModel == null)
			return;
		parentUIModel.putStringProperty("layout", "border");
	}

}
