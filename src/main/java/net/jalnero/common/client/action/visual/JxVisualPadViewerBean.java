/*
 * Carries the graphics list that JxVisualPadViewerBuilderAction.loadData fills and binds by
 * reflection into the viewer's data store.
 */
package net.jalnero.common.client.action.visual;

import java.util.List;

import net.jalnero.common.client.model.visual.JxGraphic;

public class JxVisualPadViewerBean {
	public List<JxGraphic> getCenterPanel() {
		return centerPanel;
	}

	public void setCenterPanel(List<JxGraphic> centerPanel) {
		this.centerPanel = centerPanel;
	}

	public List<JxGraphic>        centerPanel;
}
