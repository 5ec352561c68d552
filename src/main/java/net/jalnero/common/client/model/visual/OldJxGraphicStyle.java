/*
 * Holds line width, stroke colour and fill colour as fields and writes them as a "style:{...}"
 * object-literal fragment, leaving out the width while it is NOT_SET and the stroke while it is
 * null.
 */
package net.jalnero.common.client.model.visual;

import java.io.Serializable;

/* 
 * Gradient color, line dashes is not supported now.
 */
public class OldJxGraphicStyle implements Serializable {
	protected static final String STYLE = "style:";
	protected static final String LINE_WIDTH = "lineWidth:";
	protected static final String STROKE_STYLE = "strokeStyle:'";
	protected static final String FILE_STYLE = "fillStyle:'";

	protected int lineWidth = JxGraphicConstaints.NOT_SET;
	protected String strokeStyle;
	/**
	 * The fill is always written, so the two-argument constructor, which leaves this default,
	 * still emits it.
	 */
	protected String fillStyle = JxGraphicConstaints.DEFAULT_FILLSTYLE;

	public OldJxGraphicStyle(String fillStyle) {
		this(JxGraphicConstaints.NOT_SET, null, fillStyle);
	}

	public OldJxGraphicStyle(int lineWidth, String strokeStyle) {
		this.lineWidth = lineWidth;
		this.strokeStyle = strokeStyle;
	}

	public OldJxGraphicStyle(int lineWidth, String strokeStyle, String fillStyle) {
		this.lineWidth = lineWidth;
		this.strokeStyle = strokeStyle;
		this.fillStyle = fillStyle;
	}

	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}

	public int getLineWidth() {
		return lineWidth;
	}

	public void setStrokeStyle(String strokeStyle) {
		this.strokeStyle = strokeStyle;

	}

	public String getStrokeStyle() {
		return strokeStyle;
	}

	public void setFillStyle(String fillStyle) {
		this.fillStyle = fillStyle;

	}

	public String getFillStyle() {
		return fillStyle;
	}

	/**
	 * For lineWidth 2, stroke "blue" and fill "red" the result is
	 * style:{lineWidth:2,strokeStyle:'blue',fillStyle:'red'}; with the one-argument constructor
	 * only the fill part appears.
	 */
	public String toJSON() {
		StringBuffer buf = new StringBuffer();
		buf.append(STYLE);
		buf.append("{");
		if (lineWidth != JxGraphicConstaints.NOT_SET) {
			buf.append(LINE_WIDTH + String.valueOf(lineWidth));
			buf.append(JxGraphicConstaints.COMMA);
		}
		if (strokeStyle != null) {
			buf.append(STROKE_STYLE + strokeStyle);
			buf.append(JxGraphicConstaints.END_OF_STRING);
		}
		buf.append(FILE_STYLE + fillStyle);
		buf.append("'}");
		return buf.toString();
	}

	@Override
	public String toString() {
		return toJSON();
	}

}
