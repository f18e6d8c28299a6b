package com.tencent.mtt.hippy.qb.views.image;

import com.tencent.mtt.hippy.annotation.HippyController;

/**
 * The animated image: the image loader plays a GIF source in the same view.
 */
@HippyController(name = "QBGifImageView")
public class HippyQBGifImageViewController extends HippyQBImageViewController {
}
