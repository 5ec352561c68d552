/*
 * Builds the configuration text for a column chart as JavaScript-object-literal fragments and
 * stores them in inherited fields. initAnyChartActionProperites first runs configureChartSettings,
 * whose protected hooks subclasses override to set the protected fields through the setters. Only
 * then does it join the settings, data plot, styles and chart fragments, so every getter reads the
 * values the hooks left. Most getters turn one field into a fragment and return an empty string
 * when that field is null. The addSeries overloads also inspect incoming y values to decide
 * whether the y axis gets a fixed major interval of 1 and a computed maximum.
 */
package net.jalnero.common.client.action.componentDataLoadAction;

import java.util.Iterator;
import java.util.List;

import net.jalnero.common.client.utils.AnyChartAxisLabelSetting;
import net.jalnero.common.client.utils.AnyChartAxisMarkerSetting;
import net.jalnero.common.client.utils.AnyChartLabelSetting;
import net.jalnero.common.client.utils.AnyChartScrollBarSetting;
import net.jalnero.common.client.utils.AnyChartToolTipSetting;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Declared abstract, so only subclasses are instantiated; they tune the chart by overriding the
 * configure hooks.
 */
public abstract class JxAnyColumnChartDataLoadAction extends JxAnyChartDataLoadAction{

    /**
     * Any y value strictly above this makes isMajorIntervalNeeded return false, so only series
     * whose values are all at most 10 keep the fixed step of 1.
     */
    private static final int MAJOR_INTERVAL_THRESHOLD = 10;

    /**
     * Optional setting objects; any left null drops its fragment from the output, because the
     * matching getter then returns an empty string.
     */
    protected AnyChartLabelSetting labelSetting = null;
    protected AnyChartScrollBarSetting xscrollBarSetting = null;
    protected AnyChartScrollBarSetting yscrollBarSetting = null;
    protected AnyChartAxisLabelSetting xaxisLabelSetting = null;
    protected AnyChartAxisLabelSetting yaxisLabelSetting = null;
    protected AnyChartAxisMarkerSetting xaxisMarkerSetting = null;
    protected AnyChartAxisMarkerSetting yaxisMarkerSetting = null;

    protected boolean enableAnimation = true;
    protected String xaxisTitle = null;
    protected String yaxisTitle = null;
    protected boolean enableXaxisTitle = false;
    protected boolean enableYaxisTitle = false;
    protected boolean enableStackedChart = false;
    /**
     * Starts true and is cleared by a series with a value above the threshold or by enabling
     * stacked mode; no code here sets it back to true.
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
     * Null means not stacked; a non-null value is written as the y scale mode and also removes the
     * per-point palette key.
     */
    protected String stackedMode = null;
    /**
     * Written only when stackedMode is also set; when non-null it also keeps the computed yMaximum
     * out of the y scale.
     */
    protected String stackedModeMaximum = null;
    /**
     * One value feeds both point_padding and group_padding.
     */
    protected String pointPadding = null;
    protected boolean enable3dMode = false;

    /**
     * One flag drives allow_select, hoverable and use_hand_cursor together.
     */
    protected boolean enableClick = true;
    protected AnyChartToolTipSetting toolTipSetting = null;
    /**
     * Raw fragment placed inside the chart title block; null yields a disabled title.
     */
    protected String titleSettings = null;
    /**
     * Filled by configureLabelStyles with four named label_style entries.
     */
    protected String labelStyles = null;
    protected String xAxisScaleType = null;
    protected String yAxisScaleType = null;
    protected boolean opaqueBackground = true;
    /**
     * Kept as text because it is concatenated straight into the y scale; only
     * isMajorIntervalNeeded sets it.
     */
    protected String yMaximum = null;

