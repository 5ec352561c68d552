/*
 * Holds local caches keyed by name; getLocalCache returns the stored cache, or null for an unknown
 * key.
 */
package net.jalnero.common.client.model.localCache;

import java.util.HashMap;
import java.util.Map;

public class JxLocalCacheRepository {
	private Map<String, JxLocalCache> dataMap;
	
	public JxLocalCacheRepository() {
		dataMap = new HashMap<String, JxLocalCache>();
	}
	
	public JxLocalCache getLocalCache(String key) {
		return dataMap.get(key);
	}
}
