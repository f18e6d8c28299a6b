/*
 * Builds a consent row in code: a check image on the left and, to its right, agreement text with
 * two tappable titles, one for the privacy policy and one for the rules. Tapping the image flips
 * the selected flag, swaps the icon and notifies an optional listener with the new state. Tapping
 * either title runs a listener from PrivacyLinkHelper, which reports the click and opens the
 * matching web page. All three constructors share initialize, which reads sizes, adds the image
 * and then adds the text.
 */
package com.tencent.reading.privacy;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.ui.view.ContentClickableTextView;
import com.tencent.reading.ui.view.LinkSpan;

public class PrivacyTextView extends ConstraintLayout {
    /**
     * These sizes are static, so they are shared by every instance and are re-read from resources
     * each time an instance is constructed.
     */
    private static int imageSize;
    private static int textLeftMargin;
    private static int textSize;
    public ImageView checkImage;
    private ContentClickableTextView contentText;
    public Context context;
    /**
     * The icon resources and the selected flag are public and read on each toggle, so a caller may
     * change them. An icon change made after construction only appears after the next tap.
     */
    public int selectedIconRes = R.drawable.btn_check_blue_light_h_1;
    public boolean selected;
    public OnSelectedStateListener selectedStateListener;
    public int unselectedIconRes = R.drawable.btn_check_gray_light_1;
    /**
     * The check image takes this appcompat id so that the text can be constrained to the image's
     * right edge.
     */
    private int imageViewId = androidx.appcompat.R.id.image;

    public interface OnSelectedStateListener {
        void onSelectedStateChanged(boolean isSelected);
    }

    public PrivacyTextView(Context context) {
        super(context);
        initialize(context);
    }

    public PrivacyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public PrivacyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        this.context = context;
        textLeftMargin = context.getResources().getDimensionPixelOffset(R.dimen.result_toast_horizontal_padding_left);
        imageSize = this.context.getResources().getDimensionPixelOffset(R.dimen.icon_check_54_size);
        textSize = this.context.getResources().getDimensionPixelOffset(R.dimen.Setting_Text_Size);
        // The image is added first and the text second; the text's constraints refer to the image
        // by imageViewId.
        initCheckImage();
        initAgreementText();
    }

    private void initAgreementText() {
        this.contentText = new ContentClickableTextView(this.context);
        this.contentText.setTextColor(this.context.getResources().getColor(R.color.FC3));
        this.contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Setting topToTop and bottomToBottom to PARENT_ID centres the text vertically in this
        // layout.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftToRight = this.imageViewId;
        layoutParams.leftMargin = textLeftMargin;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        addView(this.contentText, layoutParams);
        String agreementText = this.context.getResources().getString(R.string.privacy_content);
        String privaciesText = this.context.getResources().getString(R.string.privacy_agreement);
        String rulesText = this.context.getResources().getString(R.string.mobile_rule);
        // Both titles must appear inside the agreement string. indexOf returns -1 otherwise, and a
        // negative span start makes setSpan throw.
        int privaciesTextStart = indexOf(agreementText, privaciesText);
        int rulesTextStart = indexOf(agreementText, rulesText);
        SpannableString span = new SpannableString(agreementText);
        // One bundle serves both links, so params_disable_sliding reaches each opened page through
        // setExtras.
        Bundle extras = new Bundle();
        extras.putBoolean("params_disable_sliding", true);
        // The span ends at start plus length; a title found at 5
        // with length 4 covers [5, 9).
        span.setSpan(new LinkSpan(this.context.getResources().getColor(R.color.FC6), privaciesText, PrivacyLinkHelper.createPrivacyPolicyClickListener(extras)), privaciesTextStart, privaciesText.length() + privaciesTextStart, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new LinkSpan(this.context.getResources().getColor(R.color.FC6), rulesText, PrivacyLinkHelper.createRuleClickListener(extras)), rulesTextStart, rulesText.length() + rulesTextStart, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        this.contentText.setText(span);
    }

    private int indexOf(String pattern, String key) {
        // Returns the first match only, so a title that also occurs earlier in the agreement text
        // gets its link at that earlier position.
        return pattern.indexOf(key);
    }

    private void initCheckImage() {
        this.checkImage = new ImageView(this.context);
        // selected is still false here, so the check always starts with the unselected icon.
        this.checkImage.setImageDrawable(this.context.getResources().getDrawable(this.selected ? this.selectedIconRes : this.unselectedIconRes));
        this.checkImage.setScaleType(ImageView.ScaleType.FIT_XY);
        this.checkImage.setId(this.imageViewId);
        int i = imageSize;
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(i, i);
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        addView(this.checkImage, layoutParams);
        this.checkImage.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // Flips the state and the icon together. For example, an unchecked box becomes
                // checked, and the listener then receives true.
                if (PrivacyTextView.this.selected) {
                    PrivacyTextView.this.checkImage.setImageDrawable(PrivacyTextView.this.context.getResources().getDrawable(PrivacyTextView.this.unselectedIconRes));
                    PrivacyTextView.this.selected = false;
                } else {
                    PrivacyTextView.this.checkImage.setImageDrawable(PrivacyTextView.this.context.getResources().getDrawable(PrivacyTextView.this.selectedIconRes));
                    PrivacyTextView.this.selected = true;
                }
                // The listener is optional and receives the state after the flip.
                if (PrivacyTextView.this.selectedStateListener != null) {
                    PrivacyTextView.this.selectedStateListener.onSelectedStateChanged(PrivacyTextView.this.selected);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    public void setOnSelectedStateListener(OnSelectedStateListener listener) {
        // Replaces any earlier listener; passing null turns notifications off.
        this.selectedStateListener = listener;
    }
}
