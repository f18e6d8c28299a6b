/*
 * A vertical LinearLayout that inflates an async icon and a name label when it is constructed. It
 * binds no data itself; callers fill both children through the two getters.
 */
package com.tencent.reading.mediacenter.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.ui.componment.AsyncImageView;

public class MediaIconAndNameView extends LinearLayout {

    /**
     * Stored before inflation because inflateLayout reads it.
     */
    private Context context;
    private AsyncImageView childIconView;
    private TextView childNameView;

    public MediaIconAndNameView(Context context) {
        super(context);
        init(context);
    }

    public MediaIconAndNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MediaIconAndNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21.
     */
    public MediaIconAndNameView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    private void inflateLayout() {
        // Inflated with attachToRoot set to true, so the returned view is this layout and both
        // children are found inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_icon_and_name_view,this,true);
        childIconView = (AsyncImageView) view.findViewById(R.id.child_icon_view);
        childNameView = (TextView) view.findViewById(R.id.child_name_view);
        // Set in code, so a vertical stack holds whatever the inflated layout declares.
        this.setOrientation(VERTICAL);
    }

    private void init(Context context) {
        this.context = context;
        inflateLayout();
    }

    public AsyncImageView getChildIconView() {
        return childIconView;
    }

    public TextView getChildNameView() {
        return childNameView;
    }
}
