/*
 * Describes a list box by name, label and display field, optionally with a fixed set of choices.
 * The first constructor turns each comma-separated choice into a nested collection of tokens under
 * a choices property, then sets valueField to code. The second constructor leaves out both choices
 * and valueField. createDataString is a static helper that renders choices and a value as one
 * bracketed text literal, independent of any model.
 */
package net.jalnero.common.client.model.form;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import net.jalnero.common.client.model.JxUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;

/**
 * 
 * Model definition for List Box
 * 
 */
public class JxListUIModel extends JxUIModel {
    /**
     * Java copy of the displayField property; setDisplayfield changes only this copy, not the def.
     */
    private String displayfield;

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
     * @param displayfield
     *            field name which is used as display text
     */
    public JxListUIModel(String modelDefName, ArrayList choices,
            String fieldLabel, String displayfield) {
        this.modelDefName = modelDefName;
        JxUIModelDef uiModelDef = getUIModelDef();
        // Choices go in before fieldLabel and displayField; a null or empty list adds nothing and
        // leaves valueField unset.
        createChoicesArray(uiModelDef, choices);
        uiModelDef.putStringProperty("fieldLabel", fieldLabel);
        uiModelDef.putStringProperty("displayField", displayfield);
        this.displayfield = displayfield;
    }

    /**
     * Constructor
     * 
     * @param modelDefName
     *            an arbitrary name
     * @param fieldLabel
     *            title of the list box
     * @param displayfield
     *            field name which is used as display text
     */
    public JxListUIModel(String modelDefName, String fieldLabel,
            String displayfield) {
        // No choices are given here, so no choices or valueField property is written.
        this.modelDefName = modelDefName;
        JxUIModelDef uiModelDef = getUIModelDef();
        uiModelDef.putStringProperty("fieldLabel", fieldLabel);
        uiModelDef.putStringProperty("displayField", displayfield);
        this.displayfield = displayfield;
    }

    @Override
    public String getUICategory() {
        return "form";
    }

    public String getDisplayfield() {
        return displayfield;
    }

    public void setDisplayfield(String displayfield) {
        this.displayfield = displayfield;
    }

    private void createChoicesArray(JxUIModelDef uiModelDef, ArrayList choices) {
        if (choices == null || choices.size() == 0) {
            return;
        }

        Collection<JxUIModelProperty> enumCollection = new ArrayList<JxUIModelProperty>();
        for (Iterator it = choices.iterator(); it.hasNext();) {
            String propValue = (String) it.next();
            // String.split drops trailing empty tokens, so "A,B," yields two tokens, A and B.
            String[] tokens = propValue.split(",");
            Collection<JxUIModelProperty> choicesCollection = new ArrayList<JxUIModelProperty>();
            for (int i = 0; i < tokens.length; i++) {
                choicesCollection.add(JxUIModelProperty.createStringProperty(
                        tokens[i], tokens[i], null, false));
            }
            // A one-token choice gets its token added a second time, so every entry has at least
            // two members; "Red" becomes Red, Red while "Red,R" stays Red, R.
            if (tokens.length == 1) {
                choicesCollection.add(JxUIModelProperty.createStringProperty(
                        tokens[0], tokens[0], null, false));
            }
            enumCollection.add(JxUIModelProperty.createCollectionProperty(
                    propValue, choicesCollection, null, false));
        }
        JxUIModelProperty choicesProp = JxUIModelProperty
                .createCollectionProperty("choices", enumCollection, null,
                        false);
        uiModelDef.putProperty(choicesProp);
        // Written whenever at least one choice exists, regardless of how many tokens the choices
        // have.
        uiModelDef.putStringProperty("valueField",
                "code");
    }

    /**
     * Builds a text literal from the choices and a value; with choices ["A", "B,b"] and value x
     * the result is {choices: [['A','A'],['B','b']], value:x}. Tokens are wrapped in single quotes
     * and strValue is appended as given. A null or empty list returns strValue alone, which
     * StringBuffer renders as null when strValue is null.
     */
    public static String createDataString(ArrayList choices, String strValue) {
        StringBuffer buf = new StringBuffer();
        StringBuffer choicesBuf = new StringBuffer();

        if (choices != null) {
            boolean bFirst = true;
            for (Iterator it = choices.iterator(); it.hasNext();) {
                String propValue = (String) it.next();
                String[] tokens = propValue.split(",");
                // A single token is repeated so each entry still holds two quoted items.
                if (tokens.length == 1) {
                    propValue = "'" + propValue + "'" + "," + "'" + propValue
                            + "'";
                } else {
                    for (int i = 0; i < tokens.length; i++) {
                        if (i == 0)
                            propValue = "'" + tokens[i] + "'";
                        else
                            propValue = propValue + "," + "'" + tokens[i]
                                    + "'";
                    }
                }

                // A comma goes only between entries, never before the first.
                if (bFirst == false) {
                    choicesBuf.append(",");
                }
                choicesBuf.append("[");
                choicesBuf.append(propValue);
                choicesBuf.append("]");
                bFirst = false;
            }
        }

        if (choicesBuf.length() > 0) {
            buf.append("{choices: [");
            buf.append(choicesBuf);
            buf.append("], value:");
            buf.append(strValue);
            buf.append("}");
        } else
            buf.append(strValue);
        return buf.toString();
    }

    @Override
    protected JxUIModelDef createUIModelDef() {
        JxUIModelDef listUIModelDef = super.createUIModelDef();
        listUIModelDef.putStringProperty("category",
                "form");
        listUIModelDef.putStringProperty("xtype",
                "jxlist");
        return listUIModelDef;
    }
}
