/*
 * Builds a panel model definition with xtype jxpanel and keeps its toolbars in two parallel forms.
 * One form is JxButtonBarUIModel objects holding the button models as children; the other is
 * entries under tbar, bbar and fbar inside the def's action map property. The constructor always
 * sets up the top bar, while the bottom and footer bars exist only after setupBottomBar or
 * setupFooterBar, or setBottomButtonBar for the bottom. Each add*BarButton call adds the button to
 * the matching bar model. When that bar's collection exists, it also adds a map of the button's
 * properties keyed by its text, unless that text is already present.
 */
package net.jalnero.common.client.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.jalnero.common.client.model.form.JxButtonUIModel;
import net.jalnero.common.client.model.form.JxSearchFilterUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;

/**
 * A mechanism for creating panel (group of fields).
 */
public class JxPanelUIModel extends JxCompositeUIModel
{
    /**
     * Null until setupBottomBar or setBottomButtonBar runs; addBottomBarButton needs it to be set.
     */
    private JxButtonBarUIModel mButtonBarUIModel;
    /**
     * Null until setupFooterBar runs; addFooterBarButton needs it to be set.
     */
    private JxButtonBarUIModel mFooterBarUIModel;
    /**
     * Created by both constructors, so top-bar buttons can be added as soon as the panel exists.
     */
    protected JxButtonBarUIModel mTopBarUIModel;

    @Override
    public String getUICategory()
    {
        // Read from the def on each call rather than fixed, so whoever puts a category property on
        // the def decides the result.
        return getUIModelDef().getStringProperty("category");
    }

    /**
     * Create a new instance of this class.
     */
    public JxPanelUIModel(String modelDefName)
    {
        this(modelDefName, null);
    }

    public JxPanelUIModel(String modelDefName, String title)
    {
        // Set before getUIModelDef so that createUIModelDef can name the def from it.
        this.modelDefName = modelDefName;

        JxUIModelDef aUIModelDef = getUIModelDef();

        aUIModelDef.putStringProperty("title", title);
        // Creates the action map with an empty tbar collection before any button can be added,
        // which getTopToolbarProperty relies on.
        addtopToolbar();

        mTopBarUIModel = new JxButtonBarUIModel();
        // don't persist button-bar back to server
        mTopBarUIModel.getUIModelDef().setTransient(true);
    }

    /**
     * Adds an empty bbar collection and a fresh bottom bar model. A repeated call, or a call after
     * setBottomButtonBar, replaces the model and resets bbar to an empty collection.
     */
    public void setupBottomBar()
    {
        addBottomToolbar();

        mButtonBarUIModel = new JxButtonBarUIModel();
        // don't persist button-bar back to server
        mButtonBarUIModel.getUIModelDef().setTransient(true);
    }

    /**
     * Adds an empty fbar collection and a fresh footer bar model; a repeated call replaces both.
     */
    public void setupFooterBar()
    {
        addFooterToolbar();

        mFooterBarUIModel = new JxButtonBarUIModel();
        // don't persist button-bar back to server
        mFooterBarUIModel.getUIModelDef().setTransient(true);
    }

    /**
     * Unlike setupBottomBar, this adds the given bar as a child of the panel and creates no bbar
     * entry. Null is ignored, and a second bottom bar from either path throws
     * IllegalStateException.
     */
    public void setBottomButtonBar(JxButtonBarUIModel bbarModel)
    {
        if (bbarModel != null)
        {
            if (mButtonBarUIModel != null)
            {
                throw new IllegalStateException("JxPanelUIModel: Bottom bar already exists");
            }

            mButtonBarUIModel = bbarModel;

            // don't persist button-bar back to server
            mButtonBarUIModel.getUIModelDef().setTransient(true);

            addChild(mButtonBarUIModel);
        }
    }

    @Override
    protected JxUIModelDef createUIModelDef()
    {
        // Created with no parent def; only the xtype is fixed here.
        JxUIModelDef panelUIModelDef = JxUIModelDef.createChild(modelDefName, false, null);

        panelUIModelDef.putStringProperty("xtype", "jxpanel");
        return panelUIModelDef;
    }

    /**
     * Linear search for the first property whose key equals strPropertyKey ignoring case, so texts
     * OK and ok count as the same button. It returns null when none matches.
     */
    private JxUIModelProperty getCollectionProperty(Collection<JxUIModelProperty> collection, String strPropertyKey)
    {
        Iterator<JxUIModelProperty> it = collection.iterator();
        while (it.hasNext())
        {
            JxUIModelProperty child = it.next();

            if (child.getKey().equalsIgnoreCase(strPropertyKey))
            {
                return child;
            }
        }
        return null;
    }

    private Collection<JxUIModelProperty> getTopToolbarProperty()
    {
        if (getUIModelDef() != null)
        {
            // Expects the action map that addtopToolbar puts in every constructor, so the tbar
            // lookup is not null-checked here.
            JxUIModelProperty actionProperty = getUIModelDef().getProperty("action");
            @SuppressWarnings("unchecked")
            JxUIModelProperty tbarProperty = ((Map<String,JxUIModelProperty>) actionProperty.getValue()).get("tbar");
            @SuppressWarnings("unchecked")
            Collection<JxUIModelProperty> tbarCollection = (Collection<JxUIModelProperty>) tbarProperty.getValue();

            return tbarCollection;
        }

        return null;
    }

