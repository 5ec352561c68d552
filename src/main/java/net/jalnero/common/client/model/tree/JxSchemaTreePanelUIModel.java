package net.jalnero.common.client.model.tree;

public class JxSchemaTreePanelUIModel extends JxTreePanelUIModel
{

    /**
     * Constructor.
     * @param modelDefName The name of the {@link JxUIModelDef} to use for this client model.
     */
    
    public JxSchemaTreePanelUIModel(String modelDefName)
    {
        super(modelDefName);
        // Replaces the "jxtreepanel" xtype set by the parent constructor.
        setXType("jxschematreepanel");
    }
}
