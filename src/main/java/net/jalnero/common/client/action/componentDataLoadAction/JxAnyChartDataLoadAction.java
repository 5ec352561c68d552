/*
 * Builds the text reply a client chart widget reads, and manages the per-screen API context used
 * for client notifications. Subclasses fill seriesList in initDataSeries and set the plot type and
 * settings fragments in initAnyChartActionProperites. loadData then joins those fragments with the
 * series data. On the fast path the series become script text that adds each series as XML through
 * mychart.addSeries, carried in a separate chartData entry. Otherwise they become an inline data
 * object. The ApiContext is kept in the web cache under a key made from the screen id and the
 * concrete class name, and cleanUp unregisters the screen's notifications.
 */
package net.jalnero.common.client.action.componentDataLoadAction;

import java.util.ArrayList;
import java.util.List;

import net.jalnero.common.client.action.JxUIModelDefBuilderAction;
import net.jalnero.common.client.dataStore.JxDataStoreJSONExternalizer;
import net.jalnero.common.client.server.JxServlet;
import net.jalnero.jmp.ApiContext;
import net.jalnero.jmp.cmp.system.JxServiceLocator;
import net.jalnero.jmp.cmp.systemService.notification.NotificationRegistryInf;
import net.jalnero.jmp.exception.JMPException;

import org.jboss.logging.Logger;

/**
 * Data load action for chart component
 *
 */
public abstract class JxAnyChartDataLoadAction extends JxComponentDataLoadAction {

    /**
     * Key names of the chart reply sections; the string builders in this class write the same
     * names as literal text.
     */
    public static final String RESULT_OBJECT = "resultObject";
    public static final String DATA = "data";
    public static final String CHARTS = "charts";
    public static final String CHART = "chart";
    public static final String CHART_SETTINGS = "chart_settings";
    public static final String PLOT_TYPE = "plot_type";
    public static final String DATA_PLOT_SETTINGS = "data_plot_settings";
    public static final String STYLES = "styles";
    public static final String LEGEND = "legend";
    public static final String SERIES = "series";
    public static final String POINT = "point";
    public static final String FORMAT = "format";
    public static final String TOOLTIP_SETTINGS = "tooltip_settings";
    public static final String LABEL_SETTINGS = "label_settings";
    public static final String TITLE = "title";
    
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String Y = "y";
    public static final String COLOR = "color";
    public static final String LABEL_STYLE = "style";
    public static final String TYPE = "type";
    public static final String SERIESSHAPETYPE = "shape_type";
    public static final String SIZE = "size";
    
    /**
     * Has no setter here and is assigned directly; when non-null it is written before the charts
     * section with a comma added, so it must be a complete key/value fragment without its own
     * trailing comma.
     */
    protected String settings = null;
    /**
     * dataPlotSettings and styles are each written inside the chart object followed by a comma.
     * chartSettings is written with no comma, so it should be the last fragment and must not end
     * in one.
     */
    protected String dataPlotSettings = null;
    protected String styles = null;
    protected String chartSettings = null;
    /**
     * Always quoted into plot_type, so a null plot type comes out as the text "null".
     */
    protected String plotType = null;
    /**
     * Copied unescaped between double quotes in the no-data label, so a message containing a
     * double quote would end the string early.
     */
    protected String noDataMsg = "No data available.";
    protected String noDataLink = null;
    /**
     * True sends series as script text in chartData and turns off chart-level animation; false
     * writes them inline in the chart object.
     */
    protected boolean fastLoad = true;
    /**
     * Number of placeholder points added on the fast path. The padding loop counts this field down
     * to -1, so a second loadData on the same instance adds no padding.
     */
    protected int padData = 1;
    /**
     * When set, points whose y is exactly the string "0" lose their label and tooltip; "0.0" or
     * "0.00" are not matched.
     */
    protected boolean hideZeroPoints = false;
    
