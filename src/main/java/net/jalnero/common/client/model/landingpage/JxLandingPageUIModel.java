/*
 * Builds a landing-page UI model: a border-layout panel whose model definition carries the
 * jxLandingPage xtype and whose center region holds a card-layout panel. Views are stacked into
 * that panel through addCenterPanelView, and a grid model can be attached and read back
 * separately.
 */
package net.jalnero.common.client.model.landingpage;

import net.jalnero.common.client.model.JxBorderLayoutPanelUIModel;
import net.jalnero.common.client.model.JxCompositeUIModel;
import net.jalnero.common.client.model.JxPanelUIModel;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.model.grid.JxLandingPageGridUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;

public class JxLandingPageUIModel extends JxBorderLayoutPanelUIModel {

	private JxPanelUIModel centerPanel;

	private JxLandingPageGridUIModel gridUIModel;

    public JxLandingPageUIModel(String modelDefName) {
        this(modelDefName, "");
    }

    public JxLandingPageUIModel(String modelDefName, String title) {
        super(modelDefName, title);
        // Runs after the superclass constructor, so centerPanel is null until this call returns; a
        // subclass override of addCenterPanel must assign it or addCenterPanelView will fail.
        addCenterPanel();
    }

    protected void addCenterPanel() {
        centerPanel = new JxPanelUIModel("CenterPanel");
        centerPanel.putStringProperty("xtype", "jxLandingPageCenterView");
        centerPanel.putStringProperty("region", "center");
        centerPanel.putStringProperty("layout", "card");
        // Card index 0 makes the first child added through addCenterPanelView the active card.
        centerPanel.putNumberProperty("activeItem", 0);
        centerPanel.getUIModelDef().setDecoration(true);
        addChild(centerPanel);
    }

	@Override
	protected JxUIModelDef createUIModelDef() {
		JxUIModelDef landingPageUIModelDef = super.createUIModelDef();
		landingPageUIModelDef.putStringProperty("xtype", "jxLandingPage");

		return landingPageUIModelDef;
	}
	
	public JxCompositeUIModel addCenterPanelView(JxUIModel child) {
		child.putStringProperty("hideMode", "offsets");
		centerPanel.addChild(child);
		// Returns the landing page, not the center panel, so further calls chain on the outer
		// model.
		return this;
	}
	
	public JxUIModel getCenterPanelUIModel() {
		return centerPanel;
	}

	public void setGridUIModel(JxLandingPageGridUIModel gridUIModel) {
		this.gridUIModel = gridUIModel;
	}

	public JxUIModel getGridUIModel() {
		return gridUIModel;
	}

}
