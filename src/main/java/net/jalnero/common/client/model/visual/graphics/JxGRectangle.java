/*
 * A rectangle graphic: type "rectangle", plus an optional id set through the inherited setter.
 */
package net.jalnero.common.client.model.visual.graphics;

import net.jalnero.common.client.model.visual.JxGraphic;

public class JxGRectangle extends JxGraphic {


	public JxGRectangle() {
		setGtype("rectangle");
	}
	
	public JxGRectangle(String id) {
		this();
		setId(id);
	}
	
}
