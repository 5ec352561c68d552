/*
 * Builds a checkbox group field from a list of option strings. The constructor writes the label,
 * the column count and a white background. createItemsArray then turns each option into a map
 * property inside an "items" collection. Each box carries the group's schema path as its name, so
 * all boxes in the group share that name. Checked and editable state are plain properties of the
 * group definition.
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

/**
 * Checkbox group field.
 */
public class JxEditorCheckboxUIModel extends JxUIModel
{
	public JxEditorCheckboxUIModel(String modelDefName, ArrayList<String> options,  String fieldLabel,int columns)
	{
		this.modelDefName = modelDefName;
		JxUIModelDef aUIModelDef = getUIModelDef();
		aUIModelDef.putStringProperty("fieldLabel", fieldLabel);
		// The given count replaces the one-column value written in createUIModelDef.
		aUIModelDef.putNumberProperty("columns",columns);
		aUIModelDef.putStringProperty("style","background-color: #ffffff;");
		createItemsArray(aUIModelDef, options);
	}

	public String getUICategory()
	{
		return "form";
	}

	public Boolean getChecked() {
		return getUIModelDef().getBooleanProperty("checked");
	}
	public void setChecked(Boolean checked) {
		 getUIModelDef().putBooleanProperty("checked", checked);
	}


	public boolean isEditable()
	{
		Boolean editable = getBooleanProperty("editable");
		// A missing editable key counts as editable.
		if(editable == null)
			return true;
		else
			return editable;
	}
	public void setEditable(boolean value)
	{
		putBooleanProperty("editable", value);
	}

	protected JxUIModelDef createUIModelDef()
	{
		JxUIModelDef checkboxUIModelDef = super.createUIModelDef();

		checkboxUIModelDef.putStringProperty("xtype", "jxcheckboxgroup");
		checkboxUIModelDef.putNumberProperty("columns",1);
		
		return checkboxUIModelDef;
	}
	
	/**
	 * Each item is "value,label" or "value,label,checked"; a single token is used as the label only.
	 */
	private void createItemsArray(JxUIModelDef uiModelDef,ArrayList<String> items) {
		// A null or empty list leaves the group with no items property.
		if (items != null && items.size() != 0) {
			Collection<JxUIModelProperty> enumCollection = new ArrayList<JxUIModelProperty>();
			Iterator it = items.iterator();
			while(it.hasNext()){
				Map<String, JxUIModelProperty> itemMap = new HashMap<String, JxUIModelProperty>();
				String propValue = (String)it.next();
				
				String[] tokens = propValue.split(",");
				// Example: "1,One" gives inputValue "1" and boxLabel "One"; "1,One,y" is also
				// marked checked, whatever the third token says.
				if (tokens.length > 1) {
					itemMap.put("inputValue", JxUIModelProperty.createStringProperty("inputValue",tokens[0],null,false));
					itemMap.put("boxLabel", JxUIModelProperty.createStringProperty("boxLabel",tokens[1], null,	false));
					
					// Exactly three tokens mark a box checked; four or more do not.
					if (tokens.length == 3) {
						itemMap.put("checked", JxUIModelProperty.createBooleanProperty("checked",true, null, false));
					}
				}
				else {
					// A one-token option such as "Other" becomes the label and gets no inputValue.
					itemMap.put("boxLabel", JxUIModelProperty.createStringProperty("boxLabel",propValue, null,	false));
				}
				itemMap.put("name", JxUIModelProperty.createStringProperty("name",uiModelDef.getSchemaPath(), null, false));
				
				// The map property is named by the whole option string, so duplicate options give
				// properties with the same name.
				JxUIModelProperty itemMapProperty = JxUIModelProperty.createMapProperty(propValue, itemMap, null, false);
				enumCollection.add(itemMapProperty);
			}
			JxUIModelProperty itemsProp = JxUIModelProperty.createCollectionProperty("items", enumCollection, null,	false);
			uiModelDef.putProperty(itemsProp);
		}
	}
}
