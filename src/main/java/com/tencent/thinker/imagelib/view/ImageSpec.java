package com.tencent.thinker.imagelib.view;

import com.tencent.thinker.imagelib.ImageRequest;

/**
 * A width and height paired with image request options.
 */
@SuppressWarnings("unused")
public class ImageSpec {
  /**
   * Plain holder with public mutable fields. The request is stored as the same reference that was
   * passed in.
   */
  public int width;
  public int height;
  public ImageRequest imageLoaderOption;

  public ImageSpec(int width, int height, ImageRequest imageLoaderOption) {
    this.width = width;
    this.height = height;
    this.imageLoaderOption = imageLoaderOption;
  }
}
