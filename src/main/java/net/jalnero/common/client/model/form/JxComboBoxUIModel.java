/*
 * Builds a combo box definition on top of the text field model. Choices come either inline, from
 * comma-separated strings turned into a nested "choices" collection, or through a JxJsonReader
 * whose record layout initJsonReader builds from the display, value and optional type field names.
 * Those names are kept both as definition properties and as fields of this object. initJsonReader
 * reads the fields, so they must be set before it runs. Editability and the auto-complete switches
 * are plain properties on the same definition.
 */
package net.jalnero.common.client.model.form;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.jalnero.common.client.model.grid.JxJsonReader;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;

/**
 * Ext.form.ComboBox
 */
public class JxComboBoxUIModel extends JxTextFieldUIModel {
	/**
	 * Display and value field names used when a constructor is given none; createChoicesArray also
	 * writes "code" as the value field for multi-token choices.
	 */
	public static final String DISPLAYFIELDNAME = "text";
	public static final String VALUEFIELDNAME = "code";

	/**
	 * Set only by initJsonReader; the proxy-url accessors depend on it.
	 */
	protected JxJsonReader reader = null;
	protected String displayfield = DISPLAYFIELDNAME;
	protected String valuefield = VALUEFIELDNAME;
	protected String typefield = null;


	public JxComboBoxUIModel(String modelDefName, List choices, String fieldLabel, String displayField) {
		super(modelDefName, fieldLabel);

		JxUIModelDef aUIModelDef = getUIModelDef();
		// A null or empty name keeps the default "text" and writes no displayField key.
		if (displayField != null && displayField.length() > 0) {
			aUIModelDef.putStringProperty("displayField", displayField);
			this.displayfield = displayField;
		}
		createChoicesArray(aUIModelDef, choices);
	}
	
	public JxComboBoxUIModel(String modelDefName, String fieldLabel,
			String displayField, String valueField) {
		super(modelDefName, fieldLabel);
		
		JxUIModelDef aUIModelDef = getUIModelDef();
		if (displayField != null && displayField.length() > 0) {
			aUIModelDef.putStringProperty("displayField", displayField);
			this.displayfield = displayField;
		}

		if (valueField != null && valueField.length() > 0) {
			aUIModelDef.putStringProperty("valueField", valueField);
			this.valuefield = valueField;
		}
		
		// Runs after the field names are settled, so the record layout uses them.
		this.initJsonReader();
	}
	
	public JxComboBoxUIModel(String modelDefName, String fieldLabel,
			String displayField, String valueField, String typeField) {
		super(modelDefName, fieldLabel);
		
		JxUIModelDef aUIModelDef = getUIModelDef();
		if (displayField != null && displayField.length() > 0) {
			aUIModelDef.putStringProperty("displayField", displayField);
			this.displayfield = displayField;
		}

		if (valueField != null && valueField.length() > 0) {
			aUIModelDef.putStringProperty("valueField", valueField);
			this.valuefield = valueField;
		}
		
		if (typeField != null && typeField.length() > 0) {
			aUIModelDef.putStringProperty("typeField", typeField);
			this.typefield = typeField;
		}
		
		this.initJsonReader();
	}

	public JxComboBoxUIModel(String modelDefName, String fieldLabel) {
		super(modelDefName, fieldLabel);
	}
	
	/**
	 * Creates the reader over this definition and describes one record as the "json_rectype"
	 * collection of map properties. Each map is named "c1" and holds a "name" entry; the order is
	 * display field, then value field, then the type field if one is set. Example: displayField
	 * "label" with no valueField gives the names "label" then "code".
	 */
	protected void initJsonReader() {
		JxUIModelDef uiModelDef = getUIModelDef();
		
		this.reader = new JxJsonReader(uiModelDef);
		
		Collection<JxUIModelProperty> collection = new ArrayList<JxUIModelProperty>();
		Map<String, JxUIModelProperty> map = new HashMap<String, JxUIModelProperty>();
		map.put("name", JxUIModelProperty.createStringProperty("name",
				this.displayfield, null, false));
		JxUIModelProperty mapProperty = JxUIModelProperty.createMapProperty(
				"c1", map, null, false);
		collection.add(mapProperty);

		map = new HashMap<String, JxUIModelProperty>();
		map.put("name", JxUIModelProperty.createStringProperty("name",
				this.valuefield, null, false));
		mapProperty = JxUIModelProperty.createMapProperty("c1", map, null,
				false);
		collection.add(mapProperty);
		
		if (this.typefield != null && this.typefield.length() > 0) {
			map = new HashMap<String, JxUIModelProperty>();
			map.put("name", JxUIModelProperty.createStringProperty("name",
					this.typefield, null, false));
			mapProperty = JxUIModelProperty.createMapProperty("c1", map, null,
					false);
			collection.add(mapProperty);
		}
		
		uiModelDef.putProperty(JxUIModelProperty
				.createCollectionProperty("json_rectype", collection, null, false));
	}
	
