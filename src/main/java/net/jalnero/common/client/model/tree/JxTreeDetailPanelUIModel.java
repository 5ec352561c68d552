package net.jalnero.common.client.model.tree;

import net.jalnero.common.client.model.grid.JxGridColumnConfig;
import net.jalnero.common.client.model.grid.JxGridUIModel;
import net.jalnero.common.client.uiModelDef.JxUIModelDef;

/**
 * {@link JxTreeDetailPanelUIModel} provides a model that represents the
 * view data for a tree-list where each level contains a tree node and a detail. 
 * 
 *
 */
public class JxTreeDetailPanelUIModel extends JxGridUIModel
{

    /**
     * Constructs a {@link JxTreeDetailPanelUIModel} with given nodeDefName.
     * @param modelDefName The model definition name 
     */
    public JxTreeDetailPanelUIModel(String modelDefName)
    {
        this(modelDefName, "");
    }

    /**
     * Constructs a {@link JxTreeDetailPanelUIModel} with given nodeDefName and title.
     * @param modelDefName The model definition name
     * @param title         title of the table 
     */
    public JxTreeDetailPanelUIModel(String modelDefName, String title)
    {
        super(modelDefName, title);
        setXType("jxtreedetailpanel");
        // Drops the "cls" set by the grid parent.
        removeProperty("cls");
        // Columns are bound only after the xtype is set, so the child definitions are created
        // under the final definition.
        bindStore();
        
        
    }

    /**
     * Binds the model to tree nodes and details. The data structure is shown below.
     * <p>
     * <b>Bean Structure:</b><br>
     * <pre>
     *      JxTreeDetailBean
     *      |-- String:nodename
     *      |-- String:detail
     *      |-- String:iconCls
     * </pre>
     */


    private void bindStore( )
    {
        /*Set the information for treeNode*/  
        JxUIModelDef rootDataSchema = this.getUIModelDef();
        // The collection child stands for the row list; each row is bound to a JxTreeDetailBean.
        JxUIModelDef collectionNode = JxUIModelDef.createChild(JxUIModelDef.getCollectionChildMarker(), false, rootDataSchema);
        collectionNode.putBindingProperty(JxTreeDetailBean.class);
        // Marked transient, unlike the column children below.
        collectionNode.setTransient(true);


        // Child names are the bean accessor suffixes, and columns appear in append order: node
        // name, detail, then icon class.
        JxUIModelDef nodeNameDef = JxUIModelDef.createChild(JxTreeDetailBean.NODE_NAME_METHOD, false, collectionNode);
        this.appendColumn(new JxGridColumnConfig(JxTreeDetailBean.NODE_NAME_METHOD, JxTreeDetailBean.NODE_NAME, nodeNameDef.getSchemaPath()));

        JxUIModelDef nodeDetailDef = JxUIModelDef.createChild(JxTreeDetailBean.NODE_DETAIL_METHOD, false, collectionNode);
        this.appendColumn(new JxGridColumnConfig(JxTreeDetailBean.NODE_DETAIL_METHOD, JxTreeDetailBean.NODE_DETAIL, nodeDetailDef.getSchemaPath()));

        JxUIModelDef iconClsDef = JxUIModelDef.createChild(JxTreeDetailBean.ICONCLS_METHOD, false, collectionNode);
        this.appendColumn(new JxGridColumnConfig(JxTreeDetailBean.ICONCLS_METHOD, JxTreeDetailBean.ICONCLS, iconClsDef.getSchemaPath()));
        
    }

}
