/*
 * Converts a tree of JxUIModelDef objects to and from a JSON-like text that quotes strings with
 * single quotes and indents two spaces per level. Writing recurses: a def writes its non-transient
 * properties as "key: value" lines, then its non-transient children inside an "items" array, and
 * each property value is laid out by its subtype. Reading gives the text to JSONTokener with
 * JSONUIModelDefCreator, which makes a fresh def for each object and an ArrayList for each array.
 * The tokener then calls putOnce for each key, which turns "items" into child defs (or, under a
 * "jxradiogroup" parent, into an items collection property), other arrays into collection
 * properties, and scalars into typed properties.
 */
package net.jalnero.common.client.uiModelDef;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import net.jalnero.common.client.JxExternalizer;
import net.jalnero.common.client.dataStore.JxDataStoreJSONExternalizer;
import net.jalnero.common.client.json.JSONDataObjectCreator;
import net.jalnero.common.client.json.JSONException;
import net.jalnero.common.client.json.JSONTokener;

import org.json.JSONArray;

/**
 * Holds no instance state; every writer method is static and threads one StringBuffer plus a tab
 * level through the recursion.
 */
public class JxRefreshableUIModelDefJSONExternalizer
    implements JxExternalizer<JxUIModelDef>
{
    /**
     * String values are wrapped in this single quote, so string2JSONString backslash-escapes
     * single quotes inside values to keep them delimited.
     */
    public static final Character JSON_QUOTE = '\'';

    public JxRefreshableUIModelDefJSONExternalizer()
    {
    }

    public String toString(JxUIModelDef object)
    {
        // Starts at tab level 0, so the outer brace is not indented and nested levels count up
        // from there.
        return toJSON(object, new StringBuffer(), 0).toString();
    }

    public JxUIModelDef fromString(String jsonString)
    {
        JSONTokener tokener = new JSONTokener(jsonString, new JSONUIModelDefCreator());

        try
        {
            // The cast relies on the outermost token being an object built by createJSONObject.
            return (JxUIModelDef)tokener.createJSONObject();
        }
        catch (JSONException ex)
        {
            // Parse errors are not rethrown: the stack trace is printed and the caller gets null,
            // which it must check for.
            ex.printStackTrace();
            return null;
        }

    }

    public static StringBuffer toJSON(JxUIModelDef uiModelDef, StringBuffer buf, int tabLevel)
    {
        // prependTab is true here; the property writer passes false instead because its key text
        // already sits on the current line.
        return toJSON(uiModelDef, buf, tabLevel, true);
    }

    /**
     * Writes entries separated by ",\n", each indented one level deeper than tabLevel and prefixed
     * with the property's own getKey, not the map entry key. A null iterator writes nothing, and
     * no trailing newline is added, so the caller closes the line.
     */
    public static StringBuffer toJSON(Iterator<Map.Entry<String, JxUIModelProperty>> propertyIt, StringBuffer buf, int tabLevel)
    {
        boolean firstTime = true;

        if (propertyIt != null)
        {
            while (propertyIt.hasNext())
            {
                Map.Entry<String, JxUIModelProperty> entry = propertyIt.next();

                JxUIModelProperty uiModelProperty = entry.getValue();

                // firstTime flips only when an entry is actually written, so a transient first
                // entry does not leave a leading comma.
                if (!uiModelProperty.isTransient())
                {
                    if (!firstTime)
                    {
                        buf.append(",\n");
                    }
                    else
                    {
                        firstTime = false;
                    }

                    appendTab(buf, tabLevel + 1).append(uiModelProperty.getKey()).append(": ");
                    toJSON(uiModelProperty, buf, tabLevel + 1);
                }
            }
        }

        return buf;
    }

    private static StringBuffer toJSON(JxUIModelDef uiModelDef, StringBuffer buf, int tabLevel, boolean prependTab)
    {
        if (uiModelDef != null)
        {
            if (!uiModelDef.isTransient())
            {
                uiModelDef.getSchemaPath();

                if (prependTab)
                {
                    appendTab(buf, tabLevel);
                }

                buf.append("{\n");

                Iterator<Map.Entry<String, JxUIModelProperty>> propertyIt = uiModelDef.propertyIterator();

                // Comparing the buffer length before and after writing the properties shows
                // whether any were written, which decides whether "items" needs a comma in front.
                int length = buf.length();
                toJSON(propertyIt, buf, tabLevel);
                boolean firstTime = (buf.length() == length);

                if (!uiModelDef.isLeaf())
                {
                    Iterator<JxUIModelDef> it = uiModelDef.iterator();

                    boolean innerFirstTime = true;

                    while (it.hasNext())
                    {
                        JxUIModelDef childDef = it.next();

                        if (childDef != null)
                        {
                            if (!childDef.isTransient())
                            {
                                // The first written child opens "items: [" once, with a comma
                                // before it only if properties were written. For example, a def
                                // with one property a=1 and two children at level 0 gives "{\n  a:
                                // 1,\n  items: [\n    {...},\n    {...}\n  ]\n}".
                                if (!innerFirstTime)
                                {
                                    buf.append(",\n");
                                }
                                else
                                {
                                    if (!firstTime)
                                    {
                                        buf.append(",\n");
                                    }
                                    appendTab(buf, tabLevel + 1).append("items").append(": [\n");
                                    innerFirstTime = false;
                                }

                                // Children sit two levels deeper than their parent, one deeper
                                // than the items key, and indent their own opening brace.
                                toJSON(childDef, buf, tabLevel + 2);
                            }
                        }
                    }

                    // The bracket is closed only if it was opened, so a def whose children are all
                    // null or transient gets no items key at all.
                    if (!innerFirstTime)
                    {
                        buf.append("\n");
                        appendTab(buf, tabLevel + 1).append("]");
                    }
                }

                buf.append("\n");
                appendTab(buf, tabLevel).append("}");
            }
        }

        return buf;
    }

    /**
     * Picks the layout by the first matching instanceof test and falls back to a scalar. The
     * cursor is already past "key: " or the indentation, so the opening token is never indented
     * here.
     */
    private static StringBuffer toJSON(JxUIModelProperty uiModelProperty, StringBuffer buf, int tabLevel)
    {
        boolean firstTime;

        if (uiModelProperty instanceof JxUIModelProperty.EnumProperty)
        {
            JxUIModelProperty.EnumProperty enumProperty = (JxUIModelProperty.EnumProperty)uiModelProperty;
            buf.append("[\n");
            firstTime = true;

            // Each enum value becomes a one-key object "{ item: v }", quoted only for string
            // types; the value is appended as is, without string2JSONString.
            for (String enumValue : enumProperty.getEnumValues())
            {
                if (!firstTime)
                {
                    buf.append(",\n");
                }
                else
                {
                    firstTime = false;
                }

                appendTab(buf, tabLevel + 1).append("{ item: ");

                if (uiModelProperty.isStringType())
                {
                    buf.append(JSON_QUOTE);
                }

                buf.append(enumValue);

                if (uiModelProperty.isStringType())
                {
                    buf.append(JSON_QUOTE);
                }

                buf.append(" }");
            }

            buf.append("\n");
            appendTab(buf, tabLevel).append("]");
        }
        else if (uiModelProperty instanceof JxUIModelProperty.CollectionProperty)
        {
            buf.append("[\n");
            // Collection elements are written without keys, each on its own indented line;
            // transient elements are skipped without a comma.
            Iterator<JxUIModelProperty> it = ((JxUIModelProperty.CollectionProperty)uiModelProperty).iterator();
            firstTime = true;

            while (it.hasNext())
            {
                JxUIModelProperty child = it.next();
                if (!child.isTransient())
                {
                    if (!firstTime)
                    {
                        buf.append(",\n");
                    }
                    else
                    {
                        firstTime = false;
                    }

                    appendTab(buf, tabLevel + 1);
                    toJSON(child, buf, tabLevel + 1);
                }
            }

            buf.append("\n");
            appendTab(buf, tabLevel).append("]");
        }
        else if (uiModelProperty instanceof JxUIModelProperty.CollectionOfCollectionProperty)
        {
            buf.append("[\n");
            // Same keyless bracketed layout as the collection branch above.
            Iterator<JxUIModelProperty> it = ((JxUIModelProperty.CollectionOfCollectionProperty)uiModelProperty).iterator();
            firstTime = true;

            while (it.hasNext())
            {
                JxUIModelProperty child = it.next();
                if (!child.isTransient())
                {

                    if (!firstTime)
                    {
                        buf.append(",\n");
                    }
                    else
                    {
                        firstTime = false;
                    }

                    appendTab(buf, tabLevel + 1);
                    toJSON(child, buf, tabLevel + 1);
                }
            }

            buf.append("\n");
            appendTab(buf, tabLevel).append("]");
        }
        else if (uiModelProperty instanceof JxUIModelProperty.MapProperty)
        {
            // A map property is written as a nested object whose keys come from each child's
            // getKey.
            buf.append("{\n");
            Iterator<Map.Entry<String, JxUIModelProperty>> it = ((JxUIModelProperty.MapProperty)uiModelProperty).iterator();
            firstTime = true;

            while (it.hasNext())
            {
                Map.Entry<String, JxUIModelProperty> entry = it.next();
                JxUIModelProperty child = entry.getValue();
                if (!child.isTransient())
                {
                    if (!firstTime)
                    {
                        buf.append(",\n");
                    }
                    else
                    {
                        firstTime = false;
                    }

                    appendTab(buf, tabLevel + 1).append(child.getKey()).append(": ");

                    toJSON(child, buf, tabLevel + 1);
                }
            }

            buf.append("\n");
            appendTab(buf, tabLevel).append("}");
        }
        else if (uiModelProperty instanceof JxUIModelProperty.UIModelDefProperty)
        {
            JxUIModelProperty.UIModelDefProperty uiModelDefProp = (JxUIModelProperty.UIModelDefProperty)uiModelProperty;

            // With detail, the def is embedded inline and prependTab is false because the key is
            // already on the line; otherwise only its schema path is written as a quoted string.
            if (uiModelDefProp.isIncludeDetail())
            {
                toJSON(uiModelDefProp.getValue(), buf, tabLevel, false);
            }
            else
            {
                buf.append(JSON_QUOTE).append(uiModelDefProp.getValue().getSchemaPath()).append(JSON_QUOTE);
            }
        }
        else
        {
            if (uiModelProperty.isStringType())
            {
                buf.append(JSON_QUOTE);
            }

            // The value's toString is escaped; numbers and booleans are written without quotes.
            buf.append(string2JSONString(uiModelProperty.getValue().toString()));

            if (uiModelProperty.isStringType())
            {
                buf.append(JSON_QUOTE);
            }
        }

        return buf;
    }

    /**
     * Two spaces per level, so tabLevel 3 gives six spaces; zero or a negative level adds nothing.
     */
    private static StringBuffer appendTab(StringBuffer buf, int tabLevel)
    {
        for (int i = 0; i < tabLevel; i++)
        {
            buf.append("  ");
        }

        return buf;
    }

    public static String string2JSONString(String prop)
    {
        // The data store escaping is applied first, then each single quote gets a backslash, so
        // it's becomes it\'s.
        String clean = JxDataStoreJSONExternalizer.string2JSONString(prop);
        clean = clean.replaceAll("'", "\\\\'");
        
        return clean;
    }


    /**
     * Callback target for JSONTokener: it builds objects and arrays as they are parsed and
     * receives each key/value pair through putOnce.
     */
    public static class JSONUIModelDefCreator
        implements JSONDataObjectCreator
    {

        public JSONUIModelDefCreator()
        {

        }

        public Object createJSONObject()
        {
            // Each parsed object starts as a new def with no parent; parent links are made later,
            // when putOnce handles the parent's items key.
            return JxUIModelDef.createChild(null, false, null);
        }

        public void finished(Object dataObject)
        {

        }

        /**
         * dataObject is the def being filled; by this point nested objects arrive as JxUIModelDef
         * and arrays as the ArrayList from createJSONArray.
         */
        public void putOnce(Object dataObject, String key, Object value)
        {
            JxUIModelDef parentUIModelDef = (JxUIModelDef)dataObject;

            // xtype is read when the key arrives, so the radio-group handling below applies only
            // if xtype was already stored on this def.
            String parentXType = parentUIModelDef.getStringProperty("xtype");
            
            if (key.equals("items"))
            {
                String parentPath = parentUIModelDef.getStringProperty("path");
                Collection<JxUIModelDef> container = (Collection<JxUIModelDef>)value;

                Iterator<JxUIModelDef> it = container.iterator();

                while (it.hasNext())
                {
                    JxUIModelDef child = it.next();
                    
                    if (parentPath != null)
                    {
                        String childPath = child.getStringProperty("path");

                        if (childPath != null)
                        {
                            // Renames the child to its path minus the parent path and one
                            // separator. For parent "/a" and child "/a/b" this gives "b"; the
                            // child path must be longer than the parent path or substring throws.
                            child.setName(childPath.substring(parentPath.length() + 1));
                        }
                    }
                    
                    // Under a radio group, items are kept as map properties in an "items"
                    // collection property instead of becoming child defs.
                    if ("jxradiogroup".equals(parentXType))
                    {                        
                        JxUIModelProperty enumCollectionProp = parentUIModelDef.getProperty(key);
                        Collection<JxUIModelProperty> enumCollection;
                        
                        // An existing items property is reused, so its value must be a mutable
                        // Collection, and repeated items keys add to it.
                        if (enumCollectionProp != null)
                        {
                            enumCollection = (Collection<JxUIModelProperty>)enumCollectionProp.getValue();
                        }
                        else
                        {   
                            enumCollection = new ArrayList<JxUIModelProperty>();
                            JxUIModelProperty itemsProp = JxUIModelProperty.createCollectionProperty(key, enumCollection, null, false);
                            parentUIModelDef.putProperty(itemsProp);
                        }
                        
                        // The map is keyed by the child's name, which was set just above or from
                        // the child's own path key.
                        JxUIModelProperty itemMapProperty = JxUIModelProperty.createMapProperty(child.getName(), child.getAllProperties(), null, false);
                        
                        enumCollection.add(itemMapProperty);
                    }
                    else
                    {
                        parentUIModelDef.addChild(child);
                    }
                }
            }
            else
            {
                // Arrays under other keys become a collection property whose elements get running
                // index keys. For example, [{...}, 5, true] gives "0", "1", "2". Elements of other
                // types are dropped without using an index.
                if (value instanceof Collection)
                {

                    JxUIModelProperty collectionProperty;

                    Collection<JxUIModelProperty> collection = new ArrayList<JxUIModelProperty>();

                    int i = 0;

                    Iterator it = ((Collection)value).iterator();

                    while (it.hasNext())
                    {
                        Object tmp = it.next();

                        if (tmp instanceof JxUIModelDef)
                        {
                            JxUIModelDef d = (JxUIModelDef)tmp;
                            JxUIModelProperty mapProperty = JxUIModelProperty.createMapProperty("" + i++, d.getAllProperties(), null, false);
                            collection.add(mapProperty);
                        }
                        else if (tmp instanceof Number)
                        {
                            Number d = (Number)tmp;
                            JxUIModelProperty mapProperty = JxUIModelProperty.createNumericProperty("" + i++, d, null, false);
                            collection.add(mapProperty);
                        }
                        else if (tmp instanceof String)
                        {
                            String d = (String)tmp;
                            JxUIModelProperty mapProperty;

                            // Plugin strings get their key from createPluginsProperty and do not
                            // advance the index.
                            if (key.equals("plugins"))
                            {
                                mapProperty = JxUIModelProperty.createPluginsProperty(d, false);
                            }
                            else
                            {
                                mapProperty = JxUIModelProperty.createStringProperty("" + i++, d, null, false);
                            }

                            collection.add(mapProperty);
                        }
                        else if (tmp instanceof Boolean)
                        {

                            Boolean d = (Boolean)tmp;
                            JxUIModelProperty mapProperty = JxUIModelProperty.createBooleanProperty("" + i++, d, null, false);
                            collection.add(mapProperty);
                        }
                        else if (tmp instanceof ArrayList)
                        {
                            // this is an array of arrays: the inner array is kept as its JSON text
                            collection.add(JxUIModelProperty.createJSProperty("" + i++, new JSONArray((ArrayList)tmp).toString(), false));
                        }
                    }

                    // The finished collection is stored on the def under the array's own key.
                    collectionProperty = JxUIModelProperty.createCollectionProperty(key, collection, null, false);
                    parentUIModelDef.putProperty(collectionProperty);
                }
                else
                {
                    if (key.equals("plugins"))
                    {
                        // A plugins scalar must be a String, or the cast throws
                        // ClassCastException.
                        parentUIModelDef.putProperty(JxUIModelProperty.createPluginsProperty((String)value, false));
                    }
                    else
                    {
                        if (key.equals("association"))
                        {
                            // The association object is turned back into text by
                            // JxUIModelDefJSONExternalizer and stored as a JS property; the value
                            // must be a parsed object.
                            String associationObj = new JxUIModelDefJSONExternalizer().toString((JxUIModelDef)value);
                            parentUIModelDef.putProperty(JxUIModelProperty.createJSProperty(key, associationObj, false));
                        }
                        else
                        {
                            if (key.equals("path"))
                            {
                                // Without a parent, only the first character is dropped, so "/a/b"
                                // names the def "a/b". With a parent attached, the parent path
                                // length is dropped but the separator is kept, so parent "/a"
                                // gives "/b". The parent's items handling later renames the child
                                // again.
                                int startIndx = 1;

                                if (parentUIModelDef.getParent() != null)
                                {
                                    String parentPath = parentUIModelDef.getParent().getStringProperty("path");

                                    startIndx = parentPath.length();
                                }
                                parentUIModelDef.setName(value.toString().substring(startIndx));
                                // The raw path is kept as a string property as well, and the value
                                // must be a String.
                                parentUIModelDef.putStringProperty(key, (String)value);
                            }
                            else if (value instanceof String)
                            {
                                // Other scalars are stored by runtime type; values of any other
                                // type, such as null, are ignored.
                                parentUIModelDef.putStringProperty(key, (String)value);
                            }
                            else if (value instanceof Number)
                            {
                                parentUIModelDef.putNumberProperty(key, (Number)value);
                            }
                            else if (value instanceof Boolean)
                            {
                                parentUIModelDef.putBooleanProperty(key, (Boolean)value);
                            }
                        }
                    }
                }
            }
        }

        /**
         * A plain ArrayList is what putOnce's Collection and ArrayList checks expect for parsed
         * arrays.
         */
        public Object createJSONArray()
        {
            return new ArrayList<Object>();
        }

        /**
         * Elements are appended in the order the tokener parses them.
         */
        public void addOnce(Object dataArray, Object entry)
        {
            ((Collection<Object>)dataArray).add(entry);
        }

    }
}
