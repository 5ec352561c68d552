/*
 * Every UI widget model keeps its settings as named properties in a JxUIModelDef, which is built
 * on first access by the overridable createUIModelDef and then reused. The typed put/get methods
 * write into and read from that definition, and return this so calls can be chained.
 * setAssociation and its helpers (the Association class, setVisibleCondition,
 * setDisabledCondition) build a nested "association" map property, plus a plugins property,
 * describing which other field to watch, which event, which callback and which condition. toJSON
 * hands the definition to JxUIModelDefJSONExternalizer, while ui2JSONInternal and the other *2JSON
 * hooks build JavaScript-literal fragments from the same properties.
 */
package net.jalnero.common.client.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.jalnero.common.client.JSONable;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelDefJSONExternalizer;
import net.jalnero.common.client.uiModelDef.JxUIModelProperties;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;

/**
 * Base class for all UI Models. Properties are kept in a lazily created
 * JxUIModelDef which is externalized to JSON.
 */
public abstract class JxUIModel implements JSONable  
{
    /**
     * Stays null until getUIModelDef or setUIModelDef fills it, so subclasses can choose how the
     * definition is built before any property is written.
     */
    private JxUIModelDef uiModelDef = null;
    
    /**
     * Read by the default createUIModelDef only when the definition is first created, so it must
     * hold the intended name before the first property call.
     */
    protected String modelDefName = "";
    
    //implemented by subclasses
    public abstract String getUICategory();
    
    /**
     * initComponent runs here, before any subclass constructor body or subclass field initializer;
     * if an override touches a property at this point, the definition is created while
     * modelDefName is still "".
     */
    protected JxUIModel(){ 
        initComponent(); 
    }

    public String getModelDefinition() {
        return this.modelDefName;
    }    
    
    protected void initComponent() {
        //let subclasses implement
    }
    
    /**
     * Default definition has no parent; subclasses override this to add properties such as xtype
     * or to attach the definition under a parent.
     */
    protected JxUIModelDef createUIModelDef() {
        return JxUIModelDef.createChild(this.modelDefName, false, null);
    }
    
    protected JxUIModel setUIModelDef(JxUIModelDef modelDef) {
        uiModelDef = modelDef;
        return this;
    }
    
    /**
     * The first call fixes the definition, so later changes to modelDefName do not rename it.
     */
    public JxUIModelDef getUIModelDef() {
        if (uiModelDef ==  null){
            uiModelDef = createUIModelDef();
        }
        return uiModelDef;
    }   
    
    public JxUIModel setDisabled(boolean disabled) {
        putBooleanProperty("disabled", disabled);
        
        return this;
    }
    
    public boolean isDisabled() {
        return getBooleanProperty("disabled");
    }    
    
    public static JxUIModelProperty createConditionValueProperty(Boolean value) {
        return JxUIModelProperty.createBooleanProperty("value", value, null, false);
    }

    public static JxUIModelProperty createConditionValueProperty(String value) {
        return JxUIModelProperty.createStringProperty("value", value, null, false);
    }
    
    public static JxUIModelProperty createConditionValueProperty(Number value) {
        return JxUIModelProperty.createNumericProperty("value", value, null, false);
    }    

    public JxUIModel setDataIndex(JxUIModelDef dataIndexField) {
        putProperty(JxUIModelProperty.createUIModelDefProperty("dataIndex", dataIndexField, false, null, false));
        
        return this;
    }    
    
    /**
     * conditionArgs is a pair: an array holding a "method" property naming getValue, then the
     * value to compare; setAssociation turns the array into a map property and keeps the value as
     * is, with "setVisible" as the callback.
     */
    public JxUIModel setVisibleCondition(JxUIModel associatedField, String event, String jxcondition, JxUIModelProperty value) {
        setAssociation(associatedField, event, "setVisible", jxcondition, new Object[]{new JxUIModelProperty[] {JxUIModelProperty.createStringProperty("method", "getValue", null, false)}, value});

        return this;
    }
    
    public JxUIModel setDisabledCondition(JxUIModel associatedField, String event, String jxcondition, JxUIModelProperty value) {
        setAssociation(associatedField, event, "setDisabled", jxcondition, new Object[]{new JxUIModelProperty[] {JxUIModelProperty.createStringProperty("method", "getValue", null, false)}, value});

        return this;
    }
    
    /**
     * Inner (non-static) class, so it needs an enclosing JxUIModel instance; its private fields
     * are read directly by setAssociation(Association).
     */
    public class Association {
        private JxUIModel associatedField;
        private String eventOwnerMethod;
        private String event;
        private String callback;
        private String jxcondition;
        private Object[] conditionArgs;
        
        public Association(JxUIModel associatedField) {
            this.associatedField = associatedField;
        }
        
        /**
         * Builds condition "ne" comparing getCount against 1, with the grid selection model's
         * selectionchange event and the setDisabled callback.
         */
        public void setSingleSelectCondition() {
            this.conditionArgs = new Object[] {new JxUIModelProperty[] {JxUIModelProperty.createStringProperty("method", "getCount", null, false)}, JxUIModelProperty.createNumericProperty("value", 1, null, false)};
            this.jxcondition = "ne";
            setUpGridSelectCondition();
        }

