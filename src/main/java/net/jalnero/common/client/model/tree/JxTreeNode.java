package net.jalnero.common.client.model.tree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.jalnero.common.client.JSONable;
import net.jalnero.common.client.server.JxServlet;

/**
 * A node in a tree. Each node has a text that is the displayed string, and a list of attributes
 * that is either true , false, or a string. A node could also have a list of child nodes.
 * 
 */
@SuppressWarnings("unchecked")
public class JxTreeNode implements Comparable<JxTreeNode>, JSONable
{
    /**
     * Stays null until a child is added. hasChildren treats null and empty alike, and removeChild
     * sets it back to null once the last child is gone.
     */
    private List<JxTreeNode> children;
    /**
     * HashMap iteration order is unspecified, so the key order in toJSON output is not fixed. The
     * node text is held here under "text".
     */
    private HashMap<String, String> attributes = new HashMap<>();
    private static final String trueString = "true";
    private static final String falseString = "false";
    /**
     * Held as a field, not an attribute, so it never appears in the JSON.
     */
    private boolean isRootVisible = true;
  
    /** 
     * Constructor
     * @param text the tree node text 
     */
    public JxTreeNode(String text)
    {
        super();
        setText(text);
    }


    @Override
    public int compareTo(JxTreeNode node)
    {
        // Orders by text, ignoring case. A node whose text is null throws NullPointerException, on
        // either side of the comparison.
        return this.getText().compareToIgnoreCase(node.getText());
    }

    /**
     * Returns whether this node has children.
     * @return the flag whether this node has children
     */
    public boolean hasChildren()
    {
        return children != null && children.size() > 0;
    }

    /**
     * Returns the children of this node.
     * @return list of children
     */
    public List<JxTreeNode> getChildren()
    {
      // Creates the list on demand and returns the live list, so callers that modify it change
      // this node's children.
      if(children == null)
      {
          children = new ArrayList<JxTreeNode>();
      }
      return children;
    }


    /**
     * Sets the children of this node.
     */
    public void setChildren(List<JxTreeNode> children)
    {
      this.children = children;
    }

    /**
     * Adds a tree node at a specific position
     * 
     */
    public void addChild(JxTreeNode node, int pos) {
        if (children == null)
        {
            children = new ArrayList<JxTreeNode>();
        }
        // pos must lie between 0 and the current size, or List.add throws
        // IndexOutOfBoundsException.
        children.add(pos, node);
    }

    /**
     * Appends a tree node to a node.
     */
    public void appendChild(JxTreeNode node)
    {
        if (children == null)
        {
            children = new ArrayList<JxTreeNode>();
        }
        children.add(node);
    }

 
    /**
     * Removes a tree node from the node.
     */
    public void removeChild(JxTreeNode node)
    {
      if (children != null)
      {
        // Only the first element equal to node is removed.
        children.remove(node);
        // Resetting to null keeps an emptied node the same as one that never had children.
        if (children.size() == 0)
            children = null;
      }
    }
    

    /**
     * Returns all children
     * @return an iterator for all of the children
     */
    public Iterator<JxTreeNode> getChildNodes()
    {
      return getChildren().iterator();
    }


    /**
     * Sets a tooltip string for this node.
     * @param tooltip
     */
    public void setToolTip(String tooltip)
    {
        // Writes the same "qtip" attribute as setQTip.
        setAttribute("qtip", tooltip);
    }


   /**
     * Returns the tooltip string for this node.
     * @return the tooltip string for this node
     */
    public String getToolTip()
    {
        return getAttribute("qtip");
    }

    /**
     * Sets the text of this node.
     * 
     * @param text the text of this node
     */
    public void setText(String text)
    {
        setAttribute("text", text);
    }

    /**
     * Returns the text of this node.
     */
    public String getText()
    {
        return getAttribute("text");
    }
    
    /**
     * Sets the cls of this node.
     * @param cls  the cls of this node
     */
    public void setCls(String cls)
    {
        setAttribute("cls", cls);
    }

    /**
     * Returns the cls of this node.
     */
    public String getCls() 
    {
        return getAttribute("cls");
    }
    /**
     * Adds (key, value) to this node's attributes
     * @param key the attribute key
     * @param value the attribute value
     */
    public void setAttribute(String key, String value)
    {
        // Null values are kept and written as a bare null in toJSON.
        attributes.put(key, value);
    }

    /**
     * Returns the attribute value for 'key'.
     */
    public String getAttribute(String key)
    {
         return attributes.get(key);
    }

    /**
     * Sets boolean attribute 'key' and its 'value'.
     * @param key the attribute key
     * @param value the attribute boolean value
     */
    public void setBooleanAttribute(String key, boolean value)
    {
        // The exact strings "true" and "false" are what toJSON writes unquoted. Any string
        // attribute equal to one of them is also written as a literal.
        String stringValue = (value ? trueString : falseString);
        attributes.put(key, stringValue);
    }

