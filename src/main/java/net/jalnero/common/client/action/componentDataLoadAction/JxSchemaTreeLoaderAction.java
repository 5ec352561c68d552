/*
 * Builds browser tree nodes for schema attributes and returns them as sorted, perspective-filtered
 * child lists. A request for a path resolves the path's last attribute and stores the request's
 * perspectiveId parameter in the per-browser web cache. It then converts each remaining child with
 * toJxTreeNode, which derives the label, display type, icon, leaf flag, schema path and loader
 * URL. The filter reads the perspective id back from that cache unless one is passed in, so the
 * cache write must come before a child list is built for the same request. Before XPaths are
 * checked against the perspective manager, they are normalized by removing collection-of and
 * union-of markers and any prefix before "configuration".
 */
package net.jalnero.common.client.action.componentDataLoadAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.jalnero.common.client.action.JxActionRequest;
import net.jalnero.common.client.model.tree.JxTreeNode;
import net.jalnero.common.client.server.JxServletUtils;
import net.jalnero.common.client.server.JxWebCache;
import net.jalnero.jmp.apps.datastorage.attr.AttrPath;
import net.jalnero.jmp.apps.datastorage.attr.Attribute;
import net.jalnero.jmp.apps.datastorage.attr.TemplateSchemaInfo;
import net.jalnero.jmp.apps.datastorage.attr.XMLAttribute;
import net.jalnero.jmp.cmp.schema.perspective.DmiSchemaPerspectiveManager;
import net.jalnero.jmp.cmp.schema.perspective.DmiSchemaPerspectiveManagerLocator;

import org.apache.log4j.Logger;

public class JxSchemaTreeLoaderAction extends JxTreeLoaderAction {
	private static final Logger logger = Logger.getLogger(JxSchemaTreeLoaderAction.class);
    /**
     * The same name is used as the request parameter and as the web cache key for the active
     * perspective, and it is appended to each node's action URL.
     */
    public static final String DMI_SCHEMA_PERSPECTIVE = "perspectiveId";
    private static String collPatternStr = new String("(?:collection-of-){1}(?:(.*?)/(?:\\*){1}|(.*?)$)");
    /**
     * Matches "union-of-X/"; group 2 is lazy and group 3 holds at most one slash, so the "$2$3"
     * replacement normally removes the whole union segment.
     */
    private static String unionPatternStr = new String("(?:union-of-){1}(.*?)/(.*?)((?:/)?)");
    /**
     * Turns a trailing "union-of-X" into "X"; the previous pattern cannot match a last segment
     * that has no slash after it.
     */
    private static String unionPatternTermStr = new String("(?:union-of-){1}(.*?)$");
    private static Pattern collPattern = Pattern.compile(collPatternStr);
    private static Pattern unionPattern = Pattern.compile(unionPatternStr);
    private static Pattern unionPatternTerm = Pattern.compile(unionPatternTermStr);
    /**
     * Scratch holder that normalizeXpath reassigns for each pattern; no value from it is read
     * across calls.
     */
    private Matcher matcher;
    /**
     * Segment that marks where the configuration subtree starts, in normalized XPaths and in
     * tooltip paths.
     */
    private static final String rootStr = "configuration";


	/**
	 * Entry point from loadData: the node id is a schema path, and the request's perspective
	 * parameter is cached so that the filter reached through getChildren(XMLAttribute) uses it.
	 */
	@Override
	public List<JxTreeNode> getChildren(String parentSchemaPath) {
		XMLAttribute parent = (XMLAttribute)AttrPath.getPath(parentSchemaPath).getLastAttribute();
		JxServletUtils.getCurrentJxWebCache(getRequest().getRequest()).setAttribute(DMI_SCHEMA_PERSPECTIVE, getRequest().getRequest().getParameter(DMI_SCHEMA_PERSPECTIVE));
		return getChildren(parent);
	}

