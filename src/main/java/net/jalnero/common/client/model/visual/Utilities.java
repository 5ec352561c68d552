/*
 * Turns a map of attributes into the comma-separated key:value body of an object literal, without
 * braces, which callers wrap themselves.
 */
package net.jalnero.common.client.model.visual;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import net.jalnero.common.client.JSONable;
import net.jalnero.common.client.dataStore.JxDataStoreJSONExternalizer;

public class Utilities {

	/**
	 * Keys are unquoted and follow HashMap order, which is unspecified; JSONable values embed
	 * their toJSON, strings are quoted and escaped, and anything else uses toString, so a null
	 * value throws.
	 */
	public static StringBuffer toJson(HashMap<String,Serializable> items) {
		StringBuffer buf = new StringBuffer();
		Iterator<String> it = items.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			Object value = items.get(key);
			if (value instanceof JSONable) {
				JSONable style = (JSONable) value;
				String valStr = style.toJSON();
				// An empty JSONable result skips the entry: the comma removed here is appended
				// again below.
				if (valStr.equals("")) {
					if (buf.length() > 0) {
						buf.setLength(buf.length()-1);
					}
				}
				else {
					buf.append(key).append(":");
					buf.append(valStr);
				}
			}
			else if (value instanceof String) {
				buf.append(key).append(":");
				String valueStr = (String) value;
				buf.append('"').append(JxDataStoreJSONExternalizer.string2JSONString(valueStr)).append('"');
			}
			else {
				buf.append(key).append(":");
				buf.append(value.toString());
			}
			// no comma before the first entry written
			if (buf.length() > 0)
				buf.append(",");
		}
		// Strips the comma left after the last entry.
		if (buf.length() > 0)
			buf.setLength(buf.length()-1);
		return buf;
	}
	
}
