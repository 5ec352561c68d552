/*
 * Builds the AnyChart configuration text for a line chart as string fragments and stores it in the
 * settings, dataPlotSettings, styles and chartSettings fields of the base chart action.
 * initAnyChartActionProperites first runs the configure hooks, which write option fields through
 * setters. It then calls the get methods, and each one turns one field group into a fragment that
 * usually ends in a comma, so the fragments can be chained inside braces. Subclasses change the
 * chart by overriding the hooks rather than the string builders. The two addSeries overrides check
 * the y values of each series added and decide whether the y scale gets a major interval of one.
 */
package net.jalnero.common.client.action.componentDataLoadAction;

import java.util.List;

import net.jalnero.common.client.utils.AnyChartAxisLabelSetting;
import net.jalnero.common.client.utils.AnyChartAxisMarkerSetting;
import net.jalnero.common.client.utils.AnyChartLabelSetting;
import net.jalnero.common.client.utils.AnyChartScrollBarSetting;
import net.jalnero.common.client.utils.AnyChartToolTipSetting;

public abstract class JxAnyLineChartDataLoadAction extends
    JxAnyChartDataLoadAction
{
    /**
     * The comparison is strict: a y value of exactly 10 still keeps the interval of one, while
     * 10.5 drops it.
     */
    private static final int MAJOR_INTERVAL_THRESHOLD = 10;
    
    /**
     * Optional parts of the chart text. Each one left null is left out of the output by its get
     * method, with no placeholder.
     */
    protected AnyChartLabelSetting labelSetting = null;

    protected AnyChartScrollBarSetting xscrollBarSetting = null;
    
    protected AnyChartScrollBarSetting yscrollBarSetting = null;    
    
    protected AnyChartAxisLabelSetting xaxisLabelSetting = null;    
    
    protected AnyChartAxisLabelSetting yaxisLabelSetting = null;    

    protected AnyChartAxisMarkerSetting xaxisMarkerSetting = null;    
    
    protected AnyChartAxisMarkerSetting yaxisMarkerSetting = null;    
    
    protected boolean enableAnimation = true;
    
    /**
     * Title text is emitted only when the matching enable flag is true. setXaxisTitle and
     * setYaxisTitle set the text and the flag together.
     */
    protected String xaxisTitle = null;

    protected String yaxisTitle = null;    
    
    protected boolean enableXaxisTitle = false;

    protected boolean enableYaxisTitle= false; 

    protected boolean enableStackedChart = false;
    
    /**
     * Starts true and can only go from true to false. addSeries stops checking once one series has
     * a y value above the threshold, and getMajorIntervale reads the final value when the chart
     * text is built.
     */
    protected boolean setMajorInterval = true;
    
    protected boolean enableXaxisMajorTickmark = true;
    
    protected boolean enableXaxisMinorTickmark = false; 
    
    protected boolean enableYaxisMajorTickmark = true;
    
    protected boolean enableYaxisMinorTickmark = false; 
 
    protected boolean enableXaxisMajorGrid = true;
    
    protected boolean enableXaxisMinorGrid = false; 
    
    protected boolean enableYaxisMajorGrid = true;
    
    protected boolean enableYaxisMinorGrid = false;     
    
    /**
     * Null means not stacked. When set, it is emitted as the y scale mode, and it also removes the
     * per-point palette line from the line series block.
     */
    protected String stackedMode = null;
    
    /**
     * Emitted only when stackedMode is also set.
     */
    protected String stackedModeMaximum = null;    
    
    /**
     * One value is used for both point_padding and group_padding. Null leaves both out.
     */
    protected String pointPadding = null;
    
    protected AnyChartToolTipSetting toolTipSetting = null;

    /**
     * -99 marks an unset bound, so getYscaleMax and getYscaleMin emit nothing for it. A real bound
     * of exactly -99 therefore cannot be requested.
     */
    protected int yScaleMax = -99;
    
    protected int yScaleMin = -99;    

    @Override
    protected void initAnyChartActionProperites() 
    {
        // Must run before the strings below are built, because every get method reads fields that
        // the hooks set. The default hooks for animation, labels, tooltip, grids and tick marks
        // overwrite those fields, so a setter called earlier for them is lost unless the hook is
        // overridden.
        configureChartSettings();
        // getNoDataSettings comes from the base class. The animation flag goes into this global
        // settings block, not into the plot settings.
        settings = "settings: {" + getAnimation() + ",\n" +
                                   getNoDataSettings() + "}";
        // Line is the default series type. The padding, tooltip, palette and label fragments are
        // empty strings when their field is null, so line_series can end up holding nothing.
        dataPlotSettings = "data_plot_settings: {\n" +
                           getAnimationSpeed() + 
                           "                       default_series_type: 'Line'," + "\n" +
                           "                       line_series: {\n" +                         
                           getPointPadding() +
                           getToolTipSetting() +
                           getStackedColorChartString() + 
                           getLabelSetting() + "                       }\n                   }";
        // Fixed style giving lines a solid fill at full opacity. No field or hook changes it.
        styles = "styles: {\n" +
                 "                line_style: {\n" +
                 "                 name: 'LineStyle'," + "\n" +
                 "                 states: {" + "\n" +
                 "                   normal: {" + "\n" +
                 "                     fill:   {" + "\n" +
                 "                       type: 'Solid'," + "\n" +
                 "                       opacity: '1'" + "\n" +
                 "                     }" + "\n" +
                 "                   }" + "\n" +
                 "                 }" + "\n" +
                 "               }" + "\n" +
                 "           }";
        chartSettings = getChartSettings();
    }
    
    /**
     * Nests x_axis and y_axis inside axes. x_axis gets an empty scale block, while the y_axis
     * scale collects the optional minimum, maximum, stacked mode and major interval. With the
     * defaults and only small y values, the y scale holds just major_interval: '1'.
     */
    protected String getChartSettings() 
    {
        return  "chart_settings: { chart_animation : {duration : 0}," +
                "title: {enabled: false}," +
                "axes: {x_axis: {" + 
                getXAxisMajorGridSettings() +
                getXAxisMinorGridSettings() +
                getXAxisMajorTickmarkSettings() +
                getXAxisMinorTickmarkSettings() +
                getXAxisScrollSetting() +
                getXAxisTitleSetting() +
                getXAxisLabelSettings() +
                getXAxisMarkerSettings() +
                "                            " + "scale: {" + "\n" +
                "                         }" + "\n" +
                "},"
                +
                "y_axis: {" +
                getYAxisScrollSetting() +
                getYAxisTitleSetting() +
                getYAxisScrollSetting() +
                getYAxisTitleSetting() + 
                getYAxisMajorGridSettings() +
                getYAxisMinorGridSettings() +
                getYAxisMajorTickmarkSettings() +
                getYAxisMinorTickmarkSettings() +
                getYAxisScrollSetting() +
                getYAxisTitleSetting() + 
                getYAxisLabelSettings() +
                getYAxisMarkerSettings() +
                "                            " + "scale: {" + "\n" +
                getYscaleMin() +
                getYscaleMax() +
                getStackedModeChartString() +
                getMajorIntervale() +
                "                         }" + "\n" +
                "}" +
                "}" +
                "}";
    }

    /**
     * In their default versions each hook writes its own fields and no field is written by two
     * hooks, so a subclass can override any single hook without affecting the others.
     */
    protected void configureChartSettings()
    {
        configureAnimation();
        configurePointPadding();
        configurePlotType();
        configureLabel();
        configureXaxisTitle();
        configureYaxisTitle();
        configureXaxisTickMarks();
        configureYaxisTickMarks(); 
        configureXaxisGrids();
        configureYaxisGrids();
        configureXScrollBar();
        configureYScrollBar();
        configureXAxisLabel();
        configureYAxisLabel();
        configureXAxisMarker();
        configureYAxisMarker();
        configureChartStackedMode();
        configureToolTip();
    }
    
    /**
     * Default orientation. A subclass overrides this to draw the categories the other way.
     */
    protected void configurePlotType() 
    {
        setPlotType("CategorizedVertical");
    }
    
    protected void configureXaxisGrids()
    {
        setEnableXaxisMajorGrid(true);
        setEnableXaxisMinorGrid(false);
    }
    
    protected void configureYaxisGrids()
    {
        setEnableYaxisMajorGrid(true);
        setEnableYaxisMinorGrid(false);
    }
    
    /**
     * Empty hooks like this one leave the title disabled. A subclass calls setXaxisTitle here to
     * turn it on.
     */
    protected void configureXaxisTitle() 
    {
    }
    
    protected void configureYaxisTitle() 
    {
    }

    protected void configureXaxisTickMarks()
    {
        setEnableXaxisMajorTickmark(true);
        setEnableXaxisMinorTickmark(false); 
    }

    protected void configureYaxisTickMarks()
    {
        setEnableYaxisMajorTickmark(true);
        setEnableYaxisMinorTickmark(false);
    } 
    
    /**
     * Empty by default, so no scroll bar fragment is emitted for the x axis.
     */
    protected void configureXScrollBar()
    {
    }
    
    protected void configureYScrollBar() 
    {
    }

    protected void configureAnimation() 
    {
        setAnimation(true);
    }
    
    protected void configureLabel() 
    {
        // Point labels are on by default, showing the value with zero decimals.
        setLabelSetting(new AnyChartLabelSetting(true, "{%Value}{numDecimals:0}"));
    }
    
    protected void configureXAxisLabel() 
    {
    }
    
    protected void configureYAxisLabel() 
    {
        // Only the y axis gets a label setting by default. The x axis hook is empty, so its labels
        // fragment is omitted.
        setYaxisLabelSetting(new AnyChartAxisLabelSetting(true, "{%Value}{numDecimals:0}"));
    }
    
    protected void configureXAxisMarker() 
    {
    }
    
    protected void configureYAxisMarker() 
    {
    } 

    protected void configureToolTip()   
    {
        // The tooltip shows the category name and the y value with zero decimals.
        setToolTipSetting(new AnyChartToolTipSetting(true, "{%Name} ({%YValue}{numDecimals:0})"));
    }
    
    protected void configureChartStackedMode()
    {
    }

    protected void configurePointPadding()
    {
    }
    
    /**
     * Any value other than -99 is emitted as the y scale maximum.
     */
    public final void setYscaleMax(int max) 
    {
        yScaleMax = max;
    }
    
    public final void setYscaleMin(int min) 
    {
        yScaleMin = min;
    }

    public final void setAnimation(boolean enableAnimation) 
    {
        this.enableAnimation = enableAnimation;
    }
    
    public final void setXscrollBarSetting(AnyChartScrollBarSetting xscrollBarSetting)
    {
        this.xscrollBarSetting = xscrollBarSetting;
    }
    
    public final void setYscrollBarSetting(AnyChartScrollBarSetting yscrollBarSetting)
    {
        this.yscrollBarSetting = yscrollBarSetting;
    }
    
    public final void setLabelSetting(AnyChartLabelSetting labelSetting)
    {
        this.labelSetting = labelSetting;
    }
    
    public final void setXaxisLabelSetting(AnyChartAxisLabelSetting xaxisLabelSetting)
    {
        this.xaxisLabelSetting = xaxisLabelSetting;
    }    

    public final void setYaxisLabelSetting(AnyChartAxisLabelSetting yaxisLabelSetting)
    {
        this.yaxisLabelSetting = yaxisLabelSetting;
    }    

    public final void setXaxisMarkerSetting(AnyChartAxisMarkerSetting xaxisMarkerSetting)
    {
        this.xaxisMarkerSetting = xaxisMarkerSetting;
    }
    
    public final void setYaxisMarkerSetting(AnyChartAxisMarkerSetting yaxisMarkerSetting)
    {
        this.yaxisMarkerSetting = yaxisMarkerSetting;
    }
   
    /**
     * Setting a title also enables it, because the enable flag is only ever set to true here. The
     * text is placed between single quotes exactly as given.
     */
    public final void setXaxisTitle(String title)
    {
        this.enableXaxisTitle = true;
        this.xaxisTitle = title;
    }
    
    public final void setYaxisTitle(String title)
    {
        this.enableYaxisTitle = true;
        this.yaxisTitle = title;
    }
    
    /**
     * Passing false stores null, which clears an earlier stacked mode. A stacked maximum set
     * before is kept in its field but is not emitted while the mode is null.
     */
    public final void enableStackedChartMode(boolean isStackedMode)
    {
        setStackedChartMode(isStackedMode? "Stacked" : null);
    }
    
    public final void setToolTipSetting(AnyChartToolTipSetting toolTipSetting)   
    {
        this.toolTipSetting = toolTipSetting;
    } 
    
    public final void setStackedChartMode(String mode)
    {
        this.stackedMode = mode;
    }
    
    public final void setStackedChartModeMaximum(String stackedModeMaximum)
    {
        this.stackedModeMaximum = stackedModeMaximum;
    }
    
    public final void setPointPadding(String pointPadding)
    {
        this.pointPadding = pointPadding;
    }

    /**
     * Returns the palette line only when stackedMode is null. Unstacked charts therefore color
     * points from the palette, and stacked charts get an empty string.
     */
    protected String getStackedColorChartString()
    {
        String retValue = "";
        if (this.stackedMode != null) return retValue;
        retValue = "                apply_palettes_to: 'Points',\n";
        return retValue;
    }
    
    /**
     * Example: pointPadding "0" gives point_padding: '0', followed by group_padding: '0', each on
     * its own line.
     */
    protected String getPointPadding()
    {
        String retValue = "";
        if (pointPadding != null)
        {
            retValue = "                  point_padding: '" + pointPadding + "',\n";
            retValue = retValue + "                  group_padding: '" + pointPadding + "',\n";
        }
        return retValue;
    }
    
    protected String getAnimation()
    {
        return "animation: { enabled: " + Boolean.toString(enableAnimation) + "\n}";
    }
    
    /**
     * Example: mode Stacked with maximum 100 gives mode: 'Stacked', and then maximum: '100',.
     * Without a mode, the maximum is dropped too.
     */
    protected String getStackedModeChartString()
    {
        String retValue = "";
        if (this.stackedMode == null) return retValue;
        
        retValue  = "                           mode: '" + this.stackedMode + "',";  
        if (this.stackedModeMaximum != null)
        {
            retValue  = retValue + "                           maximum: '" + this.stackedModeMaximum + "',";
        }
        
        return retValue;
    }

    /**
     * Unlike the other optional fragments, no comma is appended here, because this is the last
     * entry of line_series.
     */
    protected String getLabelSetting()
    {
    	return labelSetting == null? "" : labelSetting.toJson();
    }
    
    /**
     * The axis fragments append a comma because further entries follow them inside the axis block.
     */
    protected String getXAxisLabelSettings()
    {
    	return xaxisLabelSetting == null? "" : xaxisLabelSetting.toJson() + ",";
    }
    
    protected String getYAxisLabelSettings()
    {
    	return yaxisLabelSetting == null? "" : yaxisLabelSetting.toJson() + ",";
    }
       
    protected String getXAxisMarkerSettings()
    {
    	return xaxisMarkerSetting == null? "" : xaxisMarkerSetting.toJson() + ",";
    }
    
    protected String getYAxisMarkerSettings()
    {
    	return yaxisMarkerSetting == null? "" : yaxisMarkerSetting.toJson() + ",";
    }
    
    public void setEnableXaxisMajorGrid(boolean enableXaxisMajorGrid)
    {
        this.enableXaxisMajorGrid = enableXaxisMajorGrid;
    }
    
    public void setEnableXaxisMinorGrid(boolean enableXaxisMinorGrid)
    {
        this.enableXaxisMinorGrid = enableXaxisMinorGrid;
    }
    
    public void setEnableYaxisMajorGrid(boolean enableYaxisMajorGrid)
    {
        this.enableYaxisMajorGrid = enableYaxisMajorGrid;
    }
    
    public void setEnableYaxisMinorGrid(boolean enableYaxisMinorGrid)
    {
        this.enableYaxisMinorGrid = enableYaxisMinorGrid;
    }

    /**
     * Grid and tick mark flags are written as quoted 'True'/'False' strings, while the title flags
     * are written as bare true/false.
     */
    protected String getXAxisMajorGridSettings()
    {
    	return "major_grid: { enabled: " + (enableXaxisMajorGrid ? "'True'" : "'False'") + " }," ; 
    }
    
    protected String getXAxisMinorGridSettings()
    {
    	return "minor_grid: { enabled: " + (enableXaxisMinorGrid ? "'True'" : "'False'") + " }," ;
    }

    protected String getYAxisMajorGridSettings()
    {
    	return "major_grid: { enabled: " + (enableYaxisMajorGrid ? "'True'" : "'False'") + " }," ;
    }
    
    protected String getYAxisMinorGridSettings()
    {
    	return "minor_grid: { enabled: " + (enableYaxisMinorGrid ? "'True'" : "'False'") + " }," ;
    }
    
    public void setEnableXaxisMajorTickmark(boolean enableXaxisMajorTickmark)
    {
        this.enableXaxisMajorTickmark = enableXaxisMajorTickmark;
    }
    
    public void setEnableXaxisMinorTickmark(boolean enableXaxisMinorTickmark)
    {
        this.enableXaxisMinorTickmark = enableXaxisMinorTickmark;
    }
    
    public void setEnableYaxisMajorTickmark(boolean enableYaxisMajorTickmark)
    {
        this.enableYaxisMajorTickmark = enableYaxisMajorTickmark;
    }
    
    public void setEnableYaxisMinorTickmark(boolean enableYaxisMinorTickmark)
    {
        this.enableYaxisMinorTickmark = enableYaxisMinorTickmark;
    }

    protected String getXAxisMajorTickmarkSettings()
    {
    	return "major_tickmark: { enabled: "  + (enableXaxisMajorTickmark ? "'True'" : "'False'") + " }," ;
    }
    
    protected String getXAxisMinorTickmarkSettings()
    {
    	return "minor_tickmark: { enabled: "  + (enableXaxisMinorTickmark ? "'True'" : "'False'") + " }," ;
    }    

    protected String getYAxisMajorTickmarkSettings()
    {
    	return "major_tickmark: { enabled: "  + (enableYaxisMajorTickmark ? "'True'" : "'False'") + " }," ;
    }
    
    protected String getYAxisMinorTickmarkSettings()
    {
    	return "minor_tickmark: { enabled: "  + (enableYaxisMinorTickmark ? "'True'" : "'False'") + " }," ;
    }
    
    protected String getToolTipSetting()   
    {
        return toolTipSetting == null? "" : toolTipSetting.toJson() + ",";
    } 
    
    protected String getYAxisScrollSetting()
    {
    	return yscrollBarSetting == null? "" : yscrollBarSetting.toJson() + ",";
    }
    
    protected String getXAxisScrollSetting()
    {
    	return xscrollBarSetting == null? "" : xscrollBarSetting.toJson() + ",";
    }
    
    /**
     * Example: enabled with title Sales gives title: { enabled: true, text: 'Sales'},. When
     * disabled, it gives title: { enabled: false},.
     */
    protected String getXAxisTitleSetting()
    {
        return "title: { enabled: " + enableXaxisTitle + 
               (enableXaxisTitle? ", text: '" + xaxisTitle + "'" : "" ) + "}," ; 
    }

    protected String getYAxisTitleSetting()
    {
        return "title : { enabled: " + enableYaxisTitle + 
               (enableYaxisTitle? ", text : '" + yaxisTitle + "'" : "" ) + "}," ; 
    }

    /**
     * The check runs before the series is handed to the base class, and only while no earlier
     * series has exceeded the threshold. A single large series therefore turns the interval off
     * for the rest of the chart.
     */
    @Override
    public void addSeries(String sid, String sname, List pointList) 
    {
        if (setMajorInterval)
        {
            setMajorInterval = isMajorIntervalNeeded(pointList);
        }
        
        super.addSeries(sid, sname, pointList);
    }
    
    @Override
    public void addSeries(String sid, String sname, String type, List pointList) 
    {
        if (setMajorInterval)
        {
            setMajorInterval = isMajorIntervalNeeded(pointList);
        }
        
        super.addSeries(sid, sname, type, pointList);
    }
    
    /**
     * Example: y values 2, 8 and 10 return true, while 2 and 11 return false at 11 without reading
     * further. An empty list returns true. Each element must be an AnyChartPoint with a numeric y
     * string; otherwise the cast or Double.parseDouble throws, and the series is not added.
     */
    private boolean isMajorIntervalNeeded(List pointList)
    {
        for (Object point : pointList)
        {
            JxAnyChartDataLoadAction.AnyChartPoint aPoint =
                (JxAnyChartDataLoadAction.AnyChartPoint) point;
            String yStr = aPoint.gety();
            
            if (Double.parseDouble(yStr) > MAJOR_INTERVAL_THRESHOLD)
            {
                return false;
            }            
        }
        
        return true;
    }
    
    protected String getMajorIntervale()
    {
        // No trailing comma, since this is the last entry of the y scale block.
        return setMajorInterval? "major_interval: '1'" : "";  
    }

    /**
     * Example: yScaleMax 500 gives " maximum: 500, ", while the default -99 gives an empty string.
     */
    protected String getYscaleMax()
    {
        if (yScaleMax != -99)
        {
            return " maximum: " + yScaleMax + ", ";
        }
        
        return "";
    }
    
    protected String getYscaleMin()
    {
        if (yScaleMin != -99)
        {
            return " minimum: " + yScaleMin + ", ";
        }
        
        return "";
    }
}
