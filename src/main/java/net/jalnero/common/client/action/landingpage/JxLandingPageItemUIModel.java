package net.jalnero.common.client.action.landingpage;

import net.jalnero.common.client.model.menu.JxItemUIModel;

public class JxLandingPageItemUIModel extends JxItemUIModel {

	public JxLandingPageItemUIModel(String text, String url) {
		super(text, url);
	}
	public JxLandingPageItemUIModel(String eventId,  String text, String url) {
		super(eventId, text, url);
	}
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

}
