/*
 * Lays out a landing page with three parts: a north header strip, a center grid, and a Close
 * button bar. constructUIModel fixes the order: it sets the optional moClassType, builds the north
 * panel, then the center panel, and finally attaches the buttons to the center panel. The grid
 * comes from the inherited createTableView inside a border-layout container. Its store proxy URL
 * comes from getStoreHttpProxy, which returns null here so subclasses can override it. The north
 * strip holds only a blank bold label.
 */
package net.jalnero.common.client.action.job;

import java.util.HashMap;
import java.util.Map;

import net.jalnero.common.client.action.ilp.JxLandingPageBuilderAction;
import net.jalnero.common.client.model.JxButtonBarUIModel;
import net.jalnero.common.client.model.JxCompositeUIModel;
import net.jalnero.common.client.model.JxContainerUIModel;
import net.jalnero.common.client.model.JxPanelUIModel;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.model.form.JxButtonUIModel;
import net.jalnero.common.client.model.form.JxLabelUIModel;
import net.jalnero.common.client.model.tree.JxLandingPageActionPanelUIModel;
import net.jalnero.common.client.model.grid.JxLandingPageGridUIModel;
import net.jalnero.common.client.model.landingpage.JxLandingPageUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;

public abstract class RetryJobObjectGridViewBuilder extends JxLandingPageBuilderAction {

	@Override
	protected String getViewTitle()
	{
		return " ";
	}

	protected String getSearchHttpProxy()
	{
		return null;
	}

	protected String getStoreHttpProxy()
	{
		return null;
	}

	protected String getInitialViewType()
	{
		return JxLandingPageBuilderAction.GRID_VIEW;
	}

	protected void addActions(JxLandingPageActionPanelUIModel actionPanel) {
	}

	protected void createCenterPanel(JxLandingPageUIModel uiModel)
	{
	    // The center panel takes its view type from the overridable getInitialViewType. The inner
	    // container below always gets GRID_VIEW, whatever a subclass returns.
	    uiModel.getCenterPanelUIModel().putStringProperty("initialViewType", getInitialViewType());
		JxContainerUIModel cPanel = new JxContainerUIModel("TableView");
		uiModel.addCenterPanelView(cPanel);
		cPanel.putStringProperty("cls", "jx-landingpage-padding");
		cPanel.putStringProperty("layout", "border");
		cPanel.getUIModelDef().setDecoration(true);
		JxLandingPageGridUIModel gridUIModel = createTableView(cPanel);
		// The URL is null unless a subclass overrides getStoreHttpProxy.
		gridUIModel.setHttpProxyUrl(getStoreHttpProxy());
		gridUIModel.putStringProperty("region", "center");
		cPanel.addChild(gridUIModel);
		cPanel.putStringProperty("initialViewType", GRID_VIEW);

		// Checkbox selection is turned off just above, so this test selects the single-select
		// empty-grid message.
		gridUIModel.putBooleanProperty("checkBoxSelection", false);
		if(!gridUIModel.getBooleanProperty("checkBoxSelection"))
		 setEmptyMessage(EMPTY_MSG_SINGLESELECT);

		JxUIModel centerPanel = uiModel.getCenterPanelUIModel();
		centerPanel.putStringProperty("style", "padding-left:10px; padding-right:10px");
	}

	@Override
	protected JxUIModel constructUIModel() {
		JxLandingPageUIModel uiModel = new JxLandingPageUIModel(this.getUIModelDefRootName());
		// moClassType is set only when the inherited getMOClassType returns a value.
		if(getMOClassType() != null) {
			uiModel.putStringProperty("moClassType", getMOClassType());
		}
		createNorthPanel(uiModel);
		createCenterPanel(uiModel);
		JxButtonUIModel cancel = new JxButtonUIModel("dlgcancel", "Close", "");
		cancel.setStyleButton("blue");
		JxButtonBarUIModel bbar = new JxButtonBarUIModel(cancel);

		JxUIModel centerPanel = uiModel.getCenterPanelUIModel();
		// The Close button bar is attached as a property of the center panel and centered there,
		// not on the page root.
		centerPanel.putStringProperty("buttonAlign", "center");
		centerPanel.putProperty(bbar.createButtonBarProps());
		return uiModel;
	}

	protected void createEastPanel(JxCompositeUIModel uiModel)
	{
	}

	/**
	 * Builds an outer vbox strip, 40 high and transparent, containing an hbox panel 32 high that
	 * holds one empty label 302 wide.
	 */
	protected void createNorthPanel(JxLandingPageUIModel uiModel)
	{
		JxContainerUIModel outerNorthPanel = new JxContainerUIModel("OuterNorthPanel");
		outerNorthPanel.putStringProperty("layout", "vbox");
		outerNorthPanel.putStringProperty("region", "north");
		outerNorthPanel.putStringProperty("background", "transparent");
		outerNorthPanel.putNumberProperty("height", 40);
		outerNorthPanel.putStringProperty("style", "padding-left:10px; padding-top:10px; padding-right:25px");
		// This layoutConfig map asks the outer vbox layout to stretch its children.
		Map<String, JxUIModelProperty> omap = new HashMap<String, JxUIModelProperty>();
		omap.put("align", JxUIModelProperty.createStringProperty("align", "stretch", null, false));
		JxUIModelProperty omapProperty = JxUIModelProperty.createMapProperty("layoutConfig", omap, null, false);
		outerNorthPanel.putProperty(omapProperty);

		JxPanelUIModel northPanel = new JxPanelUIModel("NorthPanel");
		outerNorthPanel.addChild(northPanel);
		northPanel.putStringProperty("layout", "hbox");
		northPanel.putNumberProperty("height", 32);


        JxLabelUIModel objTypeLabel = new JxLabelUIModel("ObjectTypeLabel", "");
        objTypeLabel.putStringProperty("cls", "x-form-item-label jxBold10");
        objTypeLabel.putStringProperty("style", "margin-left: 10px");
        objTypeLabel.putNumberProperty("width", 302);
        northPanel.addChild(objTypeLabel);

		uiModel.addChild(outerNorthPanel);
	}

	@Override
	protected String getUIModelDefRootName()
	{
		// constructUIModel uses this fixed name as the landing page's model name.
		return "RetryJobObjectGridViewBuilder";
	}
}
