/*
 * Declares how a group, id and type combine into one key.
 */
package com.tencent.gathererga.core.internal.cache;

public interface KeyComposer {

    String compose(String group, String id, String type);
}
