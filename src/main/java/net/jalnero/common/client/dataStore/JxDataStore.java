package net.jalnero.common.client.dataStore;

import java.util.Iterator;

import net.jalnero.common.client.JxComposite;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;

/**
 * Tree node holding one value bound to a JxUIModelDef, with child stores reached through the
 * inherited iterator.
 */
public class JxDataStore extends JxComposite<JxDataStore>
{
    private JxUIModelDef attr;
    private Object value;
    private String starFieldKey;
    private String instanceType;
    
    JxDataStore(JxUIModelDef attr, Object value, JxDataStore parent)
    {
        super(parent);
        this.attr = attr;
        this.value = value;
    }
    
    public boolean isCollection()
    {
        return attr.isCollection();
    }
    
    public boolean isStar()
    {
        return attr.isStar();
    }
    
    public JxUIModelDef getAttr()
    {
        return attr;
    }
    
    public Object getValue()
    {
        return value;
    }
    
    public void setValue(Object value)
    {
        this.value = value;
    }
    
    /**
     * The key is derived on first read from the child bound to the key attribute. While it stays
     * null (not a star, no key attribute, no key child or a null value), every call repeats the
     * lookup. A key set through setStarFieldKey is never replaced.
     */
    public String getStarFieldKey()
    {
        if (starFieldKey == null)
        {
            retrieveStarFieldKey();
        }
        return starFieldKey;
    }
    
    public void setStarFieldKey(String starFieldKey)
    {
        this.starFieldKey = starFieldKey;
    }
    
    public void setInstanceType(String instanceType)
    {
        this.instanceType = instanceType;
    }
    
    public String getInstanceType()
    {
        return instanceType;
    }
    
    private void retrieveStarFieldKey()
    {
        if (attr.isStar())
        {
            JxUIModelDef keyAttr = attr.getKeyAttr();
            if (keyAttr != null)
            {
                // getChild matches by identity, so this finds the child only if it was bound to
                // the very same keyAttr instance.
                JxDataStore childStore = getChild(keyAttr);
                if (childStore != null)
                {
                    Object value = childStore.getValue();
                    if (value != null)
                    {
                        starFieldKey = value.toString();
                    }
                }
            }
        }
    }
    
    /**
     Searches the immediate children of this JxDataStore for one that is bound to the uiModelDef and returns it
     @param uiModelDef
     @return the matching child, or null if there is none
     */
    public JxDataStore getChild(JxUIModelDef uiModelDef)
    {
        Iterator<JxDataStore> it = iterator();
        if (it != null)
        {
            while(it.hasNext())
            {
                JxDataStore child = it.next();
                // Identity comparison: a child bound to an equal but distinct definition is not
                // matched.
                if (uiModelDef == child.getAttr())
                {
                    return child;
                }
            }
        }
        return null;
    }
    
    /**
     Searches the immediate children of this JxDataStore for one whose attribute name is uiModelDefKey and returns it
     @param uiModelDefKey
     @return the matching child, or null if there is none
     */
    public JxDataStore getChild(String uiModelDefKey)
    {
        Iterator<JxDataStore> it = iterator();
        if (it != null)
        {
            while(it.hasNext())
            {
                JxDataStore child = it.next();
                // uiModelDefKey must not be null, and every child examined must have an attr,
                // since its name is read.
                if (uiModelDefKey.equals(child.getAttr().getName()))
                {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     Searches the immediate children of this JxDataStore for one whose attribute name is key and returns its value
     @param key
     @return the child's value, or null if there is no such child
     */
    public Object getValue(String key)
    {
        JxDataStore data = getChild(key);
        if (data != null)
        {
            return data.getValue();
        }
        return null;
    }

    /**
     Searches the immediate children of this JxDataStore for one whose attribute name is key and returns its Boolean value
     @param key
     @return the child's flag, or false if there is no such child or value
     */
    public boolean getFlag(String key)
    {
        // The child's value must be a Boolean or null; any other type throws ClassCastException.
        Boolean value = (Boolean) getValue(key);
        if (value != null)
        {
            return value.booleanValue();
        }
        else
        {
            return false;
        }
    }

    public void print()
    {
        System.out.println(new JxDataStoreJSONExternalizer(getAttr()).toString(this));
    }
    
    /**
     * Rebinds a store that was created before its definition and parent were known, as the JSON
     * reader does.
     */
    void setParameters(JxUIModelDef attr, JxDataStore parent)
    {
        setParent(parent);
        this.attr = attr;
    }
    
    /**
     * The first segment, up to the first separator, stands for this store and is skipped. For a
     * path "root<sep>a<sep>b" the result is child b of child a. A path with no separator returns
     * this store.
     */
    public JxDataStore getChildFromPath(String pathString)
    {
        int nextIndex = pathString.indexOf(JxUIModelDef.getSeparator(), 0);
        if (nextIndex < 0)
        {
            return this;
        }
        return getChildFromPath(this, pathString, nextIndex + 1);
    }
    
    private JxDataStore getChildFromPath(JxDataStore parent, String pathString, int indexIntoString)
    {
        int nextIndex = pathString.indexOf(JxUIModelDef.getSeparator(), indexIntoString);
        if (nextIndex < 0)
        {
            String attrKey = pathString.substring(indexIntoString, pathString.length());
            // The last segment must name an existing child; otherwise the result is null.
            return parent.getChild(attrKey);
        }
        else
        {
            String attrKey = pathString.substring(indexIntoString, nextIndex);
            JxDataStore pStore = null;
            //
            // A path segment with no matching child (for example a star segment) keeps the current store
            //
            pStore = parent.getChild(attrKey);
            if (pStore == null)
            {
                pStore = parent;
            }
            return getChildFromPath(pStore, pathString, nextIndex + 1);
        }
    }

    public void detachFromParentStore()
    {
        setParent(null);
    }

}
