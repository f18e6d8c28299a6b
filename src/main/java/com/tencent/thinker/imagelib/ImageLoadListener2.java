package com.tencent.thinker.imagelib;

/**
 * {@link LoadListener} under the name that the request options and the image view use.
 */
public interface ImageLoadListener2 extends LoadListener {
}
