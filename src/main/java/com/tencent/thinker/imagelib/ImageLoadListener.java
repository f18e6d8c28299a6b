package com.tencent.thinker.imagelib;

/**
 * {@link EmptyLoadListener} under the name that most callers use: every callback does nothing, so
 * a subclass overrides only what it needs.
 */
public class ImageLoadListener extends EmptyLoadListener implements ImageLoadListener2 {
}