    /**
     * Returns the boolean value of the 'key' attribute.
     * @param key the attribute key
     * @return the boolean value
     */
    public boolean getBooleanAttribute(String key)
    {
        // A missing attribute, or any value other than "true" ignoring case, yields false.
        return Boolean.parseBoolean(attributes.get(key));
    }
  
    /**
     * Returns an iterator for all attributes. Each attributes is a (key,value) pair
     * @return an iterator for all attributes
     */
    public Iterator<Map.Entry<String, String>> getAttributes()
    {
        return attributes.entrySet().iterator();
    }
  

    /**
     * Sets whether this node itself is written out by {@link #toJSON()};
     * if 'false' only its children are written.
     * @param value
     */
    public void setRootVisible(boolean value)
    {
        this.isRootVisible = value;
    }

    /**
     * Returns a boolean indicating whether this node itself is written out by {@link #toJSON()}.
     * @return a boolean indicating whether this node is visible as root
     */
    public boolean isRootVisible()
    {
        return this.isRootVisible;
    }
    
    /**
     * Sets a boolean indicating whether this node is disabled.
     * @param value
     */
    public void setDisabled(boolean value)
    {
        setBooleanAttribute("disabled", value);
    }

    /**
     * Returns a boolean indicating whether this node is disabled
     * @return a boolean indicating whether this node is disabled
     */
    public boolean isDisabled()
    {
        return getBooleanAttribute("disabled");
    }
    /**
     * Sets a boolean indicating whether this node is expanded. A node is expanded if it should
     * show children whether or not it has any children.
     * @param value
     */
    public void setExpanded(boolean value)
    {
        setBooleanAttribute("expanded", value);
    }

    /**
     * Returns a boolean indicating whether this node should show children whether  or not it has children.
     * @return the expanded flag
     */
    public boolean isExpanded()
    {
        return getBooleanAttribute("expanded");
    }

    /**
     * Sets the URL of the icon image used for customized icon for this node. 
     * @param icon
     */
    public void setIcon(String icon)
    {
        setAttribute("icon", icon);
    }

    /**
     * Gets the URL of the icon image used for customized icon for this node. 
     * @return the URL of the icon image used for customized icon for this node
     */
    public String getIcon()
    {
        return getAttribute("icon");
    }
  

    /**
     * Sets the id of this node.
     * @param id
     */
    public void setId(String id)
    {
        setAttribute("id", id);
    }

    /**
     * Returns the id of this node.
     * @return the id
     */
    public String getId()
    {
        return getAttribute("id");
    }

    /**
     * Sets the leaf attribute that indicates whether this node is a leaf. A leaf is defined as a
     * node that never should have children, no matter the branch whether has children or not.
     * A branch is defined as a node that has children or is empty with the expanded flag 
     * set to false.
     *
     * @param isLeaf
     */
    public void setIsLeaf(boolean isLeaf)
    {
        setBooleanAttribute("leaf", isLeaf);
    }
    
    /**
     * Returns the tag whether this node is a leaf. A leaf is defined as a
     * node that never should have children, no matter the branch has children or not.
     * A branch is defined as a node that has children or is empty with the expanded flag 
     * set to false.
     * @return the tag whether this node is a leaf.
     */
    public boolean isLeaf()
    {
        return getBooleanAttribute("leaf");
    }
    
    /** 
     * Sets the Tooltip displayed over the node
     * @param qtip
     */
    public void setQTip(String qtip)
    {
        setAttribute("qtip", qtip);
    }

    /**
     * Returns the Tooltip displayed over the node
     * @return  the Tooltip displayed over the node
     */
    public String getQTip()
    {
        return getAttribute("qtip");
    }

    /**
     * Adds the UI provider for this node. A UI provider renders the UI of this node, and uses it
     * to communicate with the user
     */
    public void setUiProvider(String uiProvider)
    {
        setAttribute("uiProvider", uiProvider);
    }

    /**
     * Returns the UI provider used for this node.
     * @return the UI provider
     */
    public String getUiProvider()
    {
        return getAttribute("uiProvider");
    }


    /**
     * Sets the action for the tree loader and the node properties. The action is a servlet URL that
     * returns a JSON array representing children of the given node.
     * @param treeLoaderClass the tree loader class
     * @param nodeId the node id passed as properties
     */
    public void setTreeLoaderAction(Class treeLoaderClass, String nodeId)
    {
        // Parameters are joined with "&", so the URL from constructActionURL is expected to carry
        // a query already. The result looks like <actionURL>&eventId=load&properties=n42.
        setAttribute("action", JxServlet.constructActionURL(treeLoaderClass)
                + "&" + "eventId" + "=load"
                + "&" + "properties" + "=" + nodeId);
    }
    
