package net.jalnero.common.client.model.tree;

import net.jalnero.common.client.model.JxBorderLayoutPanelUIModel;
import net.jalnero.common.client.model.JxContainerUIModel;
import net.jalnero.common.client.model.JxFilterUIModel;
import net.jalnero.common.client.model.JxPanelUIModel;

/**
 * CLIENT SIDE PageUIModel Encapsulates the page layout of the Tree Explore Page.
 */
@SuppressWarnings("serial")
public class JxTreeExplorePageUIModel extends JxBorderLayoutPanelUIModel
{
    private JxContainerUIModel centerPanel;
    private JxPanelUIModel westPanel;

    private final static String TreePanel = "ExploreTree";

    /**
     * Constructor.
     */
    public JxTreeExplorePageUIModel(String modelDefName)
    {
	this(modelDefName, "");
    }

    public JxTreeExplorePageUIModel(String  modelDefName, String title)
    {
	super(modelDefName, title);
	this.setXType("jxTreeExplorePage");
	this.putBooleanProperty("closable", Boolean.FALSE);
	// West is added before center, which fixes the child order. Both methods are protected and run
	// from this constructor, so an override executes before the subclass's own field initializers.
	this.addWestPanel();
	this.addCenterPanel();
    }

    /**
     * Adds the west panel.
     */
    protected void addWestPanel()
    {
	// Add west panel
	westPanel = new JxPanelUIModel("westPanel");
	westPanel.putStringProperty("region", "west");
	westPanel.putStringProperty("layout","form");
	// The tree column is a fixed 280 wide.
	westPanel.putNumberProperty("width", 280);
	// Both regions get decoration from their definitions.
	westPanel.getUIModelDef().setDecoration(true);
	westPanel.putBooleanProperty("autoScroll", true);
	westPanel.setXType("jxtreeexplorewestpanel");
	addChild(westPanel);
    }

    /**
     * Adds the center panel.
     */
    protected void addCenterPanel()
    {
	// Add center panel
	centerPanel = new JxContainerUIModel("centerPanel");
	centerPanel.putStringProperty("region","center");
	centerPanel.setXType("jxtreeexplorecenterpanel");
	centerPanel.getUIModelDef().setDecoration(true);
	centerPanel.putStringProperty("cls", "jx-splitter");
	centerPanel.putStringProperty("ctCls", "jx-panel-transparent");
	addChild(centerPanel);
    }


    /**
     * Get the center panel UI model.
     * @return the center panel UI model
     */
    public JxContainerUIModel getCenterPanelUIModel()
    {
      return centerPanel;
    }

    /**
     * Get the west panel UI model.
     * @return the west panel UI model
     */
    public JxPanelUIModel getWestPanelUIModel()
    {
      return westPanel;
    }

    /**
     * Get the tree filter UI model
     * @return a new tree filter UI model
     */
    public JxFilterUIModel getTreeFilterUIModel()
    {
        // Tree Filter
        JxFilterUIModel filterUIModel = new JxFilterUIModel("TreeExplorerFilter",
                                                             "jxTreeExploreViewSelector",
                                                             this.getStringProperty("xtype"));
        // A new filter is built on every call and linked to this page's current xtype, which is
        // "jxTreeExplorePage" unless it has been changed. The labels are fixed English strings.
        filterUIModel.putStringProperty("allText", "All");
        filterUIModel.putStringProperty("failedText", "Failed");
        return filterUIModel;
    }


}