	/**
	 * Resolves the parent from a schema path; a non-null perspectiveId overrides the cached one.
	 */
	public List<JxTreeNode> getChildren(String parentSchemaPath, String perspectiveId) {
		List<JxTreeNode> result = null;
		XMLAttribute parent = (XMLAttribute)AttrPath.getPath(parentSchemaPath).getLastAttribute();
		
        result = new ArrayList<JxTreeNode>();
        Attribute[] children = parent.getChildren();
        if (children != null) {
        	children = applyPerspectiveFilter(children, perspectiveId);
	        for (Attribute child : children) {
	        	XMLAttribute xattr = (XMLAttribute)child;
	            JxTreeNode node = toJxTreeNode(xattr);
	            if (node != null)    {
	                result.add(node);
	            }
	        }
        }  
        sortChildren(result);
        return result;
	}
	
	public List<JxTreeNode> getChildren(XMLAttribute parent, String perspectiveId) {
		List<JxTreeNode> result = null;
        result = new ArrayList<JxTreeNode>();
        Attribute[] children = parent.getChildren();
        if (children != null) {
        	children = applyPerspectiveFilter(children, perspectiveId);
	        for (Attribute child : children) {
	        	XMLAttribute xattr = (XMLAttribute)child;
	            JxTreeNode node = toJxTreeNode(xattr);
	            if (node != null)    {
	                result.add(node);
	            }
	        }
        }  
        sortChildren(result);
        return result;
	}
	
	/**
	 * Passes null to the filter, so the perspective stored in the web cache decides which children
	 * are shown.
	 */
	public List<JxTreeNode> getChildren(XMLAttribute parent) {
		List<JxTreeNode> result = null;
        result = new ArrayList<JxTreeNode>();
        Attribute[] children = parent.getChildren();
        if (children != null) {
        	children = applyPerspectiveFilter(children, null);
	        for (Attribute child : children) {
	        	XMLAttribute xattr = (XMLAttribute)child;
	            JxTreeNode node = toJxTreeNode(xattr);
	            if (node != null)    {
	                result.add(node);
	            }
	        }
        }  
        sortChildren(result);
        return result;
	}
	
	/**
	 * Orders siblings by rawText, which toJxTreeNode sets on every node it returns, so siblings
	 * appear in the order of their displayed labels.
	 */
	private void sortChildren(List<JxTreeNode> result) {
        Collections.sort(result, new Comparator<JxTreeNode>() {
			public int compare(JxTreeNode o1, JxTreeNode o2) {
				return o1.getAttribute("rawText").compareTo(o2.getAttribute("rawText"));
			}
		});
	}
	
    /**
     * An explicit id takes precedence; otherwise the id cached for this browser is used.
     */
    private Attribute[] applyPerspectiveFilter(Attribute[] children, String newPerspectiveId) {
    	
        String perspectiveId = null;
    	if (newPerspectiveId != null) {
    		perspectiveId = newPerspectiveId;
    	} else {
            // Read the perspective id from the current web cache
            perspectiveId = (String)JxServletUtils.getCurrentJxWebCache(getRequest().getRequest()).getAttribute(DMI_SCHEMA_PERSPECTIVE);
    	}
        
        // A null id, an empty id or "!all_cfg!" means no filtering, and the same array is
        // returned.
        if (perspectiveId == null || perspectiveId.isEmpty() || perspectiveId.equals("!all_cfg!")) {
            return children;
        } else {
            //call DMI perspective function
            ArrayList<Attribute> filteredChildren = new ArrayList<Attribute>(children.length);
            if (children != null && children.length > 0) {
                DmiSchemaPerspectiveManager perspectiveFilter = DmiSchemaPerspectiveManagerLocator.getDmiSchemaPerspectiveManager();
                for (Attribute attribute : children) {
                    // get xpath and filter (function filterNode)
                    String xpath = normalizeXpath(attribute.getPath().getPathAsXPathString().toString());
                    // A union is kept when at least one of its choices is included; choices are
                    // checked by their raw XPath, and the loop stops at the first match so the
                    // union is added only once.
                    if(attribute.getType().equals("union")){
                        Attribute[] choices = attribute.getChildren();
                        boolean childIncluded = false;
                        if (choices != null && choices.length > 0) {
                            for (Attribute choice : choices) {
                                childIncluded |= perspectiveFilter.isNodeIncluded(choice.getPath().getPathAsXPathString().toString(), 
                                                                                  perspectiveId);
                                if (childIncluded) {
                                    filteredChildren.add(attribute);
                                    break;
                                }
                            }
                        }
                    } else if (perspectiveFilter.isNodeIncluded(xpath, perspectiveId)) {
                        filteredChildren.add(attribute);
                    }
                }
            }
            return filteredChildren.toArray(new Attribute[filteredChildren.size()]);
        }
    }
    
