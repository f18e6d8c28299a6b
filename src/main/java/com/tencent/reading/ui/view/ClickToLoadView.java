/*
 * Inflates a fixed layout into itself and keeps handles to its container, icon and text. Callers
 * use them to change the label, clear the background, or re-apply theme colors and the icon.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.ui.componment.R;
import com.tencent.reading.utils.app.ActivityStack;

public class ClickToLoadView extends RelativeLayout {

    private Context context;
    private ActivityStack themeManager;

    private RelativeLayout container;
    private ImageView icon;
    private TextView textView;

    private static final int blackColor = Color.parseColor("#000000");
    private static final int grayColor = Color.parseColor("#888888");

    public ClickToLoadView(Context context) {
        super(context);
        init(context);
    }

    public ClickToLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClickToLoadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Every constructor funnels here. Inflating with attachToRoot true adds the children to this
     * view, so findViewById finds them right away.
     */
    private void init(Context context) {
        this.context = context;
        themeManager = ActivityStack.getInstance();
        LayoutInflater.from(this.context).inflate(R.layout.view_click_to_load_more, this, true);
        container = (RelativeLayout) findViewById(R.id.ext_container);
        icon = (ImageView) findViewById(R.id.ext_icon);
        textView = (TextView) findViewById(R.id.ext_text);

    }

    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * A later applyTheme call sets the container background again, so this only sticks if it comes
     * after any applyTheme.
     */
    public void setTransparentBg() {
        container.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * The colors and the icon come from fixed numeric resource ids rather than R fields. Each
     * child is null-checked, so if the layout lacks an id, that step is skipped.
     */
    public void applyTheme() {
        Resources res = context.getResources();
        if (container != null) {
            container.setBackgroundColor(res.getColor(2131100556));
        }

        if (textView != null) {
            textView.setTextColor(res.getColor(2131100014));
        }

        if (icon != null) {
            icon.setImageResource(2131231760);
        }
    }
}
