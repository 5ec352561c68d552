/*
 * Writes a JxDataStore tree as indented JSON-style text and rebuilds a tree from such text.
 * Writing walks the tree recursively. Each entry that is neither the root nor a star store is
 * keyed by its attribute's schema path or, if requested, its name, and star objects write their
 * key and instance type first. Reading gives a JSONTokener a JSONDataStoreCreator, which creates
 * blank stores and binds each one to its JxUIModelDef as it is attached to a parent.
 * string2JSONString escapes string values on the way out.
 */
package net.jalnero.common.client.dataStore;

import java.util.Date;
import java.util.Iterator;

import net.jalnero.common.client.json.JSONDataObjectCreator;
import net.jalnero.common.client.json.JSONException;
import net.jalnero.common.client.json.JSONTokener;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.jmp.cmp.jobManager.TimeZoneLocaleHelper;

public class JxDataStoreJSONExternalizer implements JxDataStoreExternalizer
{
    /**
     * Reserved entry names that carry a star object's key and instance type rather than a child
     * attribute; the reader maps them back to those two fields.
     */
    public static final String KEY = "key";
    public static final String TYPE = "type";
    
    public static final Character JSON_QUOTE = '"';
    
    private JxUIModelDef rootAttr;
    /**
     * When true, entries are keyed by attribute name instead of schema path.
     */
    private boolean useNameKey;
    
    public static JxDataStore getDataStore(JxUIModelDef uiModelDef, String dataString)
    {
        return new JxDataStoreJSONExternalizer(uiModelDef).fromString(dataString);
    }

    public JxDataStoreJSONExternalizer(JxUIModelDef rootAttr)
    {
        this(rootAttr, false);
    }
    
    public JxDataStoreJSONExternalizer(JxUIModelDef rootAttr, boolean useNameKey)
    {
        this.rootAttr = rootAttr;
        this.useNameKey = useNameKey;
    }
    
    @Override
    public String toString(JxDataStore dataStore)
    {
        return toJSON(dataStore, new StringBuffer(), 0, false, useNameKey).toString();
    }

    @Override
    public JxDataStore fromString(String jsonString)
    {
        // The creator gets rootAttr so that the first ordinary key of each unbound object can be
        // resolved to a model attribute.
        JSONTokener tokener = new JSONTokener(jsonString, new JSONDataStoreCreator(rootAttr));
        
        try 
        {
            return (JxDataStore) tokener.createJSONObject();
        } 
        catch (JSONException ex) 
        {
            // A parse error is printed and reported as a null result rather than thrown.
            ex.printStackTrace();
            return null;
        }
    }
    
    public static StringBuffer toJSON(JxDataStore dataStore, StringBuffer buf, int tabLevel, boolean prependComma)
    {
        return toJSON(dataStore, buf, tabLevel, prependComma, false);
    }
    
