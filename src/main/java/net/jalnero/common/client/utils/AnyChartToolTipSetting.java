package net.jalnero.common.client.utils;

/**
 * Holds a tooltip switch and an optional format and renders them as a tooltip_settings block,
 * leaving out a null format and writing enabled as the quoted text 'true' or 'false'.
 */
public class AnyChartToolTipSetting {
	
	public boolean enable;
	public String format;
	
	public void setEnable(boolean enable){
		this.enable=enable;
	}
	public void setFormat(String format){
		this.format=format;
	}
	public AnyChartToolTipSetting(boolean enable_, String format_) {
		enable=enable_;
		format=format_;
	}
	
	public String toJson(){
		return "tooltip_settings: {\n" +
		           "enabled: '" + Boolean.toString(enable) + "'\n" + 
		           (format == null ? "" : ", format: '" + format + "'\n") + 
		           "}";
		
	}
}
