/*
 * Collects JSONWriter output in a StringWriter; toString yields the text only when mode is 'd',
 * otherwise null.
 */
package net.jalnero.common.client.nativejson;

import java.io.StringWriter;

import org.json.JSONWriter;

public class JSONStringer extends JSONWriter {

	public JSONStringer() {
		super(new StringWriter());
	}

	@Override
	public String toString() {
		return this.mode == 'd' ? this.writer.toString() : null;
	}

}
