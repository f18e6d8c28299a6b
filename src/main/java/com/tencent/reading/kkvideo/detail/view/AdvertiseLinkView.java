/*
 * A row that inflates an icon, a title text and a divider into itself during construction, with a
 * minimum height. Callers set the title text and load the icon from a URL, falling back to a
 * bundled default bitmap. Every constructor stores the context and inflates the layout before
 * returning, so the setters work right after construction.
 */
package com.tencent.reading.kkvideo.detail.view;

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

public class AdvertiseLinkView extends RelativeLayout {

    protected Context context;
    protected TextView titleView;
    protected AsyncImageView  iconView;
    protected View  dividerView;
    /**
     * Decoded separately for each instance from the application's resources, not the view's
     * context. Field initializers run after the superclass constructor and before initContext.
     */
    protected Bitmap defaultIcon = BitmapFactory.decodeResource(AppGlobals.getApplication().getResources(), R.drawable.default_icon);

    public AdvertiseLinkView(Context context) {
        super(context);
        initContext(context);
    }

    public AdvertiseLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public AdvertiseLinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    public AdvertiseLinkView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initContext(context);
    }


    public void setIcon(String imageUrl) {
        // defaultIcon is given to the request as the fallback bitmap. The URL is not checked here,
        // so null or empty values go straight to ImageRequest.
        ImageRequest.Params request = ImageRequest.of(imageUrl, null, defaultIcon, -1).build();
        iconView.setUrl(request);
    }

    public void setText(String txt) {
        titleView.setText(txt);
    }

    protected void initViews() {
        // 38 dp converted to pixels for the current screen density. The inflated content can still
        // make the row taller.
        setMinimumHeight(DeviceUtils2.dipToPx(38));
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, the layout's views become children of this view and inflate
        // returns this view, so the lookups below search this row.
        View view = inflater.inflate(R.layout.video_detail_advertise_link, this, true);

        titleView = (TextView) view.findViewById(R.id.advertise_link_view);
        iconView = (AsyncImageView) view.findViewById(R.id.advertise_icon);
        dividerView = (View) view.findViewById(R.id.advertise_divider);
    }

    /**
     * Called from every constructor. A subclass overriding initViews gets it run before its own
     * field initializers and constructor body, so values assigned there to fields that have
     * initializers would be overwritten.
     */
    protected void initContext(Context context) {
        this.context = context;
        initViews();
    }
}
