/*
 * Serves a tag tree screen and its tag edits. performLoadAction routes each request by event id.
 * It can build the Public/Private/Untagged tag tree, list the bulk actions for a managed-object
 * type as a menu, report tag permission flags, look up a tag title or quick info, or apply a tag
 * change and write an audit record. The TagManager and ParadigmManager are held in static fields
 * and shared by all instances. An ApiContext is cached in the current web cache under screenId,
 * and loading the tree turns on client notification for Tag changes, which cleanUp turns off.
 * Responses are hand-built object-literal strings that carry data (or message) and success.
 */
package net.jalnero.common.client.action.ilp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import net.jalnero.common.client.JxException;
import net.jalnero.common.client.action.JxUIBuilderAction;
import net.jalnero.common.client.action.JxUIModelDefBuilderAction;
import net.jalnero.common.client.action.componentDataLoadAction.JxTreeLoaderAction;
import net.jalnero.common.client.action.landingpage.JxLandingPageItemUIModel;
import net.jalnero.common.client.json.JSON2MapCreator;
import net.jalnero.common.client.model.menu.JxMenuUIModel;
import net.jalnero.common.client.model.tree.JxTreeNode;
import net.jalnero.common.client.server.JxServlet;
import net.jalnero.common.client.utils.JxUtils;
import net.jalnero.jmp.AbstractManagedObject;
import net.jalnero.jmp.ApiContext;
import net.jalnero.jmp.DomainContext;
import net.jalnero.jmp.MOID;
import net.jalnero.jmp.cmp.common.Tree;
import net.jalnero.jmp.cmp.system.JxServiceLocator;
import net.jalnero.jmp.cmp.systemService.domain.DomainSetting;
import net.jalnero.jmp.cmp.systemService.paradigm.BulkAction;
import net.jalnero.jmp.cmp.systemService.paradigm.ParadigmManager;
import net.jalnero.jmp.cmp.systemService.security.JmpPrincipal;
import net.jalnero.jmp.cmp.systemService.security.ModifiedObjectTO;
import net.jalnero.jmp.cmp.systemService.tagging.Tag;
import net.jalnero.jmp.cmp.systemService.tagging.TagManager;
import net.jalnero.jmp.cmp.systemService.tagging.TagQuickInfo;
import net.jalnero.jmp.constant.cmp.CmpMessageCode;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;
import org.hornetq.utils.json.JSONObject;

public class JxLandingPageTagLoaderAction extends JxTreeLoaderAction 
{	
    private static final Logger logger =
            Logger.getLogger(JxLandingPageTagLoaderAction.class);

    /**
     * Filled on the first getTagManager call; if the lookup throws, it stays null and the next
     * call tries the lookup again.
     */
    private static TagManager tagMgr = null;
    /**
     * Charset for URL-encoding tag names into tree node ids in toJxTreeNode.
     */
    private static final String UTF8 = "UTF-8"; //$NON-NLS-1$

    /**
     * This and the next two task names are checked by getTagUserPermission and also serve as audit
     * task names in saveData.
     */
    private static final String TASK_CREATE_TAG = "Create Public Tag";

    private static final String TASK_DELETE_TAG = "Delete Public Tags";

    private static final String TASK_MODIFY_TAG = "Modify Public Tag";
     
    /**
     * Ids of the Public and Private group nodes; each tag node id under a group starts with its
     * group's id.
     */
    private static final String PUBLIC_TAG = "public-tags";     
    private static final String PRIVATE_TAG = "private-tags";               
    /**
     * Values of the tagType node attribute, passed unchanged down each subtree by toJxTreeNode.
     */
    private static final String PUBLIC = "public";
    private static final String PRIVATE = "private";    

    /**
     * tagType attribute value of the Untagged group node.
     */
    private static final String UNTAG = "untag"; 
            
    /**
     * Looked up once when the class is initialized; hasPermission does its own lookup under a
     * different name instead of using this field.
     */
    private static ParadigmManager pm = (ParadigmManager) JxServiceLocator
            .lookup("cmp.sm.ParadigmManagerEJB.remote"); 

