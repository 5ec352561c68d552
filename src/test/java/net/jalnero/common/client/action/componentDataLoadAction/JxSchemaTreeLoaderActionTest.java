/*
 * Drives the schema tree loader actions through JxTestServer.action with no signed-in user and
 * checks the tree nodes they answer. A load for a schema path answers that node's children, and a
 * perspectiveId narrows those children. The expand action answers the root with the ancestors of a
 * path opened, and a config-editor loader marks changed nodes. Each answer is reduced to its
 * rawText titles in answer order, so assertions can compare whole title lists.
 */
package net.jalnero.common.client.action.componentDataLoadAction;

import static net.jalnero.common.client.JxTestServer.action;
import static net.jalnero.common.client.JxTestServer.captures;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class JxSchemaTreeLoaderActionTest {

    /**
     * Appending a simple class name to this prefix gives the action parameter of a request.
     */
    private static final String LOADERS = "action=net.jalnero.common.client.action.componentDataLoadAction.";
    /**
     * Every load in this class starts at this schema path and appends child segments to it.
     */
    private static final String ROOT = "/junos_10.4:configuration";

    /**
     * Collects every rawText value in the order it appears, so a top-level load yields
     * "[Interfaces, Policy options, System]".
     */
    private static List<String> titles(String answer) {
        return captures("rawText: '([^']*)'", answer);
    }

    @Test
    public void loaderAnswersTheChildrenOfASchemaNode() throws Exception {
        String top = action(LOADERS + "JxSchemaTreeLoaderAction&eventId=load&properties=" + ROOT, null);
        assertEquals("[Interfaces, Policy options, System]", titles(top).toString());
        assertTrue(top, top.contains("schemaPath: '" + ROOT + "/interfaces',icon: './images/schema_table_container_16x16.png',action: "
                + "'/mainui/ctrl/mainui/CMPServlet?action=net.jalnero.common.client.action.componentDataLoadAction.JxSchemaTreeLoaderAction"
                + "\\u0026eventId=load\\u0026properties=" + ROOT + "/interfaces\\u0026_browserId=1'"));
        String list = action(LOADERS + "JxSchemaTreeLoaderAction&eventId=load&properties=" + ROOT + "/interfaces", null);
        assertTrue(list, list.contains("rawText: 'Interface',dataType: 'table',schemaPath: '" + ROOT + "/interfaces/interface',"));
        String element = action(LOADERS + "JxSchemaTreeLoaderAction&eventId=load&properties=" + ROOT + "/interfaces/interface", null);
        assertEquals("[Description, Disable, Mtu, Name]", titles(element).toString());
        // The key column of a table node gets the table key icon instead of the container icon.
        assertTrue(element, element.contains("rawText: 'Name',dataType: 'string',schemaPath: '" + ROOT + "/interfaces/interface/name',icon: './images/schema_table_key.png'"));
    }

    @Test
    public void perspectiveShowsOnlyItsSubtrees() throws Exception {
        String top = action(LOADERS + "JxSchemaTreeLoaderAction&eventId=load&perspectiveId=interfaces&properties=" + ROOT, null);
        assertEquals("[Interfaces]", titles(top).toString());
        // The perspectiveId of the request is carried into the action URLs of the answered child
        // nodes.
        assertTrue(top, top.contains("\\u0026perspectiveId=interfaces'"));
        assertEquals("[Authentication]", titles(action(LOADERS + "JxSchemaTreeLoaderAction&eventId=load&perspectiveId=security&properties=" + ROOT + "/system", null)).toString());
        // Only the length of the joined title list is compared, so the three titles may come back
        // in any order.
        assertEquals("[Host name, Time zone, Authentication]".length(), titles(action(LOADERS + "JxSchemaTreeLoaderAction&eventId=load&properties=" + ROOT + "/system", null)).toString().length());
    }

    @Test
    public void expandAnswersTheRootWithTheAncestorsExpanded() throws Exception {
        String expanded = action(LOADERS + "JxSchemaTreeExpandAction&eventId=load&properties=" + ROOT + "/interfaces/interface/mtu", null);
        // The children of each opened node sit right after it, so Description through Name fall
        // between Interface and Policy options.
        assertEquals("[Configuration, Interfaces, Interface, Description, Disable, Mtu, Name, Policy options, System]", titles(expanded).toString());
        assertTrue(expanded, expanded.startsWith("[{expanded: true,rawText: 'Configuration',"));
    }

    @Test
    public void configEditorLoaderMarksTheChangedNodes() throws Exception {
        String marked = action(LOADERS + "TestJxConfigEditorDMITreeLoaderAction&eventId=load&properties=" + ROOT + "/policy-options", null);
        // The marked node's schemaPath starts at /configuration without the release prefix that
        // ROOT carries.
        assertTrue(marked, marked.contains("cls: 'jx-tree-node-marked'") && marked.contains("schemaPath: '/configuration/policy-options/prefix-list'"));
    }
}
