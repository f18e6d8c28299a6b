/*
 * Base for fixed-size popups. Each constructor runs initView, which sets the size, inflates the
 * layout into this view, finds the title, content and two button children, then calls the
 * subclass's bindData. All of this runs inside the superclass constructor, so overrides of
 * getLayoutResource, findViews and bindData run before the subclass's own field initializers.
 */
package com.tencent.reading.push.startup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.TouchDelegateHelper;

public abstract class PopupView extends LinearLayout {
    protected View rootView;
    protected TextView titleView;
    protected Button cancelButton;
    protected Button confirmButton;
    protected View contentView;
    protected int popupWidth;
    protected int popupHeight;
    protected Context context;

    public PopupView(Context context) {
        super(context);
        initView(context);
    }

    public PopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //初始化界面
    private void initView(Context context){
        this.context = context;

        popupHeight = (int) context.getResources().getDimension(2131165952);
        // Height comes from a dimension resource and width from the device's shorter screen side.
        popupWidth = DeviceUtils2.getScreenShortSide();

        inflateLayout();
        findViews();
        bindData();
    }

    private void inflateLayout(){
        // Because this view is the root and attach is on, inflate adds the layout's children under
        // this view and returns this view, so rootView is the popup itself.
        rootView = LayoutInflater.from(context)
                .inflate(getLayoutResource(), this);
        ViewGroup.LayoutParams lp = getLayoutParams();
        // If no layout params exist yet, new LinearLayout params of the computed size are created;
        // if they exist, they are resized.
        if (lp == null) {
            lp = new LayoutParams(popupWidth, popupHeight);
        } else {
            lp.width = popupWidth;
            lp.height = popupHeight;
        }
        setLayoutParams(lp);
    }

    protected int getLayoutResource(){
        return 2131559373;
    }

    protected void findViews(){
        confirmButton = (Button) rootView.findViewById(R.id.btn_confirm);
        cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);
        contentView = rootView.findViewById(R.id.tv_content);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        // The content view's touch area gets 10 dp, converted to pixels, on each of its four
        // sides.
        int bounds = DeviceUtils2.dipToPx(10);
        TouchDelegateHelper.expandTouchArea(contentView, bounds, bounds, bounds, bounds);
    }

    abstract protected void bindData();
}
