/*
 * Base type for classes that register services through a no-argument registerService call.
 */
package com.tencent.reading.cornerstone.registry;

public abstract class Registry {

    public abstract <T> void registerService();
}
