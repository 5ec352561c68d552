/*
 * Builds a form-category panel model whose xtype is chosen once, at construction: the fixed
 * default, a string the caller gives, or a role summary variant picked by a flag.
 */
package net.jalnero.common.client.model.tree;

import net.jalnero.common.client.model.JxPanelUIModel;

public class JxCustomizedTreePanelUIModel extends JxPanelUIModel
{
    /**
     * Constructor.
     * @param modelDefName The name of the {@link JxUIModelDef} to use for this client model.
     */

    public JxCustomizedTreePanelUIModel(String modelDefName)
    {
        super(modelDefName);
        setXType("jxcustomizedtreepanel");
    }

    public JxCustomizedTreePanelUIModel(String modelDefName, String jxRbacMoTypeTreePanel)
    {
        super(modelDefName);
        setXType(jxRbacMoTypeTreePanel);
    }

    public JxCustomizedTreePanelUIModel(String modelDefName, Boolean summaryTree)
    {
        super(modelDefName);

        // The Boolean is unboxed here, so a null flag throws NullPointerException. True picks the
        // summary xtype and false the default.
        if(summaryTree)
        {
            setXType("jxrolesummarytreepanel");
        }
        else
        {
            setXType("jxcustomizedtreepanel");
        }
    }

    @Override
    public String getUICategory()
    {
        return "form";
    }
}
