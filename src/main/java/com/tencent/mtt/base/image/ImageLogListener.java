/*
 * Empty listener type that IImagePipeStat accepts for adding and removing image log listeners.
 */
package com.tencent.mtt.base.image;

public interface ImageLogListener {
}
