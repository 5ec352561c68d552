/*
 * Collects marker lines and renders them together inside an axis_markers block.
 */
package net.jalnero.common.client.utils;

import java.util.ArrayList;
import java.util.List;

public class AnyChartAxisMarkerSetting {
	
	public List<AnyChartAxisMarkerLineSetting> lines;
	
	/**
	 * The list is created on the first call, so lines stays null until a line is added.
	 */
	public void addLine(AnyChartAxisMarkerLineSetting line_){
		if(lines == null)
		    lines = new ArrayList<AnyChartAxisMarkerLineSetting>();
		lines.add(line_);
	}

	/**
	 * Returns "" when no line was added; otherwise puts ", " between the lines' JSON and nests the
	 * array as axis_markers: { lines: { line: [...] } }.
	 */
	public String toJson(){
		if(lines == null || lines.size() == 0)
		    return "";
		StringBuffer lineBuffer = new StringBuffer();
		boolean bFirstOne = true;
		lineBuffer.append("line: [\n");
		for(AnyChartAxisMarkerLineSetting line:lines){
			if(bFirstOne == false)
				lineBuffer.append(", ");
			else
				bFirstOne = false;
			lineBuffer.append(line.toJson() + "\n");
		}
		lineBuffer.append("]");
		
		return 	lineBuffer.length() == 0 ? "" :	
			 	"axis_markers: {\n" + 
				"lines: {\n" + 
				lineBuffer.toString() +  
				"}\n" + 
				"}";
	}
}