    /**
     * Order matters: configureChartSettings must run first because every fragment below reads the
     * fields the hooks set, and chartSettings is built last through the overridable
     * getChartSettings.
     */
    @Override
    protected void initAnyChartActionProperites() {

        configureChartSettings();
        settings =
            "settings: {" +
                getAnimation() +
                ",\n" +
                getNoDataSettings() +
            "}";

        // The bar_series block refers to the style named BarStyle, which the styles fragment below
        // defines; the interactivity flags are written as quoted strings, not bare booleans.
        dataPlotSettings =
            "data_plot_settings: {\n" +
            getAnimationSpeed() +
            "                       default_series_type: 'Bar',\n" +
            get3dMode()+
            "                       bar_series: {style: 'BarStyle',\n" +
            getPointPadding() +
            getToolTipSetting()+
                "                  interactivity: {\n" +
                "                    allow_select: \""+Boolean.toString(enableClick) +"\",\n" +
                "                    hoverable: \""+Boolean.toString(enableClick) + "\",\n" +
                "                    use_hand_cursor: \""+Boolean.toString(enableClick) + "\"\n" +
                "                  }, "  +
                getStackedColorChartString() +
                getLabelSetting() +

            "                       }\n" +
            "                   }";

        // getLabelStyles ends its text with a comma, so bar_style follows the label styles as a
        // sibling entry.
        styles =
            "styles: {\n" +
            getLabelStyles() +
            "                bar_style: {\n" +
            "                 name: 'BarStyle',\n" +
            "                 states: {\n" +
            "                   normal: {\n" +
            "                     fill:   {\n" +
            "                       type: 'Solid',\n" +
            "                       opacity: '1'\n" +
            "                     }, effects: {enabled:false}\n" +
            "                   }\n" +
            "                 }\n" +
            "               }\n" +
            "           }";
        chartSettings = getChartSettings();
    }

    /**
     * opaqueBackground switches the chart and data plot backgrounds, borders and fills on or off
     * together, and chart animation duration is fixed at 0. In the y scale the mode, major
     * interval and scale type fragments each end in a comma so that minimum '0' can come last;
     * with stackedMode 'Stacked' and a small series the scale reads mode, major_interval, maximum,
     * then minimum.
     */
    protected String getChartSettings() {
        return
            "chart_settings: { chart_background : {enabled : " + Boolean.toString(opaqueBackground) + ", border : {" +
                    "enabled : " + Boolean.toString(opaqueBackground) + "}" +
                    ", fill : {" +
                    "enabled : " + Boolean.toString(opaqueBackground) + "}" +
                  "},"  +

            "data_plot_background : {" +
                "enabled : " + Boolean.toString(opaqueBackground) + ", border : {" +
                "enabled : " + Boolean.toString(opaqueBackground) + "}" +
                ", fill : {" +
                "enabled : " + Boolean.toString(opaqueBackground) + "}" +
            "},"  +

            "chart_animation : {" +
                "duration : 0" +
            "}," +

            "title: {" +
                getTitleSettings() +
            "}," +

            "axes: {" +

            "x_axis: {" +

            getXAxisMajorGridSettings() +
            getXAxisMinorGridSettings() +
            getXAxisMajorTickmarkSettings() +
            getXAxisMinorTickmarkSettings() +

            getXAxisScrollSetting() +
            getXAxisTitleSetting() +

            getXAxisLabelSettings() +
            getXAxisMarkerSettings() +
            "                            scale: {\n" +
            getXAxisScaleType() +
            "                         }\n" +
            "}," +

            "y_axis: {" +
            getYAxisMajorGridSettings() +
            getYAxisMinorGridSettings() +
            getYAxisMajorTickmarkSettings() +
            getYAxisMinorTickmarkSettings() +

            getYAxisScrollSetting() +
            getYAxisTitleSetting() +

            getYAxisLabelSettings() +
            getYAxisMarkerSettings() +
            "                            scale: {\n" +
            getStackedModeChartString() +
            getMajorIntervale() +
            getYAxisScaleType() +
            "                           minimum: '0'" +
            "                         }\n" +
            "}" +
            "}" +
            "}";
    }

    /**
     * Runs each hook once, in this order; hooks left empty keep the field initialisers, and a
     * subclass override replaces the default here unless it calls super.
     */
    protected void configureChartSettings() {
        configureAnimation();
        configurePointPadding();
        configure3dMode();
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
        configureLabelStyles() ;
        configureXaxisScaleType();
        configureYaxisScaleType();
    }