	/**
	 * Filled by the addSeries overloads, which skip null or empty point lists, or replaced whole
	 * by setSeries.
	 */
	protected List<AnyChartSeries> seriesList = new ArrayList<AnyChartSeries>();
	
	private static Logger logger = Logger.getLogger(JxAnyChartDataLoadAction.class);
	
	
	
    protected void setDataPlotSettings(String dps)
    {
        this.dataPlotSettings = dps;
    }
	
    protected void setStyles(String styles)
    {
        this.styles = styles;
    }
	
    protected void setChartSettings(String cs)
    {
        this.chartSettings = cs;
    }
    
    protected void setPlotType(String pt)
    {
    	this.plotType = pt;
    }
    
    protected void setNoDataMsg(String noDataMsg){
    	this.noDataMsg = noDataMsg;
    }
    
    protected void setNoDataLink(String noDataLink){
    	this.noDataLink = noDataLink;
    }
    
    /**
     * Called at the start of getNoDataSettings; the default resets to the stock message and no
     * link, so an override sets its own values here.
     */
    protected void customizeNoData(){
    	setNoDataMsg("No data available.");
    	setNoDataLink(null);
    }
    
    /**
     * Returns a no_data fragment with no trailing comma, ready for the caller to place in its own
     * settings.
     */
    protected String getNoDataSettings(){
    	String ret;
    	customizeNoData();
    	// With a link, the label is underlined in blue and a click calls the client function
    	// onNoDataClick with the link as its only argument.
    	if (noDataLink != null){
	    	ret =  "no_data: {\n" +
				    "         show_waiting_animation: false,\n" +
					"         label: {\n" +
					"             text: \"" + noDataMsg + "\",\n" +
					"             font: {\n" +
					"                 underline: true,\n" +
					"                 color: \"Blue\"\n" +
					"             },\n" +
					"             actions: {\n" +
					"                 action: {\n" +
					"                     type : \"Call\",\n" +
					"                     \"function\" : \"onNoDataClick\",\n" +
					"                     arg : [\"" + noDataLink + "\"]\n" +
					"                 }\n" +
					"             }\n" +
					"         }\n" +
					"     }\n";
    	}else{
	    	ret =  "no_data: {\n" +
				    "         show_waiting_animation: false,\n" +
					"         label: {\n" +
					"             text: \"" + noDataMsg + "\"\n" +
					"         }\n" +
					"     }\n";
    	}
    	System.out.print(ret);
    	return ret;    	
    }

	
    /**
     * Builds the chart data for the any chart widget.
     * Subclass can override this method for more custom data load work.
     * 
     * @return 
     *    JSON string contains the data needed by the any chart widget
     */
    @Override
    public String loadData()
    {
    	// The reply wraps everything in resultObject.data as two array entries: the chart
    	// definition object, then an object holding chartData.
    	StringBuffer retStrStart = new StringBuffer("{    resultObject:{\n"+
                  "      data: [\n"+
                  "        {\n");

    	String chartData = "";

		// Series are built before the chart properties, so initAnyChartActionProperites can
		// inspect seriesList when choosing settings.
		initDataSeries();
		
		initAnyChartActionProperites();
			  			                                                     
        // Runs after both init hooks, so any fragments they set are included.
        if (settings != null)
            retStrStart.append(settings + ",");

        // Now add all sub-parts of the charts section
        retStrStart.append("charts: { chart: {plot_type:");
        retStrStart.append("\"" + plotType + "\",");
        if (dataPlotSettings != null)
            retStrStart.append(dataPlotSettings + ",");
        if (styles != null)
            retStrStart.append(styles + ",");
        if (chartSettings != null)
            retStrStart.append(chartSettings);
        
        // With no series, no data section is written and chartData stays empty.
        if (seriesList.size() > 0)
        {
        	// On the fast path the series text goes into chartData; otherwise the inline data
        	// object is appended after a comma to close out the chart fields.
        	if (fastLoad){
	        	// Scans the chart text built so far, across line breaks, for label_settings whose
	        	// enabled is quoted True or true; the result sets the label flag on every XML
	        	// series.
	        	boolean labelsOn = retStrStart.toString().matches("(?s).*label_settings:\\s*\\{\\s*enabled:\\s*['\"][Tt]rue['\"].*");
	            // Finds chart animation that is switched on and rewrites it off. The offset 22 is
	            // the length of "animation: { enabled: ", so characters 22 to 26 are exactly
	            // "true", replaced by "false".
	            int animOn = retStrStart.indexOf("animation: { enabled: true");
	            if (animOn > 0)
	        		retStrStart.replace(animOn + 22, animOn + 26, "false");
	        	chartData = processChartDataXML(labelsOn);
	         	// Adds one placeholder series so the chart has a data section before the real
	         	// series arrive through chartData.
	         	if (padData > 0){
	        		StringBuffer pad = new StringBuffer(" ");
	        		retStrStart.append(", data:{ series:[ {id:\" \",name:\" \",point:[");
	        		// Each point gets a name one space longer than the last and a tiny y value.
	        		// With padData 2 the result is {name:" ",y:"0.00001"},{name:"  ",y:"0.00001"}.
	        		while (padData-- > 0){
	        			retStrStart.append("{name:\"");
	        			retStrStart.append(pad.toString());
	        			retStrStart.append("\",y:\"0.00001\"}");
	        			if (padData > 0)
	        				retStrStart.append(",");
	        			pad.append(" ");
	        		}
	        		retStrStart.append("]}]}");
	        	}
        	} else
        		retStrStart.append("," + processChartData());
        }        
        
        // Closes the chart and charts objects and the first data entry. chartData is placed
        // between double quotes, which is why the XML builder escapes its own quotes.
        retStrStart.append("            }\n" +
                  "          }\n" +
                  "        },{ chartData:\"" + chartData + "\" }" +
                  "      ]\n" +
                  "    }\n" +
                  "  }");
            
        return retStrStart.toString();	 
    }
    
