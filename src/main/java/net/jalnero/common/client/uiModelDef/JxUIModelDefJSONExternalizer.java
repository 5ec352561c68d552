/*
 * Turns a JxUIModelDef tree into indented ExtJS-style JavaScript object text, and parses such text
 * back into a tree. For writing, toString calls the public toJSON with level 0, which hands off to
 * the private toJSON with prependTab true. That method writes the non-transient properties through
 * the iterator overload, then writes the child defs inside an "items" array, recursing for each
 * child. The property overload picks a layout by property subclass: enum, collection, collection
 * of collections, map, nested def or scalar. For reading, fromString gives a JSONTokener a
 * JSONUIModelDefCreator, whose callbacks build the defs and properties; on the writing side the
 * only shared state is the StringBuffer passed along.
 */
package net.jalnero.common.client.uiModelDef;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import net.jalnero.common.client.JxExternalizer;
import net.jalnero.common.client.json.JSONDataObjectCreator;
import net.jalnero.common.client.json.JSONException;
import net.jalnero.common.client.json.JSONTokener;

import org.json.JSONArray;

/**
 * An externalizer that converts a JxUIModelDef object to a JavaScript/JSON ExtJS compatible
 * format.
 */
public class JxUIModelDefJSONExternalizer implements JxExternalizer<JxUIModelDef>
{
    /**
     * Quote character placed around string values.
     */
    public static final Character JSON_QUOTE = '\'';

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString(JxUIModelDef object)
    {
        // A fresh buffer starts at level 0, and a null or transient def gives an empty string
        // because the private toJSON then appends nothing.
        return toJSON(object, new StringBuffer(), 0).toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JxUIModelDef fromString(String jsonString)
    {
        // The tokener calls back into the creator for every object, array and key/value pair, so
        // the parsed tree is built entirely by JSONUIModelDefCreator.
        JSONTokener tokener = new JSONTokener(jsonString,
                                                new JSONUIModelDefCreator());
        try 
        {
            // The cast holds when the text's outermost value is an object, since createJSONObject
            // returns a JxUIModelDef.
            return (JxUIModelDef)tokener.createJSONObject();
        } 
        catch (JSONException ex)
        {
            // A parse error is printed and swallowed, and null is returned, so callers must test
            // for null rather than catch an exception.
            ex.printStackTrace();
        }
        return null;
    }
    
    /**
     * Convert to JavaScript compatible JSON
     * @param uiModelDef the JxUIModelDef to convert to JavaScript
     * @param buf the StringBuffer to populate 
     * @param tabLevel the indention level.
     * @return StringBuffer the populated buffer 
     */
    public static StringBuffer toJSON(JxUIModelDef uiModelDef, 
                                      StringBuffer buf, 
                                      int tabLevel)
    {
       // With prependTab true the opening brace is indented to tabLevel, which is the layout for
       // the root and for each entry in an items array.
       return toJSON(uiModelDef, buf, tabLevel, true);
    }
    
    /**
     * Convert to a collection of UIModelDef properties.  This is a convenience method
     * that does not include the container.
     * @param propertyIt iterator for the properties
     * @param buf the StringBuffer to populate 
     * @param tabLevel the indention level.
     * @return StringBuffer the populated buffer 
     */
    public static StringBuffer toJSON(Iterator<Map.Entry<String, JxUIModelProperty>> propertyIt, 
                                      StringBuffer buf, 
                                      int tabLevel)
    {
        // firstTime decides whether a ",\n" separator is needed. Transient properties are skipped
        // without clearing it, so the output never starts with a comma or has two in a row.
        // Example: a (transient), b, c at level 0 gives "  b: ...,\n  c: ..." with no trailing
        // newline, which the caller adds.
        boolean firstTime = true;
        if (propertyIt != null)
        {
            while (propertyIt.hasNext()) 
            {
                Map.Entry<String, JxUIModelProperty> entry = propertyIt.next();
                JxUIModelProperty uiModelProperty = entry.getValue();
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
                    // The key is written unquoted and comes from the property's own getKey, not
                    // from the map entry's key.
                    appendTab(buf, tabLevel+1).append(uiModelProperty.getKey())
                                               .append(": ");
                    // The value is rendered one level deeper, so any brackets it opens close in
                    // line with its key.
                    toJSON(uiModelProperty, buf, tabLevel+1);
                }
            }
        }
        // A null iterator, or properties that are all transient, leave buf untouched, and the
        // caller detects this by comparing lengths.
        return buf;
    }
    