    /*
     * To config what chart to show, the default one is "CategorizedVertical"
     */
    protected void configurePlotType() {
        setPlotType("CategorizedVertical");
    }

    /**
     * Reasserts the field defaults: major grid on, minor grid off.
     */
    protected void configureXaxisGrids() {
        setEnableXaxisMajorGrid(true);
        setEnableXaxisMinorGrid(false);
    }

    protected void configureYaxisGrids() {
        setEnableYaxisMajorGrid(true);
        setEnableYaxisMinorGrid(false);
    }

    /**
     * Empty by default, which leaves the x axis title disabled; an override calls setXaxisTitle,
     * which also enables it.
     */
    protected void configureXaxisTitle() {
    }

    protected void configureYaxisTitle() {
    }


    protected void configureXaxisTickMarks() {
        setEnableXaxisMajorTickmark(true);
        setEnableXaxisMinorTickmark(false);
    }

    protected void configureYaxisTickMarks() {
        setEnableYaxisMajorTickmark(true);
        setEnableYaxisMinorTickmark(false);
    }

    protected void configureXScrollBar() {
    }

    protected void configureYScrollBar() {
    }

    protected void configureAnimation() {
        setAnimation(true);
    }

    /**
     * Shows a value label on each bar using the format with numDecimals set to 0.
     */
    protected void configureLabel() {
        setLabelSetting(new AnyChartLabelSetting(true, "{%Value}{numDecimals:0}"));
    }

    protected void configureXAxisLabel() {
    }

    /**
     * The y axis labels use the same no-decimal value format as the bar labels.
     */
    protected void configureYAxisLabel() {
        setYaxisLabelSetting(new AnyChartAxisLabelSetting(true, "{%Value}{numDecimals:0}"));
    }

    protected void configureXAxisMarker() {
    }

    protected void configureYAxisMarker() {
    }
    protected void configureToolTip() {
        // The tooltip shows the point name followed by its y value in brackets, with numDecimals
        // set to 0.
        setToolTipSetting(new AnyChartToolTipSetting(true, "{%Name} ({%YValue}{numDecimals:0})"));
    }
    protected void configureXaxisScaleType()
    {
    }
    protected void configureYaxisScaleType()
    {
    }
    /**
     * Defines four label styles, CenterTop, LeftTop, RightTop and Center, each followed by the
     * shared font properties; LeftTop and RightTop align their text away from the anchor corner.
     */
    protected void configureLabelStyles() {
      labelStyles =   "        label_style: {\n" +
                        "name: \"CenterTop\",\n" +
                        "position: {\n" +
                            "anchor: \"CenterTop\",\n" +
                                "halign: \"Center\",\n" +
                                "valign: \"Top\"\n" +
                        "}\n" +
                        getLabelFontProps() +
                        "},\n" +
                        "label_style: {\n" +
                        "name: \"LeftTop\",\n" +
                        "position: {\n" +
                            "anchor: \"LeftTop\",\n" +
                                "halign: \"Right\",\n" +
                                "valign: \"Bottom\"\n" +
                        "}\n" +
                        getLabelFontProps() +
                        "},\n" +
                        "label_style: {\n" +
                        "name: \"RightTop\",\n" +
                        "position: {\n" +
                            "anchor: \"RightTop\",\n" +
                                "halign: \"Left\",\n" +
                                "valign: \"Bottom\"\n" +
                        "}\n" +
                        getLabelFontProps() +
                        "},\n" +
                        "label_style: {\n" +
                            "name: \"Center\",\n" +
                        "position: {\n" +
                            "anchor: \"Center\",\n" +
                                "halign: \"Center\",\n" +
                                "valign: \"Center\"\n" +
                        "}\n" +
                           getLabelFontProps() +
                        "}\n";

    }

    protected void configureChartStackedMode(){
    }
    protected void configurePointPadding()
    {
    }

    protected void configure3dMode()
    {
    }
    public final void setAnimation(boolean enableAnimation) {
        this.enableAnimation = enableAnimation;
    }