    private Collection<JxUIModelProperty> getBottomToolbarProperty()
    {
        if (getUIModelDef() != null)
        {
            JxUIModelProperty actionProperty = getUIModelDef().getProperty("action");
            @SuppressWarnings("unchecked")
            JxUIModelProperty bbarProperty = ((Map<String,JxUIModelProperty>) actionProperty.getValue()).get("bbar");
            if (bbarProperty == null)
            {
                // a bottom bar set as a child has no bbar property
                return null;
            }
            @SuppressWarnings("unchecked")
            Collection<JxUIModelProperty> bbarCollection = (Collection<JxUIModelProperty>) bbarProperty.getValue();

            return bbarCollection;
        }

        return null;
    }

    private Collection<JxUIModelProperty> getFooterToolbarProperty()
    {
        if (getUIModelDef() != null)
        {
            // Unlike the bottom bar, fbar is not null-checked, so this relies on setupFooterBar
            // having added it.
            JxUIModelProperty actionProperty = getUIModelDef().getProperty("action");
            @SuppressWarnings("unchecked")
            JxUIModelProperty fbarProperty = ((Map<String,JxUIModelProperty>) actionProperty.getValue()).get("fbar");
            @SuppressWarnings("unchecked")
            Collection<JxUIModelProperty> fbarCollection = (Collection<JxUIModelProperty>) fbarProperty.getValue();

            return fbarCollection;
        }

        return null;
    }

    // the bars already set up stay in the action map beside a new one
    @SuppressWarnings("unchecked")
    private Map<String,JxUIModelProperty> getActionMap()
    {
        // Returns a copy of the current map, or an empty one when there is no action property yet.
        // The copy is shallow, so the bar collections inside are the same objects the def still
        // holds.
        JxUIModelProperty actionProperty = getUIModelDef().getProperty("action");
        if (actionProperty != null && actionProperty.getValue() instanceof Map)
        {
            return new HashMap<String,JxUIModelProperty>((Map<String,JxUIModelProperty>) actionProperty.getValue());
        }
        return new HashMap<String,JxUIModelProperty>();
    }

    /**
     * Each add*Toolbar method builds a new action property holding the earlier bars plus its own
     * fresh empty collection, and puts it in place of the old one. Calling one twice replaces that
     * bar's collection and drops the entries already in it.
     */
    protected void addtopToolbar()
    {
        if (getUIModelDef() != null)
        {
            Collection<JxUIModelProperty> collection = new ArrayList<JxUIModelProperty>();

            JxUIModelProperty tbarProp = JxUIModelProperty.createCollectionProperty("tbar", collection, null, false);

            // put in property map, action: { tbar : [propertyCollection ]}
            Map<String,JxUIModelProperty> actionProp = getActionMap();
            actionProp.put("tbar", tbarProp);

            JxUIModelProperty actionMap = JxUIModelProperty.createMapProperty("action", actionProp, null, false);

            getUIModelDef().putProperty(actionMap);
        }
    }

    protected void addBottomToolbar()
    {
        if (getUIModelDef() != null)
        {
            Collection<JxUIModelProperty> collection = new ArrayList<JxUIModelProperty>();

            JxUIModelProperty bbarProp = JxUIModelProperty.createCollectionProperty("bbar", collection, null, false);

            // put in property map, action: { bbar : [propertyCollection ]}
            Map<String,JxUIModelProperty> actionProp = getActionMap();
            actionProp.put("bbar", bbarProp);

            JxUIModelProperty actionMap = JxUIModelProperty.createMapProperty("action", actionProp, null, false);

            getUIModelDef().putProperty(actionMap);
        }
    }

    protected void addFooterToolbar()
    {
        if (getUIModelDef() != null)
        {
            Collection<JxUIModelProperty> collection = new ArrayList<JxUIModelProperty>();

            JxUIModelProperty fbarProp = JxUIModelProperty.createCollectionProperty("fbar", collection, null, false);

            // put in property map, action: { fbar : [propertyCollection ]}
            Map<String,JxUIModelProperty> actionProp = getActionMap();
            actionProp.put("fbar", fbarProp);

            JxUIModelProperty actionMap = JxUIModelProperty.createMapProperty("action", actionProp, null, false);

            getUIModelDef().putProperty(actionMap);
        }
    }

