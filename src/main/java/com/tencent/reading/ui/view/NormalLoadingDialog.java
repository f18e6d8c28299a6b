/*
 * Shows a loading dialog that cannot be dismissed by tapping outside. setMessage and
 * startLoadingAnimation return the dialog for chaining. When show() finds no message text, it
 * shrinks the container to fixed dimensions and resets the text style; with a message, the
 * inflated layout is left as it is.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.qqlive.module.videoreport.inject.dialog.ReportDialog;

public class NormalLoadingDialog extends ReportDialog {

    private Context context;
    /**
     * Read in the constructor after initViews; used only by show() for the message-less layout.
     */
    private final int containerWidth;
    private final int containerHeight;
    private View loadingContainer;
    private TextView messageText;
    private ImageView loadingImage;

    public NormalLoadingDialog(Context context) {
        super(context, 2131820751);
        this.context = context;
        initViews();
        setCanceledOnTouchOutside(false);

        containerWidth = context.getResources().getDimensionPixelOffset(2131165779);
        containerHeight = context.getResources().getDimensionPixelOffset(2131165646);

    }

    private void initViews() {
        setContentView(2131559064);

        if (getWindow() != null) {
            getWindow().setWindowAnimations(2131821038);
        }

        loadingContainer = findViewById(2131364127);
        messageText = (TextView) findViewById(R.id.message);
        loadingImage = (ImageView) findViewById(2131363352);

    }

    @Override
    public void show() {
        // Because this checks the current text, setMessage must be called before show() for a
        // message to keep the full layout; with no layout params on the container, nothing is
        // resized.
        if (TextUtils.isEmpty(messageText.getText())) {
            if (loadingContainer.getLayoutParams() != null) {
                loadingContainer.getLayoutParams().height = containerHeight;
                loadingContainer.getLayoutParams().width = containerWidth;

                messageText.setTextSize(14);
                if (messageText.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                    ((ConstraintLayout.LayoutParams)messageText.getLayoutParams()).topMargin = getContext().getResources().getDimensionPixelOffset(2131165895);
                }
                messageText.setTypeface(Typeface.DEFAULT);
                loadingContainer.requestLayout();
            }
        }
        super.show();
    }

    /**
     * Attaches the animation loaded from the resource to the image and returns this for chaining.
     */
    public NormalLoadingDialog startLoadingAnimation() {
        loadingImage.setAnimation(AnimationUtils.loadAnimation(context, 2130772031));
        return this;
    }

    public NormalLoadingDialog setMessage(String message) {
        messageText.setText(message);
        return this;
    }



}