    /**
     * Builds the whole subtree recursively, without perspective filtering or sorting; for a
     * collection with a "*" child, that child's children are attached directly, so the star level
     * never appears as a node.
     */
    public JxTreeNode toJxTreeNodeDeep(XMLAttribute attr)  {
        JxTreeNode  result = toJxTreeNode(attr);
        if (result == null) return result;
        Attribute[] children = null;
        if (attr.isCollection() && attr.hasStarChild()) {
            children = attr.getChild("*").getChildren();
        } else {
            children = attr.getChildren();
        }
        if (children == null) return result;
        for (Attribute child : children) {
            XMLAttribute xattr = (XMLAttribute)child;
            JxTreeNode node = toJxTreeNodeDeep(xattr);
            if (node != null)    {
                result.appendChild(node);
            }
        }
        return result;
    }
    
    /**
     * Returns false here, so no node gets the marked style; subclasses override it.
     */
    public boolean isNodeDirty(XMLAttribute attr) {
    	return false;
    }
    
    /**
     * Appends the browser id, and the perspective id when one is cached, to the node's action URL,
     * so the follow-up child request carries both.
     */
    protected void setAction(JxTreeNode treeNode, String attrpath){
    	
        JxWebCache cache = getCurrentJxWebCache();
        
        String perspectiveId = null;
        if (cache != null)
        	perspectiveId = (String)JxServletUtils.getCurrentJxWebCache(getRequest().getRequest()).getAttribute(DMI_SCHEMA_PERSPECTIVE);
    	treeNode.setTreeLoaderAction(JxSchemaTreeLoaderAction.class, attrpath);
        if (getRequest() != null) {
        	String actionUrl = treeNode.getAttribute("action");
        	actionUrl = actionUrl + "&" + "_browserId" + "=" + JxServletUtils.getCurrentBrowserID(getRequest().getRequest());
        	
        	if (perspectiveId != null && perspectiveId.length() > 0) 
        		actionUrl = actionUrl + "&" + DMI_SCHEMA_PERSPECTIVE + "=" + perspectiveId;
        	
        	treeNode.setAttribute("action", actionUrl);
        }
    }

    /**
     * Returns null when the action has no request, for example one built by
     * createWithRequest(null).
     */
    private JxWebCache getCurrentJxWebCache() {
        if (getRequest() != null) {
            return JxServletUtils.getCurrentJxWebCache(getRequest().getRequest());
        }
        return null;
    }
    
    protected void setSchemaPath(JxTreeNode treeNode, String schemaPath) {
    	treeNode.setAttribute("schemaPath", schemaPath);
    }

