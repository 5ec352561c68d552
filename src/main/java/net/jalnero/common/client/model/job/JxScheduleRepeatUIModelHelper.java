/*
 * Builds the schedule-repeat form in pieces and moves its data between beans, data stores and JSON
 * text. The constructor copies the incoming event into eventDataHash, which every later method
 * reads and writes as shared state. constructCompleteUI fills both placeholder areas of the parent
 * definition from a default bean, so that a full definition exists for parsing or binding;
 * constructPartialUI, createSaveStore and createLoadStore each call it first. constructPartialUI
 * then rebuilds only the requested area from the submitted or default bean and returns its
 * definition and data together. constructPartialUI and createLoadStore leave the map cleared, so
 * an instance serves one such call.
 */
package net.jalnero.common.client.model.job;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import net.jalnero.common.client.action.JxActionEvent;
import net.jalnero.common.client.action.job.JxScheduleRepeatUIBuilderInterface;
import net.jalnero.common.client.dataStore.JxDataStore;
import net.jalnero.common.client.dataStore.JxDataStoreJSONExternalizer;
import net.jalnero.common.client.dataStore.JxDateTimeHelper;
import net.jalnero.common.client.dataStore.JxReflectionBasedDataStoreBinder;
import net.jalnero.common.client.datamodel.job.JxScheduleRepeatBean;
import net.jalnero.common.client.json.JSON2MapCreator;
import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelDefJSONExternalizer;

/**
 * This class is not a stateless utility class.
 * Use one instance per constructPartialUI call;
 */
class JxScheduleRepeatUIModelHelper
{
    /**
     * Property names read from the parent definition; each holds a path to the repeat area, the
     * ends area or the right-hand area, and the last two are formed by adding a suffix to
     * REPEAT_LOC.
     */
    public static final String REPEAT_LOC = "jxsrepeatloc";
    public static final String REPEAT_LOC_ENDS = REPEAT_LOC + "_ends";
    public static final String REPEAT_LOC_AREARIGHT = REPEAT_LOC + "_arearight";

    /**
     * Shared state for all methods: the parsed event JSON plus the keys subEventId, data,
     * eventData, parentUIModelDef and, once set, dataBean; startTime and topUiPath are read from
     * it and are present only if the event JSON carried them.
     */
    private HashMap eventDataHash;


    /**
     * For a constructpartialui event, parses the event source as JSON into the map and adds the
     * sub-event id, which later names the area to rebuild; any other event starts from an empty
     * map. In both cases the raw source string (or an empty string when the source is null) and
     * the builder's UI definition are stored.
     */
    public JxScheduleRepeatUIModelHelper(JxScheduleRepeatUIBuilderInterface builder)
    {
        JxActionEvent event = builder.getEvent();
        if ("constructpartialui".equals(event.getEventId()))
        {
            eventDataHash = JSON2MapCreator.fromString(builder.getEvent().getSource().toString());
            String subEventId = event.getSubEventId();
            eventDataHash.put("subEventId", subEventId);

            // Strip the enclosing delimiters from the data string
            String eventData = eventDataHash.get("data").toString();
            // Drops the first and last character, so a value such as [x] becomes x; an empty value
            // is left as is and later means no submitted data.
            if (eventData.length() > 0)
            {
                // TODO - check data has at least 2 chars
                eventData = eventData.substring(1, eventData.length() -1 );
            }
            eventDataHash.put("data", eventData);
        }
        else
        {
            eventDataHash = new HashMap();
        }
        if (event.getSource() != null)
            eventDataHash.put("eventData", event.getSource().toString());
        else
            eventDataHash.put("eventData", "");
        JxUIModelDef parentUIModelDef = builder.getUIModelDef();
        eventDataHash.put("parentUIModelDef", parentUIModelDef);
    }


    /**
     * Chooses which area to create by the name of the definition found at the subEventId path:
     * IntervalPanelRightWrapper gets the interval's right-hand panel, any other name gets the ends
     * area; both are filled from the dataBean entry, which must be set beforehand.
     */
    protected JxUIModel constructPartialUIModel()
    {
        String path = (String) eventDataHash.get("subEventId");
        JxUIModelDef parentUIModelDef = (JxUIModelDef) eventDataHash.get("parentUIModelDef");

        JxScheduleRepeatBean sbean = (JxScheduleRepeatBean) eventDataHash.get("dataBean");

        if ("IntervalPanelRightWrapper".equals(
                parentUIModelDef.getChildFromPath(path).getName()) )
        {
            return JxScheduleRepeatUIModel.createIntervalRight(sbean);
        }
        else
        {
            return JxScheduleRepeatUIModel.createEndsArea(sbean);


        }

    }