	/**
	 * Needs reader, which only the two constructors taking a valueField create; with the other
	 * constructors it is null.
	 */
	public String getHttpProxyUrl()
	{
		return this.reader.getHttpProxyUrl();
	}
	
	public void setHttpProxyUrl(String _proxyUrl)
	{
		this.reader.setHttpProxyUrl(_proxyUrl);
	}

	public String getUICategory() {
		return "form";
	}

	public boolean isEditable() {
		Boolean editable = getBooleanProperty("editable");
		// A missing editable key counts as editable.
		if (editable == null)
			return true;
		else
			return editable;
	}

	public void setEditable(boolean value) {
		putBooleanProperty("editable", value);
	}
	

	public String getDisplayfield() {
		return displayfield;
	}

	public void setDisplayfield(String displayfield) {
		// Changes only this field, not the displayField property already in the definition; the
		// new name is used only by a later initJsonReader.
		this.displayfield = displayfield;
	}


	public String getValuefield() {
		return valuefield;
	}

	public void setValuefield(String valuefield) {
		// Changes only this field, not the valueField property; the new name is used only by a
		// later initJsonReader.
		this.valuefield = valuefield;
	}

	/**
	 * Each choice is a comma-separated string; its tokens become the entries of one choice.
	 */
	protected void createChoicesArray(JxUIModelDef aUIModelDef, List choices) {
		// A null or empty list writes no choices and no valueField.
		if (choices != null && choices.size() != 0) {

			boolean valueFieldSameAsDisplayField = false;
			Collection<JxUIModelProperty> enumCollection = new ArrayList<JxUIModelProperty>();
			Iterator it = choices.iterator();
			while(it.hasNext()){
				String propValue = (String)it.next();
				// Example: "US,United States" gives two tokens; String.split drops trailing empty
				// strings, so "US," gives one.
				String[] tokens = propValue.split(",");
				// A single one-token choice anywhere in the list marks the whole list and
				// suppresses the valueField "code" written below.
				if (tokens.length == 1)
					valueFieldSameAsDisplayField = true;
				Collection<JxUIModelProperty> choicesCollection = new ArrayList<JxUIModelProperty>();
				for (int i = 0; i < tokens.length; i++)
				{
					// Each token becomes a string property whose name and value are both the
					// token.
					choicesCollection.add(JxUIModelProperty.createStringProperty(
							tokens[i], tokens[i], null,	false));
				}
				// Each choice's collection is named by the whole original string.
				enumCollection.add(JxUIModelProperty.createCollectionProperty(propValue, choicesCollection, null, false));
	
			}
			JxUIModelProperty choicesProp = JxUIModelProperty
					.createCollectionProperty("choices", enumCollection, null,
							false);
			aUIModelDef.putProperty(choicesProp);
			// Example: ["A,Alpha","B,Beta"] sets valueField to "code"; ["A,Alpha","Red"] does not.
			if (!valueFieldSameAsDisplayField)
				aUIModelDef.putStringProperty("valueField", "code");
		}
	}

	protected JxUIModelDef createUIModelDef() {
		JxUIModelDef comboUIModelDef = super.createUIModelDef();

		comboUIModelDef.putStringProperty("xtype", "jxcombobox");

		return comboUIModelDef;
	}
	
	/**
	 * Call this method to enable auto complete on the selected field
	 * 
	 */
	public void enableAutoComplete(){
		this.setEditable(true);
		this.putBooleanProperty("typeAhead", true);
		this.putBooleanProperty("forceSelection", true);
		this.putBooleanProperty("selectOnFocus", true);
		this.putStringProperty("mode", "local");
	}
}
