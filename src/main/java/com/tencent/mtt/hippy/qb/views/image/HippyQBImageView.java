package com.tencent.mtt.hippy.qb.views.image;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tencent.thinker.imagelib.ThreadPoolManager;

/**
 * A page's image: it loads its source through the app's image loader, and loads it again when the
 * window's picture mode changes, so the loader's current setting applies.
 */
public class HippyQBImageView extends ImageView {

    private String url;

    public HippyQBImageView(Context context) {
        super(context);
    }

    public void setUrl(String url) {
        this.url = url;
        load();
    }

    public void handleNoPicModeChange() {
        load();
    }

    private void load() {
        if (TextUtils.isEmpty(url)) {
            setImageDrawable(null);
            return;
        }
        ThreadPoolManager.getInstance().createImageLoader(getContext()).load(url).into(this).start();
    }
}