    /**
     * Gets or creates this screen's cached context, then turns on notifications for returned stats
     * using the current session, browser and screen ids.
     */
    protected ApiContext enableClientNotification(){    	
		String screenId = getRequest().getEvent().getSubEventId();
		ApiContext ctx = getApiContext();
		if (ctx == null){
			ctx = setApiContext(null);
		}
		enableClientNotificationForReturnedStats(screenId, ctx);
		return ctx;
    }
    
    /**
     * Same context lookup, then enables notifications for the single given id, wrapped in a
     * one-element list.
     */
    protected ApiContext enableClientNotification(String notificationId){    	
		ApiContext ctx = getApiContext();
		if (ctx == null){
			ctx = setApiContext(null);
		}
		String browserId = JxServlet.getCurrentBrowserID();
		String sessionId = JxServlet.getCurrentUserKey();
		String screenId = getRequest().getEvent().getSubEventId();
		ArrayList<String> MOlist = new ArrayList<String>();
		MOlist.add(notificationId);
		ctx.enableClientNotifications(MOlist, sessionId , screenId, browserId);		
		return ctx;
    }

    
    /**
     * Gets or creates the cached context, then enables notifications for the returned object
     * category.
     */
    protected ApiContext enableClientNotificationForReturnedObjectCatagory(){    	
		String screenId = getRequest().getEvent().getSubEventId();
		ApiContext ctx = getApiContext();
		if (ctx == null){
			ctx = setApiContext(null);
		}
		enableClientNotificationForReturnedObjectCategory(screenId, ctx);
		return ctx;
    }
    
    /**
     * Passes the current screen id to the shared cancel routine; it does not touch the cached
     * context.
     */
    protected void disableClientNotification(){    	
		String screenId = getRequest().getEvent().getSubEventId();
		JxUIModelDefBuilderAction.cancelClientNotification(screenId);
    }
    