    /**
     * Sets the action for the tree loader and the node properties. The action is a servlet URL that
     * returns a JSON array representing children of the given node.
     * @param treeLoaderClass the tree loader class
     * @param nodeId the node id passed as properties
     * @param browserId the browser id
     */
    public void setTreeLoaderAction(Class treeLoaderClass, String nodeId, String browserId)
    {
        setAttribute("action", JxServlet.constructActionURL(treeLoaderClass)
                + "&" + "eventId" + "=load"
                + "&" + "properties" + "=" + nodeId
                + "&" + "_browserId" + "=" + browserId);
    }

    @Override
    public String toJSON()
    {
        StringBuffer buf = new StringBuffer();
        // Example: a visible node "A" with child "B" gives [{text: 'A',children: [{text: 'B'}]}].
        // A hidden root gives only [{text: 'B'}]. Other attributes also appear, in unspecified
        // order.
        if (this.isRootVisible())
        {
            buf.append("[{");
            this.toJSON(buf);
            buf.append("}]");
        }
        else
        {
          this.childrenToJSON(buf);
        }
        return buf.toString();
    }


    // convert the current node , with its key-value pairs and children to an JSON string
    public StringBuffer toJSON(StringBuffer buf)
    {
        // Writes the object body without braces; callers add them. Keys are unquoted and strings
        // are single-quoted, so the output is a script literal rather than strict JSON.
        boolean firstTime = true;
        Iterator<Map.Entry<String, String>> it = getAttributes();
        while(it.hasNext())
        {
            if (firstTime)
                firstTime = false;
            else
                buf.append(",");
            Map.Entry<String, String> entry = it.next();
            String key = entry.getKey();
            String value = entry.getValue();
            // Null values and the exact strings "true" and "false" are written bare; everything
            // else is quoted.
            boolean needQuotes = value != null && !(trueString.equals(value) 
                                   || falseString.equals(value));
            // uiProvider is always inserted raw, so its value reaches the client as a script
            // expression, not a string.
            if ("uiProvider".equals(key))
              needQuotes = false;

            buf.append(key).append(": ");
            if (needQuotes)
            {
              buf.append("'");
              appendQuotedContent(buf, value);
              buf.append("'");
            }
            else
            {
              buf.append(value);
            }
        }
        // The leading comma is always preceded by something, because the constructor always puts a
        // "text" key.
        if (this.hasChildren())
        {
            buf.append(",");
            buf.append("children: ");
            this.childrenToJSON(buf);
        }
        return buf;
    }


    // writes a value as the content of a single-quoted script string literal
    private static void appendQuotedContent(StringBuffer buf, String value)
    {
        if (value == null)
        {
            buf.append(value);
            return;
        }
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
                case '\\': buf.append("\\\\"); break;
                case '\'': buf.append("\\'"); break;
                case '"': buf.append("\\\""); break;
                case '\n': buf.append("\\n"); break;
                case '\r': buf.append("\\r"); break;
                case '\t': buf.append("\\t"); break;
                case '<': buf.append("\\u003c"); break;
                case '>': buf.append("\\u003e"); break;
                case '&': buf.append("\\u0026"); break;
                // U+2028 and U+2029 are line terminators in JavaScript strings, so they are
                // written escaped.
                case '\u2028': buf.append("\\u2028"); break;
                case '\u2029': buf.append("\\u2029"); break;
                default:
                    if (c < 0x20)
                        buf.append(String.format("\\u%04x", (int) c));
                    else
                        buf.append(c);
            }
        }
    }


    private StringBuffer childrenToJSON(StringBuffer buf)
    {
        buf.append("[");
        // A node without children writes "[]". Each child is wrapped in braces and separated by
        // commas.
        if (this.hasChildren())
        {
            boolean firstChild = true;
            Iterator<JxTreeNode> childIt = getChildNodes();
            while(childIt.hasNext())
            {
                if (firstChild)
                    firstChild = false;
                else
                    buf.append(",");
                buf.append("{");
                JxTreeNode child = childIt.next();
                child.toJSON(buf);
                buf.append("}");
            }
        }
        buf.append("]");
        return buf;
    }


    /**
     * Sets the action class for this node. The action is a servlet URL that
     * returns a JSON array representing children of the given node.
     * @param actionClass the action class for this node
     */
    public void setAction(Class actionClass)
    {
        // Writes the same "action" attribute as setTreeLoaderAction, so whichever runs last wins.
        setAttribute("action", JxServlet.constructActionURL(actionClass));
    }

}
