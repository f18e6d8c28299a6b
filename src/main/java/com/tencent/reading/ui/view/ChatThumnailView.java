/*
 * A small image preview for the chat input whose single child is an ImageView inflated from a
 * layout. The image click listener goes on the preview image, while the cancel listener is set on
 * this container view itself.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.utils.ThemeHelper;

public class ChatThumnailView extends RelativeLayout {

    private Context context;
    private ImageView previewImage;

    protected ThemeHelper themeHelper = null;

    public ChatThumnailView(Context context) {
        this(context, null);
    }

    public ChatThumnailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatThumnailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {

        this.context = context;
        themeHelper = ThemeHelper.getInstance();

        View rootView = LayoutInflater.from(this.context).inflate(R.layout.chat_thumbnail_view, this, false);
        previewImage = (ImageView)rootView.findViewById(R.id.send_image_preview);
        this.addView(rootView);
    }

    public void setImageBitmap(Bitmap sourceBitmap) {
        // A null bitmap is ignored, so the image already shown stays.
        if (previewImage!=null&&sourceBitmap!=null) {
            this.previewImage.setImageBitmap(sourceBitmap);
        }
    }

    public void setImageClickListener(OnClickListener listener) {
        if (previewImage!=null) {
            this.previewImage.setOnClickListener(listener);
        }
    }

    public void setCancelClickListener(OnClickListener listener) {
        // Replaces any earlier listener on this view, including the empty one ChatInputBox
        // installs at construction.
        this.setOnClickListener(listener);
    }
}
