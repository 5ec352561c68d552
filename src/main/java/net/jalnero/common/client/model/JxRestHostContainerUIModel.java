/*
 * Host container whose content lives in an inner panel. The constructor stores the REST data url
 * and data path, builds the panel with a two-column table form layout, and records the panel's
 * schema path as entryView. Both addChild overrides forward to that panel. toJSON serializes the
 * panel def into the views map created in createUIModelDef, keyed by the quoted schema path,
 * before the inherited serialization runs.
 */
package net.jalnero.common.client.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.jalnero.common.client.model.layout.JxTableFormLayout;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelDefJSONExternalizer;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;
import net.jalnero.jmp.cmp.xmlconfig.XmlDataPath;

public class JxRestHostContainerUIModel extends JxHostContainerUIModel
{
    private JxPanelUIModel panel = null;

    public JxRestHostContainerUIModel(String modelDefName)
    {
        this(modelDefName, null, null);
    }

    /**
     * @param modelDefName
     * @param restDataProviderUrl
     *            is the url of the rest call that will provide the data for this page .
     * @param dataPath
     *            the path on the server where this data ordinarily exists
     */
    public JxRestHostContainerUIModel(String modelDefName, String restDataProviderUrl, XmlDataPath dataPath)
    {
        super(modelDefName);
        putStringProperty("url", restDataProviderUrl);
        // A null data path is stored as null rather than as text.
        putStringProperty("jxdpath", dataPath != null ? dataPath.toString() : null);

        panel = new JxPanelUIModel(modelDefName + "Panel");
        panel.putStringProperty("baseCls", "jx-border-layout-ct");
        panel.putNumberProperty("labelWidth", 400);
        panel.putStringProperty("height", "auto");
        
        setLayout(panel);
        // Names the same schema path that toJSON uses as the key in the views map.
        putStringProperty("entryView", panel.getUIModelDef().getSchemaPath());   
    }

    private void setLayout(JxUIModel containerUIModel)
    {
        JxTableFormLayout layout = new JxTableFormLayout(containerUIModel);
        ArrayList<String> colWidths = new ArrayList<String>();
        colWidths.add("0.95");
        colWidths.add("0.05");
        // Two columns, with widths 0.95 and 0.05.
        layout.setColumnNWidth(containerUIModel, 2, colWidths);
    }

    @Override
    public JxCompositeUIModel addChild(JxUIModel child)
    {
        panel.addChild(child);

        // Returns this container rather than the panel, so chained calls keep addressing the
        // container.
        return this;
    }

    @Override
    public void addChild(int position, JxUIModel child)
    {
        // Position is ignored, since the panel is not indexed.
        addChild(child);
    }

    @Override
    public String toJSON()
    {
        // The views map exists from createUIModelDef. Each call puts the panel again under the
        // same key, so children added since an earlier call are included.
        JxUIModelProperty.MapProperty viewMap = (JxUIModelProperty.MapProperty) getProperty(
                "views");
        JxUIModelDef childDef = panel.getUIModelDef();
        // The key is the schema path wrapped in single quotes, for example a/b becomes 'a/b'. The
        // value is the panel def as text from the externalizer.
        JxUIModelProperty prop = JxUIModelProperty.createJSProperty("'" + childDef.getSchemaPath() + "'",
                new JxUIModelDefJSONExternalizer().toString(childDef), false);
        viewMap.put(prop.getKey(), prop);

        return super.toJSON();

    }

    @Override
    protected JxUIModelDef createUIModelDef()
    {
        JxUIModelDef uiModelDef = super.createUIModelDef();
        uiModelDef.putStringProperty("xtype", "jxresthostcontainer");

        Map<String, JxUIModelProperty> viewMap = new HashMap<String,JxUIModelProperty>();
        uiModelDef.putProperty(JxUIModelProperty.createMapProperty("views", viewMap, null, false));

        return uiModelDef;
    }
}
