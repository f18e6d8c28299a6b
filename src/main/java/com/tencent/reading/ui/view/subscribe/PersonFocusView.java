package com.tencent.reading.ui.view.subscribe;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Focus button on the person-center cover (common_person_center_coverview_layout's focus_view). It
 * mirrors the page's subscribe button: updateFocusState takes the same status (0 not subscribed,
 * 1 subscribed, 2 subscribed with extra info 2) and shows it without a second toast, since the
 * page's own subscribe button already gives one.
 */
public class PersonFocusView extends SubscribeImageAndBgView {

    public PersonFocusView(Context context) {
        this(context, null);
    }

    public PersonFocusView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PersonFocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void updateFocusState(@SubStateDefine int status) {
        applyState(status, false);
    }
}
