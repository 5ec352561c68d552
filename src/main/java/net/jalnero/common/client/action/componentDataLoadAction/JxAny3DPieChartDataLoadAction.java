/*
 * Builds pie chart configuration as hand-assembled strings that fill the inherited plotType,
 * settings, dataPlotSettings and chartSettings fields. initAnyChartActionProperites first runs the
 * configureChartSettings hook and then reads the protected flags and colour. Subclasses change the
 * chart by overriding the hooks or getLabelFormat, or by setting fields. enableClick drives
 * selection, hover, hand cursor and explode-on-click together, and opaqueBackground toggles the
 * chart, plot and legend backgrounds.
 */
package net.jalnero.common.client.action.componentDataLoadAction;

public abstract class JxAny3DPieChartDataLoadAction extends JxAnyChartDataLoadAction  
{
    protected boolean enableAnimation=true;
	protected boolean enable3d=true;

	protected boolean enableClick=true;
	protected boolean opaqueBackground=true;
	protected String legendFontColor="#000000";
	
	
	/**
	 * Non-final instance field, so a subclass can replace the format per instance.
	 * COUNT_PERC_LABEL_FORMAT puts the raw value before the percent, e.g. a slice of 30 out of 120
	 * shows as 30 (25.0%).
	 */
	public String PERC_LABEL_FORMAT = "{%YPercentOfSeries}{numDecimals:1}%";
	public static final String COUNT_PERC_LABEL_FORMAT = "{%YValue}{numDecimals:0} ({%YPercentOfSeries}{numDecimals:1}%)";
	
	public String getLabelFormat()
	{
		return PERC_LABEL_FORMAT;
	}
	
	@Override
	protected void initAnyChartActionProperites()
	{
		// Must run before the strings are built, because getAnimation below reads the flag that
		// this hook sets.
		configureChartSettings();
		plotType = "Pie";
		settings = "settings: {"
				+ getAnimation() + ",\n" + getNoDataSettings() + "}";
	
		// Flags are written here as quoted strings but as bare values in chartSettings.
		// getLabelFontProps starts with a comma so that it can follow the enabled entries.
		dataPlotSettings = 	"data_plot_settings: {\n"
			+ getAnimationSpeed() 
			+ "                enable_3d_mode: \""
			+ Boolean.toString(enable3d) 
			+ "\",\n" 
			+ "                pie_series: {\n"
			+ "                  tooltip_settings: {\n"
			+ "                    enabled: true\n" 
			+ getLabelFontProps() 
			+ "                    ,format:\"{%Name} ({%YPercentOfSeries}{numDecimals:1}%)\"\n"  
			+ "                  },\n"
			+ "                  interactivity: {\n"
			+ "                    allow_select: \""
			+ Boolean.toString(enableClick) 
			+ "\",\n"
			+ "                    hoverable: \""
			+ Boolean.toString(enableClick) 
			+ "\",\n"
			+ "                    use_hand_cursor: \""
			+ Boolean.toString(enableClick) 
			+ "\"\n" 
			+ "                  }, explode_on_click: \""
			+ Boolean.toString(enableClick) 
			+ "\",\n"
			+ "                  label_settings: {\n"
			+ "                    enabled: \"true\",\n"
			+ getLabelAnimationSpeed()
			+ "                    position: {\n"
			+ "                      anchor:\"Center\",\n"
			+ "                      valign:\"Center\",\n"
			+ "                      halign: \"Center\"\n"
			+ "                    }\n"
			+ getLabelFontProps()
			+ "                    ,format: \""
			+ getLabelFormat()
			+ "\"\n"
			+ "                  }\n"
			+ "                }\n"
			+ "              }";

	// Chart animation duration is fixed at 0 here. enableAnimation only changes the animation
	// entry in settings.
	chartSettings = 	"chart_settings: {\n"
			+ 	"chart_background : {enabled : "		+ Boolean.toString(opaqueBackground) + ", border : {" 
				+ "enabled : "	+ Boolean.toString(opaqueBackground) + "}" 
				+ ", fill : {" 	+ "enabled : "	+ Boolean.toString(opaqueBackground) + "}" 
				+ "},"
			+	"data_plot_background : {" 				
				+ "enabled : "	+ Boolean.toString(opaqueBackground) + ", border : {" 
				+ "enabled : "	+ Boolean.toString(opaqueBackground) + "}" 
				+ ", fill : {" 	+ "enabled : " 	+ Boolean.toString(opaqueBackground) + "}" 
				+ "},"	
			+	"chart_animation : {" 
				+ "duration : 0"
			+	"},"
			+ "title: {"
			+ "enabled: false"
			+ "},"
			+ "                legend: {\n"
			+ "                  enabled: \"true\",\n"
			+ "                  ignore_auto_item: \"true\",\n"
			+ "                  position: \"Right\",\n"
			+ "                  align: \"Near\",\n"
			+ "                  title: {\n"
			+ "                    enabled: \"false\"\n"
			+ "                  },\n"
			+ "                  font: {\n"
			+ "                    family: \"Arial\",\n"
			+ "                    color: \"" 
				+ legendFontColor 
				+ "\"\n"
			+ "                 , effects: {\n" +
			  "                    enabled: \"false\"\n" +
			  "                  }\n"
			+ "                  },\n"
			+ "                  background: {\n"
			+ "                    enabled: "
			+ Boolean.toString(opaqueBackground)
			+ "                  },\n"
			+ "                  items: {\n"
			+ "                    item: {\n"
			+ "                      source: \"Points\"\n"
			+ "                    }\n"
			+ "                  },\n"
			+ "                  format: \"{%Icon} {%Name}\"\n"
			+ "                }\n"
			+ "              }";
	}
	
	protected void configureChartSettings() 
	{
		configureAnimation();
	}
	
	/**
	 * The default hook turns animation on, which overwrites the field value on every
	 * initialisation unless a subclass overrides this method.
	 */
	protected void configureAnimation() 
	{
		setAnimation(true);
	}
	
	public final void setAnimation(boolean enableAnimation)
	{
		this.enableAnimation = enableAnimation;
	}
	
	protected String getAnimation()
	{
		return  "animation: { enabled: " + Boolean.toString(enableAnimation) + "\n" + "}";
	}

	@Override
	protected String getLabelFontProps()
	{
		// The leading comma is needed because this text is appended after an existing entry. It
		// reuses the legend colour for label and tooltip fonts.
		return ",font: {\n"
			+ "family: \"Arial\",\n"
			+ "color:\"" + legendFontColor + "\"\n"
			+ "}\n";
	}

}
