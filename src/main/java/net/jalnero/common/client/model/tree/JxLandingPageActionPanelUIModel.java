package net.jalnero.common.client.model.tree;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class JxLandingPageActionPanelUIModel extends JxTreePanelUIModel
{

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
    public void addAction(JxLandingPageAction action)
    {
        root.appendChild(action);
        getUIModelDef().putStringProperty("lpactions", false, root.toJSON());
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
        ArrayList<JxTreeNode> actions = null;
	if(root != null && root.hasChildren())
	{
	    actions = (ArrayList<JxTreeNode>)root.getChildren();
	}
	return actions;
    }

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