    public final void setXscrollBarSetting(AnyChartScrollBarSetting xscrollBarSetting) {
        this.xscrollBarSetting = xscrollBarSetting;
    }

    public final void setYscrollBarSetting(AnyChartScrollBarSetting yscrollBarSetting) {
        this.yscrollBarSetting = yscrollBarSetting;
    }

    public final void setLabelSetting(AnyChartLabelSetting labelSetting) {
        this.labelSetting = labelSetting;
    }
    public final void setLabelStyles(String labelStyles) {
        this.labelStyles = labelStyles;
    }

    public final void setXaxisLabelSetting(AnyChartAxisLabelSetting xaxisLabelSetting) {
        this.xaxisLabelSetting = xaxisLabelSetting;
    }

    public final void setYaxisLabelSetting(AnyChartAxisLabelSetting yaxisLabelSetting) {
        this.yaxisLabelSetting = yaxisLabelSetting;
    }

    public final void setXaxisMarkerSetting(AnyChartAxisMarkerSetting xaxisMarkerSetting) {
        this.xaxisMarkerSetting = xaxisMarkerSetting;
    }

    public final void setYaxisMarkerSetting(AnyChartAxisMarkerSetting yaxisMarkerSetting) {
        this.yaxisMarkerSetting = yaxisMarkerSetting;
    }

    /**
     * Setting a title also enables it; these setters are the only code here that sets
     * enableXaxisTitle or enableYaxisTitle to true.
     */
    public final void setXaxisTitle(String title) {
        enableXaxisTitle = true;
        xaxisTitle = title;
    }

    public final void setYaxisTitle(String title) {
        enableYaxisTitle = true;
        yaxisTitle = title;
    }

    /**
     * True sets mode Stacked, turns off the fixed major interval and sets the inherited
     * hideZeroPoints flag; false only clears the mode and leaves those two flags as they are.
     */
    public final void enableStackedChartMode(boolean isStackedMode)
    {
        setStackedChartMode(isStackedMode ? "Stacked" : null);
        if (isStackedMode == true) {
            setMajorInterval = false;
            hideZeroPoints = true;
        }
    }
    public final void setToolTipSetting(AnyChartToolTipSetting toolTipSetting)
    {
        this.toolTipSetting = toolTipSetting;
    }
    public final void setStackedChartMode(String mode) {
        stackedMode = mode;
    }

    public final void setStackedChartModeMaximum(String stackedModeMaximum) {
        this.stackedModeMaximum = stackedModeMaximum;
    }


    public final void setPointPadding(String pointPadding) {
        this.pointPadding = pointPadding;
    }

    /**
     * Palettes go to points only when the chart is not stacked; stacked charts leave the key out.
     */
    protected String getStackedColorChartString() {
        if (stackedMode != null) {
            return "";
        } else {
            return "                apply_palettes_to: 'Points',\n";
        }
    }

    /**
     * A null padding emits nothing; otherwise the same value goes to both keys, for example '0.2'
     * gives point_padding: '0.2' and group_padding: '0.2'.
     */
    protected String getPointPadding() {
        if (pointPadding != null) {
            return "                  point_padding: '" + pointPadding + "',\n" +
                   "                  group_padding: '" + pointPadding + "',\n";
        }
        return "";
    }
    protected String get3dMode()
    {
        // Ends in a comma because bar_series follows it in data_plot_settings.
        return enable3dMode == false ? "" : "        enable_3d_mode: 'true',";
    }

    protected String getAnimation()
    {
        return "animation: { enabled: " + Boolean.toString(enableAnimation) +  "\n}";
    }

    /**
     * A stacked maximum without a mode is ignored here; for example mode 'Stacked' with maximum
     * '100' gives mode 'Stacked' then maximum '100', each followed by a comma.
     */
    protected String getStackedModeChartString()
    {
        if (stackedMode != null) {
            String retValue =
            "                           mode: '" + stackedMode + "',";
            if(stackedModeMaximum != null)
            {
                retValue+=
                "                           maximum: '" +stackedModeMaximum +"',";
            }
            return retValue;
        } else {
            return "";
        }
    }

