/*
 * Stand-in for the platform's tag manager interface.
 */
package net.jalnero.jmp.cmp.systemService.tagging;

import java.util.ArrayList;
import java.util.List;

import net.jalnero.jmp.ApiContext;
import net.jalnero.jmp.PagingContext;
import net.jalnero.jmp.PagingResult;
import net.jalnero.jmp.cmp.common.Tree;

public interface TagManager {
    ArrayList<Tag> getAllTagsByMOId(String moid);

    /** The ids of those objects of the category that the tag of that name and visibility tags. */
    List<Integer> getObjectIds(List<Integer> ids, String tagName, String category, int visibility);

    PagingResult<Tag> getAllTags(PagingContext ctx, String category);

    PagingResult<Tag> getAllTags(PagingContext ctx);

    PagingResult<Tag> getAllPrivateTags(PagingContext ctx);

    Tree<Tag> getTagTree(String category, boolean relevantOnly, ApiContext ctx);

    Tag getTag(int id);

    Tag getTag(String name, int visibility);

    Tag getTag(String name);

    TagQuickInfo getTagQuickInfo(String name, List<String> names, String owner, String category, boolean relevantOnly, ApiContext ctx);

    void addChildTag(String parentMoid, String child, String description, boolean existing, ApiContext ctx);

    Tag createEmptyTag(String name, int visibility, ApiContext ctx);

    void updateTagById(int id, String oldName, String newName, int visibility, String description);

    void addTagRelation(int parentId, int childId, ApiContext ctx);

    void cascadeSoftRemoveTag(String moid, String parentMoid, ApiContext ctx);

    void cascadeHardRemoveTag(String moid, ApiContext ctx);

    void copyTagTo(String moid, String parentMoid, ApiContext ctx);

    void moveTagTo(String moid, String newParentMoid, String oldParentMoid, ApiContext ctx);
}
