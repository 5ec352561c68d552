/*
 * Serves lazy tree loading: the clicked node's id is taken from the request event's source, a
 * subclass supplies that node's children, and the children are returned as JSON under a hidden
 * root.
 */
package net.jalnero.common.client.action.componentDataLoadAction;

import java.util.List;

import net.jalnero.common.client.action.JxActionRequest;
import net.jalnero.common.client.action.JxActionResponse;
import net.jalnero.common.client.action.JxUnwrappedActionResponse;
import net.jalnero.common.client.model.tree.JxTreeNode;

public abstract class JxTreeLoaderAction extends JxComponentDataLoadAction {

	public String loadData() {
		JxActionRequest req = getRequest();
		String nodeId = (String)req.getEvent().getSource();
		return loadData(nodeId);
	}
	public String loadData(String nodeId) {
		List<JxTreeNode> children = getChildren(nodeId);
		// The placeholder root is hidden, so only the loaded children appear in the client tree.
		JxTreeNode dummyParent = new JxTreeNode("dummy");
		dummyParent.setRootVisible(false);
		for (JxTreeNode node : children) {
			dummyParent.appendChild(node);
		}
		return dummyParent.toJSON();
	}
	
	/**
	 * Build a list of children for the node with given id.
	 * @param nodeId (String):
	 * @return List< JxTreeNode > a list of TreeNode objects.  
	 */
	public abstract List<JxTreeNode> getChildren(String nodeId);
	
    public JxActionResponse constructActionResponse(boolean success, String jsonData, int message) {
        return new JxUnwrappedActionResponse(success,jsonData, message);
    }
}
