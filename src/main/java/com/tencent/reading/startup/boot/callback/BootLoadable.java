/*
 * Single-method interface for things that can be told to load, with no arguments and no result.
 */
package com.tencent.reading.startup.boot.callback;

public interface BootLoadable {

	public void load();

}
