/*
 * A row with an app icon, title, introduction text, download button and divider, inflated into
 * itself during construction. Callers set the icon URL, the introduction text and the button's
 * click listener. The title and divider are found but reachable only through protected fields.
 * Every constructor stores the context and inflates before returning, so the setters are usable
 * immediately.
 */
package com.tencent.reading.kkvideo.detail.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;

public class AppDownloadView extends RelativeLayout {

    protected Context context;
    protected AsyncImageView  iconView;
    protected TextView titleView;
    protected TextView introduceView;
    protected Button   downloadButton;
    /**
     * Decoded per instance from application resources when fields initialize, which is before
     * initContext runs.
     */
    protected Bitmap defaultIcon = BitmapFactory.decodeResource(AppGlobals.getApplication().getResources(), R.drawable.appdownload_icon);
    protected View  dividerView;

    public AppDownloadView(Context context) {
        super(context);
        initContext(context);
    }

    public AppDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public AppDownloadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    public AppDownloadView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initContext(context);
    }

    /**
     * Replaces any earlier listener on the button; passing null removes it. Only the button gets
     * the listener, not the whole row.
     */
    public void setButtonOnclickListener(OnClickListener onClickListener) {
        downloadButton.setOnClickListener(onClickListener);
    }


    public void setIcon(String imageUrl) {
        // Falls back to the appdownload_icon bitmap while loading or on failure. The URL is passed
        // through unchecked.
        ImageRequest.Params request = ImageRequest.of(imageUrl, null, defaultIcon, -1).build();
        iconView.setUrl(request);
    }

    public void setIntroduce(String txt) {
        introduceView.setText(txt);
    }

    protected void initViews() {
        // 40 dp converted to pixels for the current density, as a minimum only.
        setMinimumHeight(DeviceUtils2.dipToPx(40));
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this row makes inflate return the row itself, so the lookups below find the
        // inflated children.
        View view = inflater.inflate(R.layout.video_detail_app_download, this, true);

        introduceView = (TextView) view.findViewById(R.id.app_introduce);
        iconView = (AsyncImageView) view.findViewById(R.id.app_icon);
        titleView = (TextView) view.findViewById(R.id.app_title);
        downloadButton = (Button) view.findViewById(R.id.download_button);
        dividerView = (View) view.findViewById(R.id.divider_view);
    }

    /**
     * Runs from every constructor, before subclass field initializers. An override of initViews
     * must not rely on subclass fields that have initializers.
     */
    protected void initContext(Context context) {
        this.context = context;
        initViews();
    }
}
