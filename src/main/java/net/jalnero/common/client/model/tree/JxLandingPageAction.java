package net.jalnero.common.client.model.tree;

/**
 * A tree node used to show landing page actions in the drawer panel.
 * It has the attribute 'eventId' set to the name of browser event and
 * 'url' set to the URL of the browser event.
 *
 */
@SuppressWarnings("serial")
public class JxLandingPageAction extends JxTreeNode
{

    /**
     * Accepted values for setClearSelectionOption.
     */
    public static final String CLEAR_ALL_SELECTIONS = "clearall";
    public static final String CLEAR_SELECTED = "clearselected";
    public static final String KEEP_SELECTIONS = "keep";

    /**
     * Constructor.
     * @param eventId
     * @param text
     * @param url the url of the browser event
     * @param selectionMode selection mode, single or multiple
     */
    public JxLandingPageAction(String eventId, String text, String url, String selectionMode)
    {
        super(text);
        setAttribute("eventId",eventId);
        setAttribute("url",url);
        setAttribute("selectionMode",selectionMode);
        // Actions are always leaves, so the tree never offers to expand them.
        setIsLeaf(true);
        // Stored as the string "true", which JxTreeNode.toJSON writes as a bare boolean literal
        // rather than a quoted string.
        setAttribute("hidden", "true");
    }

    /**
     * Constructor for conditional action. The actionConfig is a JSON string
     * as follows:
     *     {
     *          <eventName> : <url>, [, <eventName> : <url>, ...]
     *     }
     * </br></br>
     * Attribute "url" is not set.
     * 
     * @param text
     * @param actionConfig the conditional action configuration
     * @param selectionMode selection mode, single or multiple
     */
    public JxLandingPageAction(String text, String actionConfig, String selectionMode)
    {
	super(text);
        setAttribute("actionConfig",actionConfig);
	setAttribute("selectionMode",selectionMode);
	// Conditional actions allow an empty selection by default and, unlike the other constructor,
	// are neither hidden nor given a "url".
	setAllowEmptySelection();
	setIsLeaf(true);
    }

    /**
     * Specify how to clear the existing selections:
     * [ JxLandingPageAction.CLEAR_ALL_SELECTIONS |
     *   JxLandingPageAction.CLEAR_SELECTED |
     *   JxLandingPageAction.KEEP_SELECTIONS]
     * @param option
     */
    public void setClearSelectionOption(String option)
    {
        // Expected to be one of the three constants declared above.
        setAttribute("clearselectionoption", option);
    }


    /**
     * Mark the action as a conditional action.
     */
    public void setConditional()
    {
	setAttribute("conditional","true");
    }

    /**
     * Allow empty selection.
     */
    public void setAllowEmptySelection()
    {
	setAttribute("allowemptyselection","true");
    }


    /**
     * Set an HTML link target attribute.
     * @param target none, _blank, _top, _self, _parent
     */
    public void setHtmlLinkTarget(String target)
    {
        setAttribute("htmlLinkTarget", target);
    }

}
