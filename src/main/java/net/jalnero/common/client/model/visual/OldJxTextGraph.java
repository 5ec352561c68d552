package net.jalnero.common.client.model.visual;

import java.io.Serializable;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * This encapsulates the text drawing parameters (a simple text element).
 * <p/>
 * Text elements can either be anchored to a location on a graphic
 * or can be positioned by coordinates.
 * <p/>
 * An anchor is a rule based calculation of where to position the text based on the
 * bounds of the host graphic. For instance the text can be located at the
 * BOTTOM of the graphic. If no location is set it defaults to the BOTTOM of the
 * host graphic.
 */
public class OldJxTextGraph implements Serializable {
    
    /**
     * Coordinate-based constructors keep this BOTTOM default. Anchored constructors leave x, y and
     * width at zero.
     */
    protected JxGraphLocation location = JxGraphLocation.BOTTOM;
    
    protected String text;
    protected int x;
    protected int y;
    protected int width;
    
    protected OldJxTextStyle textStyle;
    
    
    public OldJxTextGraph(String text) {
        this(text, new OldJxTextStyle(), JxGraphLocation.BOTTOM);
        
    }
    
    public OldJxTextGraph(String text, JxGraphLocation location) {
        this(text, new OldJxTextStyle(), location);
        
    }
    
    public OldJxTextGraph(String text, int x, int y, int width) {
        this(text, x,y,width,new OldJxTextStyle());
        
    }
    
    public OldJxTextGraph(String text, int x, int y,
            int width, OldJxTextStyle textStyle) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.width = width;
        this.textStyle = textStyle;
        
    }
    
    public OldJxTextGraph(String text, OldJxTextStyle textStyle,
            JxGraphLocation location) {
        this.text = text;
        this.textStyle = textStyle;
        this.location = location;
    }
    
    public void setLocation(JxGraphLocation location) {
        this.location =location;
    }
    
    public JxGraphLocation getLocation() {
        return this.location;
    }
    
    public void setText(String text) {
        this.text = text;
    }
    
    public String getText() {
        return this.text;
    }
    
    /**
     * Always writes x, y and width, but never the location. For example, text "Hi" at (10,20) with
     * width 50 and a default style gives {gType:'text:',x:10,y:20,width:50,text:'Hi',}. textStyle
     * must be non-null.
     */
    public String toJSON() {
        StringBuffer buf = new StringBuffer();
        buf.append("{");
        buf.append("gType:'text:',");
        appendData(buf, "x:" + String.valueOf(x));
        appendData(buf, "y:" + String.valueOf(y));
        appendData(buf, "width:" + String.valueOf(width));
        // The text is escaped for JavaScript so that quotes in it cannot end the single-quoted
        // literal.
        buf.append("text:'" + StringEscapeUtils.escapeJavaScript(text) + "',");
        String textStyleStr = textStyle.toJSON();
        // A null result means no style field was set, so no textStyle entry is written.
        if (textStyleStr != null) {
            buf.append(textStyleStr);
        }
        buf.append("}");
        return buf.toString();
    }
    

    protected void appendData(StringBuffer buf, String data) {
        buf.append(data);
        buf.append(",");
    }
    
}