    /**
     * The button always joins mTopBarUIModel's children, even when an entry with its text is
     * already in tbar; only the tbar entry is deduplicated.
     */
    public JxButtonUIModel addTopBarButton( JxButtonUIModel button )
    {
        mTopBarUIModel.addChild(button);

        Collection<JxUIModelProperty> tbarCollection = getTopToolbarProperty();
        if (tbarCollection != null)
        {
            // only add the property if it does not exist yet
            JxUIModelProperty buttonProp = getCollectionProperty( tbarCollection, button.getText());
            if (buttonProp == null)
            {
                // Add property map to parent collection
                Map<String,JxUIModelProperty> buttonMap = new HashMap<String,JxUIModelProperty>();
                // The button's properties are copied into a new map at this moment, so properties
                // put on the button later do not appear in this entry.
                buttonMap.putAll( button.getUIModelDef().getAllProperties() );

                JxUIModelProperty buttonMapProperty = JxUIModelProperty.createMapProperty(button.getText(), buttonMap, null, false);

                tbarCollection.add( buttonMapProperty );
            }
        }

        return button;
    }

    /**
     * Unlike a button, the search filter is not added to mTopBarUIModel and has no duplicate
     * check. Its tbar entry is keyed by its text property.
     */
    public void addSearchFilterToTopToolBar(JxSearchFilterUIModel searchFilter)
    {
        Collection<JxUIModelProperty> tbarCollection = getTopToolbarProperty();
        if (tbarCollection != null)
        {
            // Add property map to parent collection
            Map<String,JxUIModelProperty> searchFilterMap = new HashMap<String,JxUIModelProperty>();
            searchFilterMap.putAll( searchFilter.getUIModelDef().getAllProperties() );

            JxUIModelProperty searchFilterMapProperty = JxUIModelProperty.createMapProperty(searchFilter.getStringProperty("text"), searchFilterMap, null, false);

            tbarCollection.add( searchFilterMapProperty );
        }
    }

    public JxButtonUIModel addBottomBarButton( JxButtonUIModel button )
    {
        // Needs setupBottomBar or setBottomButtonBar first. After setBottomButtonBar there is no
        // bbar entry, so getBottomToolbarProperty returns null and only the bar model receives the
        // button.
        mButtonBarUIModel.addChild(button);

        Collection<JxUIModelProperty> bbarCollection = getBottomToolbarProperty();
        if (bbarCollection != null)
        {
            // only add the property if it does not exist yet
            JxUIModelProperty buttonProp = getCollectionProperty( bbarCollection, button.getText());
            if (buttonProp == null)
            {
                // Add property map to parent collection
                Map<String,JxUIModelProperty> buttonMap = new HashMap<String,JxUIModelProperty>();
                buttonMap.putAll( button.getUIModelDef().getAllProperties() );

                JxUIModelProperty buttonMapProperty = JxUIModelProperty.createMapProperty(button.getText(), buttonMap, null, false);

                bbarCollection.add( buttonMapProperty );
            }
        }

        return button;
    }

    public JxButtonUIModel addFooterBarButton( JxButtonUIModel button )
    {
        // Needs setupFooterBar first, both for mFooterBarUIModel and for the fbar entry read
        // below.
        mFooterBarUIModel.addChild(button);

        Collection<JxUIModelProperty> fbarCollection = getFooterToolbarProperty();
        if (fbarCollection != null)
        {
            // only add the property if it does not exist yet
            JxUIModelProperty buttonProp = getCollectionProperty( fbarCollection, button.getText());
            if (buttonProp == null)
            {
                // Add property map to parent collection
                Map<String,JxUIModelProperty> buttonMap = new HashMap<String,JxUIModelProperty>();
                buttonMap.putAll( button.getUIModelDef().getAllProperties() );

                JxUIModelProperty buttonMapProperty = JxUIModelProperty.createMapProperty(button.getText(), buttonMap, null, false);

                fbarCollection.add( buttonMapProperty );
            }
        }

        return button;
    }

    /**
     * Add a button bar button with a given name
     * @param strId The update name and id for the button.
     * @param strText The text for the button.
     * @param bAvail If true the button is available if false it is not.
     * @param actionUrl The action url name.
     * @return The button UI model, or null if a button with this text already exists.
     */
    public JxButtonUIModel addTopBarButton(String strId, String strText, boolean bAvail, String actionUrl )
    {
        // if the button already exists, do not recreate.
        if (getTopBarButton( strText) != null)
        {
            // This check asks the top bar model, while addTopBarButton(button) checks the tbar
            // entries. A repeated text returns null and adds nothing.
            return null;
        }

        JxButtonUIModel button = new JxButtonUIModel( strId, strText, actionUrl);

        // Put before the button is added, so avail is included in the copied tbar entry.
        button.putBooleanProperty("avail", bAvail);

        return addTopBarButton( button );
    }

    public JxButtonUIModel addTopBarButton( String strId, String strText, String actionUrl )
    {
        return addTopBarButton( strId, strText, true, actionUrl);
    }

    public JxButtonUIModel addTopBarButton( String strId, String actionUrl )
    {
        // strId serves as both the id and the text, and the button is available.
        return addTopBarButton( strId, strId, true, actionUrl);
    }

    public JxUIModel getTopBarButton( String buttonName )
    {
        // Looks the name up in the top bar model, not in the tbar collection of the action map.
        return mTopBarUIModel.getButtonUIModel( buttonName );
    }
}
