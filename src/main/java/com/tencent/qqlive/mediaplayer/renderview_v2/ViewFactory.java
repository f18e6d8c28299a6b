/*
 * Builds the render view: a TextureView when it is requested and the platform is
 * ICE_CREAM_SANDWICH or later, and a surface-view-based alternative otherwise.
 */
package com.tencent.qqlive.mediaplayer.renderview_v2;

import android.content.Context;
import android.os.Build;

public class ViewFactory {

    public static IViewBase createPlayView(Context context, boolean needUseTextureView_L, boolean isSupportScale, boolean mNeedSurfaceView,boolean isVR){
        if (needUseTextureView_L && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new QQLiveTextureView(context,isVR);
        }else
            return new QQLiveSurfaceView(context,isSupportScale,mNeedSurfaceView,isVR);
    }
}