    /**
     * Returns null for apply-group, comment and undocumented attributes, and callers drop those;
     * any other attribute becomes one collapsed node labelled with its title after dashCap.
     */
    public JxTreeNode toJxTreeNode(XMLAttribute attr) {
    	if(attr.getName().indexOf("apply-group")>=0) return null;
    	if("comment".equals(attr.getName()) || "undocumented".equals(attr.getName()) ) {
    		return null;
    	}
        String rawText = attr.getTitle();
        rawText = dashCap(rawText);
        
        JxTreeNode  treeNode = new JxTreeNode(rawText);
        if(isNodeDirty(attr)) {
        	treeNode.setCls("jx-tree-node-marked");
        }

        treeNode.setAttribute("rawText", rawText);
        treeNode.setExpanded(false);
        String type = attr.getType();
        String displayType = getDisplayType(type, attr);
        // A size of zero can just mean the children are not loaded yet, so they are fetched before
        // the leaf test.
        if(attr.size()==0) {
        	// populate children before checking the size again
        	attr.getChildren();
        }
        // A list whose "*" child is missing or empty is also shown as a leaf.
        boolean isLeaf = ( (attr.size()==0) || isEmptyListNode(displayType, attr) );
        treeNode.setIsLeaf(isLeaf);
        treeNode.setToolTip("Type: " + displayType + "<p>");
        treeNode.setAttribute("dataType", displayType);
        boolean isKey = attr.isKeyField();
        setIcon(treeNode, displayType, isKey);
        // A collection with exactly one child is represented by that child, so the schema path and
        // the action point inside the collection.
        if (attr.isCollection() && attr.size() == 1) {
            attr = (XMLAttribute)attr.getChild(0);
        }
        String schemaPath = attr.getPath().getPathAsXPathString().toString();
        
        // Config pages get the isConfigPage flag, and other template nodes get their dmiPath.
        if (schemaPath.startsWith("/template-")) {//Extract dmiPath
        	if (TemplateSchemaInfo.isConfigPage(attr)) {
        		treeNode.setAttribute("isConfigPage", "true");
        	}
        	if (!TemplateSchemaInfo.isConfigPage(attr)) {
        		String dmiPath = TemplateSchemaInfo.getDmiPath(attr);
        		treeNode.setAttribute("dmiPath", dmiPath);
        	}
	    	// Drops the first segment: in "/template-x/configuration/a" the second slash is at 11,
	    	// giving "/configuration/a"; with no second slash, indexOf gives -1, the position
	    	// becomes 0 and the path is kept.
	    	int secondSlashPos = schemaPath.substring(1).indexOf("/") + 1;
	    	if (secondSlashPos > 0) {
	    		schemaPath = schemaPath.substring(secondSlashPos);
	    	}
        }
        setSchemaPath(treeNode, schemaPath);
        setAction(treeNode, attr.getPath().toString());
        if (attr.isUnion()) {
        	treeNode.setAttribute("allowDrag", "false");
        }
        
        return treeNode;
    }
	
	/**
	 * Only list nodes count; such a node is empty when it has no "*" child or that child has no
	 * members.
	 */
	private boolean isEmptyListNode(String displayType, Attribute attr) {
		if(false == displayType.equals("list")) return false;
    	
    	Attribute starChild = attr.getChild("*");
    	if(starChild==null) return true;
    	return starChild.size()==0;
    }
    /**
     * The checks run in order, so collections, tables and lists keep the table icon even when
     * keyed, and a key field gets the key icon whatever its data type; types not named here get no
     * icon.
     */
    private static void setIcon(JxTreeNode treeNode, String displayType, boolean isKey) {
        if ("collection".equals(displayType) || "table".equals(displayType) 
    		|| "list".equals(displayType)) {
	        treeNode.setIcon("./images/schema_table_16x16.png");
	    } else if (isKey) {
	        treeNode.setIcon("./images/schema_table_key.png");
	    } else if ("integer".equals(displayType)) {
	        treeNode.setIcon("./images/icon_ws_integer.png");
	    } else if ("string".equals(displayType)) {
	    	treeNode.setIcon("./images/icon_ws_text_box.png");
        } else if ("set".equals(displayType) || "container".equals(displayType)) {
            treeNode.setIcon("./images/schema_table_container_16x16.png");
        } else if ("choice".equals(displayType) || "enum".equals(displayType)) {
            treeNode.setIcon("./images/choice-symbol2.png");
        } else if ("boolean".equals(displayType)) {
            treeNode.setIcon("./images/icon_boolean-16x16.png");
        }	    
    }
    
