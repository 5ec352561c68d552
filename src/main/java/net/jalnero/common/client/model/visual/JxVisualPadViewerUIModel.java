/*
 * Panel model for a pad viewer that tags the inherited definition with its own xtype and a border
 * layout.
 */
package net.jalnero.common.client.model.visual;

import net.jalnero.common.client.model.JxPanelUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;

public class JxVisualPadViewerUIModel extends JxPanelUIModel {

	public JxVisualPadViewerUIModel(String modelDefName) {
		super(modelDefName, "");
	}

	public JxVisualPadViewerUIModel(String modelDefName, String title) {
		super(modelDefName, title);
	}

	@Override
	protected JxUIModelDef createUIModelDef() {
		// Both properties go on the definition built by the parent class rather than on a new one.
		JxUIModelDef containerPanel = super.createUIModelDef();
		containerPanel.putStringProperty("xtype", "jxVisualPadViewer");
		containerPanel.putStringProperty("layout", "border");
		return containerPanel;
	}


}
