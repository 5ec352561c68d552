/*
 * Describes a form menu button whose client definition gets the JxOperAddMenuButton xtype, an
 * id-setter plugin and a doNothing event id. Depending on the constructor, the definition also
 * gets either a url property or an items collection built from text entries. createUIModelDef
 * supplies the base definition, and the constructors then write into the one returned by
 * getUIModelDef.
 */
package net.jalnero.common.client.model.form;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;

@SuppressWarnings("serial")
public class JxOperAddMenuButtonUIModel extends JxButtonUIModel
{
  public JxOperAddMenuButtonUIModel()
  {
    super();
  }
  
  public JxOperAddMenuButtonUIModel(String text, String url)
  {
	  JxUIModelDef uiModelDef = getUIModelDef();	  
	  // Only this constructor stores a url, and it builds no items.
	  uiModelDef.putStringProperty("url", url);
	  setText(text);
	  setEventId("doNothing");
  }
  
  public JxOperAddMenuButtonUIModel(String text, ArrayList<String> items)
  {
	  
	  JxUIModelDef uiModelDef = getUIModelDef();
	  setText(text);
	  setEventId("doNothing");
	  createItemsArray(uiModelDef, items);
  }
	  
  private void createItemsArray(JxUIModelDef aUIModelDef, ArrayList<String> items)
  {
	// A null or empty list returns before anything is written, so the definition gets no items
	// property at all.
	if ( (items == null) || (items.size() == 0) )
		return;
    Collection<JxUIModelProperty> enumCollection = new ArrayList<JxUIModelProperty>();
    Iterator<String> it = items.iterator();
    while (it.hasNext())
    {
      String propValue = it.next();
      Map<String, JxUIModelProperty> itemMap = new HashMap<String, JxUIModelProperty>();
      // Each entry reads label,value[,eventId], so "Add,new,doAdd" gives boxLabel Add, inputValue
      // new and eventId doAdd. String.split drops trailing empty tokens, so "Add," yields one
      // token and the whole text "Add," becomes the label.
      String[] tokens = propValue.split(",");
      if ( tokens.length > 1 )
      {
        itemMap.put( "boxLabel", JxUIModelProperty.createStringProperty("boxLabel", tokens[0], null, false) );
        itemMap.put( "inputValue", JxUIModelProperty.createStringProperty("inputValue", tokens[1], null, false) );
        if (tokens.length >= 3)
        	itemMap.put("eventId", JxUIModelProperty.createStringProperty("eventId", tokens[2], null, false));
      }
      else
    	  itemMap.put( "boxLabel", JxUIModelProperty.createStringProperty("boxLabel", propValue, null, false) );
      
      // Every item gets the same name, the schema path of this button's definition.
      itemMap.put("name", JxUIModelProperty.createStringProperty("name", aUIModelDef.getSchemaPath(), null, false));
      // Each item map is keyed by its raw entry text.
      JxUIModelProperty itemMapProperty = JxUIModelProperty.createMapProperty( propValue, itemMap, null, false );
      enumCollection.add(itemMapProperty);
    }
    JxUIModelProperty itemsProp = JxUIModelProperty.createCollectionProperty( "items", enumCollection, null, false );
    aUIModelDef.putProperty(itemsProp);
  }
  
  protected JxUIModelDef createUIModelDef()
  {
    JxUIModelDef buttonUIModelDef = super.createUIModelDef();
    buttonUIModelDef.putStringProperty("xtype", "JxOperAddMenuButton");
    
    buttonUIModelDef.putProperty(JxUIModelProperty.createPluginsProperty("JxObjLocator.getIdSetter()", false));
    return buttonUIModelDef;
  }
  
  public String getUICategory()
  {
    return "form";
  }
}
