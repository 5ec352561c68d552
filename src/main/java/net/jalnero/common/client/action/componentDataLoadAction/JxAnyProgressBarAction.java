/*
 * Draws a percentage as one horizontal stacked bar made of two series: the completed share in
 * completeColor and the remainder in incompleteColor, stacked to a maximum of 100. Subclasses put
 * the percentage into pct by overriding setPct, which fetchData calls each time initDataSeries
 * builds the series. The hook overrides switch off animation, grids, tick marks, axis labels and
 * the title. They also set the padding to zero.
 */
package net.jalnero.common.client.action.componentDataLoadAction;

import java.util.ArrayList;
import java.util.List;

import net.jalnero.common.client.utils.AnyChartAxisLabelSetting;

public abstract class JxAnyProgressBarAction extends JxAnyColumnChartDataLoadAction
{ 
    protected String tip = "";    
    
    protected int pct = 0;

    protected String completeColor = "Green";
    
    protected String incompleteColor = "White";

    protected String completeBarType = "Cylinder";    
    
    protected String incompleteBarType = "Cylinder";
    
    /**
     * Both series use this same point name, so the two points share one category and stack into a
     * single bar.
     */
    protected String pointName = "ignored";
    
    protected String seriesName = "series";
    
    /**
     * Hook for subclasses. The default leaves pct unchanged, which is 0 unless set elsewhere, and
     * that gives a bar that is entirely incomplete.
     */
    protected void setPct() 
    {
    }

    /**
     * Example: pct 70 yields series 1 holding 70, labelled 70% in green, and series 2 holding 30
     * in white. pct 0 yields only series 2 with 100, and pct 100 yields only series 1. pct is not
     * clamped, so it is expected to lie between 0 and 100. Any exception is printed, and the
     * series built so far are returned.
     */
    private List fetchData()
    {
        List<AnyChartSeries> retList = new ArrayList<AnyChartSeries>();
        
        try
        {
            setNoDataMsg("ignored");
            setPct();
            if (pct != 0)
            {
                List<AnyChartPoint> pointList1 = new ArrayList<AnyChartPoint>();
                AnyChartPoint point1 = 
                    new AnyChartPoint(pointName, String.valueOf(pct));
                point1.setcolor(completeColor);
                // An empty tip turns tooltips off for the point. Otherwise tip is wrapped into a
                // format object as given, inside single quotes.
                if (tip.length() > 0)
                {
                    point1.setTooltip("{ format: '" + tip + "' }");
                }
                else
                {
                    point1.setNoTooltip(true);
                }
                point1.setLabelStyle("Center");
                point1.setLabelFormat("{%YValue}{numDecimals:0}%");
                pointList1.add(point1);
                retList.add(new AnyChartSeries("1", seriesName, null, 
                                               completeBarType, pointList1));
            }
            
            int notCompleted = 100 - pct;
            
            if (notCompleted != 0)
            {
                List<AnyChartPoint> pointList2 = new ArrayList<AnyChartPoint>();
                AnyChartPoint point2 = 
                    new AnyChartPoint(pointName, String.valueOf(notCompleted));
                point2.setcolor(incompleteColor);
                if (tip.length() > 0)
                {
                    point2.setTooltip("{ format: '" + tip + "' }");
                }
                else
                {
                    point2.setNoTooltip(true);
                }
                pointList2.add(point2);
                retList.add(new AnyChartSeries("2", seriesName, null, incompleteBarType, pointList2));
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        
        return retList;
    }
    
    @Override
    protected void configureAnimation()
    {
        setAnimation(false);
    }
    
    @Override
    protected void configurePlotType() 
    {
        setPlotType("CategorizedHorizontal");
    }
    
    @Override
    protected void configureXaxisGrids()
    {
        setEnableXaxisMajorGrid(false);
        setEnableXaxisMinorGrid(false);
    }
    
    @Override
    protected void configureYaxisGrids()
    {
        setEnableYaxisMajorGrid(false);
        setEnableYaxisMinorGrid(false);
    }    
    
    @Override
    protected void configureXaxisTickMarks()
    {
        setEnableXaxisMajorTickmark(false);
        setEnableXaxisMinorTickmark(false); 
    }

    @Override
    protected void configureYaxisTickMarks()
    {
        setEnableYaxisMajorTickmark(false);
        setEnableYaxisMinorTickmark(false);
    }
    
    @Override
    protected void configureChartStackedMode()
    {
        setStackedChartMode("Stacked");
        // The stacked total is fixed at 100, so the two parts fill the full bar length whenever
        // pct is in range.
        setStackedChartModeMaximum(String.valueOf(100));
    }
    
    @Override
    protected void configureXAxisLabel()
    {
        setXaxisLabelSetting(new AnyChartAxisLabelSetting(false, null));
    }
    
    @Override
    protected void configureYAxisLabel() 
    {
        setYaxisLabelSetting(new AnyChartAxisLabelSetting(false, null));
    }  
    
    @Override
    protected void configurePointPadding()
    {
        setPointPadding("0");
    }
    
    @Override
    protected String getTitleSettings()
    {
        return "enabled: false, text: ''";
    }
    
    @Override
    protected void initDataSeries()
    {
        // fastLoad and opaqueBackground are base class fields. fastLoad is cleared here and set
        // back to true by closeProgressDialog.
        fastLoad = false;
        opaqueBackground = false;
        setSeries(fetchData());
    }
    
    protected void closeProgressDialog()
    {
        fastLoad = true;
        setNoDataMsg("closeContainerDialog");
    }
    
    @Override
    protected void customizeNoData()
    {
        setNoDataLink(null);
    }
}
