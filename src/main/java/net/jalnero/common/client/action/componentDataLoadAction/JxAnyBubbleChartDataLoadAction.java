/*
 * Builds configuration text for a horizontal bubble chart through the same inherited fields as the
 * pie variant, with a fixed title, axes and bubble style. The y axis is pinned to a 0 to 24 hour
 * scale with a step of 1. The x axis is inverted and its ticks are centred.
 */
package net.jalnero.common.client.action.componentDataLoadAction;

public abstract class JxAnyBubbleChartDataLoadAction extends JxAnyChartDataLoadAction  
{
    /**
     * Starts false, but the default configureAnimation sets it to true before getAnimation reads
     * it. It stays false only if a subclass overrides that hook.
     */
    protected boolean enableAnimation=false;
	
	/**
	 * Shows the y value with no decimal places.
	 */
	public static final String BUBBLE_LABEL_FORMAT = "{%YValue}{numDecimals:0}";
	
	public String getLabelFormat()
	{
		return BUBBLE_LABEL_FORMAT;
	}
	
	@Override
	protected void initAnyChartActionProperites()
	{
		configureChartSettings();
		plotType = "CategorizedBySeriesHorizontal";
		settings = "settings: {"
				+ getAnimation() + ",\n" + getNoDataSettings() + "}";
	
		// Makes Bubble the default series type, so series need not name their type. It also sets a
		// minimum bubble size of 5 and the Aqua style.
		dataPlotSettings = 	"data_plot_settings: {\n"
			+ getAnimationSpeed()
			+ "         default_series_type: \"Bubble\",\n"
			+"         bubble_series: { \n"
			+"                               minimum_bubble_size: \"5\", \n"
			+"                                             style: \"Aqua\" \n"
			+"                          }\n"
			+"              }";

	// The title text is fixed in this string, so subclasses that show other data still get it
	// unless they reassign chartSettings after this method.
	chartSettings = 	"chart_settings: {\n"
			+	"chart_animation : {duration : 0},"
			+"    title: {\n"
			+"              enabled: \"true\", \n"
			+"     text: \"Top 10 Active Users In Last 24 Hours\" \n"
			+"           },\n"
			+"     axes: {\n"
			+"             y_axis: {\n"
			+"                     position:  \"Opposite\", \n"
			+"                        scale: {\n"
			+"                                minimum: \"0\",\n"
			+"                                maximum: \"24\",\n"
			+"                                major_interval: \"1\",\n"
			+"                                mode: \"Overlay\" \n"
			+"                                },\n"
			+"                       labels:  {\n"
			+"                                format: \"{%Value}{numDecimals:0}\" \n"
			+"                                },\n"
			+"                        title:  {\n"
			+"                                 text: \"Hours\" \n"
			+"                                },\n"
			+"                    minor_grid: {\n"
			+"                                  enabled: \"false\" \n"
			+"                                },\n"
			+"                    major_grid: {\n"
			+"                                  enabled: \"true\" \n"
			+"                                },\n"
			+"                minor_tickmark: {\n"
			+"                                  enabled: \"false\" \n"
			+"                                }\n"
			+"             },\n"
			+"              x_axis: {\n"
			+"                  tickmarks_placement:  \"Center\", \n"
			+"                                title: {\n"
			+"                                        text: \"Top 10 Users\"\n"
			+"                                        },\n"
			+"                                scale: {\n"
			+"                                        inverted: \"True\"\n"
			+"                                       }\n"
			+"                        }\n"
			+"             }\n"
			+"        }";
	}
	
	protected void configureChartSettings() 
	{
		configureAnimation();
	}
	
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

}
