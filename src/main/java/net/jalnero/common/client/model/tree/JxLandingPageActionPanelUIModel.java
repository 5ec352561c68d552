package net.jalnero.common.client.model.tree;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class JxLandingPageActionPanelUIModel extends JxTreePanelUIModel
{

    /**
     * A hidden holder node; its children are the actions, and only they reach the JSON.
     */
    protected JxTreeNode root = null;

    /**
     * Create a landing page action panel UI model.
     * @param modelDefName The model definition name
     */
    public JxLandingPageActionPanelUIModel(String modelDefName)
    {
        super(modelDefName);
        putStringProperty("layout","fit");
        setXType("jxlandingpageactionpanel");
        root = new JxTreeNode("");
        // With the root hidden, toJSON writes just the array of actions.
        root.setRootVisible(false);
        putStringProperty("cls","jx-drawer-action-panel jx-landing-page-action-panel");
    }

    /**
     * Set the region of this tree panel.
     */
    public void setRegion(String rg)
    {
        putStringProperty("region",rg);
    }

    /**
     * Add an action.
     * @param action
     */
    public void addAction(JxTreeNode action)
    {
        root.appendChild(action);
        // The whole action list is re-serialized on every add, so "lpactions" covers all actions
        // appended so far. Changes made to an action node after it is added show up only at the
        // next add.
        getUIModelDef().putStringProperty("lpactions", false, root.toJSON());
    }


    /**
     * Return true, if the tagging actions are among the actions.
     */
    public boolean getTaggingShow()
    {
        // Matching is by exact, case-sensitive display text.
        return hasAction("Tag It") || hasAction("UnTag It");
    }

    /**
     * Return true, if the favorite actions are among the actions.
     */
    public boolean getFavoriteShow()
    {
        return hasAction("Mark as Favorite") || hasAction("Unmark as Favorite");
    }

    private boolean hasAction(String text)
    {
        for (JxTreeNode action : root.getChildren())
        {
            if (text.equals(action.getText()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * The index in the right-click menu after the read, update and delete actions, which come first.
     */
    public String getRcmRUDSplitterIndex()
    {
        // Counts ilp landing page actions whose CRUD operation is anything but CREATE. For
        // example, with create, read, update and delete actions plus one plain tree node, the
        // result is "3". The count is returned as a string.
        int rud = 0;
        for (JxTreeNode action : root.getChildren())
        {
            if (action instanceof net.jalnero.common.client.action.ilp.JxLandingPageAction
                    && ((net.jalnero.common.client.action.ilp.JxLandingPageAction) action).isCRUDOperation()
                    && ((net.jalnero.common.client.action.ilp.JxLandingPageAction) action).getCRUDOperation()
                        != net.jalnero.common.client.action.ilp.JxLandingPageAction.CRUDOperation.CREATE)
            {
                rud++;
            }
        }
        return String.valueOf(rud);
    }

    /**
     * Return true, if there are actions in this landing page action panel.
     */
    public boolean hasActions()
    {
	return root != null && root.hasChildren();
    }

    /**
     * Get all actions.
     * @return list of {@link JxLandingPageAction} or null
     */
    public ArrayList<JxTreeNode> getActions()
    {
        // Returns null rather than an empty list when there are no actions; otherwise it returns
        // the live child list, not a copy.
        ArrayList<JxTreeNode> actions = null;
	if(root != null && root.hasChildren())
	{
	    actions = (ArrayList<JxTreeNode>)root.getChildren();
	}
	return actions;
    }

    /**
     * No top or bottom toolbar on this panel.
     */
    @Override
    protected void addtopToolbar()
    {
	// Do nothing
    }

    @Override
    protected void addBottomToolbar()
    {
	// Do nothing
    }
}