    /**
     * A null argument stores a new ApiContext. The key is screen id, underscore and simple class
     * name; screen S1 with class CpuChart gives S1_CpuChart, so two chart actions on one screen
     * keep separate contexts.
     */
    protected ApiContext setApiContext(ApiContext ctx){
    	if (ctx == null){
    		ctx = new ApiContext();
    	}
		String screenId = getRequest().getEvent().getSubEventId();
		String ctxAttr = screenId + "_" + this.getClass().getSimpleName();
		JxServlet.getCurrentJxWebCache().setAttribute(ctxAttr, ctx);
		return ctx;
    }
    
    /**
     * Uses the same key as setApiContext and returns null when nothing was stored yet for this
     * screen and class.
     */
    protected ApiContext getApiContext(){
		String screenId = getRequest().getEvent().getSubEventId();
		String ctxAttr = screenId + "_" + this.getClass().getSimpleName();
    	return (ApiContext)JxServlet.getCurrentJxWebCache().getAttribute(ctxAttr);		
    }
    
	/**
	 * Subclass implements this method to set up the chart settings,
	 * such as plot type and styles.
	 */
	protected abstract void initAnyChartActionProperites();
	
	/**
	 * Subclass implements this method to fill the series list.
	 */
	protected abstract void initDataSeries();
    
    /**
     * Writes the inline form data:{ series:[ {...}, {...} ]}. Optional series fields are written
     * only when non-null, and each ends with a comma so the point array can follow.
     */
    private String processChartData()
    {
    	StringBuffer retStrBuffer = new StringBuffer("data:{ ");
    	retStrBuffer.append("series:[");
    	
       	// Only series after the first get a leading comma, so the array never starts with a
       	// separator.
       	boolean bFirstOne = true;
    	for (AnyChartSeries series: seriesList)
    	{
    		if(!bFirstOne)
    			retStrBuffer.append(", {"); // delimiter for next series object
    		else
    			retStrBuffer.append(" {");  // First series object, no delimiter
    	
    		if (series.getID() != null)
    			retStrBuffer.append("id:\"" + series.getID() + "\",");
    		
    		// Only the name is passed through the JSON string escaper; the id, type, shape and
    		// color are copied as they are.
    		if (series.getName() != null)
    	    	retStrBuffer.append("name:\"" + JxDataStoreJSONExternalizer.string2JSONString(series.getName(), true) + "\",");
    	    	
    	    if(series.getSeriesType() != null)
    	    	retStrBuffer.append("type:\"" + series.getSeriesType() + "\",");
    		
            if(series.getSeriesShapeType() != null)
                retStrBuffer.append("shape_type:\"" + series.getSeriesShapeType() + "\",");
    		
    		if(series.getColor() != null)
    	    	retStrBuffer.append("color:\"" + series.getColor() + "\",");
    		
    		// process data points
    		retStrBuffer.append(processPointsData(series.getPointList()));
    		
        	retStrBuffer.append("}"); // end of this series
        	
        	bFirstOne = false;
    	}
    	
    	retStrBuffer.append("]}");  // end of series array and data element.
    	
    	return retStrBuffer.toString();
    } 
    
