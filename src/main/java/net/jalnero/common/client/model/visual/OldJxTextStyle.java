/*
 * Carries optional text styling for OldJxTextGraph, using -1 for unset numbers and null for unset
 * strings. toJSON writes only the attributes that are set, as a textStyle: {...} member, and
 * returns null when none are set; OldJxTextGraph.toJSON checks for that null before appending.
 */
package net.jalnero.common.client.model.visual;

import java.io.Serializable;

public class OldJxTextStyle implements Serializable {
    
    /**
     * -1 marks each int attribute as unset, so a value of -1 can never be written out.
     */
    protected int size = -1;
    protected int lineHeight = -1;
    protected int lineWidth = -1;
    protected String family = null;
    protected String fillStyle = null;
    protected String strokeStyle = null;
    protected String align = null;
    
    public OldJxTextStyle() {}
    
    public OldJxTextStyle(int size, String fillStyle) {
        this.size = size;
        this.fillStyle = fillStyle;
    }
    
    public OldJxTextStyle(String fillStyle) {
        this.fillStyle = fillStyle;
    }
    
    public OldJxTextStyle(int size, int lineHeight,
            int lineWidth, String family, boolean forceFit,
            String fillStyle, String strokeStyle, String align) {
        this.size = size;
        this.lineHeight = lineHeight;
        this.lineWidth = lineWidth;
        this.family = family;
        this.fillStyle = fillStyle;
        this.strokeStyle = strokeStyle;
        this.align = align;
    }
    
    public void setSize(int size) {
        this.size = size;
    }
    
    public int getSize() {
        return this.size;
    }
    
    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }
    
    public int getLineHeight() {
        return this.lineHeight;
    }
    
    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }
    
    public int getLineWidth() {
        return this.lineWidth;
    }
    
    public void setFamily(String family) {
        this.family = family;
    }
    
    public String getFamily() {
        return this.family;
    }
    
    public void setFillStyle(String fillStyle) {
        this.fillStyle = fillStyle;
    }
    
    public String getFillStyle() {
        return this.fillStyle;
    }
    
    public void setStrokeStyle(String strokeStyle) {
        this.strokeStyle = strokeStyle;
    }
    
    public String getStrokeStyle() {
        return this.strokeStyle;
    }
    
    public String toJSON() {
        // No member at all is produced when all seven attributes are unset, which is the state the
        // no-argument constructor leaves.
        if (size == -1 && lineHeight == -1 && lineWidth == -1
                && family == null && fillStyle == null && strokeStyle == null
                && align == null) return null;
        StringBuffer buf = new StringBuffer();
        buf.append("textStyle: {");
        // Numbers are written bare and strings in single quotes; for example size 12, fillStyle
        // "red" and align "left" give textStyle: {size:12,fillStyle:'red',align:'left'}.
        if (size != -1) buf.append("size:" + String.valueOf(size) + ",");
        if (lineHeight != -1) buf.append("lineHeight:"
                + String.valueOf(lineHeight) + ",");
        if (lineWidth != -1) buf.append("lineWidth:"
                + String.valueOf(lineWidth) + ",");
        if (family != null) appendData(buf, "family:'" + family);
        if (fillStyle != null) appendData(buf, "fillStyle:'" + fillStyle);
        if (strokeStyle != null) appendData(buf, "strokeStyle:'" + strokeStyle);
        // align is written last and closes its own quote, with no comma after it.
        if (align != null) buf.append("align:'" + align + "'");
        buf.append("}");
        return buf.toString();
    }
    
    /**
     * Callers pass key:'value with only the opening quote, and this appends the closing quote and
     * the separating comma.
     */
    protected void appendData(StringBuffer buf, String data) {
        buf.append(data);
        buf.append("',");
    }

    /**
     * Returns null when no attribute is set, because it only delegates to toJSON.
     */
    @Override
    public String toString()
    {
    	return toJSON();
    }

}