        /**
         * Same wiring as the single-select case, but with condition "eq" against a count of 0.
         */
        public void setMultiSelectCondition() {
            this.conditionArgs = new Object[] {new JxUIModelProperty[] {JxUIModelProperty.createStringProperty("method", "getCount", null, false)}, JxUIModelProperty.createNumericProperty("value", 0, null, false)};
            this.jxcondition = "eq";
            setUpGridSelectCondition();
        }
        
        private void setUpGridSelectCondition() {
            eventOwnerMethod = "getSelectionModel";
            event = "selectionchange";
            callback = "setDisabled";
        }
    }
    
    /**
     * If neither select-condition method was called, jxcondition, event, callback and
     * eventOwnerMethod are all null, so no condition entries are written and event/callback carry
     * null values.
     */
    public JxUIModel setAssociation(Association association) {
        setAssociation(association.associatedField,
                association.eventOwnerMethod,
                association.event,
                association.callback, 
                association.jxcondition, 
                association.conditionArgs);
        
        return this;
    }
    
    public JxUIModel setAssociation(JxUIModel associatedField, String event, String callback, String jxcondition, Object[] conditionArgs) {
        setAssociation(associatedField, null, event, callback, jxcondition, conditionArgs);
        
        return this;
    }
    
    /**
     * Example: after setSingleSelectCondition the map holds path, associatedXtype,
     * eventOwnerMethod "getSelectionModel", event "selectionchange", callback "setDisabled",
     * condition "ne", and a conditionArgs collection of a map property {method: getCount} followed
     * by the numeric value 1.
     */
    public JxUIModel setAssociation(JxUIModel associatedField, String eventOwnerMethod, String event, String callback, String jxcondition, Object[] conditionArgs) {
        Map<String, JxUIModelProperty> map = new HashMap<String, JxUIModelProperty>();
        
        // Calling getUIModelDef on the associated field creates that field's definition if it does
        // not exist yet.
        map.put("path", JxUIModelProperty.createUIModelDefProperty("path", associatedField.getUIModelDef(), null, false));
        // The xtype is read now, so the associated field's xtype must be set before this call;
        // later changes are not reflected.
        map.put("associatedXtype", JxUIModelProperty.createStringProperty("associatedXtype", associatedField.getXType(), null, false));
        if (eventOwnerMethod != null) {
            map.put("eventOwnerMethod", JxUIModelProperty.createStringProperty("eventOwnerMethod", eventOwnerMethod, null, false));
        }
        
        map.put("event", JxUIModelProperty.createStringProperty("event", event, null, false));
        map.put("callback", JxUIModelProperty.createStringProperty("callback", callback, null, false));
        
        // conditionArgs is ignored when jxcondition is null.
        if (jxcondition != null) {
            map.put("condition", JxUIModelProperty.createStringProperty("condition", jxcondition, null, false));
            
            if (conditionArgs != null) {
                Collection<JxUIModelProperty> collection = new ArrayList<JxUIModelProperty>();
                    
                // Only JxUIModelProperty arrays and single JxUIModelProperty values are kept;
                // elements of any other type are skipped without error.
                for (Object conditionArg : conditionArgs) {
                    if (conditionArg instanceof JxUIModelProperty[]) {
                        collection.add(JxUIModelProperty.createMapProperty("conditionArgs", new JxUIModelProperties((JxUIModelProperty[])conditionArg), null, false));
                    } else if (conditionArg instanceof JxUIModelProperty){
                        collection.add((JxUIModelProperty)conditionArg);
                    }
                }

                map.put("conditionArgs", JxUIModelProperty.createCollectionProperty("conditionArgs", collection, null, false));
            }
        }
        
        putProperty(JxUIModelProperty.createMapProperty("association", map, null, false));
        // The plugin property is added on every association call, alongside the association map.
        putProperty(JxUIModelProperty.createPluginsProperty("new Jx.JxAssociationPlugin()", false));
        
        return this;
    }
    
    public JxUIModel setInputOnlyField(boolean inputOnlyField) {
        getUIModelDef().setInputOnlyField(inputOnlyField);
        
        return this;
    }
    
    public boolean isInputOnlyField() {
        return getUIModelDef().isInputOnlyField();
    }
    
    public JxUIModel setValidate(boolean validate) {
        getUIModelDef().setValidate(validate);
        
        return this;
    }
    
    public boolean isValidate() {
        return getUIModelDef().isValidate();
    }
    
    public JxUIModel removeProperty(String key) {
        getUIModelDef().removeProperty(key);
        
        return this;
    }
    
    public JxUIModel putNumberProperty(String key, Number value) {
        getUIModelDef().putNumberProperty(key, value);
        
        return this;
    }
    
    public Number getNumberProperty(String key) {
        return getUIModelDef().getNumberProperty(key);
    }
    
    public JxUIModel putBooleanProperty(String key, Boolean value) {
        getUIModelDef().putBooleanProperty(key, value);
        
        return this;
    }