    /**
     * Builds the area for the current subEventId and links its definition both ways with the
     * placeholder at that path, once as child and once as parent; returns null when no model was
     * built.
     */
    protected JxUIModel buildPartialUI()
    {
        JxUIModel uiModel = constructPartialUIModel();
        if (uiModel != null)
        {
            JxUIModelDef uiModelDef = uiModel.getUIModelDef();
            JxUIModelDef parentUIModelDef = (JxUIModelDef) eventDataHash.get("parentUIModelDef");
            String subEventId = (String) eventDataHash.get("subEventId");
            JxUIModelDef emptyPanelUIModelDef = parentUIModelDef.getChildFromPath(subEventId);
            emptyPanelUIModelDef.addChild(uiModelDef);
            uiModelDef.setParentAttr(emptyPanelUIModelDef);

            return uiModel;
        }
        return null;
    }

    /**
     * Entry point for a partial refresh. The complete definition is built first because the
     * submitted data string can only be parsed against it. The bean then gets its start time, end
     * time and weekday set before both areas are emptied and the one named by subEventId is
     * rebuilt from that bean.
     */
    String constructPartialUI(JxScheduleRepeatBean defaultBean)
    {
        String uiModelDefString = "{}";
        JxUIModelDef topUiModelDef = constructCompleteUI();
        String dataString = eventDataHash.get("data").toString();

        JxScheduleRepeatBean sbean = defaultBean;
        if (dataString.length() > 0)
        {
            JxDataStore store = new JxDataStoreJSONExternalizer(topUiModelDef).fromString(dataString);
            sbean = (JxScheduleRepeatBean) new JxReflectionBasedDataStoreBinder().createBean(store);

        }
        // Fallback for a missing start time or an unset end date: one minute (60000 ms) after now.
        long oneMinuteLater = new Date().getTime()+(1*60000);

        String startTimeString = (String) eventDataHash.get("startTime");
        long startTimeAsLong;
        if (startTimeString != null && !startTimeString.equals(""))
        {
            
            // startTime is epoch milliseconds as text; a non-numeric value makes Long.valueOf
            // throw NumberFormatException.
            startTimeAsLong = Long.valueOf(startTimeString);
        }
        else
        {
            startTimeAsLong = oneMinuteLater;
        }
        Date startTime = new Date(startTimeAsLong);
        sbean.setStartTime(startTime);

        long endTime = sbean.getEndsOnDate();
        if (endTime == 0)
        {
            endTime = oneMinuteLater;
        }
        // The end may not precede the start: with start 1000 and end 500 the end becomes 1000.
        if (startTimeAsLong > endTime )
        {
            endTime = startTimeAsLong;
        }


        // Make sure the weekday of the start time is part of the selected days.
        GregorianCalendar cal = sbean.convertStartTimeToCalendar(
                JxDateTimeHelper.makeHelper().getTimeZone());
        // Calendar weekdays run from 1 for Sunday to 7 for Saturday, so the group holds digits
        // such as 2 for Monday.
        String startDay = Integer.toString(cal.get(Calendar.DAY_OF_WEEK));
        String dateChkGrp = sbean.getDateCheckgrp();
        if (dateChkGrp == null || dateChkGrp.equals(""))
        {
            sbean.setDateCheckgrp(startDay);
        }
        else
        {
            // The set drops duplicates, so a group of 2,4 with start day 4 keeps two entries while
            // start day 6 adds a third; HashSet order is not fixed, so the joined string may list
            // days in a different order than the input.
            String ds[] = dateChkGrp.split(",");
            HashSet s = new HashSet();
            s.addAll(Arrays.asList(ds));
            s.add(startDay);
            Iterator i = s.iterator();
            // Joins the set back with commas; the set is never empty here since it holds at least
            // startDay.
            String grp = (String) i.next();
            while (i.hasNext())
            {
                String next = (String) i.next();
                grp = grp + "," + next;

            }
            sbean.setDateCheckgrp(grp);

        }
        
        sbean.setEndsOnDate(endTime);

        // buildPartialUI, through constructPartialUIModel, and loadPartialData read the bean from
        // this entry.
        eventDataHash.put("dataBean", sbean);
        
        String endsPath = topUiModelDef.getStringProperty(REPEAT_LOC_ENDS);
        JxUIModelDef endsDef = topUiModelDef.getChildFromPath(endsPath);
        // Empties both placeholders that constructCompleteUI filled, so that the only area left
        // after the rebuild is the requested one.
        endsDef.removeChildren();

        String areaRightPath = topUiModelDef.getStringProperty(REPEAT_LOC_AREARIGHT);
        JxUIModelDef areaRightDef = topUiModelDef.getChildFromPath(areaRightPath);
        areaRightDef.removeChildren();

       
        JxUIModel uiModel = buildPartialUI();

        if (uiModel != null)
        {
            JxUIModelDef uiModelDef = uiModel.getUIModelDef();
            // A transient definition, or none at all, leaves config as the empty object {}.
            if (uiModelDef != null && ! uiModelDef.isTransient())
            {
                uiModelDefString = new JxUIModelDefJSONExternalizer().toString(uiModelDef);
            }
        }
        // Must run before cleanUp because loadPartialData reads parentUIModelDef, topUiPath and
        // dataBean from the map.
        String partialData = loadPartialData(uiModel.getUIModelDef());
        cleanUp();

        // The result has the shape { config: <definition JSON>, partialData: <data JSON>}.
        return "{ config: " + uiModelDefString + ", partialData: " + partialData + "}";


    }

