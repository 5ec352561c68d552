/*
 * Edits the rules of a device-specific dialog through the rules builder action: the dialog is
 * opened once to learn its rule set id, then create, update, movedown, moveUp, clone and delete
 * sub-events are submitted, and the grid is loaded after each to read the rule ids in order. The
 * server keeps the rules between requests, so each assertion depends on every step before it.
 */
package net.jalnero.common.client.model.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.jalnero.common.client.JxTestServer.Browser;

import org.junit.Test;

public class JxRulesBuilderActionTest {

    private static final String RULES = "action=net.jalnero.common.client.model.grid.JxRulesBuilderAction&eventId=";
    /**
     * Every request of a test goes through this one Browser, so the submits and loads reach the
     * same rule set.
     */
    private final Browser browser = new Browser("admin");

    private void submit(String subEventId, String properties) throws Exception {
        browser.action(RULES + "submit&subEventId=" + subEventId + "&properties=" + URLEncoder.encode(properties, "UTF-8"));
    }

    /** The ids of the rules, in their order. */
    private List<String> rules() throws Exception {
        // Captures the digits of each row's Id field in the order the rules grid answers them.
        Matcher m = Pattern.compile("_Rules_0_Id: \"(\\d+)\"").matcher(browser.action(RULES + "load&subEventId=%24DeviceSpecificDialogBuilder_Rules"));
        List<String> ids = new ArrayList<String>();
        while (m.find()) {
            ids.add(m.group(1));
        }
        return ids;
    }

    @Test
    public void rulesChangeAsTheGridAsks() throws Exception {
        // properties=5 opens the dialog for device 5; its answer must carry the rule engine and
        // the texts of the rule definitions offered.
        String dialog = browser.action("action=net.jalnero.example.DeviceSpecificDialogBuilder&properties=5");
        assertTrue(dialog, dialog.contains("xtype: 'jxRuleEngine',") && dialog.contains("text: 'Set a value',")
                && dialog.contains("valuetext: 'the value of Time zone',") && dialog.contains("text: 'Set a value for tagged devices',"));
        // The rule set id is read from the dialog rather than fixed, so the created rules join the
        // set this dialog uses.
        Matcher ruleSet = Pattern.compile("ruleSetId: '(\\d+)'").matcher(dialog);
        assertTrue(ruleSet.find());
        String id = ruleSet.group(1);

        // Two creates give two rules, the first created listed first.
        submit("create", "[ruleDefId:1,ruleSetId:" + id + "]");
        submit("create", "[ruleDefId:2,ruleSetId:" + id + "]");
        List<String> created = rules();
        assertEquals(2, created.size());
        String first = created.get(0);
        String second = created.get(1);
        // The empty ruleVarError value is sent as is; loading afterwards must show UTC as the
        // first rule's variable config.
        submit("update", "[ruleId:" + first + ",ruleVarName:value,ruleVarValue:UTC,ruleVarError:]");
        assertTrue(browser.action(RULES + "load&subEventId=%24DeviceSpecificDialogBuilder_Rules").contains("_VariableConfigs_0_Config: \"UTC\""));
        // Moving the first rule down swaps the two: [second, first].
        submit("movedown", "[ruleId:" + first + "]");
        assertEquals("[" + second + ", " + first + "]", rules().toString());
        // With second as preRuleId and 0 as postRuleId, moveUp places first before second again.
        submit("moveUp", "[targetRuleId:" + first + ",postRuleId:0,preRuleId:" + second + "]");
        assertEquals("[" + first + ", " + second + "]", rules().toString());
        // The clone must sit right after its original: after second is deleted the order is
        // [first, cloned.get(1)], which holds only if index 1 of [first, ?, ?] is the copy and
        // second was at index 2.
        submit("clone", "[ruleId:" + first + "]");
        List<String> cloned = rules();
        assertEquals(3, cloned.size());
        assertEquals(first, cloned.get(0));
        submit("delete", "[ruleId:" + second + "]");
        assertEquals("[" + first + ", " + cloned.get(1) + "]", rules().toString());
    }
}
