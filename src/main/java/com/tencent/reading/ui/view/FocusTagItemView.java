/*
 * A tag grid item that inflates special_tag_grid_item into itself and keeps references to its text
 * view and root layout, which callers reach through the getters and setters.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;

public class FocusTagItemView extends LinearLayout {
    private Context context;
    private LinearLayout rootLayout;
    private TextView tagText;

    public FocusTagItemView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public FocusTagItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        init();
    }

    public FocusTagItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
        init();
    }

    public TextView getmText() {
        return this.tagText;
    }

    public void setmText(TextView textView) {
        this.tagText = textView;
    }

    public LinearLayout getmRoot() {
        return this.rootLayout;
    }

    public void setmRoot(LinearLayout linearLayout) {
        this.rootLayout = linearLayout;
    }

    /**
     * Runs from every constructor after context is stored. Inflating attached to this view lets
     * findViewById find both children. The setters later replace only these references.
     */
    private void init() {
        LayoutInflater.from(this.context).inflate(R.layout.special_tag_grid_item, this, true);
        this.tagText = (TextView) findViewById(R.id.special_tag_text);
        this.rootLayout = (LinearLayout) findViewById(R.id.special_focus_root);
    }
}
