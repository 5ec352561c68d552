/*
 * A serializable shape with each attribute in its own field: identity, type, box geometry, layer,
 * fill style, action target, text, image source and two end points. Constructors cover boxes,
 * images and lines; toJSON hand-builds an object-literal string of the type, box, text and any
 * styles, with appendData adding a comma after each piece. The end points, source, layer and ids
 * are not part of that string.
 */
package net.jalnero.common.client.model.visual;

import java.io.Serializable;

public class OldJxGraph implements Serializable {
	protected String id;
	public  String objectId;
	protected String gtype = "rectangle";
	protected int x = 0;
	protected int y = 0;
	protected int width = 50;
	protected int height = 50;
	/**
	 * Defaults match JxGraphicConstaints: type and layer "rectangle", a 50 by 50 box at the
	 * origin.
	 */
	public String layer = "rectangle";
	protected OldJxGraphicStyle style;
	protected String actionclassURL;
	protected String actionobjectId;
	
	// text parameters
	protected String text = "sample text";
	protected OldJxTextStyle textStyle;
	
	// image parameters
	protected String src;

	// end point parameters
	protected OldJxPoint from;
	protected OldJxPoint to;

	public OldJxGraph(String id, String objectId, String gtype, int x, int y,
			int width, int height, String actionclassURL, String actionobjectId) {
		// Delegates with src null, the layer set to DEFAULT_GTYPE and no style, so toJSON emits no
		// style part.
		this(id, objectId, gtype, x, y, width, height, null, JxGraphicConstaints.DEFAULT_GTYPE, null, actionclassURL, actionobjectId);
	}

	public OldJxGraph(String id, String objectId, String gtype, int x, int y, int width, int height,
			String src, String actionclassURL, String actionobjectId) {
		// Same as the box form but keeps the image source.
		this(id, objectId, gtype, x, y, width, height, src, JxGraphicConstaints.DEFAULT_GTYPE, null, actionclassURL, actionobjectId);
	}

	/**
	 * Line form: x, y, width and height keep their defaults and both points must be non-null,
	 * since their setters call setTitle on them.
	 */
	public OldJxGraph(String id, String objectId, String gtype, OldJxPoint from, OldJxPoint to, String actionclassURL, String actionobjectId) {
		this.id = id;
		this.objectId = objectId;
		this.gtype = gtype;
		setFrom(from);
		setTo(to);
		this.actionclassURL = actionclassURL;
		this.actionobjectId = actionobjectId;
	}

	public OldJxGraph(String id, String objectId, String gtype, int x, int y,
			int width, int height, String src, String layer, OldJxGraphicStyle style, String actionclassURL, String actionobjectId) {
		this.id = id;
		this.objectId = objectId;
		this.gtype = gtype;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.src = src;
		this.layer = layer;
		this.style = style;
		this.actionclassURL = actionclassURL;
		this.actionobjectId = actionobjectId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public OldJxGraphicStyle getStyle() {
		return style;
	}

	public void setStyle(OldJxGraphicStyle style) {
		this.style = style;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setGtype(String gtype) {
		this.gtype = gtype;
	}

	public String getGtype() {
		return gtype;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getX() {
		return x;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getHeight() {
		return height;
	}

	public void setLayer(String layer) {
		this.layer = layer;
	}

	public String getLayer() {
		return layer;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public OldJxTextStyle getTextStyle() {
		return textStyle;
	}

	public void setTextStyle(OldJxTextStyle textStyle) {
		this.textStyle = textStyle;
	}

	public OldJxPoint getFrom() {
		return from;
	}

	public void setFrom(OldJxPoint from) {
		// The point passed in is retitled in place, so a point shared between two graphs carries
		// whichever title was set last; a null point throws before anything is stored.
		from.setTitle(JxGraphicConstaints.FROM);
		this.from = from;
	}

	public OldJxPoint getTo() {
		return to;
	}

	public void setTo(OldJxPoint to) {
		to.setTitle(JxGraphicConstaints.TO);
		this.to = to;
	}

	/**
	 * Each scalar piece goes through appendData and so ends in a comma, e.g. x = 10 contributes
	 * "x:10,"; the text style joins the same way, while the style part is appended bare just
	 * before the closing brace.
	 */
	public String toJSON() {
		StringBuffer buf = new StringBuffer();
		buf.append("{");
		buf.append(JxGraphicConstaints.GTYPE + gtype
				+ JxGraphicConstaints.END_OF_STRING);
		appendData(buf, (JxGraphicConstaints.X + String.valueOf(x)));
		appendData(buf, (JxGraphicConstaints.Y + String.valueOf(y)));
		appendData(buf, (JxGraphicConstaints.WIDTH + String.valueOf(width)));
		appendData(buf, (JxGraphicConstaints.HEIGHT + String.valueOf(height)));
		appendData(buf, JxGraphicConstaints.TEXT + text);
		if (textStyle != null)
			appendData(buf, textStyle.toJSON());
		if (style != null)
			buf.append(style.toJSON());
		buf.append("}");
		return buf.toString();
	}

	/**
	 * Appends the piece then one comma; callers decide the order of pieces.
	 */
	protected void appendData(StringBuffer buf, String data) {
		buf.append(data);
		buf.append(JxGraphicConstaints.COMMA);
	}

}
