/*
 * Stores Serializable values under string keys for one application id, and can rebuild an object
 * as this type by serializing it to bytes and reading it back.
 */
package net.jalnero.common.client.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

import org.jboss.logging.Logger;

public class JxWebCache implements Serializable {
	private static Logger logger = Logger.getLogger(JxWebCache.class);
	private String appId;
	/**
	 * Values must be Serializable so the whole cache survives the byte round trip in manualCast;
	 * putting an existing key replaces its value.
	 */
	private HashMap<String,Serializable> cache;
	
	private static final long serialVersionUID = -1129513379454070204L;

	public JxWebCache(String appId) {
		this.appId = appId;
		this.cache = new HashMap<String,Serializable>();
	}
	
	public void setAttribute(String key,Serializable val) {
		cache.put(key, val);
	}
	
	public Serializable getAttribute(String key) {
		return cache.get(key);
	}
	
	public void removeAttribute(String key) {
		cache.remove(key);
	}
	
	protected void finalized() throws Throwable {
		cache.clear();
		appId = null;
		super.finalize();
	}
	
	/**
	 * Converts an object into a JxWebCache by serializing and deserializing it,
	 * e.g. when the instance was loaded by another class loader.
	 */
	public static JxWebCache manualCast(Object cache) {
		byte[] bytes;
		try {
			ByteArrayOutputStream	baos = new ByteArrayOutputStream();
			ObjectOutputStream		oos = new ObjectOutputStream(baos);	
			// A null argument is written as null and read back as null, so the result is null
			// without error.
			oos.writeObject(cache);
			oos.close();
			bytes = baos.toByteArray();
			ByteArrayInputStream	bais = new ByteArrayInputStream(bytes);
			ObjectInputStream		ois = new ObjectInputStream(bais);
			// A decoded object of another type makes this cast throw, which the catch turns into a
			// null result.
			return (JxWebCache) ois.readObject();
		}
		catch(Exception e) {
			// Any failure ends in null, so callers must check for null.
			logger.error("manualCast failed");
		}
		return null;
	}
}
