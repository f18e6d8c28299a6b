/*
 * Builds a horizontal, vertically centred row whose children come from an inflated layout, and
 * exposes one async image view for a media icon. All four constructors lead into init. It decodes
 * a default bitmap, sets orientation and gravity, stores the context, and then inflates. setIcon
 * hands a URL, together with that bitmap, to the image view through ImageUrlConfig.
 */
package com.tencent.reading.ui.view.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.reading.R;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.job.image.ImageUrlConfig;
import com.tencent.reading.system.Application;

public class MediaAndTextView extends LinearLayout {

    private AsyncImageBroderView mediaIcon;
    private Context context;
    protected Bitmap defaultHead;

    public MediaAndTextView(Context context) {
        super(context);
        init(context);
    }

    public MediaAndTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MediaAndTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MediaAndTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);

    }

    private void init(Context context){
        // Decoded once for each instance from the application's resources rather than from the
        // passed context.
        defaultHead = BitmapFactory.decodeResource(Application.getInstance().getResources(),
                R.drawable.comment_wemedia_head);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        this.context = context;

        // This must run after the context field is set, because inflation reads that field.
        initChildViews();
    }

    private void initChildViews() {
        // With attachToRoot true, inflate adds the layout to this view and returns it, so
        // findViewById searches the newly added children.
        mediaIcon = (AsyncImageBroderView) LayoutInflater.from(context).
                inflate(R.layout.video_full_media_and_name,this,true).
                findViewById(R.id.video_media_icon);
    }

    public void setIcon(String headUrl){
        // Builds a fresh image config on each call from the URL and the bitmap decoded in init.
        mediaIcon.setUrl(ImageUrlConfig.create(headUrl, null, defaultHead, -1).build());
    }
}
