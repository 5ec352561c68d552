/*
 * An image graphic: its type is set to "image" and its source is stored under "src" in the
 * inherited items.
 */
package net.jalnero.common.client.model.visual.graphics;

import net.jalnero.common.client.model.visual.JxGraphic;

public class JxGImage extends JxGraphic {

	public JxGImage() {
		setGtype("image");
	}
	
	public JxGImage(String src) {
		this();
		setSrc(src);
	}
	
	
	public void setSrc(String src) {
		items.put("src",src);
	}

	
}
