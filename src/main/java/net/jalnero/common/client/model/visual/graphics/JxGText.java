/*
 * A text graphic with type "text", an optional id and an x,y position. The text and its
 * JxGTextStyle are stored in the inherited items map.
 */
package net.jalnero.common.client.model.visual.graphics;

import net.jalnero.common.client.model.visual.JxGraphic;

public class JxGText extends JxGraphic {

	public JxGText() {
		setGtype("text");
	}
	
	public JxGText(String id) {
		this();
		setId(id);
	}
	
	public JxGText(String id, int x, int y) {
		this(id);
		setX(x);
		setY(y);
	}
	
	public void setText(String text) {
		items.put("text",text);
	}
	
	public void setTextStyle(JxGTextStyle style) {
		items.put("textStyle",style);
	}
	
	/**
	 * The first call creates an empty style and stores it, so later calls return that same object,
	 * and changes made to it change the stored style.
	 */
	public JxGTextStyle getTextStyle() {
		JxGTextStyle style = (JxGTextStyle) items.get("textStyle");
		if (style == null) {
			style = new JxGTextStyle();
			items.put("textStyle", style);
			
		}
		return style;
	}
	
}
