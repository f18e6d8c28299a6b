/*
 * Tracks seen values in a HashSet, so matching uses each value's equals and hashCode.
 */
package com.tencent.reading.search.util;

import java.util.HashSet;

public class SeenTracker<T> {
	protected HashSet<T> seenItems = new HashSet<T>();
	
	public boolean isUnseen(T value) {
		return !seenItems.contains(value);
	}
	
	public void markSeen(T value) {
		seenItems.add(value);
	}
	
	public void clear() {
		seenItems.clear();
	}
}