    /**
     * Convert to JSON with optional prepended tab.
     * @param uiModelDef the JxUIModelDef to convert to JavaScript
     * @param buf the StringBuffer to populate 
     * @param tabLevel the indention level.
     * @param prependTab if true, prepend a tab.
     * @return StringBuffer the populated buffer.
     */
    private static StringBuffer toJSON(JxUIModelDef uiModelDef, 
                                       StringBuffer buf, 
                                       int tabLevel, 
                                       boolean prependTab)
    {
        // Null or transient defs write nothing, and the child loop below skips them too, so no
        // stray separator is left behind.
        if ((uiModelDef != null) && (!uiModelDef.isTransient()))
        {
            uiModelDef.getSchemaPath();
            // prependTab is false when a def is a property value, because "key: " is already on
            // the line and the brace must follow the colon.
            if (prependTab)
            {
                appendTab(buf, tabLevel);
            }
            buf.append("{\n");

            //render the properties
            Iterator<Map.Entry<String, JxUIModelProperty>> propertyIt = 
                    uiModelDef.propertyIterator();
            // The length is recorded before the properties are written, so an unchanged length
            // afterwards shows that no property was written.
            int length = buf.length();
            toJSON(propertyIt, buf, tabLevel);
            // When firstTime is true there is nothing before "items", so no comma must be written
            // ahead of it.
            boolean firstTime = buf.length() == length;
            
            //handle the containment case.
            if (!uiModelDef.isLeaf())
            {
                // "items: [" opens only when the first non-transient child is found, so a non-leaf
                // def whose children all print nothing gets no items key at all.
                Iterator<JxUIModelDef> it = uiModelDef.iterator();
                boolean innerFirstTime = true;
                while (it.hasNext())
                {
                    JxUIModelDef childDef = it.next();
                    if (childDef != null && (!childDef.isTransient()))
                    {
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
                            // Example at level 0 with one string property title and one child:
                            // "{\n  title: 'x',\n  items: [\n    {\n ... \n    }\n  ]\n}", where
                            // the child's braces sit at level 2.
                            appendTab(buf, tabLevel+1).append("items")
                                                               .append(": [\n");
                            innerFirstTime = false;
                        }
                        // Each child goes two levels in, one for the items key and one for the
                        // array, with its own properties at level 3.
                        toJSON(childDef, buf, tabLevel+2);
                    }
                }
                // The array is closed only if it was opened above.
                if (!innerFirstTime)
                {
                    buf.append("\n");
                    appendTab(buf, tabLevel+1).append("]");
                }
            }
            // The closing brace goes on its own line at the same level as the opening brace, and
            // no newline follows it, so callers write the separators.
            buf.append("\n");
            appendTab(buf, tabLevel).append("}");
        }
        return buf;
    }
    
    /**
     * Convert the given property to JSON format.
     * @param uiModelProperty the JxUIModelProperty to handle.
     * @param buf the StringBuffer to populate 
     * @param tabLevel the indention level.
     * @return the populated StringBuffer.
     */
    private static  StringBuffer toJSON(JxUIModelProperty uiModelProperty, 
                                        StringBuffer buf,
                                        int tabLevel)
    {
        // Each branch handles one property subclass, and anything else falls through to the scalar
        // branch, which writes getValue().toString().
        if (uiModelProperty instanceof JxUIModelProperty.EnumProperty)
        {
            JxUIModelProperty.EnumProperty enumProperty = (JxUIModelProperty.EnumProperty)uiModelProperty;
            // Each enum value becomes an object "{ item: value }", quoted only for string types
            // and appended without stringify escaping. Example: string values A and B at level 1
            // give "[\n    { item: 'A' },\n    { item: 'B' }\n  ]". An empty enum gives "[\n\n
            // ]".
            buf.append("[\n");
            boolean firstTime = true;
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
                appendTab(buf, tabLevel+1).append("{ item: ");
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
            // Elements are written without keys, each on its own line one level in, and each
            // element is rendered by recursing into this method.
            buf.append("[\n");
            
            Iterator<JxUIModelProperty> it = ((JxUIModelProperty.CollectionProperty)uiModelProperty).iterator();
            
            boolean firstTime = true;
            while (it.hasNext())
            {
                JxUIModelProperty child = it.next();
                // Transient elements are skipped without affecting firstTime, so separators stay
                // correct.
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
            // Uses the same layout as the collection branch: each non-transient element is written
            // one level in, separated by ",\n".
            buf.append("[\n");
            
            Iterator<JxUIModelProperty> it = ((JxUIModelProperty.CollectionOfCollectionProperty)uiModelProperty).iterator();
            
            boolean firstTime = true;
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
            // Written as an object whose keys come from each child's getKey, and the child values
            // are rendered recursively one level deeper.
            buf.append("{\n");
            Iterator<Map.Entry<String, JxUIModelProperty>> it = 
                    ((JxUIModelProperty.MapProperty)uiModelProperty).iterator();
            
            boolean firstTime = true;
            while (it.hasNext())
            {
                Map.Entry<String, JxUIModelProperty> entry= it.next();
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
                    appendTab(buf, tabLevel+1).append(child.getKey())
                                   .append(": ");
                                toJSON(child, buf, tabLevel+1);
                }
            }
            buf.append("\n");
            appendTab(buf, tabLevel).append("}");
        }
        else if (uiModelProperty instanceof JxUIModelProperty.UIModelDefProperty)
        {
            JxUIModelProperty.UIModelDefProperty uiModelDefProp = 
                (JxUIModelProperty.UIModelDefProperty)uiModelProperty;
            // isIncludeDetail chooses between embedding the whole nested def, with its brace right
            // after "key: ", and a quoted reference to its schema path.
            if (uiModelDefProp.isIncludeDetail())
            {
                toJSON(uiModelDefProp.getValue(), buf, tabLevel, false);
            }
            else
            {
                // The schema path is wrapped in single quotes without passing through stringify.
                buf.append(JSON_QUOTE).append(uiModelDefProp.getValue().getSchemaPath()).append(JSON_QUOTE);
            }
        }
        else 
        {
            // stringified stays null for non-string types, so numbers and booleans fall back to
            // raw toString and are written unquoted, as 3 or true.
            String stringified = null;
            if (uiModelProperty.isStringType())
            {
                buf.append(JSON_QUOTE);
                // Only string values are escaped. Example: It's becomes 'It\'s', because the
                // single quote is also the JSON_QUOTE delimiter.
                stringified = stringify(uiModelProperty.getValue().toString());
            }
            
            stringified = (stringified != null) ? stringified : uiModelProperty.getValue().toString();
            buf.append(stringified);
            
            if (uiModelProperty.isStringType())
            {
                buf.append(JSON_QUOTE);
            }
        }
        return buf;
    }
    
    
    /**
     * Append a tabs spaces for this level.
     * @param buf the StringBuffer to populate.
     * @param tabLevel the indention level.
     * @return the populated StringBuffer.
     */
    private static StringBuffer appendTab(StringBuffer buf, int tabLevel)
    {
        // Each level adds two spaces, and a level of 0 or less adds nothing.
        for (int i = 0 ; i < tabLevel ; i++)
        {
            buf.append("  ");
        }
        return buf;
    }
    
    /**
     * We don't know a priori what is defined as a property and 
     * what is contained so these are considered containment.
     */
    public static class JSONUIModelDefCreator implements JSONDataObjectCreator
    {
        
        /**
         * {@inheritDoc}
         */
        @Override
        public Object createJSONObject()
        {
            // Every JSON object the tokener meets, nested or not, starts as a new JxUIModelDef,
            // and putOnce then either keeps it as a child def or flattens it into a property.
            return JxUIModelDef.createChild(null, false, null);
        }

        /**
         * {@inheritDoc}
         */
        @SuppressWarnings("unchecked")
        @Override
        public void putOnce(Object dataObject, String key, Object value)
        {
            // Called once for each key/value pair of an object. Nested objects arrive as
            // JxUIModelDef and arrays arrive as the ArrayList from createJSONArray.
            JxUIModelDef parentUIModelDef = (JxUIModelDef)dataObject;
            // xtype must already have been put on this def when items arrives, or the radio group
            // conversion below is not taken.
            String parentXType = parentUIModelDef.getStringProperty("xtype");
            if (key.equals("items"))
            {
                // Like xtype, the parent's path must already be set for the children's names to be
                // derived from their paths.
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
                            // The child name is its path minus the parent path and one separator
                            // character. Example: parent "/a" and child "/a/b" give substring(3),
                            // which is "b". A child path shorter than that throws
                            // StringIndexOutOfBoundsException.
                            child.setName(childPath.substring(parentPath.length()+1));
                        }
                    }
                    
                    /*
                     * A bit of an ugly hack to translate things that are either
                     * modeled as containment but actually ext array values.
                     */
                    if ("jxradiogroup".equals(parentXType))
                    {
                        // For a jxradiogroup, each item object becomes a map property in an
                        // "items" collection property instead of a child def, so it renders as an
                        // array value.
                        Collection<JxUIModelProperty> enumCollection;
                        JxUIModelProperty enumCollectionProp = parentUIModelDef.getProperty(key);
                        
                        // An existing items property is reused across calls. Otherwise an empty
                        // list is wrapped in a new collection property and stored before the first
                        // item is added.
                        if (enumCollectionProp != null)
                        {
                            enumCollection = (Collection<JxUIModelProperty>)enumCollectionProp.getValue();
                        }
                        else
                        {
                            enumCollection = new ArrayList<JxUIModelProperty>();
                            JxUIModelProperty itemsProp = JxUIModelProperty.createCollectionProperty(key, 
                                                                                                     enumCollection, 
                                                                                                     null, 
                                                                                                     false);
                            parentUIModelDef.putProperty(itemsProp);
                        }
                        
                        // The map is keyed by the child's name, which comes from its path, and
                        // holds all of the child's properties.
                        JxUIModelProperty itemMapProperty = JxUIModelProperty.createMapProperty(child.getName(), 
                                                                                                child.getAllProperties(), 
                                                                                                null, 
                                                                                                false);
                        enumCollection.add(itemMapProperty);
                    }
                    else
                    {
                        // Outside radio groups, each item object stays a contained child def.
                        parentUIModelDef.addChild(child);
                    }
                }
            }
            else if (value instanceof Collection)
            {
                // Any other array becomes a collection property keyed by the array's key, with
                // each element converted by its type. i advances only when an index-keyed element
                // is added, so an array [5, "x", true] gives keys "0", "1" and "2". Elements of
                // other types, such as null, are dropped.
                Collection<JxUIModelProperty> collection = new ArrayList<>();
                int i = 0;
                for (Object tmp : (Collection<?>)value)
                {
                    if (tmp instanceof JxUIModelDef)
                    {
                        JxUIModelDef d = (JxUIModelDef)tmp;
                        JxUIModelProperty mapProperty = 
                            JxUIModelProperty.createMapProperty(""+i++, 
                                                                d.getAllProperties(), 
                                                                null, 
                                                                false);
                        collection.add(mapProperty);
                    }
                    else if (tmp instanceof Number)
                    {
                        Number d = (Number)tmp;
                        JxUIModelProperty mapProperty = 
                            JxUIModelProperty.createNumericProperty(""+i++, 
                                                                    d, 
                                                                    null, 
                                                                    false);
                        collection.add(mapProperty);
                    }
                    else if (tmp instanceof String)
                    {
                        String d = (String)tmp;
                        JxUIModelProperty mapProperty;
                        // Strings in a plugins array become plugins properties, and these do not
                        // use up an index.
                        if (key.equals("plugins"))
                        {
                            mapProperty = 
                                JxUIModelProperty.createPluginsProperty(d, false);
                        }
                        else
                        {
                            mapProperty = 
                                JxUIModelProperty.createStringProperty(""+i++, 
                                                                           d, 
                                                                           null, 
                                                                           false);
                        }
                        collection.add(mapProperty);
                    }
                    else if (tmp instanceof Boolean)
                    {
                        Boolean d = (Boolean)tmp;
                        JxUIModelProperty mapProperty = 
                            JxUIModelProperty.createBooleanProperty(""+i++, 
                                                                    d, 
                                                                    null, 
                                                                    false);
                        collection.add(mapProperty);
                    }
                    else if (tmp instanceof ArrayList)
                    {
                        // an array of arrays: the inner array is kept as its JSON text
                        collection.add(JxUIModelProperty.createJSProperty(""+i++, new JSONArray((ArrayList)tmp).toString(), false));
                    }
                }
                // The converted elements are stored as a collection property under the array's own
                // key.
                JxUIModelProperty collectionProperty = 
                    JxUIModelProperty.createCollectionProperty(key, 
                                                               collection, 
                                                               null, 
                                                               false);
                parentUIModelDef.putProperty(collectionProperty);
            }
            else if (key.equals("plugins"))
            {
                // Reached only for a plugins value that is not an array. The cast throws
                // ClassCastException if that value is not a String.
                parentUIModelDef.putProperty(
                    JxUIModelProperty.createPluginsProperty((String)value, false));
            }
            else if (key.equals("association"))
            {
                // The association object is written back out as JavaScript text and stored
                // verbatim as a JS property, so it is not kept as a child def.
                String associationObj = new JxUIModelDefJSONExternalizer().toString((JxUIModelDef)value);
     
                parentUIModelDef.putProperty(
                    JxUIModelProperty.createJSProperty(key, 
                                                       associationObj, 
                                                       false));        
            }
            else if (key.equals("path"))
            {
                // At the root, only the first character is dropped: "/form" gives the name "form".
                // With a parent whose path is "/form", the value "/form/name" gives substring(5),
                // which is "/name", keeping the separator. The raw path is also stored as a string
                // property.
                int startIndx = 1;
                if (parentUIModelDef.getParent() != null)
                {
                    String parentPath = parentUIModelDef.getParent().getStringProperty("path");
                    startIndx = parentPath.length();
                }
                parentUIModelDef.setName(value.toString().substring(startIndx));
                parentUIModelDef.putStringProperty(key, (String)value);
            }
            else if (value instanceof String)
            {
                // Because this comes after the key-specific branches, plugins and path strings
                // never reach it. Values that match no branch are ignored.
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

        /**
         * {@inheritDoc}
         */
        @Override
        public Object createJSONArray()
        {
            // Arrays collect whatever the tokener builds, such as defs, numbers, strings, booleans
            // or nested lists, and putOnce handles each of these kinds.
            return new ArrayList<JxUIModelProperty>();
        }

        /**
         * {@inheritDoc}
         */
        @SuppressWarnings("unchecked")
        @Override
        public void addOnce(Object dataArray, Object entry)
        {
            ((Collection<Object>)dataArray).add(entry);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void finished(Object dataObject)
        {
        }

    }
    
    /**
     * Convert string to JavaScript compatible format.
     * @param string the string to convert.
     * @return the String converted to JavaScript.
     */
    private static String stringify(String string) 
    {
        // Null and empty input both give an empty string.
        if (string == null || string.length() == 0) 
        {
            return "";
        }

        char b;
        char c = 0;
        int  i;
        int  len = string.length();
        StringBuffer sb = new StringBuffer(len + 4);
        String t;

        for (i = 0; i < len; i +=1) 
        {
            // b holds the previous character so that "</" is written as "<\/". Example: "</p>"
            // becomes "<\/p>".
            b = c;
            c = string.charAt(i);
            switch (c) 
            {
            // Both backslash and double quote are escaped, even though values are wrapped in
            // single quotes, which are escaped separately below.
            case '\\':
            case '"':
                sb.append('\\');
                sb.append(c);
                break;
            case '\'':
                sb.append("\\'");
                break;
            case '/':
                if (b == '<') 
                {
                    sb.append('\\');
                }
                sb.append(c);
                break;
            case '\b':
                sb.append("\\b");
                break;
            case '\t':
                sb.append("\\t");
                break;
            case '\n':
                sb.append("\\n");
                break;
            case '\f':
                sb.append("\\f");
                break;
            case '\r':
                sb.append("\\r");
                break;
            default:
                if (c < ' ' || (c >= '\u0080' && c < '\u00a0') ||
                        (c >= '\u2000' && c < '\u2100')) 
                {
                    t = "000" + Integer.toHexString(c);
                    sb.append("\\u" + t.substring(t.length() - 4));
                } 
                else 
                {
                    sb.append(c);
                }
            }
        }
        return sb.toString();
    }


}
