/*
 * A vertical LinearLayout that inflates kingcard_tips into itself and keeps references to its top
 * and bottom text views; all three constructors share the same init.
 */
package com.tencent.reading.kingcard;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.utils.ViewUtils;

public class KingCardTipsView extends LinearLayout {

    private Context context;
    private TextView topText;
    private TextView bottomText;

    public KingCardTipsView(Context context) {
        super(context);
        init(context);
    }

    public KingCardTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KingCardTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        // With attachToRoot true, the inflated children sit directly under this view, so the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.kingcard_tips, this, true);
        topText = (TextView) findViewById(R.id.tv_top);
        bottomText = (TextView) findViewById(R.id.tv_bottom);
        setBackgroundColor(Color.parseColor("#d11a1b1c"));
        // Twenty dp of horizontal padding is converted to pixels for the device density, with no
        // vertical padding.
        setPadding(ViewUtils.dipToPx(20), 0, ViewUtils.dipToPx(20), 0);
    }
}
