/*
 * Subscribe image view variant whose constructors all chain to the three-argument form, which,
 * after superclass setup, attaches a no-op click listener to the inherited lottieView.
 */
package com.tencent.reading.ui.view.subscribe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PersonFocusImageView extends SubscribeImageView {


    public PersonFocusImageView(Context context) {
        this(context, null);
    }

    public PersonFocusImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PersonFocusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs only after super(...) returns, because lottieView is an inherited field used here.
        bindClick();
    }

    private void bindClick() {
        // consumes clicks on the loading view
        lottieView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void setSubscribImgRes(int subscribImgRes) {

    }
}
