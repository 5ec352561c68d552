/*
 * Shared literals for the shape classes: key prefixes for the hand-built object-literal strings,
 * where a prefix ending in a quote opens a string value that END_OF_STRING closes, plus default
 * sizes, colours and flags.
 */
package net.jalnero.common.client.model.visual;

public class JxGraphicConstaints {
	/**
	 * For example GTYPE + "oval" + END_OF_STRING builds gType:'oval', as the first field after the
	 * opening brace.
	 */
	public static final String GTYPE = "gType:'";
	public static final String X = "x:";
	public static final String Y = "y:";
	public static final String WIDTH = "width:";
	public static final String HEIGHT = "height:";
	public static final String END_OF_STRING = "',";
	public static final String COMMA = ",";
	public static final int DEFAULT_X = 0;
	public static final int DEFAULT_Y = 0;
	public static final int DEFAULT_WIDTH = 50;
	public static final int DEFAULT_HEIGHT = 50;
	public static final String DEFAULT_GTYPE = "rectangle";
	public static final String DEFAULT_FILLSTYLE = "#8AD2EF";
	/**
	 * Sentinel meaning a numeric style value is unset; OldJxGraphicStyle leaves the line width out
	 * of its output while it holds this value, so a width of -1 can never be written.
	 */
	public static final int NOT_SET = -1;
	public static final String TEXT = "text:";
	public static final String TEXT_STYLE = "textStyle: {";
	public static final String TEXT_SIZE = "size:";
	public static final String TEXT__LINE_HEIGHT = "lineHeight:";
	public static final String TEXT_LINE_WIDTH = "lineWidth:";
	public static final String TEXT_FAMILY = "family:'";
	public static final String TEXT_FORCE_FIT = "forceFit:";
	public static final String TEXT_FILLSTYLE = "fillStyle:'";
	public static final String TEXT_STROKE_STYLE = "strokeStyle:'";
	public static final String TEXT_ALIGN = "align:'";
	public static final int DEFAULT_TEXT_SIZE = 12;
	public static final int DEFAULT_LINE_HEIGHT = 14;
	public static final int DEFAULT_TEXT_LINE_WIDTH = 0;
	public static final String DEFAULT_TEXT_FAMILY = "sans-serif";
	public static final String DEFAULT_TEXT_FILLSTYLE = "#000000";
	public static final String DEFAULT_TEXT_STROKE_STYLE = "#000000";
	public static final boolean DEFAULT_ENABLED = true;
	public static final boolean DEFAULT_SELECTABLE = true;
	
	public static final String FROM = "from";
	public static final String TO = "to";
	public static final String RESULT_OBJECT = "resultObject";
	public static final String GRAPHICS = "graphics";
	/**
	 * Same text as DEFAULT_GTYPE; JxGraphic stores it under the layer key on construction.
	 */
	public static final String DEFAULT_LAYER = "rectangle";
	
}
