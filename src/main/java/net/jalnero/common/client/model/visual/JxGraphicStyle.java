/*
 * Keeps line width, stroke and fill under fixed keys in its own map and renders them as one braced
 * string via Utilities.toJson; JxGraphic stores an instance under the STYLE key.
 */
package net.jalnero.common.client.model.visual;

import java.io.Serializable;
import java.util.HashMap;

import net.jalnero.common.client.JSONable;

public class JxGraphicStyle implements JSONable, Serializable {
	public static final String STYLE = "style";
	protected static final String LINE_WIDTH = "lineWidth";
	protected static final String STROKE_STYLE = "strokeStyle";
	protected static final String FILL_STYLE = "fillStyle";
	private HashMap<String, Serializable> items = new HashMap<String, Serializable>();

	public void setLineWidth(int lineWidth) {
		items.put(LINE_WIDTH, lineWidth);
	}

	public void setStrokeStyle(String strokeStyle) {
		items.put(STROKE_STYLE, strokeStyle);
	}

	public void setFillStyle(String fillStyle) {
		items.put(FILL_STYLE, fillStyle);
	}

	@Override
	public String toJSON() {
		// With no setter called yet the result is an empty string, not a braced one.
		if (items.size() == 0) {
			return "";
		}
		StringBuffer buf = new StringBuffer("{");
		buf.append(Utilities.toJson(items));
		buf.append("}");
		return buf.toString();
	}

}
