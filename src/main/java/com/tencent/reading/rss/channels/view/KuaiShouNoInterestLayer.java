/*
 * Overlay that covers a host ViewGroup with an inflated "not interested" panel and reports the
 * user's choice for an item. show() checks a remote switch, sizes the inflated rootView to the
 * host's measured size, moves it out of any earlier host into the new one, and remembers the item
 * and source. A click on the icon or text passes that item to the listener and reports it, and
 * every click ends in hide(), which detaches rootView and clears the item. rootView is inflated
 * without a parent and is only ever attached to the host passed to show(), never to this
 * RelativeLayout.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.util.VideoActionReporter;
import com.tencent.reading.utils.DeviceUtils2;

/**
 * Description:
 * 快手样式的 不感兴趣蒙版
 */
public class KuaiShouNoInterestLayer extends RelativeLayout implements View.OnClickListener {

    public interface NoInterestListener {
        void onNoInterest(Item item);
    }

    protected View rootView;

    protected IconFont noInterestIcon;
    protected TextView noInterestText;

    protected Item item;
    protected ViewGroup parentGroup;
    private NoInterestListener listener;
    private String source;

    public KuaiShouNoInterestLayer(Context context) {
        this(context, null);
    }

    public KuaiShouNoInterestLayer(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public KuaiShouNoInterestLayer(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Note the parameter order: height first, then width. Before the first show() rootView has no
     * parent and so no layout params, so WRAP_CONTENT params are created and then overwritten with
     * exact sizes. For a 1080x1920 host this gives width 1080 and height 1920.
     */
    private void setLayoutSize(int height, int width) {
        ViewGroup.LayoutParams param = rootView.getLayoutParams();
        if (param == null) {
            param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        param.width = width;
        param.height = height;
        rootView.setLayoutParams(param);
    }

    private void initViews(Context context) {
        inflateViews(context);
        bindClickListeners();
    }

    private void inflateViews(Context context) {

        // A null root leaves rootView detached until show() adds it to a host, which is why
        // setLayoutSize may find no layout params.
        rootView = inflate(context, R.layout.la, null);
        noInterestText = (TextView) rootView.findViewById(2131365260);
        noInterestIcon = (IconFont) rootView.findViewById(2131365259);

    }

    private void bindClickListeners() {
        // Clicks on the background also reach onClick, but they only hide the panel and do not
        // notify the listener.
        rootView.setOnClickListener(this);
        noInterestText.setOnClickListener(this);
        noInterestIcon.setOnClickListener(this);
    }

    /**
     * Returns -1 here; subclasses may override it.
     */
    protected int getPosition() {
        return -1;
    }

    @Override
    public void onClick(View view) {
        // Only the icon and text ids count as a "not interested" choice. Any other id, such as
        // rootView's, falls straight through to hide().
        int i = view.getId();
        if (i == 2131365259 || i == 2131365260) {
            // setNoInterestListener must have been called before the panel can be clicked. The
            // item is read here, before hide() clears it.
            listener.onNoInterest(item);
            VideoActionReporter.reportExposure(item, source);
        }
        // Runs after the callback and the report, so item is still set for both.
        hide();
        EventCollector.getInstance().onViewClicked(view);
    }

    public void setNoInterestListener(NoInterestListener l) {
        this.listener = l;
    }

    protected void updateIconAndText() {
        // The icon is drawn white at 54dp and the text at 16sp; both are applied again on every
        // show().
        noInterestIcon.setIconFont(getResources().getString(R.string.ars), Color.WHITE, DeviceUtils2.dipToPx(54));
        noInterestText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    public void show(ViewGroup viewGroup, int index, Item item, String source) {
        // When the remote small-video dislike switch is off, show() returns early and any panel
        // already shown stays where it is.
        if (!NewsRemoteConfigHelper.getInstance().getRemoteConfig().getiIsSmallVideoDislikeOpen()) {
            return;
        }
        // The list index is stored as the tag of both clickable children; this class never reads
        // it back.
        noInterestText.setTag(index);
        noInterestIcon.setTag(index);

        // Uses the host's last measured size, so a host that has not been measured yet gives a 0x0
        // panel.
        int h = viewGroup.getMeasuredHeight();
        int w = viewGroup.getMeasuredWidth();
        setLayoutSize(h, w);
        updateIconAndText();

        // A View can have only one parent, so rootView is removed from the previous host before
        // addView; without this, addView would throw.
        if (parentGroup != null) {
            parentGroup.removeView(rootView);
        }
        viewGroup.addView(rootView);
        parentGroup = viewGroup;
        this.item = item;
        this.source = source;
    }

    /**
     * Calling this while nothing is shown only clears the fields. source is left as it was.
     */
    public void hide() {
        if (parentGroup != null) {
            parentGroup.removeView(rootView);
        }
        parentGroup = null;
        item = null;
    }

}