	/**
	 * Returns point:[ {...},{...} ] without a leading comma; the caller relies on the series
	 * fields before it ending in a comma.
	 */
	private String processPointsData(List pointList){
		// The first point's opening brace is written here, before the loop, so each later point
		// only adds its own ,{ prefix.
		StringBuffer retStrBuffer = new StringBuffer("point:[{");
		boolean bFirstOne = true;
		for (Object pObj: pointList)
		{
	   		if(!bFirstOne)
	   		{
	   			retStrBuffer.append(",{"); // delimiter for next point object
	   		}
	   		// else: if First point object, no delimiter
	   		
			AnyChartPoint point = (AnyChartPoint)pObj;
			
			// Get every bit of the point data
			String id = point.getid();
			String name = point.getname();
			String yvalue = point.gety();
			String color = point.getcolor();
			String labelStyle = point.getLabelStyle();
			String size = point.getsize();
			String labelFormat = point.getLabelFormat();
			// Default label format shows the y value with no decimals; it is used only when a
			// label style is set.
			if (labelFormat == null)
				labelFormat = "{%YValue}{numDecimals:0}";
						
			// Form point data object string
    		if (id != null)
    			retStrBuffer.append("id:\"" + id + "\",");
    		
    		if (name != null)
    	    	retStrBuffer.append("name:\"" + JxDataStoreJSONExternalizer.string2JSONString(name, true) + "\",");
    	    
    		// y is written without a trailing comma, so each later field adds its own leading
    		// comma.
    		if (yvalue != null)
    	    	retStrBuffer.append("y:\"" + yvalue + "\""); 
    		
    	    // Test for bubble chart size attribute check
    		if (size != null)
    	    	retStrBuffer.append(",size:\"" + size + "\""); 
    		
    		if (color != null)
    	    	retStrBuffer.append(",color:\"" + color + "\"");
    		
    	    // hideZeroPoints overrides any label or tooltip settings   		
    		if(point.isNoLabel() || (hideZeroPoints && "0".equals(yvalue))){
    			// A hidden label wins over any label style. A tooltip is written when one is set,
    			// unless hideZeroPoints is on and y is "0". Otherwise it is disabled when the
    			// point asks for no tooltip or is a hidden zero. For example, a tooltip set,
    			// hideZeroPoints on and y "0" gives tooltip disabled.
    			retStrBuffer.append(", label: { enabled: 'False' }"); 
    		} else if (labelStyle != null){
               	retStrBuffer.append(", label: { style:\"" + labelStyle + "\",\n" +
                       "format: '" + labelFormat + "'\n" +
                       "}\n"); 
    		}
    		
    		// hideZeroPoints overrides any label or tooltip settings
    		if ((point.getTooltip() != null) && (!hideZeroPoints || (hideZeroPoints && !"0".equals(yvalue))))
    			retStrBuffer.append(", tooltip: " + point.getTooltip()); 
    		else if (point.isNoTooltip() || (hideZeroPoints && "0".equals(yvalue)))
    			retStrBuffer.append(", tooltip: { enabled: 'False' }"); 
    		
    	    // Put this point object into the array and we are done
        	retStrBuffer.append("}");
        	
        	// Set after the first point, so later points get the comma delimiter.
        	bFirstOne = false;  			
		}
		retStrBuffer.append("]"); // add closing bracket to end of point array
		
		return retStrBuffer.toString();

	}
	
    
    /**
     * Produces script text, not data. Each series becomes d=\"<series ...>...</series>\";
     * mychart.addSeries(d);, with var only on the first. The backslash-escaped quotes let the
     * script survive inside the quoted chartData value.
     */
    private String processChartDataXML(boolean labelsOn)
    {
    	StringBuffer retStrBuffer = new StringBuffer();
    	
       	boolean bFirstOne = true;
    	for (AnyChartSeries series: seriesList)
    	{
    		// Only the first series declares d; later ones reassign it before the next addSeries
    		// call.
    		if(!bFirstOne)
    			retStrBuffer.append("d=\\\"");
    		else
    			retStrBuffer.append("var d=\\\"");
    	
      		retStrBuffer.append("<series "); 
  
    		if (series.getID() != null)
    			retStrBuffer.append("id='" + series.getID() + "' ");
    		
    		// After JSON escaping, apostrophes in the name become the entity &#180; so they cannot
    		// close the single-quoted XML attribute.
    		if (series.getName() != null)
    	    	retStrBuffer.append("name='" + JxDataStoreJSONExternalizer.string2JSONString(series.getName(), true).replaceAll("'", "&#180;") + "' ");
    	    	
    	    if(series.getSeriesType() != null)
    	    	retStrBuffer.append("type='" + series.getSeriesType() + "' ");
    		
            if(series.getSeriesShapeType() != null)
                retStrBuffer.append("shape_type='" + series.getSeriesShapeType() + "' ");
    		
    		if(series.getColor() != null)
    	    	retStrBuffer.append("color='" + series.getColor() + "' ");
    		
    		// Every series gets the same label flag found in the chart settings, and tooltips are
    		// always enabled at series level.
    		retStrBuffer.append("> <label enabled='" + (labelsOn?"true":"false") + "' />");
    		retStrBuffer.append("<tooltip enabled='true' />");

    		// process data points
    		retStrBuffer.append(processPointsDataXML(series.getPointList()));
    		
        	// Closes the series, the escaped string and the statement that adds it to the chart.
        	retStrBuffer.append("</series>\\\"; mychart.addSeries(d); ");
        	
        	bFirstOne = false;
    	}
    	
    	return retStrBuffer.toString();
    } 
    
