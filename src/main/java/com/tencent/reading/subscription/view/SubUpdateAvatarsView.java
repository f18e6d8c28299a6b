/*
 * Row of avatar image views built once at construction: it inflates three copies of the avatar
 * layout, adds them as children, and exposes nothing to change them afterwards.
 */
package com.tencent.reading.subscription.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.reading.R;
import com.tencent.reading.job.image.AsyncImageBroderView;

public class SubUpdateAvatarsView extends LinearLayout {

    /**
     * Already 3 when addAvatars runs, because field initializers execute right after the super
     * call in the constructor that calls super.
     */
    private int avatarCount = 3;

    public SubUpdateAvatarsView(Context context) {
        this(context, null);
    }

    public SubUpdateAvatarsView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SubUpdateAvatarsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addAvatars();
    }

    private void addAvatars() {
        for (int i = 0; i < avatarCount; i++) {
            addView(createAvatarView());
        }
    }

    private AsyncImageBroderView createAvatarView() {
        AsyncImageBroderView avatarView = (AsyncImageBroderView) LayoutInflater.from(this.getContext()).inflate(R.layout.view_sub_update_avatarr, this, false);
        return avatarView;
    }
}
