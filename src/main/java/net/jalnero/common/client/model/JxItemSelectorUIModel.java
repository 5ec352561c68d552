/*
 * Builds the model definition for an item selector form widget, with xtype jxItemSelector and
 * category form. The first constructor turns lists of comma-separated strings into nested
 * collection properties named choices and selections. It does this through createChoicesArray and
 * createSelectionsArray, which share createEnumCollectionProperty. The second constructor instead
 * adds two hidden child models named after the available and selected lists. Both constructors
 * store displayField in the def and put hideLabel on the model. createDataString is a static
 * helper that writes the same kind of choice list as a literal string with a value part.
 */
package net.jalnero.common.client.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import net.jalnero.common.client.model.form.JxHiddenUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;

/**
 * A mechanism for creating itemselector
 */
public class JxItemSelectorUIModel extends JxCompositeUIModel
{
	/**
	 * Only the getter and setter read or write this field; the constructors put their displayField
	 * argument into the model def instead.
	 */
	private	String	displayfield;
    /**
     * Create a new instance of this class.
     */
	public JxItemSelectorUIModel(String modelDefName, ArrayList choices, ArrayList selections, String fieldLabel, String displayField) 
	{
        // Assigned before the def is fetched because createUIModelDef below names the def from
        // modelDefName.
        this.modelDefName = modelDefName;
        
        JxUIModelDef aUIModelDef = getUIModelDef();
        // Choices go in before selections. Each non-empty list also sets valueField to code, and a
        // null or empty list leaves the def unchanged.
        createChoicesArray(aUIModelDef, choices);
        createSelectionsArray(aUIModelDef, selections);
        aUIModelDef.putStringProperty("fieldLabel", fieldLabel);
        aUIModelDef.putStringProperty("displayField", displayField);
        this.putBooleanProperty("hideLabel", true);
	}

    public JxItemSelectorUIModel(String modelDefName, String availListName, String selectionListName, String valueField, String displayField) 
    {
        this.modelDefName = modelDefName;
        
        JxUIModelDef aUIModelDef = getUIModelDef();
        aUIModelDef.putStringProperty("valueField", valueField);
        aUIModelDef.putStringProperty("displayField", displayField);
        this.putBooleanProperty("hideLabel", true);
        
        // Each list is carried by a hidden child named after that list, available first and
        // selection second, so the child order follows the arguments.
        JxHiddenUIModel avail = new JxHiddenUIModel(availListName);
        this.addChild(avail);
        JxHiddenUIModel sel = new JxHiddenUIModel(selectionListName);
        this.addChild(sel);
    }
    
    @Override
    public String getUICategory() 
    {
    	return "form"; // default render for this class
    }

	/**
	 * @return the displayfield
	 */
	public String getDisplayfield() {
		return displayfield;
	}

	/**
	 * @param displayfield the displayfield to set
	 */
	public void setDisplayfield(String displayfield) {
		this.displayfield = displayfield;
	}
	
	private Collection<JxUIModelProperty> createEnumCollectionProperty(ArrayList items)
	{
        Collection<JxUIModelProperty> enumCollection = new ArrayList<JxUIModelProperty>();
        
        for (Iterator it = items.iterator(); it.hasNext();)
        {
        	String propValue = (String)it.next();
        	// Each item becomes one collection property keyed by the whole item string, holding
        	// one string property per token, with the token as both key and value.
        	String [] tokens = propValue.split(",");
          Collection<JxUIModelProperty> choicesCollection = new ArrayList<JxUIModelProperty>();
          for (int i = 0; i < tokens.length; i++)
          {
             choicesCollection.add(JxUIModelProperty.createStringProperty(tokens[i], tokens[i], null, false));
          }
              
          // a single token is used as both code and name
          if (tokens.length == 1)
          {
              // The loop has already added the lone token once, so an item "red" holds two
              // identical entries, while "a,b" holds one entry each for a and b.
              choicesCollection.add(JxUIModelProperty.createStringProperty(tokens[0], tokens[0], null, false));
          }
           
        	enumCollection.add(JxUIModelProperty.createCollectionProperty(propValue, choicesCollection, null, false)); 
        }
        
        return enumCollection;
	}

	private void createChoicesArray(JxUIModelDef aUIModelDef, ArrayList choices) 
    {
        if (choices == null || choices.size() == 0)
        {            
            return;
        }

        Collection<JxUIModelProperty> enumCollection = createEnumCollectionProperty(choices);
        
        // put it in the parent
        JxUIModelProperty choicesProp = JxUIModelProperty.createCollectionProperty("choices", enumCollection, null, false);
        aUIModelDef.putProperty(choicesProp);
        // Set here and again in createSelectionsArray, so either non-empty list alone is enough to
        // make code the value field.
        aUIModelDef.putStringProperty("valueField", "code");
    }

    private void createSelectionsArray(JxUIModelDef aUIModelDef, ArrayList selections) 
    {
        if (selections == null || selections.size() == 0)
        {
            return;
        }
        
        Collection<JxUIModelProperty> enumCollection = createEnumCollectionProperty(selections);
        
        // put it in the parent
        JxUIModelProperty choicesProp = JxUIModelProperty.createCollectionProperty("selections", enumCollection, null, false);
        aUIModelDef.putProperty(choicesProp);

        aUIModelDef.putStringProperty("valueField", "code");
    }

    /**
     * Example: choices ["a", "x,y"] with strValue "v" give {choices: [['a','a'],['x','y']],
     * value:v}. Each token is single-quoted, a single token is doubled, and strValue is appended
     * without quotes. With null or empty choices the result is strValue alone.
     */
    public static String createDataString(ArrayList choices, String strValue) 
    {
        StringBuffer buf = new StringBuffer();
        StringBuffer choicesBuf = new StringBuffer();
        if (choices != null)
        {
            boolean bFirst = true;
            for (Iterator it = choices.iterator(); it.hasNext();)
            {
                String propValue = (String) it.next();
                String[] tokens = propValue.split(",");
                if (tokens.length == 1)
                {
                    propValue = "'" + propValue + "'" + "," + "'" + propValue +"'";
                }
                else
                {
                    for (int i = 0; i < tokens.length; i++)
                    {
                        if (i == 0)
                        {
                           propValue = "'" + tokens[i] + "'";
                        }
                        else
                        {
                           propValue = propValue + "," + "'" + tokens[i] + "'";
                        }
                    }
                }
                
                // bFirst keeps the separating comma off the front of the first bracketed entry.
                if (bFirst == false)
                {
                    choicesBuf.append(",");
                }
                
                choicesBuf.append("[");
                choicesBuf.append(propValue);
                choicesBuf.append("]");
                bFirst = false;
            }
        }
        
        if (choicesBuf.length() > 0)
        {
            buf.append("{choices: [");
            buf.append(choicesBuf);
            buf.append("], value:");
            buf.append(strValue);
            buf.append("}");
        }
        else
        {
            buf.append(strValue);
        }
        
        return buf.toString();
    }
    
    @Override
    protected JxUIModelDef createUIModelDef() {
        // The def is created with no parent def and named from modelDefName, and its category and
        // xtype are fixed here.
        JxUIModelDef listUIModelDef = JxUIModelDef.createChild(modelDefName, false, null);
        
        listUIModelDef.putStringProperty("category", "form");
        listUIModelDef.putStringProperty("xtype", "jxItemSelector");
        
        return listUIModelDef;
    }
}
