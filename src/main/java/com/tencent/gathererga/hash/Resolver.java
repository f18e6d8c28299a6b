/*
 * Maps an integer resource id and a platform string to a resolved string.
 */
package com.tencent.gathererga.hash;

public interface Resolver {

  String resolve(Integer resId, String platform);
}
