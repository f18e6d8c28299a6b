/*
 * A vertical layout, centered horizontally, that shows a single image built from the anim drawable
 * resource.
 */
package com.tencent.mtt.weapp.transfer;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import qb.weapp.R;

public class LoadingView2 extends LinearLayout
{
    private ImageView imageView;
    public LoadingView2(Context context)
    {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        removeView(imageView);
        // A new ImageView is made on each construction and added as the layout's only child.
        imageView = new ImageView(context);
        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.anim));
        addView(imageView);
    }
}
