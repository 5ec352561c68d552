/*
 * Describes a form radio group whose client definition carries the jxradiogroup xtype, the form
 * category, a field label, an optional column count and an items collection built from text
 * entries. The three-argument constructor does the work, and the four-argument one adds columns
 * afterwards. Each entry becomes one radio map, and all of them share the group's schema path as
 * their name. A separate checked flag can be read or written on the group definition itself.
 */
package net.jalnero.common.client.model.form;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;

@SuppressWarnings("serial")
public class JxRadioGroupUIModel extends JxUIModel
{
  /**
   * Constructor for radio group
   * 
   * @param modelDefName         --  Name of the model
   * @param radios               --  String of values for the radio buttons using this format:  inputValue,boxLabel
   * @param fieldLabel           --  Label for group
   * @param columns              --  Number of columns
   */
  public JxRadioGroupUIModel(String modelDefName, ArrayList<String> radios, String fieldLabel, int columns)
  {
	  // Delegating first puts the label and items in place before columns is added to the same
	  // definition.
	  this(modelDefName, radios, fieldLabel);
	  JxUIModelDef aUIModelDef = getUIModelDef();
	  aUIModelDef.putNumberProperty("columns", columns);
  }  
  
  /**
   * Constructor for radio groups
   * 
   * @param modelDefName         --  Name of the model
   * @param radios               --  String of values for the radio buttons using this format:  inputvalue,boxLabel,checked
   * @param fieldLabel           --  Label for group
   */
  public JxRadioGroupUIModel(String modelDefName, ArrayList<String> radios, String fieldLabel)
  {
	  this.modelDefName = modelDefName;
	 JxUIModelDef aUIModelDef = getUIModelDef();
	 aUIModelDef.putStringProperty("fieldLabel", fieldLabel);
	 createItemsArray(aUIModelDef, radios);	  
  }
  
  public String getUICategory()
  {
    return "form";
  }
  
  public Boolean getChecked()
  {
    // This reads the group-level checked flag, not the per-radio flags stored inside items.
    return getUIModelDef().getBooleanProperty("checked");
  }

  public void setChecked(Boolean checked)
  {
    getUIModelDef().putBooleanProperty("checked", checked);
  }
    
  private void createItemsArray(JxUIModelDef aUIModelDef, ArrayList<String> items)
  {
	// A null or empty list returns early, leaving the definition without an items property.
	if ( (items == null) || (items.size() == 0) )
		return;
    Collection<JxUIModelProperty> enumCollection = new ArrayList<JxUIModelProperty>();
    Iterator<String> it = items.iterator();
    while (it.hasNext())
    {
      String propValue = it.next();
      Map<String, JxUIModelProperty> itemMap = new HashMap<String, JxUIModelProperty>();
      // Entries read inputValue,boxLabel[,third], the reverse order of the menu button's entries,
      // so "Y,Yes,x" gives inputValue Y, boxLabel Yes and checked true. Only exactly three tokens
      // set checked, and any third token does so whatever its text. A single token such as "Maybe"
      // becomes only the boxLabel, with no inputValue.
      String[] tokens = propValue.split(",");
      if ( tokens.length > 1 )
      {
    	itemMap.put( "inputValue", JxUIModelProperty.createStringProperty("inputValue", tokens[0], null, false) );  
        itemMap.put( "boxLabel", JxUIModelProperty.createStringProperty("boxLabel", tokens[1], null, false) ); 
        if (tokens.length == 3)
        	itemMap.put( "checked", JxUIModelProperty.createBooleanProperty("checked", true, null, false) );
      }
      else
    	  itemMap.put( "boxLabel", JxUIModelProperty.createStringProperty("boxLabel", propValue, null, false) );
      
      // Every radio gets the group's schema path as its name, so all of them carry the same name.
      itemMap.put("name", JxUIModelProperty.createStringProperty("name", aUIModelDef.getSchemaPath(), null, false));
      // Each radio map is keyed by its raw entry text.
      JxUIModelProperty itemMapProperty = JxUIModelProperty.createMapProperty( propValue, itemMap, null, false );
      enumCollection.add(itemMapProperty);
    }
    JxUIModelProperty itemsProp = JxUIModelProperty.createCollectionProperty( "items", enumCollection, null, false );
    aUIModelDef.putProperty(itemsProp);
  }  
  
  
  protected JxUIModelDef createUIModelDef()
  {
    JxUIModelDef checkboxUIModelDef = super.createUIModelDef();
    checkboxUIModelDef.putStringProperty("category", "form");
    checkboxUIModelDef.putStringProperty("xtype", "jxradiogroup");
    return checkboxUIModelDef;
  }
}
