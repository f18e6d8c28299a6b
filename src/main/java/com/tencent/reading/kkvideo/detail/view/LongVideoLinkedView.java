/*
 * A row that inflates a thumbnail image and a title text into itself during construction, with a
 * minimum height. Setters cover the title and the thumbnail URL, which falls back to a bundled
 * default bitmap. Unlike the similar link rows, initContext is private. The image view is handed
 * out through getAsyncImageView so callers can work on it directly.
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

public class LongVideoLinkedView extends RelativeLayout {

    protected Context context;
    protected TextView titleView;
    protected AsyncImageView iconView;
    /**
     * Decoded per instance from application resources during field initialization, before
     * initContext inflates the layout.
     */
    protected Bitmap defaultIcon = BitmapFactory.decodeResource(AppGlobals.getApplication().getResources(), R.drawable.default_icon_for_goto_longvideo);

    public LongVideoLinkedView(Context context) {
        super(context);
        initContext(context);
    }

    public LongVideoLinkedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public LongVideoLinkedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    public LongVideoLinkedView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initContext(context);
    }

    /**
     * Private, so subclasses cannot replace it. They can still override the protected initViews,
     * which then runs before their own constructor body.
     */
    private void initContext(Context context) {
        this.context = context;
        initViews();
    }

    /**
     * Returns the same view setIcon loads into, so a later setIcon call replaces whatever a caller
     * set on it directly.
     */
    public AsyncImageView getAsyncImageView() {
        return iconView;
    }

    public void setIcon(String imageUrl) {
        ImageRequest.Params request = ImageRequest.of(imageUrl, null, defaultIcon, -1).build();
        iconView.setUrl(request);
    }

    public void setText(String txt) {
        titleView.setText(txt);
    }

    protected void initViews() {
        setMinimumHeight(DeviceUtils2.dipToPx(38));
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.longvideo_linked_view, this, true);

        // The title is looked up under the advertise_link_view id, so longvideo_linked_view must
        // define a TextView with that id.
        titleView = (TextView) view.findViewById(R.id.advertise_link_view);
        iconView = (AsyncImageView) view.findViewById(R.id.longvideo_linked_thumbnail);
    }
}
