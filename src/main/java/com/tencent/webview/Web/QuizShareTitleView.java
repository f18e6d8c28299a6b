/*
 * Compound title view for the quiz share screen: the one- and two-argument constructors chain down
 * to the three-argument one, which inflates layout_quiz_share_tittle with this view as parent so
 * the children attach directly here.
 */
package com.tencent.webview.Web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.webview.ResourceIds;

public class QuizShareTitleView extends LinearLayout {


    public QuizShareTitleView(Context context) {
        this(context, null);
    }

    public QuizShareTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuizShareTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.layout_quiz_share_tittle, this);
    }

}