    /**
     * Appends one store, indented two spaces per tabLevel and preceded by a comma and newline when
     * it follows a sibling. The root and star stores get no key prefix, and keys are written
     * unquoted. For example, with useNameKey a quoted leaf named city holding the String a"b at
     * level 1 gives two spaces, then city: "a\"b".
     */
    private static StringBuffer toJSON(JxDataStore dataStore, StringBuffer buf, int tabLevel, boolean prependComma, boolean useNameKey)
    {
        if (dataStore != null)
        {
            if (prependComma)
            {
                buf.append(",\n");
            }
            appendTab(buf, tabLevel);
            if (dataStore.getParent() != null && !dataStore.getAttr().isStar())
            {
                if (useNameKey)
                {
                    buf.append(dataStore.getAttr().getName()).append(": ");
                }
                else
                {
                    buf.append(dataStore.getAttr().getSchemaPath()).append(": ");
                }
            }
            // Leaves are written inline. A Date is formatted through dateToString, only quoted
            // String values are escaped, and any other value is written with toString.
            if (dataStore.isLeaf())
            {
                boolean areQuotesNeededForData = dataStore.getAttr().areQuotesNeededForData();
                if (areQuotesNeededForData)
                {
                    buf.append(JSON_QUOTE);
                }
                Object value = dataStore.getValue();
                if (value instanceof Date)
                {
                    buf.append(dateToString((Date) value));
                }
                else
                {
                    if (areQuotesNeededForData && value instanceof String)
                    {
                        buf.append(string2JSONString((String) value));
                    }
                    else
                    {
                        buf.append(value.toString());
                    }
                }
                if (areQuotesNeededForData)
                {
                    buf.append(JSON_QUOTE);
                }
            }
            else
            {
                // firstTime stays true until the first entry is written, so a comma goes before
                // every later entry, including children that follow the star key and type lines.
                boolean firstTime = true;
                int innerTabLevel = tabLevel + 1;
                if (dataStore.isCollection())
                {
                    buf.append("[\n");
                }
                else
                {
                    buf.append("{\n");
                    if (dataStore.isStar())
                    {
                        String starFieldKey = dataStore.getStarFieldKey();
                        if (starFieldKey != null)
                        {
                            appendTab(buf, innerTabLevel).append(KEY).append(": ").append(JSON_QUOTE).append(string2JSONString(starFieldKey)).append(JSON_QUOTE);
                            firstTime = false;
                        }
                        String instanceType = dataStore.getInstanceType();
                        if (instanceType != null)
                        {
                            if (!firstTime)
                            {
                                buf.append(",\n");
                            }
                            appendTab(buf, innerTabLevel).append(TYPE).append(": ").append(JSON_QUOTE).append(string2JSONString(instanceType)).append(JSON_QUOTE);
                            firstTime = false;
                        }
                    }
                }
                Iterator<JxDataStore> it = dataStore.iterator();
                while(it.hasNext())
                {
                    JxDataStore childDataStore = it.next();
                    toJSON(childDataStore, buf, innerTabLevel, !firstTime, useNameKey);
                    firstTime = false;
                }
                // The closing bracket lines up with the indentation of the opening entry, one
                // level above its children.
                buf.append("\n");
                if (dataStore.isCollection())
                {
                    appendTab(buf, tabLevel).append("]");
                }
                else
                {
                    appendTab(buf, tabLevel).append("}");
                }
            }
        }
        return buf;
    }
    
    private static StringBuffer appendTab(StringBuffer buf, int tabLevel)
    {
        for(int i=0;i<tabLevel;i++)
        {
            buf.append("  ");
        }
        return buf;
    }
    
    /**
     * Formats the date with a helper built from the time zone and locale attributes held in the
     * current global web cache.
     */
    public static String dateToString(Date date)
    {
        TimeZoneLocaleHelper helper = JxDateTimeHelper.makeHelper();
        return helper.dateToString(date);
    }
    
    /**
     * Callbacks that JSONTokener uses to build JxDataStore trees. Objects and arrays start as
     * blank stores with no attribute, value or parent. Each one gets its attribute when it is
     * attached to a parent through putOnce or addOnce or, for an object, when its first ordinary
     * key is resolved against rootAttr.
     */
    public static class JSONDataStoreCreator implements JSONDataObjectCreator
    {
        private JxUIModelDef rootAttr;
        
        public JSONDataStoreCreator(JxUIModelDef rootAttr)
        {
            this.rootAttr = rootAttr;
        }
        
        @Override
        public Object createJSONObject()
        {
            return new JxDataStore(null, null, null);
        }

        @Override
        public void putOnce(Object dataObject, String key, Object entry)
        {
            JxDataStore parentDataStore = (JxDataStore) dataObject;
            // The reserved key and type entries set the star fields and add no child.
            if (KEY.equals(key))
            {
                parentDataStore.setStarFieldKey(entry.toString());
            }
            else if (TYPE.equals(key))
            {
                parentDataStore.setInstanceType(entry.toString());
            }
            else
            {
                JxUIModelDef attr = null;
                JxUIModelDef parentDataAttr = parentDataStore.getAttr();
                // An object that has no attribute yet, such as the root, takes the parent of the
                // attribute that the full key resolves to as a path from rootAttr; the child
                // attribute is then the last key segment under that parent.
                if (parentDataAttr == null)
                {
                    parentDataAttr = rootAttr.getChildFromPath(key).getParent();
                    parentDataStore.setParameters(parentDataAttr, parentDataStore.getParent());
                }
                attr = parentDataAttr.getChildFromLastKeyOfPath(key);
    
                JxDataStore childDataStore = null;
                // Nested objects and arrays arrive as stores that are already built and are
                // rebound to this attribute and parent; scalar values are wrapped in a new leaf
                // store.
                if (entry instanceof JxDataStore)
                {
                    childDataStore = (JxDataStore) entry;
                    childDataStore.setParameters(attr, parentDataStore);
                }
                else
                {
                    childDataStore = new JxDataStore(attr, entry, parentDataStore);
                }
    
                parentDataStore.addChild(childDataStore);
                
                // Elements that addOnce added while this array store had no attribute were given a
                // null one, so here they are rebound to the array attribute's first child, the
                // same child addOnce uses.
                if (childDataStore.isCollection()) //if arrayDataStore contains objects like Strings, set the uiModelDef for it
                {
                    Iterator<JxDataStore> it = childDataStore.iterator();
                    if (it != null)
                    {
                        while(it.hasNext())
                        {
                            JxDataStore grandChildDataStore = it.next();
                            grandChildDataStore.setParameters(attr.getChild(0), childDataStore);
                        }
                    }
                }
            }
        }

