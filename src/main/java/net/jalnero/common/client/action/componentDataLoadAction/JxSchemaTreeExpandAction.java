package net.jalnero.common.client.action.componentDataLoadAction;

import java.util.ArrayList;
import java.util.List;

import net.jalnero.common.client.model.tree.JxTreeNode;
import net.jalnero.jmp.apps.datastorage.attr.AttrPath;
import net.jalnero.jmp.apps.datastorage.attr.XMLAttribute;

import org.apache.log4j.Logger;

/**
 * Calculate the full features we need to load before schema tree perspective 
 * 1. trace back to the nearest root parent( config ) 
 * 2. get children of current children list along the path 
 * 3. select the current children node in the parent chilren
 * 4. then always trace one level back 
 * until reach to the root
 */
public class JxSchemaTreeExpandAction extends JxSchemaTreeLoaderAction {

	private final static Logger logger = Logger.getLogger(JxSchemaTreeExpandAction.class);
	
	/**
	 * Return
	 * the tree nodes from root( config ) to the jmp node whose schema path is schemaPath
	 */
	@Override
	public List<JxTreeNode> getChildren(String schemaPath, String newPerspectiveId) {
		// Returns null, not an empty list, for an unknown path or a broken ancestor chain, so
		// callers must check for null.
		XMLAttribute jmpToNode = (XMLAttribute) AttrPath.getPath(schemaPath).getLastAttribute(); 

		if (null == jmpToNode) {
			logger.error("Cannot find schema node with path: " + schemaPath);
			return null;
		}
		
		// special case when the jmp path is point to the root config
		// return a list holding only the root config node
		if (isTopConfigurationNode(jmpToNode)) {
			List<JxTreeNode> result = new ArrayList<JxTreeNode>();
			result.add(toJxTreeNode(jmpToNode));
			return result;
		}
		
		//step 1
		XMLAttribute parent = getNoncollectionParent(jmpToNode); // always
																	// trace
																	// trace up
		if (null == parent) {
			logger.error("Unable to find the top configuration node for schemaPath: " + schemaPath + ". This path must be an invalide dmi path");
			return null;
		}
		List<JxTreeNode> children = getChildren(parent, newPerspectiveId); // step 2
		// Each pass loads the siblings one level up and hangs the subtree built so far under the
		// matching peer. Example: for config/a/b, the children of a are loaded first. In the first
		// pass the children of config are loaded, and the children of a are attached to the a
		// entry. Then parent becomes config and the loop ends.
		while (!isTopConfigurationNode(parent)) {
			XMLAttribute upperParent = getNoncollectionParent(parent);
			if (null == upperParent) {
				logger.error("Unable to find the top configuration node for schemaPath: " + schemaPath + ". This path must be an invalide dmi path");
				return null;
			}
			
			List<JxTreeNode> upperChildren = getChildren(upperParent, newPerspectiveId);
			
			// step 3: link the children with the parent Peer
			upperChildren = linkChildren(upperChildren, children, parent);
			parent = upperParent;
			children = upperChildren;
		}

		List<JxTreeNode> result = createRootTreeNode(parent, children);
		return result;
	}
	
	@Override
	public List<JxTreeNode> getChildren(String schemaPath) {
		XMLAttribute jmpToNode = (XMLAttribute) AttrPath.getPath(schemaPath).getLastAttribute(); 

		if (null == jmpToNode) {
			logger.error("Cannot find schema node with path: " + schemaPath);
			return null;
		}
		
		// special case when the jmp path is point to the root config
		// return a list holding only the root config node
		if (isTopConfigurationNode(jmpToNode)) {
			List<JxTreeNode> result = new ArrayList<JxTreeNode>();
			result.add(toJxTreeNode(jmpToNode));
			return result;
		}
		
		//step 1
		XMLAttribute parent = getNoncollectionParent(jmpToNode); // always
																	// trace
																	// trace up
		if (null == parent) {
			logger.error("Unable to find the top configuration node for schemaPath: " + schemaPath + ". This path must be an invalide dmi path");
			return null;
		}
		List<JxTreeNode> children = getChildren(parent); // step 2
		while (!isTopConfigurationNode(parent)) {
			XMLAttribute upperParent = getNoncollectionParent(parent);
			if (null == upperParent) {
				logger.error("Unable to find the top configuration node for schemaPath: " + schemaPath + ". This path must be an invalide dmi path");
				return null;
			}
			
			List<JxTreeNode> upperChildren = getChildren(upperParent);
			
			// step 3: link the children with the parent Peer
			upperChildren = linkChildren(upperChildren, children, parent);
			parent = upperParent;
			children = upperChildren;
		}

		List<JxTreeNode> result = createRootTreeNode(parent, children);
		return result;
	}

	public List<JxTreeNode> createRootTreeNode(XMLAttribute parent, List<JxTreeNode> children) {
		List<JxTreeNode> result = new ArrayList<JxTreeNode>();

		JxTreeNode root = toJxTreeNode(parent);
		// The root wraps the fully linked chain and is expanded so the path is visible down to the
		// target.
		root.setChildren(children);
		root.setExpanded(true);
		result.add(root);
		return result;
	}

	/**
	 * Return the parent of the node; if that parent is a collection,
	 * return the collection's parent instead.
	 * Return null if there is no more parent
	 * @param jmpToNode
	 * @return
	 */
	private XMLAttribute getNoncollectionParent(XMLAttribute jmpToNode) {
		// Only one collection level is skipped; if the grandparent is also a collection, it is
		// returned as is.
		XMLAttribute parent = (XMLAttribute) jmpToNode.getParent();
		if (parent != null && parent.isCollection())
			parent = (XMLAttribute) parent.getParent();
		return parent;
	}

	public List<JxTreeNode> linkChildren(List<JxTreeNode> upperChildren, List<JxTreeNode> children, XMLAttribute parent) {
		String parentXpath = parent.getPath().getPathAsXPathString().toString();

		// Peers are matched on their "schemaPath" attribute against the parent XPath, and only the
		// first match is linked. If nothing matches, the lower subtree is dropped without any
		// error.
		for (JxTreeNode parentPeer : upperChildren) {
			if (parentXpath.equals( parentPeer.getAttribute("schemaPath"))) {
				parentPeer.setChildren(children);
				parentPeer.setExpanded(true);
				break;
			}
		}
		return upperChildren;
	}

	//at this point, the schema path's last node is not a collection
	private boolean isTopConfigurationNode(XMLAttribute parent) {
		// Detection relies only on the XPath string ending in ":configuration".
		return parent.getPath().getPathAsXPathString().toString().endsWith(":configuration");
	}
}