    /**
     * Lazily resolves the shared TagManager, logs any lookup failure and returns whatever the
     * field holds, which may be null.
     */
    private static TagManager getTagManager() {
        if (tagMgr == null) {
            try {                
                tagMgr = (TagManager) JxServiceLocator.lookup(
                        "cmp.systemService.TagManagerEJB.remote");      
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
        return tagMgr;
    }

    /**
     * Key for the cached ApiContext in the web cache, and the screen id used when client
     * notification is turned on and cancelled.
     */
    private static final String screenId = "$JxTagTree"; 
    
    /**
     * Returns the ApiContext stored under screenId in the current web cache, creating and storing
     * one on first use so later tree loads in the same cache reuse it.
     */
    private ApiContext getApiContext() {
        ApiContext apictx = (ApiContext) JxServlet.getCurrentJxWebCache()
                .getAttribute(screenId);
        if (apictx == null) {
            apictx = new ApiContext();
            JxServlet.getCurrentJxWebCache().setAttribute(screenId, apictx);
        }
        return apictx;
    }
                 
    /** {@inheritDoc} */
    @Override
    public String loadData() {
        // Both flags default to true and change only when the event source carries them;
        // Boolean.parseBoolean turns any text other than "true" (in any case) into false.
        TagManager tagManager = getTagManager();
        boolean publicTagsOnly = true;   
        boolean relevantTagsOnly = true;        
        // The event source is a row-data string that JxUtils.parseSelectedRowData turns into a
        // property map; without a source, moType, or a known sub-event, the error response at the
        // end is returned.
        if (getRequest().getEvent().getSource() != null) {
            String loadDataProperties = (String) getRequest().getEvent()
                    .getSource();
            HashMap properties = JxUtils.parseSelectedRowData(loadDataProperties);

            if (properties.get("publicTagsOnly") != null) {
                publicTagsOnly = Boolean.parseBoolean((String) properties
                        .get("publicTagsOnly"));           
            }
            
            if (properties.get("relevantTagsOnly") != null) {
                relevantTagsOnly = Boolean.parseBoolean((String) properties
                        .get("relevantTagsOnly"));           
            }            

            String moType = (String) properties.get("moType");
            String subEventId = getRequest().getEvent().getSubEventId();
            
            if (moType != null) {
               // A null or empty sub-event id builds the tag tree; "loadActions" builds the
               // bulk-action menu; any other value falls through to the error response.
               if (subEventId == null || subEventId.equals("")) {
                        // Load the tree for JMP Tag
                        ApiContext apiCtx = getApiContext();
                        // Registers the cached context for Tag change notifications tied to this
                        // session, screen and browser before the tree is read.
                        enableNotification(screenId, apiCtx);
                        // The root node is kept expanded but hidden, so the client shows only the
                        // three group nodes added below.
                        JxTreeNode root = new JxTreeNode("Workspaces");
                        //1) show all nodes
                        root.setExpanded(true);
                        //2)hide the root node
                        root.setRootVisible(false);
                        JxTreeNode childTreeNode = null;                        
                        JmpPrincipal userP = (JmpPrincipal) JxServlet
                                .getCurrentRequest().getUserPrincipal();
                        
                        // With a signed-in principal, the context is widened to full container
                        // access before the query; without one it is used as it stands.
                        if (userP != null) {
                            DomainSetting.updateApiContextForFullAccess(apiCtx, userP,
                                    DomainContext.AccessMode.CONTAINER);
                        }                        
                        
                        // The relevantTagsOnly flag is passed through to the tag manager.
                        Tree<Tag> tagTree = tagManager.getTagTree(moType, relevantTagsOnly, apiCtx);
                        
                        // Each group node starts as a collapsed leaf and becomes an expanded
                        // branch only once a root tag is placed under it.
                        JxTreeNode publicRootNode = new JxTreeNode("Public");
                        publicRootNode.setId(PUBLIC_TAG);
                        publicRootNode.setIsLeaf(true);
                        publicRootNode.setExpanded(false);

                        JxTreeNode privateRootNode = new JxTreeNode("Private");
                        privateRootNode.setId(PRIVATE_TAG);
                        privateRootNode.setIsLeaf(true);
                        privateRootNode.setExpanded(false);

                        JxTreeNode untagRootNode = new JxTreeNode("Untagged");
                        untagRootNode.setId("un-tags");
                        untagRootNode.setAttribute("tagType", UNTAG);
                        untagRootNode.setIsLeaf(true);
                        untagRootNode.setExpanded(false);

                        // Root tags are split by visibility: any nonzero value goes under Public
                        // and 0 goes under Private, so a tag with visibility 2 is public.
                        List<Tag> rootTags = tagTree.getRootNodes();
                        if (rootTags != null && rootTags.size() > 0) {
                            for (Tag rootChildTag : rootTags) {
                                if (rootChildTag.getVisibility() != 0) {
                                    publicRootNode.setIsLeaf(false);
                                    publicRootNode.setExpanded(true);
                                        // toJxTreeNode builds the whole subtree recursively; it
                                        // returns null only if encoding fails, and that subtree is
                                        // then left out.
                                        childTreeNode = toJxTreeNode(rootChildTag,
                                                publicRootNode, tagTree, PUBLIC);
                                    if (childTreeNode != null) {
                                        publicRootNode.appendChild(childTreeNode);
                                    }
                                } else {
                                    privateRootNode.setIsLeaf(false);
                                    privateRootNode.setExpanded(true);
                                    childTreeNode = toJxTreeNode(rootChildTag,
                                                    privateRootNode, tagTree, PRIVATE);
                                    if (childTreeNode != null) {
                                        privateRootNode
                                                .appendChild(childTreeNode);
                                    }
                                }
                            }                         
                        }
                        // Public, Private and Untagged are always shown
                            root.appendChild(publicRootNode);
                            root.appendChild(privateRootNode);
                            root.appendChild(untagRootNode);
                            
                        // The tree is sent as the data member of the response next to success:
                        // true.
                        return "{data:" + root.toJSON() + ",success: true}";
                    } else if (subEventId.equals("loadActions")) {
                        // Load the actions for JMP Tag
                        if (pm != null) {
                            ArrayList<BulkAction> bulkActions = pm
                                    .getBulkActionsForMOType(moType);
                            JxMenuUIModel menuUIModel = new JxMenuUIModel();
                            for (BulkAction bulkAction : bulkActions) {
                                String eventId = bulkAction.getEventId();
                                // A bulk action with no event id gets "constructui" as its menu
                                // item's event.
                                if (eventId == null || eventId.equals("")) {
                                    eventId = "constructui";
                                }
                                JxLandingPageItemUIModel actionItem = new JxLandingPageItemUIModel(
                                        eventId, bulkAction.getTitle(),
                                        bulkAction.getUrl());
                                menuUIModel.addChild(actionItem);
                            }
                            String menuJSON = menuUIModel.toJSON();
                            return "{data:" + menuJSON + ",success: true}";
                        }
                    }
                }
            }
        // Returned for a missing source, a missing moType, an unknown sub-event or an absent
        // ParadigmManager.
        return "{data: 'Please specify parameters: publicTagsOnly, " +
        		"relevantTagsOnly, moType correctly ',success: false}";
    }
    


    /**
     * Perform load the tree node action.
     * 
     * @param eventData
     *            eventData
     * @param eventId
     *            eventId
     * @return server data
     */
    @Override
    protected String performLoadAction(String eventData, String eventId) {
       // Event ids are matched ignoring case; cleanUp and unknown ids return the empty string.
       String returnString = "";
       if ("load".equalsIgnoreCase(eventId)) {
            returnString = loadData();
        } else if ("gettaguserpermission".equalsIgnoreCase(eventId)) {
            returnString = getTagUserPermission();
       } else if ("cleanUp".equalsIgnoreCase(eventId))   {
           cleanUp(eventData);                                             
       } else if ("submit".equalsIgnoreCase(eventId)) {   
            try {
                // JxExceptions from saveData are rethrown unchanged; any other exception is
                // wrapped in ERR_CMP_INVALID_TAGACTION, carrying the message of its cause.
                returnString = saveData(eventData);
            } catch (JxException ex) {                
                throw ex;
            } catch (Exception e) {
                throw new JxException(CmpMessageCode.ERR_CMP_INVALID_TAGACTION, new Object[]{e.getCause().getMessage()});
            }
       } else if ("loadquickinfo".equalsIgnoreCase(eventId)) {
           returnString = loadQuickInfo();                                   
       } else if ("loadtaginfo".equalsIgnoreCase(eventId)) {
            returnString = loadTagInfo();
       }
            
       return returnString;        
    }    
    
    /**
     * Builds three flags from hasPermission; if a put throws, the trace is printed and the flags
     * set so far are still returned with success true.
     */
    private String getTagUserPermission() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("addPermission", hasPermission(TASK_CREATE_TAG));
            jsonObject.put("deletePermission", hasPermission(TASK_DELETE_TAG));
            jsonObject.put("modifyPermission", hasPermission(TASK_MODIFY_TAG));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "{data: " + jsonObject.toString() + " ,success: true}";
    }

    /**
     * The source is read as a MOID first; if MOID.parse gives null, a "(public)" or "(private)"
     * suffix selects visibility 2 or 0 for a name lookup, and anything else is looked up by name
     * alone.
     */
    private String loadTagInfo() {

        if (getRequest().getEvent().getSource() != null) {
            String tagIdString = (String) getRequest().getEvent().getSource();
            TagManager tagManager = getTagManager();
            try {
                Tag tag = null;
                MOID moid = MOID.parse(tagIdString);
                if (moid != null) {
                    int id = moid.getEntityId();
                    tag = tagManager.getTag(id);
                } else {
                    if (tagIdString.endsWith("(public)")) {
                        // Example: "Sales (public)" is cut before the last "(public)", trimmed to
                        // "Sales" and looked up with visibility 2.
                        String tagName = tagIdString.substring(0,
                                tagIdString.lastIndexOf("(public)"))
                                .trim();
                        tag = tagManager.getTag(tagName, 2);
                    } else if (tagIdString.endsWith("(private)"))
                    {
                        String tagName = tagIdString.substring(0,
                                tagIdString.lastIndexOf("(private)"))
                                .trim();
                        tag = tagManager.getTag(tagName,
                                0);
                    } else {
                        tag = tagManager.getTag(tagIdString);
                    }
                }

                // An unknown tag still answers success true, with empty data.
                if (tag == null) {
                    return "{data:'" + "" + "' ,success: true}";
                }
                // The title is JavaScript-escaped because it is placed inside a single-quoted
                // literal in the response.
                return "{data:'" + StringEscapeUtils.escapeJavaScript(tag.getTitle()) + "' ,success: true}";
            } catch (Exception e) {
                // Any failure while parsing or looking up gives empty data with success false.
                return "{data: '" + "" + "', success: false}";
            }
        } else {
            return "{data: 'please input tag id or tag name to query the tag info.', success: false}";
        }

    }

    /**
     * The source is JSON with a tagInfo list of maps holding a name, plus moType, isPublicTag and
     * isRelevantTagsOnly; the names are collected in order and the first one is also passed on by
     * itself.
     */
    private String loadQuickInfo() {
	String tagNames = (String)getRequest().getEvent().getSource();
	HashMap tags = JSON2MapCreator.fromString(tagNames);
	Collection<HashMap<String,String>> tagMap = (Collection<HashMap<String,String>>)tags.get("tagInfo");
	String moType = (String)tags.get("moType");
	boolean isPublicTag = false;
        isPublicTag = (Boolean)tags.get("isPublicTag");  
        
	boolean isrelevantTagsOnly = false; 
        isrelevantTagsOnly = (Boolean)tags.get("isRelevantTagsOnly");
  	List<String> tagNameList = null;
	if (tagMap != null) {
	    tagNameList = new ArrayList<String>();
	    for (HashMap<String, String> tag: tagMap) {
                    String name = tag.get("name");
                    tagNameList.add(name);
        }
	}
    // The domain stays empty for public tags; for private tags it becomes the user's name, but
    // only when a principal is present.
    String domain = "";
    JmpPrincipal userP = (JmpPrincipal) JxServlet.getCurrentRequest()
            .getUserPrincipal();

    // A fresh context is used here rather than the cached screen context, so no notification is
    // attached to this query.
    ApiContext apiCtx = new ApiContext();        
        if (userP != null) {
            DomainSetting.updateApiContextForFullAccess(apiCtx, userP,
                    DomainContext.AccessMode.CONTAINER);
            if(!isPublicTag){            
                domain = userP.getName();
            }
        }
    TagManager tagManager = getTagManager();
    TagQuickInfo tagQuickInfo = tagManager.getTagQuickInfo(tagNameList.get(0), tagNameList, domain, moType,isrelevantTagsOnly,apiCtx);
    return "{data: "+tagQuickInfo.toJSON()+ " ,success: true}";		
    }
        /**
         * Asks the ParadigmManager whether the task is permitted under a new, empty ApiContext;
         * returns false if the lookup gives null.
         */
        private boolean hasPermission(String taskName) {
        ParadigmManager pm = (ParadigmManager) JxServiceLocator
                .lookup("cmp.sm.ParadigmManagerEJB");
        boolean isAllowedTask = false;
        if (pm != null) {
            ApiContext apictx = new ApiContext();
            isAllowedTask = pm.isPermittedTask(taskName, apictx);
        }
        return isAllowedTask;                                                 
    }       
    
    /**
     * The sub-event id picks the change to make; each branch parses dataString into a field map,
     * makes the change, and sets tagObj, taskName and logDescription, which are then written as a
     * single audit record.
     */
    private String saveData(String dataString) throws Exception {
        TagManager tagManager = getTagManager();
        
        String subEventId = getRequest().getEvent().getSubEventId();
	Tag tagObj = null;
        String taskName = "";
        String logDescription = "";
        
        // With a null sub-event id nothing is changed, no audit record is written, and success is
        // still returned.
        if (subEventId != null) {
            if (subEventId.equals("createAdd")) {               
                    HashMap<String, String> tagInfo = JxUtils.parseSelectedRowData(dataString);                    
                    String tagName = tagInfo.get("name");
                    String parentMOID = tagInfo.get("moid");
                    String description = tagInfo.get("description");
                    // Descriptions longer than 255 characters are rejected before anything is
                    // changed; the same check appears in the existAdd and editTagInfo branches.
                    if (description != null && description.length() > 255) {
                        throw new JxException(
                                CmpMessageCode.ERR_CMP_FIELD_TOO_LONG,
                                new Object[] { "Description", "255" });
                    }
                    
                    String isPublicTag = tagInfo.get("isPublicTag");
                    // A public tag with a parent MOID is added under that parent; otherwise a
                    // top-level tag is created. Here visibility stays 2 unless isPublicTag is
                    // exactly "false", so any other value also gives a public tag.
                    if (isPublicTag.equals("true")&&parentMOID != null) {
                            tagManager.addChildTag(parentMOID, tagName,
                                    description, false, null);
                            tagObj = tagManager.getTag(tagName, 2);
                            logDescription = "Tag created: " + tagName + " (Public)";
                            taskName = TASK_CREATE_TAG;
                    } else {                                         
                            int visibility = 2;
                            String tagType = PUBLIC;
                            if (isPublicTag.equals("false")) {
                                visibility = 0;
                                tagType = PRIVATE;
                            }
                            // Names must be unique only within one visibility, so "Ops" may exist
                            // both as a public and as a private tag.
                            Tag tag = tagManager.getTag(tagName, visibility);
                            if (tag != null) {
                                throw new JxException(
                                        CmpMessageCode.ERR_CMP_DUPLICATED_TAGNAME,
                                        new Object[] { tagName + " (" + tagType + ")" });
                            }  
                            
                            // The tag is created empty, then updated with its own name as both old
                            // and new name together with visibility and description, then linked
                            // through addTagRelation with -1, and finally read back by name so the
                            // audit record has the stored object.
                            Tag newTag = tagManager.createEmptyTag(tagName,
                                    visibility, null);
                            tagManager.updateTagById(newTag.getId(),
                                    newTag.getName(), newTag.getName(),
                                    visibility, description);
                            tagManager.addTagRelation(-1, newTag.getId(),
                                    null);
                           tagObj =  tagManager.getTag(tagName, visibility); 
                           if(visibility == 2) {
                               taskName = TASK_CREATE_TAG;
                               logDescription = "Tag created: " + tagName + " (Public)";
                           } else {
                               taskName = "Create Private Tag";
                               logDescription = "Tag created: " + tagName + " (Private)";
                           }
                    }                
            } else if (subEventId.equals("existAdd")) {
                    // Attaches an existing tag (cmoid) under a parent (pmoid), passing true, then
                    // reads the child back by its MOID's entity id.
                    HashMap<String, String> tagInfo = JxUtils.parseSelectedRowData(dataString);
                    String parentMOID = tagInfo.get("pmoid");
                    String childMOID = tagInfo.get("cmoid");
                    String description = tagInfo.get("description");
                    if (description != null && description.length() > 255) {
                        throw new JxException(
                                CmpMessageCode.ERR_CMP_FIELD_TOO_LONG,
                                new Object[] { "Description", "255" });
					}

                    tagManager.addChildTag(parentMOID, childMOID, description,true, null);
                    tagObj = tagManager.getTag(MOID.parse(childMOID).getEntityId());
            } else if (subEventId.equals("delete")) {
                    // The tag is read before it is removed so that its name and visibility are
                    // still available for the log text.
                    HashMap<String, String> tagInfo = JxUtils.parseSelectedRowData(dataString);
                    String deleteTagMOID = tagInfo.get("moid");
                    String parentTagMOID = tagInfo.get("pmoid");
                    String type = tagInfo.get("type");
                    MOID tagmoid = MOID.parse(deleteTagMOID);
                    tagObj = tagManager.getTag(tagmoid.getEntityId());
                    if (type != null) {
                        try {
                            // "soft" passes the parent MOID to the cascade; "hard" passes only the
                            // tag's own MOID, and its log text uses the tag's visibility (2 for
                            // public, otherwise private).
                            if (type.equals("soft")) {
                                tagManager.cascadeSoftRemoveTag(
                                        deleteTagMOID, parentTagMOID,
                                        null);
                                logDescription =  "Tag(s) Deleted: " + tagObj.getName() + " (Public)";
                                taskName = "Delete Public Tag";
                            } else if (type.equals("hard")) {
                                tagManager.cascadeHardRemoveTag(deleteTagMOID,
                                        null);
                                if(tagObj.getVisibility() == 2) {
                                    logDescription = "Tag(s) Deleted: " + tagObj.getName() + " (Public)";
                                    taskName = "Delete Public Tag";
                                } else {
                                    logDescription = "Tag(s) Deleted: " + tagObj.getName() + " (Private)";
                                    taskName = "Delete Private Tag";
                                }   
                            }
                        } catch (Exception e) {
                            // A failed removal answers success false with the exception message,
                            // and no audit record is written.
                            return "{message:'" + e.getMessage() + "',"
                                    + " success: false}";
                        }
                    }
            } else if (subEventId.equals("copy")) {
                    // The tag named by moid is copied under tmoid; a null tmoid is logged as a
                    // copy to Public.
                    HashMap<String, String> tagInfo = JxUtils.parseSelectedRowData(dataString);
                    String targetTagMOID = tagInfo.get("moid");
                    String parentTagMOID = tagInfo.get("tmoid");
                    tagManager.copyTagTo(targetTagMOID, parentTagMOID, null);
                    taskName = "Copy Public Tag";
                    MOID tagmoid = MOID.parse(targetTagMOID);
                    tagObj = tagManager.getTag(tagmoid.getEntityId());
                    if(parentTagMOID == null){
                        logDescription = "Tag: " + tagObj.getName() + " (Public) copied to Public";
                    } else {
                        MOID tagmoParentid = MOID.parse(parentTagMOID);
                        Tag tagParentObj = tagManager.getTag(tagmoParentid.getEntityId());
                        logDescription = "Tag: " + tagObj.getName() + " (Public) copied to " 
                            + tagParentObj.getName() + " (Public)";
                    }
            } else if (subEventId.equals("move")) {
                    // pmoid is the old parent and tmoid the new one; a null new parent is logged
                    // as a move to Public, and a new parent MOID that cannot be parsed leaves the
                    // log text empty.
                    HashMap<String, String> tagInfo = JxUtils.parseSelectedRowData(dataString);
                    String targetTagMOID = tagInfo.get("moid");
                    String oldParentMOID = tagInfo.get("pmoid");
                    String newParentMOID = tagInfo.get("tmoid");
                    tagManager.moveTagTo(targetTagMOID, newParentMOID,
                            oldParentMOID, null);
                    taskName = "Move Public Tag";
                    MOID tagmoid = MOID.parse(targetTagMOID);
                    tagObj = tagManager.getTag(tagmoid.getEntityId());
                    if(newParentMOID!=null) {
                        MOID tagmoNewParentid = MOID.parse(newParentMOID);
                        Tag tagNewParentObj = null;                        
                        if(tagmoNewParentid!=null) {
                            tagNewParentObj = tagManager.getTag(tagmoNewParentid.getEntityId());
                            logDescription = "Tag: " + tagObj.getName() + " (Public) Moved to Tag: " 
                                + tagNewParentObj.getName() + " (Public)";
                        }
                    } else{
                        logDescription = "Tag: " + tagObj.getName() + " (Public) Moved to Public";
                    }                    
            } else if (subEventId.equals("editTagInfo")) {
                    // The tag is read before it is updated, so its original visibility decides the
                    // log text after the change.
                    HashMap<String, String> tagInfo = JxUtils.parseSelectedRowData(dataString);
                    String moid = tagInfo.get("moid");
                    String oldName = tagInfo.get("oldName");
                    String newName = tagInfo.get("newName");
                    String description = tagInfo.get("description");
                    MOID tagmoid = MOID.parse(moid);
                    Tag tag = tagManager.getTag(tagmoid.getEntityId());
                    if (description != null && description.length() > 255) {
                        throw new JxException(
                                CmpMessageCode.ERR_CMP_FIELD_TOO_LONG,
                                new Object[] { "Description", "255" });
					}                    
                        
                    String isPublicTag = tagInfo.get("isPublicTag");                    
                    // "false" saves the tag as private (0); any other value saves it as public
                    // (2), which can turn a private tag into a public one.
                    if (isPublicTag.equals("false")) {                        
                        Tag privateTag = tagManager.getTag(newName, 0);
                        // A tag with the new name counts as a duplicate only when it has a
                        // different entity id, so saving under an unchanged name passes.
                        if(privateTag != null && MOID.parse(moid).getEntityId() != privateTag.getId()           
                            ){                                
                                throw new JxException(
                                        CmpMessageCode.ERR_CMP_DUPLICATED_TAGNAME,
                                        new Object[] { newName + " (private)" });
                        }  
                        tagManager.updateTagById(MOID.parse(moid).getEntityId(), oldName, newName, 0, description);
                        tagObj = tagManager.getTag(newName, 0);
                        logDescription = "Private Tag Renamed: from " + oldName + " to " + newName;
                        taskName = "Modify Private Tag";
                     } else {                                
                        Tag newTag = tagManager.getTag(newName, 2);
                        if(newTag != null && MOID.parse(moid).getEntityId() != newTag.getId()           
                            ){
                            throw new JxException(
                                    CmpMessageCode.ERR_CMP_DUPLICATED_TAGNAME,
                                    new Object[] { newName + " (public)" });
                        }                             
                        tagManager.updateTagById(MOID.parse(moid).getEntityId(), oldName, newName, 2, description);
                        tagObj = tagManager.getTag(newName, 2);
                        if(tag.getVisibility() == 0){                            
                            logDescription = "Tag: " + oldName + " (Private) modified to " + newName + " (Public)";
                            taskName = "Modify Private Tag";
                        } else {                           
                            logDescription = "Public Tag Renamed: from " + oldName + " to " + newName;
                            taskName = TASK_MODIFY_TAG;
                        }
                    }
            }
            // One ModifiedObjectTO is built from the tag's name, runtime class name and audit
            // detail, and is logged under "Administration" together with the task name and
            // description set by the branch.
            AbstractManagedObject mo = tagObj;
            ArrayList<ModifiedObjectTO> targetList = new ArrayList<ModifiedObjectTO>();
            ModifiedObjectTO target = new ModifiedObjectTO();
            target.setModifiedObjectName(tagObj.getName());
            target.setModifiedObjectType(mo.getClass().getName());
            target.setModifiedObjectDetail(mo.getAuditDetail());
            targetList.add(target);                 
            JxUIBuilderAction.setAuditLogRecordRaw(null, targetList,
                    taskName, "Administration",
                    "Network Management Platform", logDescription, 0);
        }                    
        return "{data: '',success: true}";
    }
    
    /**
     * Example: under parent id "public-tags", a tag named "Q3 Plan" holding 4 objects gets id
     * "public-tags/q3+plan" and label "Q3 Plan (4)"; single quotes in the label are replaced by
     * double quotes. Children are built first-to-last with the same tagType, and null is returned
     * only if the charset is unsupported.
     */
    public JxTreeNode toJxTreeNode(Tag tag, JxTreeNode parentNode, Tree<Tag> tagTree, String tagType) {
        String name = tag.getName();
        try {
            String tagId = URLEncoder.encode(name.toLowerCase(), UTF8);
            String tagParentId = parentNode.getId();
            String nodename = name.replaceAll("'", "\"");
            nodename += " (" + tag.getObjectCount() +")";
            
            JxTreeNode treeNode = new JxTreeNode(nodename);
            treeNode.setId(tagParentId +"/"+tagId);
            treeNode.setAttribute("moid", tag.getMOID());
            treeNode.setAttribute("iconCls", "jx-treepanel-tagging");      
            treeNode.setAttribute("tagType", tagType);

            List<Tag> childTags = tagTree.getChildNodes(tag);
            // A tag without children is sent as a leaf; every node starts collapsed.
            boolean isLeaf = childTags.size() == 0;
            treeNode.setIsLeaf(isLeaf);
            treeNode.setExpanded(false);

            for (Tag childTag : childTags) {
                JxTreeNode childTreeNode = toJxTreeNode(childTag, treeNode, tagTree, tagType);
                if (childTreeNode != null) {
                    treeNode.appendChild(childTreeNode);
                }
            }
            
            return treeNode;
        } catch (UnsupportedEncodingException ex) {
            logger.error("Error encoding url: " + name.toString(), ex);
        }
        return null;
    }

    /**
     * The whole tree is built at once in loadData, so no per-parent children are returned here.
     */
    @Override
    public List<JxTreeNode> getChildren(String parentTag) {
        return null;
    }
    
    /**
     * Marks the context so clients of this session, screen and browser are notified of Tag
     * changes.
     */
    public static void enableNotification(String screenId,ApiContext apiCtx) {
        String browserId = JxServlet.getCurrentBrowserID();
        String sessionId = JxServlet.getCurrentUserKey();
        apiCtx.enableClientNotification(Tag.class.getName(), sessionId, screenId,
                browserId);
    }    
    
    @Override
    protected void cleanUp(String eventData) {
        // Runs the base cleanup, then cancels the notification for screenId; the cached ApiContext
        // stays in the web cache.
        super.cleanUp(eventData);
        JxUIModelDefBuilderAction
                .cancelClientNotification(screenId);
    }    
}