	/**
	 * Writes each point as a <point> element whose attributes are set only when non-null, followed
	 * by optional label and tooltip child elements.
	 */
	private String processPointsDataXML(List pointList){
			StringBuffer retStrBuffer = new StringBuffer();
			for (Object pObj: pointList)
			{
				AnyChartPoint point = (AnyChartPoint)pObj;
				
				// Get every bit of the point data
				String id = point.getid();
				String name = point.getname();
				String yvalue = point.gety();
				String color = point.getcolor();
				String labelStyle = point.getLabelStyle();
				String size = point.getsize();
				String labelFormat = point.getLabelFormat();
				if (labelFormat == null)
					labelFormat = "{%YValue}{numDecimals:0}";
								
				// Form point data object string
	    		retStrBuffer.append("<point ");
	    		
	    		if (id != null)
	    			retStrBuffer.append("id='" + id + "' ");
	    		
	    		// The name gets the same JSON escaping and apostrophe replacement as the series
	    		// name.
	    		if (name != null)
	    	    	retStrBuffer.append("name='" + JxDataStoreJSONExternalizer.string2JSONString(name, true).replaceAll("'", "&#180;") + "' ");
	    	    
	    		if (yvalue != null)
	    	    	retStrBuffer.append("y='" + yvalue + "' "); 
	    		
	    	    // Test for bubble chart size attribute check
	    		if (size != null)
	    	    	retStrBuffer.append("size='" + size + "' "); 
	    		
	    		if (color != null)
	    	    	retStrBuffer.append("color='" + color + "' ");
	    		
	    		retStrBuffer.append("> ");
	    	    // hideZeroPoints overrides any label or tooltip settings   		
	    		if(point.isNoLabel() || (hideZeroPoints && "0".equals(yvalue))){
	    			retStrBuffer.append("<label enabled='False' /> "); 
	    		} else if (labelStyle != null){
	               	// The tooltip follows the same rules as the inline form, but its text passes
	               	// through stripJSON so only the quoted format text goes into the XML format
	               	// element.
	               	retStrBuffer.append("<label enabled='True' style='" + labelStyle + "' >" +
	                       "<format>" + labelFormat + "</format>" +
	                       "</label> "); 
	    		}
	    		
	    		// hideZeroPoints overrides any label or tooltip settings
	    		if ((point.getTooltip() != null) && (!hideZeroPoints || (hideZeroPoints && !"0".equals(yvalue))))
	    			retStrBuffer.append("<tooltip enabled='True'> <format>" + stripJSON(point.getTooltip()) + "</format> </tooltip> "); 
	    		else if (point.isNoTooltip() || (hideZeroPoints && "0".equals(yvalue)))
	    			retStrBuffer.append("<tooltip enabled='False' /> "); 
	    		
	    	    // Put this point object into the array and we are done
	        	retStrBuffer.append("</point> ");
			}
			
			return retStrBuffer.toString();

		}
		
	/**
	 * Extracts the format text from a tooltip written as an inline object.
	 */
	private String stripJSON(String jstr){
		// a tooltip without its text in single quotes is taken whole
		if (jstr.indexOf('\'') == jstr.lastIndexOf('\''))
			return jstr;
		// Takes everything between the first and last single quote. For example, { text: 'Total
		// {%YValue}' } gives Total {%YValue}.
		return jstr.subSequence(jstr.indexOf('\'')+1, jstr.lastIndexOf('\'')).toString();
	}
    
