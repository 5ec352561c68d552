/*
 * Text style attributes kept in a map and written by toJSON as braces around the output of
 * Utilities.toJson. With no attributes set it returns an empty string, and Utilities.toJson then
 * omits the entry that holds this style.
 */
package net.jalnero.common.client.model.visual.graphics;

import java.io.Serializable;
import java.util.HashMap;

import net.jalnero.common.client.JSONable;
import net.jalnero.common.client.model.visual.Utilities;

public class JxGTextStyle implements JSONable, Serializable {
	
	public static final String  STYLE = "textStyle";

	
	private HashMap<String, Serializable> items;
	
	
 	public JxGTextStyle() {
 		this.items = new HashMap<String, Serializable>();
	}
	
	public JxGTextStyle(String color) {
		this();
		setColor(color);
	}

	public JxGTextStyle(String color, int size) {
		this(color);
		setSize(size);
	}

	
	public void setForceFit(boolean forceFit) {
		items.put("forceFit", forceFit);
	}
	
	public void setFamily(String family) {
		items.put("family",family);
	}
	
	public void setSize(int size) {
		items.put("size", size);
	}
	
	public void setLineHeight(int size) {
		items.put("lineHeight", size);
	} 
	
	public void setAlign(String align) {
		items.put("align", align);
	}
	
	public void setColor(String color) {
		items.put("color", color);
	}
	
	
	@Override
	public String toJSON() {
		// For example, setColor("red") and setSize(12) give {color:"red",size:12}, in HashMap
		// order; forceFit is written as true or false through toString.
		if (items.size() == 0) {
			return "";
		}
		StringBuffer buf = new StringBuffer("{");
		buf.append(Utilities.toJson(items));
		buf.append("}");
		return buf.toString();
	}

}