    /**
     * Fills the ends area and then the right-hand area from a default bean with interval Minutes
     * and start time now, pointing subEventId at each area's schema path so buildPartialUI targets
     * it. The working map is then cleared and the backup, a shallow copy taken on entry, restored;
     * the returned parent definition keeps both built areas.
     */
    private JxUIModelDef constructCompleteUI()
    {
        HashMap eventDataHashBackUp = new HashMap(eventDataHash);
        JxUIModelDef parentUIModelDef = (JxUIModelDef) eventDataHash.get("parentUIModelDef");
        parentUIModelDef.getStringProperty(REPEAT_LOC);

        JxScheduleRepeatBean sbean = new JxScheduleRepeatBean();
        sbean.setInterval("Minutes");
        sbean.setStartTime(new Date());
        eventDataHash.put("dataBean", sbean);

        String endsPath = parentUIModelDef.getStringProperty(REPEAT_LOC_ENDS);
        JxUIModelDef endsDef = parentUIModelDef.getChildFromPath(endsPath);
        eventDataHash.put("subEventId", endsDef.getSchemaPath());

        buildPartialUI();

        String areaRightPath = parentUIModelDef.getStringProperty(REPEAT_LOC_AREARIGHT);
        JxUIModelDef areaRightDef = parentUIModelDef.getChildFromPath(areaRightPath);
        eventDataHash.put("subEventId", areaRightDef.getSchemaPath());
        buildPartialUI();

        eventDataHash.clear();
        eventDataHash = eventDataHashBackUp;
        return parentUIModelDef;
    }


    /**
     * Builds the complete definition, then parses the raw event source string into a store against
     * it. The map is copied on entry and put back after cleanUp, so the helper keeps the same
     * entries afterwards.
     */
    JxDataStore createSaveStore()
    {
        HashMap eventDataHashBackUp = new HashMap(eventDataHash);
        JxUIModelDef uiModelDef = constructCompleteUI();
        cleanUp();
        eventDataHash = eventDataHashBackUp;
        return new JxDataStoreJSONExternalizer(uiModelDef).fromString(
        eventDataHash.get("eventData").toString());

    }

    /**
     * Binds the given bean to the complete definition to produce a store; unlike createSaveStore
     * it leaves the map cleared.
     */
    JxDataStore createLoadStore(Object bean)
    {
        JxUIModelDef uiModelDef = constructCompleteUI();
        cleanUp();
        return new JxReflectionBasedDataStoreBinder().createStore(bean, uiModelDef, null);

    }

     /**
      * Binds dataBean to the definition at the topUiPath entry, takes the sub-store at the partial
      * definition's schema path, detaches it from its parent and serialises it with uiModelDef as
      * its schema.
      */
     protected String loadPartialData(JxUIModelDef uiModelDef)
     {
        JxUIModelDef parentUIModelDef = (JxUIModelDef) eventDataHash.get("parentUIModelDef");
        JxUIModelDef repeatUiModelDef = parentUIModelDef.getChildFromPath((String) eventDataHash.get("topUiPath"));

        JxScheduleRepeatBean sbean = (JxScheduleRepeatBean)eventDataHash.get("dataBean");
        JxDataStore repeatStore = new JxReflectionBasedDataStoreBinder().
                createStore(sbean, repeatUiModelDef, null);
        JxDataStore uiStore = repeatStore.getChildFromPath(uiModelDef.getSchemaPath());

         uiStore.detachFromParentStore();
         String jsonData = new JxDataStoreJSONExternalizer(uiModelDef).toString(uiStore);
         return jsonData; 
     }


    /**
     * After this every map lookup returns null, so the dataBean, parentUIModelDef and path entries
     * must be set again before the other methods can run.
     */
    private void cleanUp()
    {
        eventDataHash.clear();
    }


    

}
