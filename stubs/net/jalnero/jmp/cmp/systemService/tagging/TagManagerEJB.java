/*
 * Stand-in for the platform's tag service: keeps the tags, their hierarchy (a tag may stand under
 * several parents; -1 is the root) and the objects they tag, in memory. Private tags are seen by
 * their owner only.
 */
package net.jalnero.jmp.cmp.systemService.tagging;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

import net.jalnero.jmp.ApiContext;
import net.jalnero.jmp.MOID;
import net.jalnero.jmp.PagingContext;
import net.jalnero.jmp.PagingResult;
import net.jalnero.jmp.cmp.common.Tree;
import net.jalnero.jmp.cmp.sessionmgt.JxInterceptor;

public class TagManagerEJB implements TagManager {

    private static final int ROOT = -1;

    private final Map<Integer, Tag> tags = new ConcurrentSkipListMap<Integer, Tag>();
    /** The parents of each tag. */
    private final Map<Integer, Set<Integer>> parents = new ConcurrentHashMap<Integer, Set<Integer>>();
    private final AtomicInteger lastId = new AtomicInteger();

    /** Tags an object ("<category>:<id>"), as the platform's Tag It task does. */
    public void tagObject(int tagId, String moid) {
        tags.get(tagId).objects.add(moid);
    }

    private static boolean visible(Tag tag) {
        return tag.getVisibility() != 0 || tag.getOwner().equals(JxInterceptor.username.get());
    }

    private List<Tag> visibleTags() {
        List<Tag> visible = new ArrayList<Tag>();
        for (Tag tag : tags.values()) {
            if (visible(tag)) {
                visible.add(tag);
            }
        }
        return visible;
    }

    private Set<Integer> parentsOf(int id) {
        return parents.computeIfAbsent(id, key -> new CopyOnWriteArraySet<Integer>());
    }

    private static int idOf(String moid) {
        return moid == null ? ROOT : MOID.parse(moid).getEntityId();
    }

    private static boolean tagsCategory(Tag tag, String category) {
        for (String object : tag.objects) {
            if (object.startsWith(category + ":")) {
                return true;
            }
        }
        return false;
    }

    /** Whether the tag or a tag below it tags an object of the category. */
    private boolean relevant(Tag tag, String category) {
        if (tagsCategory(tag, category)) {
            return true;
        }
        for (Tag child : tags.values()) {
            if (parentsOf(child.getId()).contains(tag.getId()) && relevant(child, category)) {
                return true;
            }
        }
        return false;
    }

    private PagingResult<Tag> page(PagingContext ctx, String category, boolean privateOnly) {
        String prefix = ctx.getFilter() == null ? "" : ctx.getFilter().toLowerCase();
        List<Tag> found = new ArrayList<Tag>();
        for (Tag tag : visibleTags()) {
            if (tag.getName().toLowerCase().startsWith(prefix) && (category == null || tagsCategory(tag, category))
                    && (!privateOnly || tag.getVisibility() == 0)) {
                found.add(tag);
            }
        }
        int from = Math.min(found.size(), ctx.getPageNumber() * ctx.getPageSize());
        return new PagingResult<Tag>(found.subList(from, Math.min(found.size(), from + ctx.getPageSize())));
    }

    @Override
    public ArrayList<Tag> getAllTagsByMOId(String moid) {
        ArrayList<Tag> tagging = new ArrayList<Tag>();
        for (Tag tag : visibleTags()) {
            if (tag.objects.contains(moid)) {
                tagging.add(tag);
            }
        }
        return tagging;
    }

    @Override
    public List<Integer> getObjectIds(List<Integer> ids, String tagName, String category, int visibility) {
        List<Integer> tagged = new ArrayList<Integer>();
        Tag tag = getTag(tagName, visibility);
        for (Integer id : ids) {
            if (tag != null && tag.objects.contains(category + ":" + id)) {
                tagged.add(id);
            }
        }
        return tagged;
    }

    @Override
    public PagingResult<Tag> getAllTags(PagingContext ctx, String category) {
        return page(ctx, category, false);
    }

    @Override
    public PagingResult<Tag> getAllTags(PagingContext ctx) {
        return page(ctx, null, false);
    }

