/*
 * Extends the combo box model with an icon class column, built either from a list of
 * comma-separated choice strings or from named record fields. The field-based constructors copy
 * each non-empty field name into both a def property and a Java field. initJsonReader then creates
 * a reader on the def and writes the json_rectype list of those names. createChoicesArray instead
 * turns each choice string into a nested collection of its tokens, and it switches the value field
 * to code when any choice has three tokens.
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
 * 
 * Model definition for select field
 * 
 */
public class JxIconComboBoxUIModel extends JxComboBoxUIModel {
    static public final String ICONCLSNAME = "iconcls";
    /**
     * Name of the record field that holds the icon class. It stays null until the six-argument
     * constructor receives a non-empty name or setIconClsField is called.
     */
    private String iconClsField = null;

    public JxIconComboBoxUIModel(String modelDefName, List choices,
            String fieldLabel) {
        // Delegates with "text" as the display field.
        this(modelDefName, choices, fieldLabel, "text");
    }

    /**
     * Constructor
     * 
     * @param modelDefName
     *            an aribtrary text which is supposed to be unique
     * @param choices
     *            array contains choices, if choice has two values separated by
     *            comma, the latter one is value(another is display value).
     * @param fieldLabel
     *            title of the list box
     * @param displayField
     *            text that will be used as display
     */
    public JxIconComboBoxUIModel(String modelDefName, List choices,
            String fieldLabel, String displayField) {
        super(modelDefName, choices, fieldLabel, displayField);
    }

    /**
     * Constructor
     * 
     * @param modelDefName
     *            an aribtrary text which is supposed to be unique
     * @param fieldLabel
     *            title of the list box
     * @param displayfield
     *            text that will be used as display
     * @param valuefield
     *            text for value of the selected thing
     * @param iconClsField
     *            field holding the icon class
     */
    public JxIconComboBoxUIModel(String modelDefName, String fieldLabel,
            String displayfield, String valuefield, String iconClsField) {
        this(modelDefName, fieldLabel, displayfield, valuefield, null,
                iconClsField);
    }

    public JxIconComboBoxUIModel(String modelDefName, String fieldLabel,
            String displayfield, String valuefield, String typefield,
            String iconClsField) {
        // The parent gets only the name and label. Each non-empty field name below is then stored
        // both as a def property and in the matching Java field, which initJsonReader reads.
        super(modelDefName, fieldLabel);
        JxUIModelDef uiModelDef = getUIModelDef();
        if (displayfield != null && displayfield.length() > 0) {
            uiModelDef.putStringProperty("displayField",
                    displayfield);
            this.displayfield = displayfield;
        }
        if (valuefield != null && valuefield.length() > 0) {
            uiModelDef.putStringProperty("valueField", valuefield);
            this.valuefield = valuefield;
        }
        if (typefield != null && typefield.length() > 0) {
            uiModelDef.putStringProperty("typeField", typefield);
            this.typefield = typefield;
        }
        if (iconClsField != null && iconClsField.length() > 0) {
            uiModelDef.putStringProperty("iconClsField",
                    iconClsField);
            this.iconClsField = iconClsField;
        }
        // Called last so the reader mapping sees the fields assigned just above.
        initJsonReader();
    }

    @Override
    protected JxUIModelDef createUIModelDef() {
        // Keeps the combo box def and replaces only its xtype.
        JxUIModelDef searchFieldUIModelDef = super.createUIModelDef();
        searchFieldUIModelDef.putStringProperty("xtype",
                "jxiconcombobox");
        return searchFieldUIModelDef;
    }

    @Override
    protected void createChoicesArray(JxUIModelDef uiModelDef, List choices) {
        // A null or empty list writes no choices property and leaves valueField as it was.
        if (choices == null || choices.size() == 0) {
            return;
        }
        boolean hasValueField = false;
        Collection<JxUIModelProperty> enumCollection = new ArrayList<JxUIModelProperty>();
        for (Iterator it = choices.iterator(); it.hasNext();) {
            String propValue = (String) it.next();
            // Each comma token becomes a string property named and valued by itself, and these are
            // grouped under a collection named by the whole choice; "Red,R,red-icon" gives three
            // tokens and a collection named Red,R,red-icon.
            String[] tokens = propValue.split(",");
            if (tokens.length == 3) {
                hasValueField = true;
            }

            Collection<JxUIModelProperty> choicesCollection = new ArrayList<JxUIModelProperty>();
            for (int i = 0; i < tokens.length; i++) {
                choicesCollection.add(JxUIModelProperty.createStringProperty(
                        tokens[i], tokens[i], null, false));
            }
            enumCollection.add(JxUIModelProperty.createCollectionProperty(
                    propValue, choicesCollection, null, false));
        }
        JxUIModelProperty choicesProp = JxUIModelProperty
                .createCollectionProperty("choices", enumCollection, null,
                        false);
        uiModelDef.putProperty(choicesProp);
        // A single three-token choice anywhere in the list switches valueField to code for the
        // whole list.
        if (hasValueField) {
            // use this field as a value
            uiModelDef.putStringProperty("valueField",
                    "code");
        }
    }

    @Override
    protected void initJsonReader() {
        JxUIModelDef uiModelDef = getUIModelDef();
        // Each call creates a fresh reader on the current def, replacing the previous one.
        reader = new JxJsonReader(uiModelDef);
        Collection<JxUIModelProperty> collection = new ArrayList<JxUIModelProperty>();
        // Entries are added in the order display, value, type, icon class; the type entry is
        // included only when typefield is non-empty.
        collection.add(getMapProperty(displayfield));
        collection.add(getMapProperty(valuefield));
        if (typefield != null && typefield.length() > 0) {
            collection.add(getMapProperty(typefield));
        }
        collection.add(getMapProperty(iconClsField));

        uiModelDef.putProperty(JxUIModelProperty.createCollectionProperty(
                "json_rectype", collection, null, false));
    }

    /**
     * Wraps one field name as a map property whose only entry is name; every such map is called
     * c1.
     */
    protected JxUIModelProperty getMapProperty(String field) {
        Map<String, JxUIModelProperty> map = new HashMap<String, JxUIModelProperty>();
        map.put("name", JxUIModelProperty.createStringProperty("name", field,
                null, false));
        JxUIModelProperty mapProperty = JxUIModelProperty.createMapProperty(
                "c1", map, null, false);
        return mapProperty;
    }

    public String getIconClsField() {
        return iconClsField;
    }

    /**
     * Updates only the Java field; the iconClsField property and the json_rectype already in the
     * def are left unchanged.
     */
    public void setIconClsField(String iconClsField) {
        this.iconClsField = iconClsField;
    }

}
