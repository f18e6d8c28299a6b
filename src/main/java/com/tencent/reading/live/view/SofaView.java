/*
 * Compound view that inflates the sofa_view layout into itself and exposes one call, setSofaText,
 * to set the text of the label it holds.
 */
package com.tencent.reading.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.reading.R;

@SuppressWarnings("ALL")
public class SofaView extends FrameLayout {

    private Context context;

    private TextView sofaText;

    public SofaView(Context context) {
        super(context);
        init(context);
    }

    public SofaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public SofaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SofaView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attached to this FrameLayout, so the returned content is this view and the label lookup
        // searches the inflated children.
        View content = inflater.inflate(R.layout.sofa_view, this, true);
        sofaText = (TextView) content.findViewById(R.id.id_sofa_name);
    }

    private void init(Context context) {
        this.context = context;
        initViews();
    }

    /**
     * Usable on any instance, since every constructor runs init and assigns sofaText before
     * returning.
     */
    public void setSofaText(String name) {
        sofaText.setText(name);
    }
}
