package net.jalnero.common.client.model.tree;

import net.jalnero.common.client.model.JxPanelUIModel;

/**
 * Tree panel client model
 * Represents a panel which contains a tree.
 */
@SuppressWarnings("serial")
public class JxTreePanelUIModel extends JxPanelUIModel
{

    /**
     * Constructor.
     * @param modelDefName The name of the {@link JxUIModelDef} to use for this client model.
     */
    
    public JxTreePanelUIModel(String modelDefName)
    {
        super(modelDefName);
        // Default xtype; subclasses replace it by calling setXType after this constructor.
        setXType("jxtreepanel");
    }
     
    /**
     * Tree panels report the "form" category.
     */
    @Override
    public String getUICategory()
    {
        return "form";
    }
}
