package net.jalnero.common.client.model.tree;

import java.io.Serializable;

/**
 * Bean class used by {@link JxTreeDetailPanelUIModel}
 * 
 *
 */
public class JxTreeDetailBean implements Serializable
{
    /**
     * Each pair is a field name and the matching accessor suffix, such as NodeName for getNodeName
     * and setNodeName. The tree detail panel binds its columns by these, so they must stay in step
     * with the accessors.
     */
    public static final String NODE_NAME = "nodeName";
    public static final String NODE_NAME_METHOD = "NodeName";

    public static final String NODE_DETAIL = "nodeDetail";
    public static final String NODE_DETAIL_METHOD = "NodeDetail";
    
    public static final String ICONCLS = "iconCls";
    public static final String ICONCLS_METHOD = "IconCls";

    private String nodeName;
    private String nodeDetail;
    private String iconCls;

    /**
     * Constructs a new tree detail bean
     */
    public JxTreeDetailBean()
    {
        // No-argument constructor for bean binding; all three fields start as null.
        super();
    }

    /**
     * Constructs a new tree detail bean with the given node name and detail
     * 
     * @param nodeName   The node name
     * @param nodeDetail The node detail
     */
    public JxTreeDetailBean(String nodeName, String nodeDetail)
    {
        super();
        this.nodeName = nodeName;
        this.nodeDetail = nodeDetail;
    }

    /**
     * Constructs a new tree detail bean with the given node name, detail, icon class.
     * 
     * @param nodeName   The node name
     * @param nodeDetail The node detail
     * @param iconCls    The icon class
     */
    public JxTreeDetailBean(String nodeName, String nodeDetail, String iconCls)
    {
        // Same as the two-argument form, with iconCls added.
        this(nodeName, nodeDetail);
        this.iconCls = iconCls;
    }

    /**
     * Returns the node name of this tree detail bean
     * @return The node name
     */
    public String getNodeName()
    {
        return nodeName;
    }

    /**
     * Sets the node name for this tree detail bean
     * 
     * @param nodeName The node name
     */
    public void setNodeName(String nodeName)
    {
        this.nodeName = nodeName;
    }

    /**
     * Returns the node detail of this tree detail bean
     * @return The node detail
     */
    public String getNodeDetail()
    {
        return nodeDetail;
    }

    /**
     * Sets the node detail for this tree detail bean
     * 
     * @param nodeDetail The node detail
     */
    public void setNodeDetail(String nodeDetail)
    {
        this.nodeDetail = nodeDetail;
    }

    /**
     * Returns the icon class of this tree detail bean
     * @return The icon class
     */
    public String getIconCls()
    {
        return iconCls;
    }

    /**
     * Sets the icon class for this tree detail bean
     * 
     * @param iconCls The icon class
     */
    public void setIconCls(String iconCls)
    {
        this.iconCls = iconCls;
    }


}
