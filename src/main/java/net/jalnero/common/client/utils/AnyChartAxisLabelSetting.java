/*
 * Holds axis-label options and renders them as a fragment of chart configuration text, where
 * enabled is always written and the other options only when set.
 */
package net.jalnero.common.client.utils;

public class AnyChartAxisLabelSetting {
	
	public boolean enable;
	public String format;
	public String display_mode = null;
	public int rotation = -1;
	
	public void setEnable(boolean enable){
		this.enable=enable;
	}
	public void setFormat(String format){
		this.format=format;
	}
	public AnyChartAxisLabelSetting(boolean enable_, String format_) {
		enable=enable_;
		format=format_;
	}
	public AnyChartAxisLabelSetting(boolean enable_, String format_, String display_mode_) {
		enable=enable_;
		format=format_;
		display_mode=display_mode_;
	}

	public AnyChartAxisLabelSetting(boolean enable_, String format_, int rotation_) {
		enable=enable_;
		format=format_;
		rotation=rotation_;
	}
	
	/**
	 * Skips display_mode and format when null and rotation when -1, so a rotation of -1 cannot be
	 * written; values go between single quotes as they are. new AnyChartAxisLabelSetting(false,
	 * null, 45) gives "labels: {\nenabled: 'false'\n, rotation: '45'\n}".
	 */
	public String toJson(){
		return "labels: {\n" +
		           "enabled: '" + Boolean.toString(enable) + "'\n" + 
		           (display_mode == null ? "" : ", display_mode: '" + display_mode + "'\n") + 
		           (rotation == -1 ? "" : ", rotation: '" + rotation + "'\n") + 
		           (format == null ? "" : ", format: '" + format + "'\n") + 
		           "}";
		
	}
}