    /**
     * Unlike the other setting getters no comma is added, because the label block is the last
     * entry in bar_series.
     */
    protected String getLabelSetting()
    {
        return labelSetting == null ? "" : labelSetting.toJson();
    }

    protected String getXAxisLabelSettings()
    {
        return xaxisLabelSetting == null ? "" : xaxisLabelSetting.toJson() + ",";
    }

    protected String getYAxisLabelSettings()
    {
        return yaxisLabelSetting == null ? "" : yaxisLabelSetting.toJson() + ",";
    }

    protected String getXAxisMarkerSettings()
    {
        return xaxisMarkerSetting == null ? "" : xaxisMarkerSetting.toJson() + ",";
    }

    protected String getYAxisMarkerSettings()
    {
        return yaxisMarkerSetting == null ? "" : yaxisMarkerSetting.toJson() + ",";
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
     * Grid and tickmark getters always emit their block, with the flag written as the quoted
     * string 'True' or 'False', so each axis states both grids and tickmarks explicitly.
     */
    protected String getXAxisMajorGridSettings()
    {
        return "major_grid: { enabled: " + (enableXaxisMajorGrid ? "'True'" : "'False'") + " },";
    }

    protected String getXAxisMinorGridSettings()
    {
        return "minor_grid: { enabled: " + (enableXaxisMinorGrid ? "'True'" : "'False'") + " },";
    }

    protected String getYAxisMajorGridSettings()
    {
        return "major_grid: { enabled: " + (enableYaxisMajorGrid ? "'True'" : "'False'") + " },";
    }

    protected String getYAxisMinorGridSettings()
    {
        return "minor_grid: { enabled: " + (enableYaxisMinorGrid ? "'True'" : "'False'") + " },";
    }
    public void setEnableXaxisMajorTickmark(boolean enableXaxisMajorTickmark)
    {
        this.enableXaxisMajorTickmark = enableXaxisMajorTickmark;
    }
    public void setEnableXaxisMinorTickmark(boolean enableXaxisMinorTickmark)
    {
        this.enableXaxisMinorTickmark = enableXaxisMinorTickmark;
    }
    public void setXaxisScaleType(String xAxisScaleType) {
        this.xAxisScaleType=xAxisScaleType;
    }
    public void setYaxisScaleType(String yAxisScaleType) {
        this.yAxisScaleType=yAxisScaleType;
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
        return "major_tickmark: { enabled: " + (enableXaxisMajorTickmark ? "'True'" : "'False'") + " },";
    }

    protected String getXAxisMinorTickmarkSettings()
    {
        return "minor_tickmark: { enabled: " + (enableXaxisMinorTickmark ? "'True'" : "'False'") + " },";
    }

    protected String getYAxisMajorTickmarkSettings()
    {
        return "major_tickmark: { enabled: " + (enableYaxisMajorTickmark ? "'True'" : "'False'") + " },";
    }

    protected String getYAxisMinorTickmarkSettings()
    {
        return "minor_tickmark: { enabled: " + (enableYaxisMinorTickmark ? "'True'" : "'False'") + " },";
    }

    protected String getToolTipSetting()
    {
        return toolTipSetting == null ? "" : toolTipSetting.toJson() + ",";
    }

    /**
     * The comma separates the label styles from the bar_style entry that follows in styles.
     */
    protected String getLabelStyles()
    {
        return labelStyles == null ? "" : labelStyles + ",";
    }
    /**
     * Null yields enabled: false, hiding the chart title; a non-null value is inserted verbatim.
     */
    protected String getTitleSettings()
    {
        return titleSettings == null ? "enabled: false" : titleSettings;
    }

    public void setTitleSettings(String titleSettings)
    {
        this.titleSettings = titleSettings;
    }
    protected String getYAxisScrollSetting()
    {
        return yscrollBarSetting == null ? "" : yscrollBarSetting.toJson() + ",";
    }

    protected String getXAxisScrollSetting()
    {
        return xscrollBarSetting == null ? "" : xscrollBarSetting.toJson() + ",";
    }

    /**
     * The text is escaped for JavaScript so quotes or backslashes in it cannot end the
     * single-quoted literal early; a disabled title writes only enabled: false.
     */
    protected String getXAxisTitleSetting() {
        return "title: { enabled: " + enableXaxisTitle + (!enableXaxisTitle ? "" : ", text: '" + StringEscapeUtils.escapeJavaScript(xaxisTitle) + "'") + "},";
    }

    protected String getYAxisTitleSetting() {
        return "title : { enabled: " + enableYaxisTitle + (!enableYaxisTitle ? "" : ", text : '" + StringEscapeUtils.escapeJavaScript(yaxisTitle) + "'") + "},";
    }

    /**
     * Each overload checks the series before passing it to the superclass; the check runs only
     * while setMajorInterval is true, so one series with a value above 10 disables the fixed
     * interval for all later ones.
     */
    public void addSeries(String sid, String sname, List pointList) {
        if (setMajorInterval)
            setMajorInterval = isMajorIntervalNeeded(pointList);

        super.addSeries(sid, sname, pointList);
    }

    public void addSeries(String sid, String sname, List pointList, String color) {
        if (setMajorInterval)
            setMajorInterval = isMajorIntervalNeeded(pointList);

        super.addSeries(sid, sname, pointList, color);
    }

    public void addSeries(String sid, String sname, String type, List pointList) {
        if (setMajorInterval)
            setMajorInterval = isMajorIntervalNeeded(pointList);

        super.addSeries(sid, sname, type, pointList);
    }

    /**
     * Returns false as soon as any y value exceeds 10, leaving yMaximum as it was; otherwise it
     * records 1.1 times the largest value as a candidate maximum. For values 3 and 7 the candidate
     * is about 7.7 and replaces yMaximum only if that is null or lower; a value of 12 returns
     * false at once.
     */
    private boolean isMajorIntervalNeeded(List pointList) {
        // Starting at 0 means a series of only zero or negative values leaves highval at 0, so no
        // maximum is recorded while the interval stays on.
        Double highval = 0.0;
        Iterator iter = pointList.iterator();
        while (iter.hasNext()) {
            // Each element must be an AnyChartPoint whose y text parses as a number; anything else
            // throws a cast or number format exception.
            AnyChartPoint aPoint = (AnyChartPoint) iter.next();
            String yStr = aPoint.gety();

            if (Double.parseDouble(yStr) > MAJOR_INTERVAL_THRESHOLD)
                return false;

            highval = Math.max((Double.parseDouble(yStr)), highval);
        }

        if (highval != 0) {
            // Adds 10% above the highest value, for example 5 becomes 5.5.
            highval = highval * 1.1;
            // the axis maximum is kept for the highest series added so far
            if (yMaximum == null || highval > Double.parseDouble(yMaximum))
                yMaximum = highval.toString();
        }

        return true;
    }

    // For small values, fixes the y axis grid to steps of 1 and caps it just above the highest value
    protected String getMajorIntervale() {
        // The computed maximum is written only when no stacked maximum is set, so an explicit
        // stacked maximum takes precedence.
        if (setMajorInterval)
            return "major_interval: '1'," +
                    ((stackedModeMaximum == null && yMaximum != null) ? " maximum: " + yMaximum + "," : "");
        return "";
    }
    /**
     * Unlike the y version no comma follows, because the type is the only entry in the x scale.
     */
    protected String getXAxisScaleType(){
        return (xAxisScaleType == null) ? "" : "type: '" + xAxisScaleType + "'";
    }
    /**
     * The comma is needed because minimum '0' always follows in the y scale.
     */
    protected String getYAxisScaleType(){
        return (yAxisScaleType == null) ? "" : "type: '" + yAxisScaleType + "',";
    }
    /**
     * Protected, so a subclass sets it, for example from its configure3dMode override, before
     * get3dMode reads it.
     */
    protected void set3dMode(boolean enable3dMode)
    {
        this.enable3dMode = enable3dMode;
    }
}
