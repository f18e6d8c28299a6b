/*
 * A single method that passes an ImageSpec to an implementation's image-load listener setup.
 */
package com.tencent.reading.rss.channels.view;

import com.tencent.thinker.imagelib.view.ImageSpec;

public interface ImageLoadListenerSetter {

  public void setImageLoadListener(ImageSpec imageSpec);
}
