package com.tencent.viola.ui.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the viola SDK's image view: the plain view that the host's component adapter loads an
 * image into.
 */
public class VImageView extends ImageView {
    public VImageView(Context context) {
        super(context);
    }
}