    /**
     * A collection is a "table" when its "*" child has a unique key whose first key name is
     * non-empty; otherwise, including when there is no "*" child, it is a "list". Other types are
     * renamed, for example "long" to "integer" and "empty" to "boolean", and unknown types pass
     * through unchanged.
     */
    private static String getDisplayType(String type, XMLAttribute attr) {
        String displayType = type;
        if (attr.isCollection()) {
        	Attribute starNode = attr.getChild("*");
        	if (starNode == null) return "list";
        	starNode.getChildren();
        	if ( (starNode.getUniqueKey() != null) && (starNode.getUniqueKey().getKeys()).length > 0 
        			&& (starNode.getUniqueKey().getKeys())[0].getKey()!=null && false==(starNode.getUniqueKey().getKeys())[0].getKey().isEmpty()) {
	            return "table";
	        } else {
	        	return "list";
	        }
        } else if ("long".equals(type)) {
            displayType = "integer";
        } else if ("union".equals(type)) {
            displayType = "choice";
        } else if ("empty".equals(type)) {
            displayType = "boolean";
        } else if ("union".equals(type)) {
            displayType = "choice";
        } else if ("set".equals(type)) {
            displayType = "container";
        }
        return displayType;
    }
    /**
     * "$host-name_x" loses the dollar sign, becomes "host name x" and then "Host name x"; a null
     * or empty title is returned as given.
     */
    private static String dashCap(String title) {
    	if(title == null || title.length() == 0)
    		return title;
    	
    	if('$' == title.charAt(0))
    		title = title.substring(1);
    	
        title = title.replace("-", " ");
        title = title.replace("_", " ");
        
        if(Character.isLowerCase(title.charAt(0))) {
        	title = "" + Character.toUpperCase(title.charAt(0)) + title.substring(1);
        }
        
        // Trimming comes after capitalization, so "-name" becomes " name", is not capitalized, and
        // ends as "name".
        title = title.trim();
        
        return title;
    }

    /**
     * The request is set only when one is given; without it, setAction leaves the action URL
     * unchanged.
     */
    public static JxSchemaTreeLoaderAction createWithRequest(JxActionRequest request) {
    	JxSchemaTreeLoaderAction action = new JxSchemaTreeLoaderAction();
    	
    	if(request != null) {
    		action.setRequest(request);
    	}
    	
    	return action;
    }
    
    private String normalizeXpath(String xpath) {
    	if (xpath == null || xpath.length() == 0) {
    		return null;
    	}
    	 
        String normalizedXpath = new String(xpath);

    	// The order matters: collection markers first, then unions in the middle of the path, then
    	// a trailing union.
    	matcher = collPattern.matcher(normalizedXpath);
    	normalizedXpath = matcher.replaceAll( "$1$2");

    	// For example "/configuration/union-of-a/b" becomes "/configuration/b".
    	matcher = unionPattern.matcher(normalizedXpath);
    	normalizedXpath = matcher.replaceAll( "$2$3");
        
    	matcher = unionPatternTerm.matcher(normalizedXpath);
    	normalizedXpath = matcher.replaceAll("$1");

        // Everything before the first "configuration" is replaced by a single slash; paths without
        // that word keep their rewritten form.
        int configNodeBegin = normalizedXpath.indexOf(rootStr);
    	if(configNodeBegin >= 0) {
    		normalizedXpath = "/" + normalizedXpath.substring(configNodeBegin, normalizedXpath.length());
    	}
    	
        return normalizedXpath;
    }
    

    /**
     * Appends "Path: " and the dmiPath, rewritten to start at "/configuration", to the node's
     * tooltip, which toJxTreeNode ends with "<p>".
     */
    protected void addSchemaPathToQtip(JxTreeNode node) {
    	if(node!=null) {
    		String path = node.getAttribute("dmiPath");
    		if(path!=null) {
    			int i = -1;
    			String[] paths = path.split("/");
    			// Stops at the first segment that contains "configuration", or at paths.length
    			// when none does; in that case the result is "/configuration/".
    			for(i = 0; i < paths.length && false == paths[i].contains(rootStr); ++i);
    			if(i >= 0) {
    				// For example "/x:configuration/interfaces/ge" splits into "",
    				// "x:configuration", "interfaces" and "ge"; i is 1, so the path becomes
    				// "/configuration/interfaces/ge".
    				if( (i+1) < (paths.length) ) {
    					StringBuffer pathBuffer = new StringBuffer();
    					for(int j = i+1; j < paths.length; j++) {
    						pathBuffer.append("/" + paths[j]);
    					}
    					path = "/configuration"+pathBuffer.toString();
    				} else path = "/configuration/";
    			}
    			
    		}
    		
    		String tooltip = node.getToolTip();
    		if(tooltip!=null) node.setToolTip(tooltip + "Path: " + path);
    		else              node.setToolTip("Path: " + path);
    	}
    }
	
}
