/*
 * Builds the JSON answer for a form refresh: a UIRefreshModelDef whose items collection holds one
 * entry per model-def path, each with a list of actions. refreshUI resets items, calls the
 * subclass hook buildUIRefreshModel, then wraps items and serializes the result with
 * JxRefreshableUIModelDefJSONExternalizer. setRefreshAction appends actions to the entry for a
 * given model def. It must run after refreshUI has created items, since items is null until then.
 */
package net.jalnero.common.client.action.grid;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.jalnero.common.client.uiModelDef.JxRefreshableUIModelDefJSONExternalizer;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;

public abstract class JxRefreshableFormBuilderAction extends JxFormBuilderAction {
    /**
     * List of item maps for the current refresh, each holding a 'path' string and an 'actions'
     * collection; it is replaced on every refreshUI call.
     */
    private Collection<JxUIModelProperty> items = null;

    @Override
    public String refreshUI(String eventData) {
        // Returns an empty string, with no model, when actionNeeded reports that the event needs
        // no refresh.
        if (!actionNeeded(eventData)) {
            return "";
        }

        JxUIModelDef refreshModelDef = JxUIModelDef.createChild("UIRefreshModelDef", true, null);
        items = new ArrayList<JxUIModelProperty>();
        buildUIRefreshModel(eventData);
        refreshModelDef.putProperty(JxUIModelProperty.createCollectionProperty("items", items, null, false));

        postProcessingAction(eventData);
        return (new JxRefreshableUIModelDefJSONExternalizer().toString(refreshModelDef));
    }

    /**
     * Appends one action map {method, args} to the item for itemModelDef's path, creating that
     * item if needed, so repeated calls for one path collect actions in call order. Each arg
     * becomes {value: arg.toString()}: method 'setValue' with args {5} gives {method: setValue,
     * args: [{value: '5'}]}. Null or empty args leave out the args key.
     */
    @Override
    public void setRefreshAction(JxUIModelDef itemModelDef, String method, Object[] args) {
        JxUIModelProperty prop = findItemProperty(itemModelDef);
        Map<String, JxUIModelProperty> map = (Map<String, JxUIModelProperty>) prop.getValue();
        ArrayList<JxUIModelProperty> actions = (ArrayList<JxUIModelProperty>) (map.get("actions").getValue());
        Map<String, JxUIModelProperty> actionMap = new HashMap<String, JxUIModelProperty>();
        actionMap.put("method", JxUIModelProperty.createStringProperty("method", method, null, false));
        if (args != null && args.length > 0) {
            ArrayList<JxUIModelProperty> argList = new ArrayList<JxUIModelProperty>();
            for (int i = 0; i < args.length; i++) {
                Map<String, JxUIModelProperty> valueMap = new HashMap<String, JxUIModelProperty>();
                valueMap.put("value",
                        JxUIModelProperty.createStringProperty("value", args[i].toString(), null, false));
                argList.add(JxUIModelProperty.createMapProperty("", valueMap, null, false));
                // Put again on each pass with the same list, so the final entry holds every
                // argument.
                actionMap.put("args", JxUIModelProperty.createCollectionProperty("args", argList, null, false));
            }
        }
        actions.add(JxUIModelProperty.createMapProperty("", actionMap, null, false));
    }

    /**
     * Matches by the string form of the 'path' property, scanning items in order. With no match it
     * creates {path, actions: []}, adds it and returns it, so each path has at most one item.
     */
    private JxUIModelProperty findItemProperty(JxUIModelDef mDef) {
        mDef.getSchemaPath();

        for (JxUIModelProperty prop : items) {
            Map<String, JxUIModelProperty> itemMap = (Map<String, JxUIModelProperty>) prop.getValue();
            if ((itemMap != null)
                    && (itemMap.get("path").getValue().toString().equals(
                            mDef.getProperty("path").getValue().toString()))) {
                return prop;
            }
        }

        // not found. make a new one
        Map<String, JxUIModelProperty> map = new HashMap<String, JxUIModelProperty>();
        map.put("path", JxUIModelProperty.createStringProperty("path", mDef.getProperty("path").getValue().toString(),
                null, false));
        Collection<JxUIModelProperty> actions = new ArrayList<JxUIModelProperty>();
        map.put("actions", JxUIModelProperty.createCollectionProperty("actions", actions, null, false));
        JxUIModelProperty retProp = JxUIModelProperty.createMapProperty("", map, null, false);
        items.add(retProp);

        return retProp;
    }

}