	/**
	 * Series with a null or empty point list are dropped silently, so a chart can end up with no
	 * series and no data section.
	 */
	public void addSeries(String sid, String sname, List pointList)
	{
		if ((pointList != null) && (pointList.size() > 0))
			seriesList.add(new AnyChartSeries(sid, sname, pointList));
	}
	
    /**
     * Takes the point list first to tell it apart from the other overloads; the series type is
     * left null and only the shape type is set.
     */
    public void addSeries(List pointList, String sid, String sname, String seriesShapeType)
    {
        if ((pointList != null) && (pointList.size() > 0))
            seriesList.add(new AnyChartSeries(sid, sname, null, seriesShapeType, pointList));
    }
	
	/**
	 * The color is set after construction, and only when the series is kept.
	 */
	public void addSeries(String sid, String sname, List pointList, String color)
	{
		if ((pointList != null) && (pointList.size() > 0))
		{
			AnyChartSeries s = new AnyChartSeries(sid, sname, pointList);
			s.setColor(color);
			seriesList.add(s);
		}
	}
	
	/**
	 * Sets a series type, written as the type attribute on either output path.
	 */
	public void addSeries(String sid, String sname, String type, List pointList)
	{
		if ((pointList != null) && (pointList.size() > 0))
			seriesList.add(new AnyChartSeries(sid, sname, type, pointList));
	}
	
	/**
	 * Replaces the list without the empty-list filter the addSeries overloads apply.
	 */
	public void setSeries(List seriesList)
	{
		this.seriesList = seriesList;
	}
	
	/**
	 * Reads the current browser and session ids from the servlet for the request being handled.
	 */
	private static void enableClientNotificationForReturnedStats(String screenId, ApiContext apiCtx ){
		String browserId = JxServlet.getCurrentBrowserID();
		String sessionId = JxServlet.getCurrentUserKey();
		apiCtx.enableClientNotificationForReturnedStats(sessionId, screenId, browserId);	
	}
	
	private static void enableClientNotificationForReturnedObjectCategory(String screenId, ApiContext apiCtx ){
		String browserId = JxServlet.getCurrentBrowserID();
		String sessionId = JxServlet.getCurrentUserKey();
		apiCtx.enableClientNotificationForReturnedObjectCategory(sessionId, screenId, browserId);	
	}
	
	
    /**
     * Runs the parent cleanup first, then removes this screen's notification registration.
     */
    @Override
    protected void cleanUp(String eventData) {
        super.cleanUp(eventData);

		String browserId = JxServlet.getCurrentBrowserID();
		String sessionId = JxServlet.getCurrentUserKey();
		String screenId = eventData;
		// The registration key joins session, screen and browser ids with colons, for example
		// U1:S1:B1.
		String registerId = sessionId + ":" + screenId + ":" + browserId;

		NotificationRegistryInf nrInf;
		// unregister client notifications if any
		if (!JxServlet.isDebugInWar()) {
			// The registry is looked up on each cleanup; a lookup or unregister failure is logged
			// with the screen id and not rethrown.
			try {
				nrInf = (NotificationRegistryInf) JxServiceLocator
						.lookup("cmp.notification.NotificationRegistryMBean");
				nrInf.unregister(registerId);
			} catch (JMPException e) {
				logger.error("CleanUp failed: " + screenId, e);
			}catch (Exception e) {
				logger.error("CleanUp failed: " + screenId, e);
			}
		}
    }
	
	/**
	 * Inner, non-static class, so an instance needs an enclosing action object. All values are
	 * kept as strings and written as they are, apart from the escaped name.
	 */
	public class AnyChartPoint {
		private String id;
		private String name;
		private String yValue;
		private String color;
		private String size;
		private boolean noLabel;
		private String labelStyle;
		private String tooltip;
		private boolean noTooltip;
		private String labelFormat;
		
