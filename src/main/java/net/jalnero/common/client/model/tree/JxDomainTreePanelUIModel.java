/*
 * Builds a form-category panel model whose xtype is set once, at construction: the domain tree
 * default, a value the caller gives, or a summary variant picked by a flag.
 */
package net.jalnero.common.client.model.tree;

import net.jalnero.common.client.model.JxPanelUIModel;

public class JxDomainTreePanelUIModel extends JxPanelUIModel 
{ 
    /** 
     * Constructor. 
     * @param modelDefName The name of the {@link JxUIModelDef} to use for this client model. 
     */ 

    public JxDomainTreePanelUIModel(String modelDefName) 
    { 
        super(modelDefName); 
        setXType("jxdomaintreepanel"); 
    } 

    public JxDomainTreePanelUIModel(String modelDefName,String jxXType) 
    { 
        super(modelDefName); 
        setXType(jxXType); 
    } 

    public JxDomainTreePanelUIModel(String modelDefName, Boolean summaryTree) 
    { 
        super(modelDefName); 

        // Unboxing means a null flag throws. False falls back to the same default as the
        // one-argument constructor.
        if(summaryTree) 
        { 
            setXType("jxdomainsummarytreepanel"); 
        } 
        else 
        { 
            setXType("jxdomaintreepanel"); 
        } 
    } 


    @Override 
    public String getUICategory() 
    { 
        return "form"; 
    } 
}
