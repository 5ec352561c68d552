/*
 * Menu item model for landing pages that keeps every option as a string property on its underlying
 * UI model def, so each setter only writes one named property for the client side to read. Sub
 * menus are built by nesting the defs of other items.
 */
package net.jalnero.common.client.action.landingpage;

import net.jalnero.common.client.model.menu.JxItemUIModel;

public class JxLandingPageItemUIModel extends JxItemUIModel {

	public JxLandingPageItemUIModel(String text, String url) {
		super(text, url);
	}
	public JxLandingPageItemUIModel(String eventId,  String text, String url) {
		super(eventId, text, url);
	}
	/**
	 * Same as the three-argument constructor, plus a selectionMode property.
	 */
	public JxLandingPageItemUIModel(String eventId,  String text, String url, String selectionMode) {
		super(eventId, text, url);
		getUIModelDef().putStringProperty("selectionMode", selectionMode);
	}
	
	public void setClearSelectionOption(String option) {
		getUIModelDef().putStringProperty("clearselectionoption", option);
	}
	
	public void setHtmlLinkTarget(String target) {
		getUIModelDef().putStringProperty("htmlLinkTarget", target);
	}

	public void setConditional(String conditional) {
		getUIModelDef().putStringProperty("conditional", conditional);
	}

	/**
	 * The value is stored as given, as a string rather than a boolean.
	 */
	public void setAllowEmptySelection(String allow) {
		getUIModelDef().putStringProperty("allowemptyselection", allow);
	}

	/**
	 * Shorthand that stores the string "true".
	 */
	public void setAllowEmptySelection() {
		setAllowEmptySelection("true");
	}

	/**
	 * Both texts are always written together, so a caller changing one must pass the other again.
	 */
	public void setMultiSelectText(String multiSelectText, String singleSelectText) {
		getUIModelDef().putStringProperty("multiSelectText", multiSelectText);
		getUIModelDef().putStringProperty("singleSelectText", singleSelectText);
	}

	public void setClosePreviousWindow(String close) {
		getUIModelDef().putStringProperty("closePreviousWindow", close);
	}

	public void setCustomActionItemParams(String params) {
		getUIModelDef().putStringProperty("customActionItemParams", params);
	}

	public void setEventHandleFilter(String filter) {
		getUIModelDef().putStringProperty("eventHandleFilter", filter);
	}

	public void setPdfFilterParamType(String paramType) {
		getUIModelDef().putStringProperty("pdfFilterParamType", paramType);
	}

	public void setColumnName(String columnName) {
		getUIModelDef().putStringProperty("columnName", columnName);
	}

	public void setPdfFilterName(String filterName) {
		getUIModelDef().putStringProperty("pdfFilterName", filterName);
	}

	public void setEventHandlerTaskID(String taskId) {
		getUIModelDef().putStringProperty("eventHandlerTaskID", taskId);
	}

	/**
	 * Adds an item to the sub menu of this item.
	 */
	public void addSubMenuItem(JxLandingPageItemUIModel item) {
		// Only the child item's def is attached, so the sub menu lives in the def tree rather than
		// in this object.
		getUIModelDef().addChild(item.getUIModelDef());
	}

}
