/*
 * Holds zoom settings for a chart and renders them as a zoom block that is always enabled.
 */
package net.jalnero.common.client.utils;

public class AnyChartScrollBarSetting {

    public double range;
    public double start = 0.0;
    public double end = 0.0;
    
    public AnyChartScrollBarSetting(double range_, double start_, double end_) {
        range = range_;
        start = start_;
        end = end_;
    }
    
    /**
     * Leaves end at 0.0, which toJson treats as unset.
     */
    public AnyChartScrollBarSetting(double range_, double start_) {
        range = range_;
        start = start_;
    }
    
    /**
     * range, start and end are each written only when not exactly 0.0, so zero cannot be emitted;
     * doubles print through string concatenation, so a range of 10 appears as '10.0'.
     */
    public String toJson(){
        return "zoom: {\n" +
                "enabled: 'true'\n" + 
                (range == 0.0 ? "" : ", visible_range: '" + range + "'\n") + 
                (start == 0.0 ? "" : ", start: '" + start + "'\n") + 
                (end == 0.0 ? "" : ", end: '" + end + "'\n") + 
                "}";
        
    }

}