        @Override
        public Object createJSONArray()
        {
            return new JxDataStore(null, null, null);
        }

        @Override
        public void addOnce(Object dataArray, Object entry)
        {            
            JxDataStore parentDataStore = (JxDataStore) dataArray;
            JxUIModelDef attr = null;
            JxUIModelDef parentDataAttr = parentDataStore.getAttr();

            // Elements of an array that has no attribute yet get a null attribute; putOnce rebinds
            // them once the array is attached.
            if (parentDataAttr != null)
            {
                attr = parentDataAttr.getChild(0);
            }
            JxDataStore childDataStore = null;           
            if (entry instanceof JxDataStore)
            {
                childDataStore = (JxDataStore) entry;
                childDataStore.setParameters(attr, parentDataStore);
            }
            else
            {
                childDataStore = new JxDataStore(attr, entry, parentDataStore);
            }           
            parentDataStore.addChild(childDataStore);
        }

        @Override
        public void finished(Object dataObject)
        {
            JxDataStore dataStore = (JxDataStore) dataObject;
            convertAttrKey2Attr(dataStore);
        }
        
        private void convertAttrKey2Attr(JxDataStore dataStore)
        {
        }
        
    }
    
    public static String string2JSONString(String string)
    {
        return string2JSONString(string, false);
    }
    
    /**
     * Escapes a string for use inside a quoted JSON value, and null or empty input gives an empty
     * string. With removeXMLUnfriendlyChar, double quotes and angle brackets are dropped instead
     * of written.
     */
    public static String string2JSONString(String string, boolean removeXMLUnfriendlyChar)
    {
      if (string == null || string.length() == 0) 
      {
          return "";
      }
     
      char current = 0;
      int len = string.length();
      StringBuffer sb = new StringBuffer(len+16);

      for (int i = 0; i < len; i++) 
      {
        // previous holds the last input char, even one that was dropped, so a slash after < is
        // escaped: </ becomes <\/.
        char previous = current;
        current = string.charAt(i);
        switch (current) 
        {
        case '"':
            if (removeXMLUnfriendlyChar)
            {
                break;
            }
            // fall through: a kept quote is escaped like a backslash
        case '\\':
        	sb.append('\\');
        	sb.append(current);
        	break; 
        case '/':
        	if (previous == '<') 
        	{
            	sb.append('\\');
        	}
        	sb.append(current);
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
        case '<':
        case '>':
            if (removeXMLUnfriendlyChar)
            {
                break;
            }
            sb.append(current);
            break;
        default:
        	if (current < ' ' || (current >= '\u0080' && current < '\u00a0') ||
        			(current >= '\u2000' && current < '\u2100')) 
        	{
        		String t = "000" + Integer.toHexString(current);
        		sb.append("\\u" + t.substring(t.length() - 4));
            } 
        	else 
            {
        		// Add support for non-English characters
				if (Character.UnicodeBlock.of(current) != Character.UnicodeBlock.BASIC_LATIN) 
				{
					String s = Integer.toHexString(current);
					sb.append("\\u");
					int prepend0Length = 4 - s.length();
					for (int j = 0; j < prepend0Length; j++)
						sb.append('0');
					sb.append(s);
				} 
				else 
				{
					sb.append(current);
				}
            }
        }
      }
      
      return sb.toString();
    }
    
}
