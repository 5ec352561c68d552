/*
 * Checks JSON2MapCreator, which reads lenient JSON (single quotes, unquoted keys, function bodies)
 * into HashMaps and lists and gives null for malformed text, and checks that
 * JxUIModelDefJSONExternalizer reads a UI model definition from such text and writes it back in a
 * form it reads again unchanged.
 */
package net.jalnero.common.client.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;

import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelDefJSONExternalizer;

import org.junit.Test;

public class JSONTokenerTest {

    @Test
    public void readsLenientJsonIntoMaps() {
        // The input mixes an escaped single quote, a comma and brace inside a double-quoted value
        // that must not end it, int and long sized numbers, a double, true, null, a nested list
        // and map, and a function body kept as raw text.
        HashMap map = JSON2MapCreator.fromString(
                "{name: 'O\\'Neil', \"quoted\": \"a,b}\", n: 12, big: 12345678901, d: 2.5, ok: true, none: null,"
                + " list: [1, 'two', {x: false}], fn: function(a) { return a; } }");
        assertEquals("O'Neil", map.get("name"));
        assertEquals("a,b}", map.get("quoted"));
        // assertEquals on objects compares boxed types, so 12 must come back as an Integer while
        // 12345678901, above Integer.MAX_VALUE (2147483647), must come back as a Long.
        assertEquals(12, map.get("n"));
        assertEquals(12345678901L, map.get("big"));
        assertEquals(2.5, map.get("d"));
        assertEquals(Boolean.TRUE, map.get("ok"));
        assertNull(map.get("none"));
        HashMap x = new HashMap();
        x.put("x", false);
        // List and HashMap equality compare element by element and entry by entry, so the nested
        // {x: false} must be a HashMap holding Boolean false.
        assertEquals(Arrays.asList(1, "two", x), map.get("list"));
        assertEquals("function(a) { return a; }", map.get("fn"));
    }

    @Test
    public void badJsonGivesNoMap() {
        // A missing colon and a missing closing brace each give null rather than an exception.
        assertNull(JSON2MapCreator.fromString("{name 'x'}"));
        assertNull(JSON2MapCreator.fromString("{name: 'x'"));
    }

    @Test
    public void readsBackWhatTheUIModelExternalizerWrites() {
        String text = "{ path: '$Form', xtype: 'jxformpanel', category: 'form', title: 'My form', items: [ "
                + "{ path: '$Form_Name', xtype: 'jxtextfield', fieldLabel: 'Name:', value: 'O\\'Neil', store: [['a', 'A'], ['b', 'B']] }, "
                + "{ path: '$Form_Port', xtype: 'jxnumberfield', maxValue: 65535, allowBlank: false } ] }";
        // Names come from the paths: '$Form' gives "Form" and '$Form_Name' gives "Name"; the
        // escaped quote in the value is unescaped to O'Neil.
        JxUIModelDef def = new JxUIModelDefJSONExternalizer().fromString(text);
        assertEquals("Form", def.getName());
        assertEquals("Name", def.getChild(0).getName());
        assertEquals("O'Neil", def.getChild(0).getStringProperty("value"));
        assertEquals(65535, def.getChild(1).getProperty("maxValue").getValue());
        String written = new JxUIModelDefJSONExternalizer().toString(def);
        // The writer puts each row of a nested store array on its own line in double quotes, with
        // a comma after every row but the last.
        assertTrue(written, written.contains("[\"a\",\"A\"],\n") && written.contains("[\"b\",\"B\"]\n"));
        // Writing, reading back and writing again must give the same text, so the written format
        // survives a round trip.
        assertEquals(written, new JxUIModelDefJSONExternalizer().toString(new JxUIModelDefJSONExternalizer().fromString(written)));
    }
}
