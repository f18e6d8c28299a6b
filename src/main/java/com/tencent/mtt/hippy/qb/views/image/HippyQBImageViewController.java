/*
 * Backs the QBImageView component, and HippyQBGifImageViewController unchanged. Each src prop goes
 * to HippyQBImageView.setUrl, which stores it and starts a load; an empty src clears the picture.
 */
package com.tencent.mtt.hippy.qb.views.image;

import android.content.Context;
import android.view.View;

import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.annotation.HippyControllerProps;
import com.tencent.mtt.hippy.uimanager.HippyViewController;

@HippyController(name = "QBImageView")
public class HippyQBImageViewController extends HippyViewController<HippyQBImageView> {

    @Override
    protected View createViewImpl(Context context) {
        return new HippyQBImageView(context);
    }

    @HippyControllerProps(name = "src", defaultType = HippyControllerProps.STRING)
    public void setUrl(HippyQBImageView view, String url) {
        // Setting the same URL again still starts a fresh load, because setUrl does not compare it
        // with the stored one.
        view.setUrl(url);
    }
}