		public void setLabelFormat(String labelFormat) {
			this.labelFormat = labelFormat;
		}

		/**
		 * Leaves size, color, label and tooltip settings unset, so neither output path writes
		 * them.
		 */
		public AnyChartPoint(String name, String yvalue)
		{
			id = null;
			this.name = name;
			this.yValue = yvalue;
		}
		
		public AnyChartPoint(String ID, String name, String yvalue)
		{
			this.id = ID;
			this.name = name;
			this.yValue = yvalue;
		}
		
		public AnyChartPoint(String ID, String name, String yvalue, String size)
		{
			this.id = ID;
			this.name = name;
			this.yValue = yvalue;
			this.size = size;
		}
		
		public String getid(){
			return id;
		}
		
		public void setid(String id) {
			this.id = id;
		}
		
		public String getsize(){
			return size;
		}
		
		public void setsize(String size) {
			this.size = size;
		}

		public String getname() {
			return name;
		}
		
		public void setname(String name) {
			this.name = name;
		}
		
		public String gety() {
			return yValue;
		}
		
		public void sety(String yvalue) {
			this.yValue = yvalue;
		}

		public String getcolor() {
			return color;
		}
		
		public void setcolor(String color) {
			this.color = color;
		}

		public boolean isNoLabel() {
			return noLabel;
		}

		public void setNoLabel(boolean noLabel) {
			this.noLabel = noLabel;
		}
		
		public void setLabelStyle(String labelStyle){
			this.labelStyle = labelStyle;
		}

		public String getLabelStyle(){
			return labelStyle;
		}

		public boolean isNoTooltip() {
			return noTooltip;
		}

		public void setNoTooltip(boolean noTooltip) {
			this.noTooltip = noTooltip;
		}
		
		public String getTooltip() {
			return tooltip;
		}

		public void setTooltip(String tooltip) {
			this.tooltip = tooltip;
		}

		public String getLabelFormat(){
			return labelFormat;
		}
		
	} // end of class

	/**
	 * Inner, non-static class holding one series' metadata and its point list, which is expected
	 * to hold AnyChartPoint objects because both builders cast each element.
	 */
	public class AnyChartSeries {
		private String id;
		private String name;
		private List pointList;
		private String seriesType = null;
		private String seriesShapeType = null;
		private String color = null;
		
		public AnyChartSeries(String id, String name, List pList)
		{
			this.id = id;
			this.name = name;
			this.pointList = pList;
		}

		public AnyChartSeries(String id, String name, String type, List pList)
		{
			this(id, name, pList);
			this.seriesType = type;
		}
		
        /**
         * Chains through the other constructors, so every field except color is set in one call.
         */
        public AnyChartSeries(String id, String name, String type, String seriesShapeType, List pList)
        {
            this(id, name, type, pList);
            this.seriesShapeType = seriesShapeType;
        }
		
		public String getName()
		{
			return name;
		}

		public String getID()
		{
			return id;
		}
		
		public String getSeriesType()
		{
			return seriesType;
		}
		
		public String getSeriesShapeType()
		{
			return seriesShapeType;
		}
		
		public List getPointList()
		{
			return pointList;
		}
		
		public String getColor()
		{
			return color;
		}
		
		public void setColor(String color)
		{
			this.color = color;
		}
		
	} // end of class

	/**
	 * Returns a fixed fragment ending in a comma, ready to be placed before another settings
	 * field.
	 */
	protected String getAnimationSpeed(){
	    return "animation : {duration : 0.5},";
	}
	
    protected String getLabelAnimationSpeed(){
    	return "animation : {duration : 0.125},";
    }
    
    /**
     * Returns empty by default, so adding it to a settings string changes nothing unless a
     * subclass overrides it.
     */
    protected String getLabelFontProps(){
    	return "";
    }
    
    
}
