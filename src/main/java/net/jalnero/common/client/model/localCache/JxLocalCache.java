/*
 * Records pending additions, modifications and removals of entries against some original list,
 * then overlays them with getMergedList. Matching throughout uses the entries' equals.
 */
package net.jalnero.common.client.model.localCache;

import java.util.ArrayList;
import java.util.List;

public class JxLocalCache<T> {
	private JxLocalCache<T>.CacheData<T> cacheData = new CacheData<T>();

	private class CacheData<T> {
		ArrayList<T> addList = new ArrayList<>();
		ArrayList<T> modifyList = new ArrayList<>();
		ArrayList<T> removeList = new ArrayList<>();

		void add(T[] entries) {
			for(T entry : entries )	
				addList.add(entry);
		}
		
		void modify(T[] entries) {
			for(T entry : entries ) 	
				modifyList.add(entry);
		}
		
		void remove(T[] entries) {
			for(T entry : entries ){
				modifyList.remove(entry);
				// An entry added and then removed here is simply dropped from addList; only
				// entries not pending addition are recorded as removals.
				boolean removedFromAddOrModifyList = addList.remove(entry);
				if( !removedFromAddOrModifyList ) {
					removeList.add(entry);
				}
			}
		}
	}

	public void add(T[] dataArray) {
		cacheData.add(dataArray);
	}
	
	public void modify(T[] dataArray) {
		cacheData.modify(dataArray);
	}
	
	public void remove(T[] dataArray) {
		cacheData.remove(dataArray);
	}
	
	public List<T> getAddList() { return cacheData.addList; }
	public List<T> getModifyList() { return cacheData.modifyList; }
	public List<T> getRemoveList() { return cacheData.removeList; }
	
	/**
	 * Example: original [a, b, c] with modify b2 equal to b, add d and remove c yields [a, b2, d];
	 * modified entries replace their first equal element in place.
	 */
	public List<T> getMergedList(List<T> originalList) {
		ArrayList<T> list = new ArrayList<>(originalList);
		list.removeAll(getRemoveList());
		List<T> modifyList = getModifyList();
		for(T entry : modifyList) {
			int index = list.indexOf(entry);
			if( index >= 0 ) {
				list.set(index, entry);
			}
		}
		list.addAll(getAddList());
		return list;
	}
}