    /**
     * Writes the same value under each key; with no keys nothing changes.
     */
    public JxUIModel putBooleanProperty(Boolean value, String... keys) {
         for(String key:keys) {
            getUIModelDef().putBooleanProperty(key, value);
         }
        return this;
    }
    
    public JxUIModel turnOnProperty(String key) {
        getUIModelDef().putBooleanProperty(key, true);
        
        return this;
    }
    
    public JxUIModel turnOffProperty(String key) {
        getUIModelDef().putBooleanProperty(key, false);
        
        return this;
    }
    
    public Boolean getBooleanProperty(String key) {
        return getUIModelDef().getBooleanProperty(key);
    }
    
    public JxUIModel putStringProperty(String key, String str) {
        getUIModelDef().putStringProperty(key, str);
        
        return this;
    }
    /**
     * Stores an empty string under the key rather than removing it.
     */
    public JxUIModel putStringProperty(String key) {
        getUIModelDef().putStringProperty(key, "");
        
        return this;
    }
    public String getStringProperty(String key) {
        return getUIModelDef().getStringProperty(key);
    }
    
    public JxUIModel putUnquotedStringProperty(String key, String str) {
        getUIModelDef().putStringProperty(key, false, str);
        
        return this;
    }    

    public JxUIModel putProperty(JxUIModelProperty pvo)
    {
        getUIModelDef().putProperty(pvo);

        return this;
    }    
    
    public JxUIModelProperty getProperty(String name) {
        return getUIModelDef().getProperty(name);
    }
    
    public JxUIModel putBindingProperty(Class _c) {
        getUIModelDef().putBindingProperty(_c);
        
        return this;
    }    

    protected String action2JSON() {
        return "";
    }

    /**
     * Walks the definition's properties in iterator order, separating them with commas;
     * string-typed values are wrapped in single quotes and every value is written with toString,
     * so a null value would throw here.
     */
    protected String ui2JSON() {
        StringBuffer buf = new StringBuffer();
        boolean firstTime = true;
        Iterator<Map.Entry<String, JxUIModelProperty>> it = getUIModelDef().propertyIterator();
        Map.Entry<String, JxUIModelProperty> entry;
        while (it.hasNext()) {
            if (firstTime) {
                firstTime = false;
            } else {
                buf.append(",");
            }
            entry = it.next();
            String key = entry.getKey();
            JxUIModelProperty prop = entry.getValue();
            // Example: a string xtype "jxpanel" and a numeric width 980 give "xtype:
            // 'jxpanel',width: 980" (order follows the iterator).
            boolean needQuotes = prop.isStringType();
            buf.append(key).append(": ");
            if (needQuotes)
                buf.append("'");
            buf.append(prop.getValue().toString());
            if (needQuotes)
                buf.append("'");
        }
        
        if (buf.length()>0) {
            return buf.toString();
        } else {
            return "";
        }
    }

    protected String data2JSON() {
        return "";
    }

    /**
     * grabs the action portion of this UI Model's JS literal
     * 
     * @return a the action portion as the string
     */
    private String action2JSONInternal() {
        String json = action2JSON();
        if (json == null || json.isEmpty()) {
            return "";
        } else {
            return "action: {" + json + "}";
        }
    }

    /**
     * parses the properties into a JSON string representation
     * 
     * @return a string representing the body literal portion of JavaScript
     *         object
     */
    protected String ui2JSONInternal() {
        // Category and id always come first; the extra comma is added only when ui2JSON produced
        // text, so a model with no properties yields "category: 'form',id: 'path'" with no
        // trailing comma.
        String json = ui2JSON();
        String myId = getUIModelDef().getSchemaPath();
        
        return  new StringBuilder()
            .append("category: '").append(getUICategory()).append("',")
            .append("id: '").append(myId).append("'")
            .append(((json == null || json.isEmpty()) ? "" : ","))
            .append(json)
            .toString();
    }

    /**
     * grabs the data portion of this UI Model's JS literal
     * 
     * @return the data portion as the string
     */
    private String data2JSONInternal() {
        String json = data2JSON();
        if (json == null || json.isEmpty()) {
            return "";
        } else {
            return "data: {" + json + "}";
        }
    }

    //finally if you have any other sections like 'extcomps' to implement then
    //declare and override this json grab section
    protected String others2JSON(){
        // Returns "" here; subclasses with extra sections override it to supply their text.
        return "";
    }

    @Override
    public String toJSON() {
        // Output comes from the externalizer, not from ui2JSON or the other hooks; a transient
        // definition yields an empty string instead of JSON.
        if (!getUIModelDef().isTransient()) {
            return new JxUIModelDefJSONExternalizer().toString(getUIModelDef());
        } else {
            return "";
        }
    }    
    
    /**
     * Returns whatever string property "xtype" holds, which subclasses set in their constructors
     * or createUIModelDef.
     */
    public String getXType() {
        return getStringProperty("xtype");
    }
    
    public JxUIModel setXType(String xtype) {
        putStringProperty("xtype", xtype);
        
        return this;
    }
}
