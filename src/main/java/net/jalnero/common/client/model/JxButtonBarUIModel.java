/*
 * Models a button bar as a composite whose definition has category form and xtype jxbuttonbar; it
 * can turn a fixed button array into one nested action property and find child buttons by their
 * text.
 */
package net.jalnero.common.client.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.jalnero.common.client.model.form.JxButtonUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;

public class JxButtonBarUIModel extends JxCompositeUIModel {

    protected JxUIModel[] buttons;

    public JxButtonBarUIModel() {
        super();
        setXType("jxbuttonbar");
    }

    /**
     * Unlike the no-argument constructor, this sets no xtype and adds no children; the buttons are
     * kept only for createButtonBarProps.
     */
    public JxButtonBarUIModel(JxUIModel... buttons) {
        super();
        this.buttons = buttons;
    }

    /**
     * Needs the varargs constructor, since buttons is otherwise null. Each button's property map
     * becomes one entry, all keyed c1, in the bbar collection, returned inside a map property
     * named action; two buttons give a bbar of two maps.
     */
    public JxUIModelProperty createButtonBarProps() {
        Collection<JxUIModelProperty> collection = new ArrayList<JxUIModelProperty>();

	// used when you are adding JxUIModelProperty to the collection
        JxUIModelProperty property;
        for (int i = 0; i < buttons.length; i++) {
        Map<String, JxUIModelProperty> aMap = buttons[i].getUIModelDef().getAllProperties();
		property = JxUIModelProperty.createMapProperty("c1", aMap, null, false);
		collection.add(property);
    }
        JxUIModelProperty bbarProp = JxUIModelProperty.createCollectionProperty("bbar", collection, null, false);
        Map<String, JxUIModelProperty> actionProp = new HashMap<String, JxUIModelProperty>();
        actionProp.put("bbar", bbarProp);
        JxUIModelProperty actionMap = JxUIModelProperty.createMapProperty("action", actionProp, null, false);
        return actionMap;
    }

    /* (non-Javadoc)
     * @see net.jalnero.common.client.model.JxUIModel#getUICategory()
     */
    public String getUICategory() {
        return "base";
    }

    /**
     * Method creates underlying UIModel definition.
     */
    protected JxUIModelDef createUIModelDef() {
    	JxUIModelDef bbarUIModelDef = JxUIModelDef.createChild(modelDefName, true, null);
        bbarUIModelDef.putStringProperty("category", "form");
        bbarUIModelDef.putStringProperty("xtype", "jxbuttonbar");
        return bbarUIModelDef;
    }

    /**
     * Returns the first child whose button text matches ignoring case, or null for a null name or
     * no children; every child is cast to JxButtonUIModel, so any other child type throws
     * ClassCastException.
     */
    public JxUIModel getButtonUIModel(String name) {
        if (name == null) {
            return null;
        }
        Iterator<JxUIModel> it = iterator();
			if (it != null)
				while (it.hasNext()) {
					JxUIModel child = it.next();
					if (name.equalsIgnoreCase(((JxButtonUIModel)child).getText())) {
						return child;
					}
				}
        return null;
    }

}