    @Override
    public PagingResult<Tag> getAllPrivateTags(PagingContext ctx) {
        return page(ctx, null, true);
    }

    @Override
    public Tree<Tag> getTagTree(String category, boolean relevantOnly, ApiContext ctx) {
        Tree<Tag> tree = new Tree<Tag>();
        for (Tag tag : visibleTags()) {
            if (relevantOnly && !relevant(tag, category)) {
                continue;
            }
            for (int parent : parentsOf(tag.getId())) {
                if (parent == ROOT) {
                    tree.addRoot(tag);
                } else if (tags.containsKey(parent)) {
                    tree.addChild(tags.get(parent), tag);
                }
            }
        }
        return tree;
    }

    @Override
    public Tag getTag(int id) {
        Tag tag = tags.get(id);
        return tag != null && visible(tag) ? tag : null;
    }

    @Override
    public Tag getTag(String name, int visibility) {
        for (Tag tag : visibleTags()) {
            if (tag.getName().equals(name) && (tag.getVisibility() == 0) == (visibility == 0)) {
                return tag;
            }
        }
        return null;
    }

    @Override
    public Tag getTag(String name) {
        Tag tag = getTag(name, 2);
        return tag != null ? tag : getTag(name, 0);
    }

    @Override
    public TagQuickInfo getTagQuickInfo(String name, List<String> names, String owner, String category, boolean relevantOnly,
            ApiContext ctx) {
        List<Tag> named = new ArrayList<Tag>();
        Set<String> objects = new HashSet<String>();
        for (Tag tag : visibleTags()) {
            if (names.contains(tag.getName()) && (!relevantOnly || relevant(tag, category))) {
                named.add(tag);
                for (String object : tag.objects) {
                    if (object.startsWith(category + ":")) {
                        objects.add(object);
                    }
                }
            }
        }
        return new TagQuickInfo(name, named, objects.size());
    }

    @Override
    public void addChildTag(String parentMoid, String child, String description, boolean existing, ApiContext ctx) {
        int childId;
        if (existing) {
            childId = idOf(child);
        } else {
            Tag tag = createEmptyTag(child, 2, ctx);
            tag.setDescription(description);
            childId = tag.getId();
        }
        addTagRelation(idOf(parentMoid), childId, ctx);
    }

    @Override
    public Tag createEmptyTag(String name, int visibility, ApiContext ctx) {
        Tag tag = new Tag(lastId.incrementAndGet(), name, visibility, visibility == 0 ? JxInterceptor.username.get() : null);
        tags.put(tag.getId(), tag);
        return tag;
    }

    @Override
    public void updateTagById(int id, String oldName, String newName, int visibility, String description) {
        Tag tag = tags.get(id);
        tag.setName(newName);
        tag.setVisibility(visibility);
        tag.setDescription(description);
    }

    @Override
    public void addTagRelation(int parentId, int childId, ApiContext ctx) {
        parentsOf(childId).add(parentId);
    }

    @Override
    public void cascadeSoftRemoveTag(String moid, String parentMoid, ApiContext ctx) {
        Set<Integer> tagParents = parentsOf(idOf(moid));
        tagParents.remove(idOf(parentMoid));
        if (tagParents.isEmpty()) {
            cascadeHardRemoveTag(moid, ctx);
        }
    }

    @Override
    public void cascadeHardRemoveTag(String moid, ApiContext ctx) {
        int id = idOf(moid);
        tags.remove(id);
        parents.remove(id);
        for (Tag child : new ArrayList<Tag>(tags.values())) {
            if (parentsOf(child.getId()).contains(id)) {
                cascadeSoftRemoveTag(child.getMOID(), moid, ctx);
            }
        }
    }

    @Override
    public void copyTagTo(String moid, String parentMoid, ApiContext ctx) {
        addTagRelation(idOf(parentMoid), idOf(moid), ctx);
    }

    @Override
    public void moveTagTo(String moid, String newParentMoid, String oldParentMoid, ApiContext ctx) {
        parentsOf(idOf(moid)).remove(idOf(oldParentMoid));
        addTagRelation(idOf(newParentMoid), idOf(moid), ctx);
    }
}
