/*
 * A row with an asynchronously loaded icon, a title and an arrow, inflated from one layout at
 * construction and given a minimum height. Callers set the icon by URL and the title by text. Each
 * icon request carries a default bitmap decoded from resources.
 */
package com.tencent.reading.module.rad.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;

public class ExternalAdLinkView extends RelativeLayout {

    protected Context context;
    protected View arrowView;

    protected AsyncImageView iconView;
    protected TextView titleText;

    /**
     * Decoded once per instance. Field initializers run after the super constructor but before
     * initView, so the bitmap exists by the time initView or any setter runs.
     */
    protected Bitmap defaultIcon = BitmapFactory.decodeResource(
            AppGlobals.getApplication().getResources(), R.drawable.bg_default150x150);

    public ExternalAdLinkView(Context context) {
        super(context);
        initView(context);
    }

    public ExternalAdLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExternalAdLinkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * This four-argument superclass constructor exists only from API level 21.
     */
    public ExternalAdLinkView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public AsyncImageView getAsyncImageView() {
        return iconView;
    }

    public void setIcon(String url) {
        ImageRequest.Params iconRequest = ImageRequest.of(url, null, defaultIcon, -1).build();
        iconView.setUrl(iconRequest);
    }

    public void setText(String text) {
        titleText.setText(text);
    }

    protected void initView(Context context) {
        this.context = context;
        View v = LayoutInflater.from(context).inflate(R.layout.external_ad_link_view, this, true);
        // setMinimumHeight takes pixels, so the 38 dp value goes through dipToPx first.
        setMinimumHeight(DeviceUtils2.dipToPx(38));

        titleText = (TextView) v.findViewById(R.id.title_text);
        iconView = (AsyncImageView) v.findViewById(R.id.icon);
        arrowView = v.findViewById(R.id.arrow);
    }
}
