/*
 * Sets anchor as the layout property of a given UI model, doing nothing when the model is null.
 */
package net.jalnero.common.client.model.layout;

import net.jalnero.common.client.model.JxUIModel;

public class JxAnchorLayout extends JxBaseLayout {

	public void setLayout(JxUIModel parentUIModel) {
		if(parentUIModel == null)
			return;
		parentUIModel.putStringProperty("layout", "anchor");
	}

}
