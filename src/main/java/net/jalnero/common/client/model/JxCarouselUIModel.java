/*
 * Sets up a panel with xtype JxWkspCarousel, reporting its category as form.
 */
package net.jalnero.common.client.model;

public class JxCarouselUIModel extends JxPanelUIModel {

	public JxCarouselUIModel(String modelDefName) {
		super(modelDefName);
		
		setXType("JxWkspCarousel");
	}

	public String getUICategory() {
		
		return "form";
	}
}
