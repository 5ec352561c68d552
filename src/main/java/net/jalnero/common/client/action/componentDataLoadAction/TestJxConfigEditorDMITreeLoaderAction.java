/*
 * Test version of the schema tree loader that marks five fixed "junos_10.4:configuration" paths as
 * dirty, removes that prefix from schema paths, and sends child loading back to this class.
 */
package net.jalnero.common.client.action.componentDataLoadAction;

import net.jalnero.common.client.model.tree.JxTreeNode;
import net.jalnero.jmp.apps.datastorage.attr.XMLAttribute;

public class TestJxConfigEditorDMITreeLoaderAction extends
		JxSchemaTreeLoaderAction {

	protected String formatTitle(String rawText, XMLAttribute attr) {
		if(isNodeDirty(attr)) {
			return "<SPAN style=\"BACKGROUND-COLOR: #000099\"><b>"+rawText+"</b></SPAN>";
		}
		
		return rawText;
	}

	/**
	 * Unlike the parent class, this does not add a browser id or perspective parameter to the
	 * action URL.
	 */
	protected void setAction(JxTreeNode treeNode, String attrpath) {
    	treeNode.setTreeLoaderAction(TestJxConfigEditorDMITreeLoaderAction.class, attrpath);
	}

	protected void setSchemaPath(JxTreeNode treeNode, String schemaPath) {
    	
    	// The pattern is a regular expression, so its dot matches any character, not only a
    	// literal dot.
    	schemaPath = schemaPath.replaceAll("junos_10.4:configuration", "configuration");
    	treeNode.setAttribute("schemaPath", schemaPath);
	}

	/**
	 * Compares the full XPath without regard to case; a true result gives the node the marked
	 * style in toJxTreeNode.
	 */
	public boolean isNodeDirty(XMLAttribute attr) {
		if(attr.getPath().getPathAsXPathString().toString().equalsIgnoreCase("/junos_10.4:configuration/policy-options") ||
			attr.getPath().getPathAsXPathString().toString().equalsIgnoreCase("/junos_10.4:configuration") ||
			attr.getPath().getPathAsXPathString().toString().equalsIgnoreCase("/junos_10.4:configuration/policy-options/collection-of-prefix-list") ||
			attr.getPath().getPathAsXPathString().toString().equalsIgnoreCase("/junos_10.4:configuration/policy-options/prefix-list/collection-of-prefix-list-item") ||
			attr.getPath().getPathAsXPathString().toString().equalsIgnoreCase("/junos_10.4:configuration/policy-options/prefix-list/prefix-list-item/name"))
		{			
			return true;
		}
		return false;
	}
}
