/*
 * Drives the tag loader action as user tagger through one Browser. A submit with a subEventId
 * performs a tag operation, and the tree load that follows shows the result. Each tag node's id is
 * its path under public-tags or private-tags, and its text adds a count in parentheses. moid looks
 * a tag up by name in a fresh tree load, so it only works once that tag exists, and lastAudit
 * reads the newest audit record.
 */
package net.jalnero.common.client.action.ilp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.jalnero.common.client.JxTestServer.Browser;
import net.jalnero.jmp.cmp.system.JxServiceLocator;
import net.jalnero.jmp.cmp.systemService.security.AuditlogRecorderEJB;
import net.jalnero.jmp.cmp.systemService.security.AuditlogTO;

import org.junit.Test;

public class JxLandingPageTagLoaderActionTest {

    private static final String TAGS = "action=net.jalnero.common.client.action.ilp.JxLandingPageTagLoaderAction&eventId=";
    /**
     * Signs in as tagger despite the field name; JUnit makes a new test object for each test
     * method, so each test gets its own browser.
     */
    private final Browser admin = new Browser("tagger");

    /**
     * Properties are a bracketed key:value list, URL-encoded as one parameter.
     */
    private String submit(String subEventId, String properties) throws Exception {
        return admin.action(TAGS + "submit&subEventId=" + subEventId + "&properties=" + URLEncoder.encode(properties, "UTF-8"));
    }

    private String tree() throws Exception {
        // relevantTagsOnly is false so tags with no tagged objects still appear.
        return admin.action(TAGS + "load&properties=" + URLEncoder.encode("[moType:Device,relevantTagsOnly:false]", "UTF-8"));
    }

    private String moid(String name) throws Exception {
        // Returns the moid of the first node whose text is the name followed by a count, e.g.
        // Tag:12 for a node texted 'site-a (0)'.
        Matcher m = Pattern.compile("text: '" + name + " \\(\\d+\\)',id: '[^']*',iconCls: 'jx-treepanel-tagging',leaf: \\w+,moid: '(Tag:\\d+)'").matcher(tree());
        assertTrue(name, m.find());
        return m.group(1);
    }

    private static AuditlogTO lastAudit() {
        List<AuditlogTO> records = ((AuditlogRecorderEJB) JxServiceLocator.lookup("cmp.sm.AuditlogRecorderEJB")).getRecords();
        return records.get(records.size() - 1);
    }

    @Test
    public void tagChangesShowInTheNextLoad() throws Exception {
        assertTrue(submit("createAdd", "[name:site-a,isPublicTag:true,description:Site A]").contains("success: true"));
        assertEquals("Tag created: site-a (Public)", lastAudit().getDescription());
        submit("createAdd", "[name:todo,isPublicTag:false]");
        // Passing the moid of site-a creates rack-1 as its child.
        submit("createAdd", "[name:rack-1,isPublicTag:true,moid:" + moid("site-a") + "]");
        String loaded = tree();
        assertTrue(loaded, loaded.contains("text: 'site-a (0)',id: 'public-tags/site-a'") && loaded.contains("text: 'rack-1 (0)',id: 'public-tags/site-a/rack-1'"));
        assertTrue(loaded, loaded.contains("text: 'todo (0)',id: 'private-tags/todo'"));
        // A private tag is left out of another user's tree.
        assertFalse("private to its owner", new Browser("someone").action(TAGS + "load&properties="
                + URLEncoder.encode("[moType:Device,relevantTagsOnly:false]", "UTF-8")).contains("todo"));

        submit("createAdd", "[name:site-b,isPublicTag:true]");
        // existAdd links the existing rack-1 under site-b as well, so it now has two parents.
        submit("existAdd", "[pmoid:" + moid("site-b") + ",cmoid:" + moid("rack-1") + "]");
        assertTrue(tree().contains("id: 'public-tags/site-b/rack-1'"));
        // The second space-separated word of the first audit target is the tag name.
        assertEquals("rack-1", lastAudit().getTargetList().get(0).toString().split(" ")[1]);

        // Renaming site-b to site-c keeps its child rack-1 under the new name.
        submit("editTagInfo", "[moid:" + moid("site-b") + ",oldName:site-b,newName:site-c,isPublicTag:true,description:C]");
        submit("copy", "[moid:" + moid("todo") + ",tmoid:" + moid("site-c") + "]");
        assertTrue(tree().contains("id: 'public-tags/site-c/todo'"));
        // Moving site-c under site-a carries its children along, giving the path
        // site-a/site-c/rack-1.
        submit("move", "[moid:" + moid("site-c") + ",tmoid:" + moid("site-a") + "]");
        assertTrue(tree().contains("id: 'public-tags/site-a/site-c/rack-1'"));
        // A soft delete with a parent removes only the link under site-a; rack-1 stays under
        // site-c.
        submit("delete", "[moid:" + moid("rack-1") + ",pmoid:" + moid("site-a") + ",type:soft]");
        assertFalse(tree().contains("id: 'public-tags/site-a/rack-1'"));
        assertTrue(tree().contains("id: 'public-tags/site-a/site-c/rack-1'"));
        // A hard delete of site-a removes it with its whole subtree, so no site- text is left.
        submit("delete", "[moid:" + moid("site-a") + ",type:hard]");
        assertFalse(tree().contains("site-"));
        assertEquals("Tag(s) Deleted: site-a (Public)", lastAudit().getDescription());
    }

