/*
 * Builds the client definition for an iframe-hosted native JavaScript container, reusing the
 * request handling of JxNativeJsAction but replacing how the UI text is built. constructUI() first
 * runs the setupProperties() hook, where subclasses call the put*Property helpers to fill a lazily
 * created property map. constructUI(String) then serializes that map to JSON and places it at the
 * front of an object literal, together with the iframe file name, page id, path and any valid
 * selected record. Properties therefore appear only if they are put before the literal is built.
 */
package net.jalnero.common.client.nativejs;

import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import net.jalnero.common.client.server.JxServlet;
import net.jalnero.common.client.server.JxServletUtils;
import net.jalnero.common.client.uiModelDef.JxUIModelDefJSONExternalizer;
import net.jalnero.common.client.uiModelDef.JxUIModelProperties;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * JxIfNativeJsAction:  Handles iframe based native javascript plugins
 * Offers properties to be added to the iframe entity as meta-data values
 */
public abstract class JxIfNativeJsAction extends JxNativeJsAction
{

    /**
     * Created on the first putProperty call; while it is null, propertyIterator returns null and
     * no property text is written.
     */
    private JxUIModelProperties propertyMap;

    public JxIfNativeJsAction()
    {
    }


    @Override
    public String constructUI()
    {
        // Must run before constructUI(null) so that properties put by the hook are already in the
        // map when it is iterated.
        setupProperties();
        return constructUI(null);
    }

    /**
     * constructUI
     *
     * @param filename String
     * @return String
     */
    @Override
    protected String constructUI(String filename)
    {

        HttpServletRequest httprequest = JxServlet.getCurrentRequest();
        ServletContext context = JxServlet.getCurrentServletConfig()
            .getServletContext();
        String contextPath = context.getContextPath();
        if (filename == null)
        {
            // The iframe file name comes from the ifFilename request parameter and is placed under
            // the context's js folder, e.g. context path /app and chart.html give
            // /app/js/chart.html; a missing parameter leaves filename null, which is written as an
            // empty fileName.
            filename = JxServletUtils.getParamByKey(httprequest, "ifFilename");
            if (filename != null)
                filename = contextPath + "/js" + "/" + filename;
        }

        String selectedRecord = getSelectedRecord();
        if ( !JxServletUtils.isValidJSONContent(selectedRecord))
        {
            selectedRecord = null;
        }

        Iterator<Map.Entry<String, JxUIModelProperty>> propertyIterator =
            propertyIterator();
        StringBuffer propertyStringBuf = new StringBuffer();
        if (propertyIterator != null)
        {
            JxUIModelDefJSONExternalizer.toJSON(propertyIterator,
                                                propertyStringBuf, 0);
        }

        // Unlike the base container, selectedData is written as a quoted string and no entryFunc
        // is written; the property JSON, when present, is followed by a comma so the next key
        // stays valid.
        return new StringBuilder()
            .append("{ xtype: 'jxifnativejscontainer', category: 'base',")
            .append(propertyStringBuf.length() <= 0 ? "" : propertyStringBuf.
                    toString() + ", ")
            .append("fileName: '").append(filename == null ? "" : StringEscapeUtils.escapeJavaScript(filename)).append("',")
            .append("nativeJsPageId: '$").append(getUiDefName()).append("',")
            .append("path: '$").append(getUiDefName()).append("',")
            .append(selectedRecord != null ? "selectedData: '" + selectedRecord +
                    "'," : "")
            .append("items: [ { }]  }")
            .toString();
    }

    /**
     * Assign page properties for iframe to access
     */
    protected void setupProperties()
    {
    }

    /**
     * putProperty
     *
     * @param property JxUIModelProperty
     */
    protected void putProperty(JxUIModelProperty property)
    {
        if (propertyMap == null)
        {
            propertyMap = new JxUIModelProperties();
        }
        propertyMap.put(property.getKey(), property);
    }

    /**
     * iterator
     *
     * @return Iterator
     */
    protected Iterator<Map.Entry<String, JxUIModelProperty>> propertyIterator()
    {
        if (propertyMap != null)
        {
            return propertyMap.entrySet().iterator();
        }
        return null;
    }

    /**
     * putStringProperty
     *
     * @param key String
     * @param isStringType boolean
     * @param value String
     */
    protected void putStringProperty(String key, boolean isStringType,
                                     String value)
    {
        // isStringType is passed through to the created property; the two-argument overload below
        // always sets it to true.
        putProperty(JxUIModelProperty.createStringProperty(key, value,
            isStringType, null, false));
    }

    /**
     * putStringProperty
     *
     * @param key    String
     * @param value  String
     */
    protected void putStringProperty(String key, String value)
    {
        putStringProperty(key, true, value);
    }

    /**
     * putBooleanProperty
     *
     * @param key String
     * @param value Boolean
     */
    protected void putBooleanProperty(String key, Boolean value)
    {
        putProperty(JxUIModelProperty.createBooleanProperty(key, value, null,
            false));
    }

    /**
     * putNumberProperty
     *
     * @param key String
     * @param value Number
     */
    protected void putNumberProperty(String key, Number value)
    {
        putProperty(JxUIModelProperty.createNumericProperty(key, value, null,
            false));
    }

    //default for ifNativeJsPage is to post a function directly to iframe target
    @Override
    protected String getEntryFunc()
    {
        // The iframe container literal built in this class does not read this value.
        return null;
    }

}
