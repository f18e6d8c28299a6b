/*
 * A chat message bubble holding a TextView and a MaskImageView; each is hidden when it gets no
 * content. setText shows the text and turns web addresses into ChatUrlSpan links, built with the
 * stored context, while ChatLinkMethod handles taps. The image setters size the image view to a
 * cached edge derived from the screen width and choose a scale type. Image click and tag calls
 * pass through to MaskImageView.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.utils.BitmapUtils;
import com.tencent.reading.utils.ChatLinkMethod;
import com.tencent.reading.utils.ChatUrlSpan;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.ThemeHelper;

import java.util.regex.Pattern;

public class ChatTextView extends RelativeLayout {

    // 聊天正则表达式:web url
    public static final Pattern WEB_URL_PATTERN = Pattern
            .compile("(http://|www.)[a-zA-Z0-9+&@#/%?=~_\\-|!:,\\.;]*[a-zA-Z0-9+&@#/%=~_|]");

    /**
     * Replaced on every setText call; buildLinkedText passes it to each ChatUrlSpan it creates.
     */
    Context context;

    private TextView textView;
    private MaskImageView maskImage;

    /**
     * Zero until the first image is set, then fixed for the life of the view.
     */
    private int imageSize;

    /**
     * 皮肤变换支持
     */
    protected ThemeHelper themeHelper = null;

    public ChatTextView(Context context) {
        this(context, null);
    }

    public ChatTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        bindListeners();
    }

    private void initView(Context context) {

        this.context = context;
        themeHelper = ThemeHelper.getInstance();

        View rootView = LayoutInflater.from(this.context).inflate(R.layout.chat_text_view, this, false);
        textView = (TextView)rootView.findViewById(R.id.text);
        maskImage = (MaskImageView)rootView.findViewById(R.id.mask_image);

        this.addView(rootView);
    }

    private void bindListeners() {

        textView.setOnTouchListener(
                new OnTouchListener(){

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning false leaves each event to the TextView's own handling, which
                        // includes link taps through its movement method.
                        return false;
                    }
                }
            );
    }

    public void setImageMaskVisible(boolean visible) {
        this.maskImage.setImageMaskVisible(visible);
    }

    private void setImageSize(MaskImageView imageView) {
        if (imageSize == 0) {
            // Example: on a 1080 px wide screen where dipToPx(100) yields 300, this gives 780 px.
            // Only the height is written to the layout params.
            imageSize = DisplayUtils.getScreenWidth() - DisplayUtils.dipToPx(100);
        }
        imageView.getLayoutParams().height = imageSize;
    }

    public void setImageBitmap(Bitmap bitmap, boolean isCenterInside) {
        if (bitmap != null) {
            // Sizing runs first so that imageSize is non-zero when setImageScaleType uses it in
            // the FIT_XY branch.
            setImageSize(maskImage);
            setImageScaleType(maskImage,bitmap,isCenterInside);
            // Scaled to an imageSize square only for FIT_XY; center-inside keeps the aspect ratio.
            if (!isCenterInside) {
                bitmap = BitmapUtils.scaleBitmap(bitmap, imageSize, imageSize);
            }
            this.maskImage.setImageBitmap(bitmap);
            maskImage.setVisibility(VISIBLE);
        } else {
            maskImage.setVisibility(GONE);
        }
    }

    public void setImageBitmap(int bitmapId) {
        // Only positive resource ids count as an image; zero or below hides the view.
        if (bitmapId > 0) {
            setImageSize(maskImage);
            maskImage.setImageScaleType(ImageView.ScaleType.CENTER_INSIDE);
            maskImage.setImageResource(bitmapId);
            maskImage.setVisibility(VISIBLE);
        } else {
            maskImage.setVisibility(GONE);
        }
    }

    public void setImageScaleType(MaskImageView imageView,Bitmap bitmap,boolean isCenterInside) {
        if (isCenterInside) {
            imageView.setImageScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        else {
            imageView.setImageSize(imageSize, imageSize);
            imageView.setImageScaleType(ImageView.ScaleType.FIT_XY);
        }

    }

    public void setImageClickListener(OnClickListener listener) {
        // A null listener is ignored, so any earlier listener stays in place; setImageTag treats
        // null the same way.
        if(listener!=null) {
            this.maskImage.setImageClickListener(listener);
        }
    }

    public void setImageTag(Object imageTag) {
        if(imageTag!=null) {
            this.maskImage.setImageTag(imageTag);
        }
    }

    public void setText(Context context, String text) {

        this.context = context;
        // Null and empty text both hide the TextView, and its earlier text is left as it was.
        if (text!=null&&!"".equals(text)) {
            this.textView.setText(text);
            this.textView.setVisibility(VISIBLE);
            this.applyLinks(textView);
        } else {
            this.textView.setVisibility(GONE);
        }
    }

    public TextView getTextView() {
        return this.textView;
    }

    public ImageView getImageView() {
        return this.maskImage.getImageView();
    }

    /**
     * 链接html化
     */
    public void applyLinks(TextView textView){

        // Reads back the plain text just set, so the spans are rebuilt from scratch.
        CharSequence text = buildLinkedText(textView.getText().toString());

        textView.setText(text);

        // Without clickable links the spans are still applied, but ChatLinkMethod is not installed
        // as the movement method.
        if (textView.getLinksClickable())
            textView.setMovementMethod(ChatLinkMethod.getInstance());
    }


    public SpannableString buildLinkedText(String text){
        SpannableString linkedString =  SpannableString.valueOf(text);
        Linkify.addLinks(linkedString, ChatTextView.WEB_URL_PATTERN, "http://");
        URLSpan[] urlSpans = linkedString.getSpans(0, linkedString.length(), URLSpan.class);

        for(URLSpan urlSpan:urlSpans){
            ChatUrlSpan chatUrlSpan = new ChatUrlSpan(context,urlSpan.getURL());
            int start = linkedString.getSpanStart(urlSpan);
            int end = linkedString.getSpanEnd(urlSpan);
            // Each span is swapped at the same start and end, so the chat span covers exactly the
            // range Linkify found.
            linkedString.removeSpan(urlSpan);
            linkedString.setSpan(chatUrlSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return linkedString;
    }

}