    @Test
    public void badTagsAreRefused() throws Exception {
        submit("createAdd", "[name:dup,isPublicTag:true]");
        // A second public tag with the same name is refused with a message.
        assertEquals("{success: 'false', message: 'A tag named dup (public) already exists.'}", submit("createAdd", "[name:dup,isPublicTag:true]"));
        StringBuilder longText = new StringBuilder();
        // 256 characters is one over the 255 limit for descriptions.
        for (int i = 0; i < 256; i++) {
            longText.append('x');
        }
        assertEquals("{success: 'false', message: 'Description may not be longer than 255 characters.'}",
                submit("createAdd", "[name:other,isPublicTag:true,description:" + longText + "]"));
    }

    @Test
    public void infoAndPermissionsComeFromTheServices() throws Exception {
        submit("createAdd", "[name:info,isPublicTag:true,description:About]");
        // Permissions follow the signed-in user: admin gets all three, operator none.
        assertEquals("{data: {\"deletePermission\":true,\"addPermission\":true,\"modifyPermission\":true} ,success: true}",
                new Browser("admin").action(TAGS + "gettaguserpermission"));
        assertEquals("{data: {\"deletePermission\":false,\"addPermission\":false,\"modifyPermission\":false} ,success: true}",
                new Browser("operator").action(TAGS + "gettaguserpermission"));
        assertEquals("{data:'info (public): About' ,success: true}", admin.action(TAGS + "loadtaginfo&properties=info%20(public)"));
        submit("createAdd", "[name:Bob's,isPublicTag:true,description:Bob's rack]");
        // A single quote in name or description is escaped as \' inside the single-quoted data.
        assertEquals("{data:'Bob\\'s (public): Bob\\'s rack' ,success: true}", admin.action(TAGS + "loadtaginfo&properties=Bob's%20(public)"));
        String quick = admin.action(TAGS + "loadquickinfo&properties=" + URLEncoder.encode(
                "{tagInfo: [{name: 'info'}], moType: 'Device', isPublicTag: true, isRelevantTagsOnly: false}", "UTF-8"));
        assertTrue(quick, quick.contains("\"name\":\"info\"") && quick.contains("\"description\":\"About\""));
        // The loadActions sub-event answers the actions for the given object type.
        String actions = admin.action(TAGS + "load&subEventId=loadActions&properties=" + URLEncoder.encode("[moType:Device]", "UTF-8"));
        assertTrue(actions, actions.contains("text: 'Back up devices',"));
    }
}
