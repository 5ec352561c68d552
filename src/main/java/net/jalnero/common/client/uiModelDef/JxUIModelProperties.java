package net.jalnero.common.client.uiModelDef;

import java.util.HashMap;

/**
 * Convenience class mapping property keys to properties.
 */
public class JxUIModelProperties 
    extends HashMap<String, JxUIModelProperty>
{
    /**
     * Construct an empty list of properties.
     */
    public JxUIModelProperties()
    {
    }
    
    /**
     * Construct a list of properties.
     * @param properties the properties to add, keyed by their key.
     */
    public JxUIModelProperties(JxUIModelProperty[] properties)
    {
        // Properties are keyed by getKey(), so a later property with the same key replaces an
        // earlier one.
        for (JxUIModelProperty property : properties)
        {
           put(property.getKey(), property);
        }
    }
}
