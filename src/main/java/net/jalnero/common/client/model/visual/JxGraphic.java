/*
 * A serializable shape record whose id, type and action fields are plain properties while its
 * geometry, flags, layer, links and style all live in one key-value map. Setters write keys into
 * that map, getStyle lazily adds a style object to it, and getItems renders the whole map as one
 * braced string through Utilities.toJson.
 */
package net.jalnero.common.client.model.visual;

import java.io.Serializable;
import java.util.HashMap;

public class JxGraphic implements Serializable {
	private String id;
	/**
	 * Default type tag; subclasses replace it through the protected setGtype.
	 */
	private String gtype = "base";
	private String actionclassURL;
	private String actionobjectId;
	/**
	 * Both constructors seed layer, x, y, enabled and selectable here; width, height, selected and
	 * the previous and next links appear only once their setters run.
	 */
	protected HashMap<String, Serializable> items = new HashMap<String, Serializable>();

	public JxGraphic() {
		setLayer(JxGraphicConstaints.DEFAULT_LAYER);
		setX(JxGraphicConstaints.DEFAULT_X);
		setY(JxGraphicConstaints.DEFAULT_Y);
		setEnabled(JxGraphicConstaints.DEFAULT_ENABLED);
		setSelectable(JxGraphicConstaints.DEFAULT_SELECTABLE);
	}

	public JxGraphic(String id) {
		this();
		setId(id);
	}

	public String getId() {
		return id;
	}

	/**
	 * The first non-null id also becomes actionobjectId unless one was set before; later ids leave
	 * it unchanged, so setId("a") then setId("b") keeps actionobjectId "a".
	 */
	public void setId(String id) {
		this.id = id;
		if (actionobjectId == null) {
			actionobjectId = this.id;
		}
	}

	public String getGtype() {
		return gtype;
	}

	protected void setGtype(String gtype) {
		this.gtype = gtype;
	}

	public String getActionobjectId() {
		return actionobjectId;
	}

	public void setActionobjectId(String actionobjectId) {
		this.actionobjectId = actionobjectId;
	}

	public String getActionclassURL() {
		return actionclassURL;
	}

	public void setActionclassURL(String actionclassURL) {
		this.actionclassURL = actionclassURL;
	}

	public final String getItems() {
		// Reached only if the protected map was emptied after construction; the empty case yields
		// an empty string rather than braces.
		if (items.isEmpty()) {
			return "";
		}
		StringBuffer buf = new StringBuffer("{");
		buf.append(Utilities.toJson(items));
		buf.append("}");
		return buf.toString();
	}

	public void setItems(String json) {
	}

	public void setStyle(JxGraphicStyle style) {
		items.put(JxGraphicStyle.STYLE, style);
	}

	public JxGraphicStyle getStyle() {
		// Lazily creates and stores the style, so setters called on the returned object show up in
		// later getItems calls.
		JxGraphicStyle style = (JxGraphicStyle) items
				.get(JxGraphicStyle.STYLE);
		if (style == null) {
			style = new JxGraphicStyle();
			items.put(JxGraphicStyle.STYLE, style);
		}
		return style;
	}

	public void setXYWidthHeight(int x, int y, int width, int height) {
		setX(x);
		setY(y);
		setWidth(width);
		setHeight(height);
	}

	public void setX(int x) {
		items.put("x", x);
	}

	public void setY(int y) {
		items.put("y", y);
	}

	public void setWidth(int width) {
		items.put("width", width);
	}

	public void setHeight(int height) {
		items.put("height", height);
	}

	public void setLayer(String layer) {
		items.put("layer", layer);
	}
	
	public void setSelectable(boolean selectable) {
		items.put("selectable", selectable);
	}
	
	public void setEnabled(boolean enabled) {
		items.put("enabled", enabled);
	}
	
	public void setSelected(boolean selected) {
		items.put("selected", selected);
	}
	
	public void setPrevItem(String prev) {
		items.put("prevItem", prev);
	}
	
	public void setNextItem(String next) {
		items.put("nextItem", next);
	}
}
