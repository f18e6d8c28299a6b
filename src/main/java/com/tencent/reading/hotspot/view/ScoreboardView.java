/*
 * A scoreboard layout with two images, a title, a subtitle, two info texts, a badge and a view
 * that can flip. setData fills all of them. When the view has stayed attached and animation is on,
 * it first starts a delayed transition: the texts fade, the images fade from 0 to 1 and the flip
 * view rotates, all over 350 ms. The detach callbacks set the detached flag and each setData
 * clears it at the end, so the first bind after a detach has no animation. Flip rotation is
 * applied only where isFlipSupported returns false.
 */
package com.tencent.reading.hotspot.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.tencent.reading.hotspot.transition.AlphaTransition;
import com.tencent.reading.hotspot.transition.RotationTransition;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.SdkVersion;
import com.tencent.thinker.basecomponent.base.font.FontUtils;

public class ScoreboardView extends ConstraintLayout {
    private View flipView;
    private TextView titleText;
    private AsyncImageView rightImage;
    private TextView badgeText;
    /**
     * True after a full or temporary detach until the next setData. While it is true, setData
     * binds the data without any transition.
     */
    private boolean detached;
    private TextView infoText1;
    private TextView infoText2;
    private AsyncImageView leftImage;
    private TextView subtitleText;
    /**
     * Alternates between 0 and 1 on each animated setData. Multiplied by 180, it gives the flip
     * view's rotationX.
     */
    private int flipState = 0;
    private boolean animEnabled = true;
    /**
     * Set in initView. When false, the transition still runs but rotationX is left unchanged.
     */
    private boolean flipEnabled = true;

    public ScoreboardView(Context context) {
        super(context);
        initView(context);
    }

    public ScoreboardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public ScoreboardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(2131559387, this);
        this.leftImage = (AsyncImageView) findViewById(2131362830);
        this.rightImage = (AsyncImageView) findViewById(2131362895);
        this.titleText = (TextView) findViewById(2131362833);
        this.subtitleText = (TextView) findViewById(2131362896);
        this.infoText1 = (TextView) findViewById(2131362834);
        this.infoText2 = (TextView) findViewById(2131362897);
        this.badgeText = (TextView) findViewById(2131363425);
        this.flipView = findViewById(2131364300);
        FontUtils.applyTypeface(this.infoText1);
        FontUtils.applyTypeface(this.infoText2);
        // XOR with true negates the check. flipEnabled is true except on EMUI devices whose
        // release passes isAtLeastNougat but not isAtLeastOreo.
        this.flipEnabled = true ^ isFlipSupported();
    }

    private void loadImage(AsyncImageView asyncImageView, String str) {
        asyncImageView.setUrl(ImageRequest.of(str, null, null, 2131231643).build());
    }

    private void loadImages(String str, String str2) {
        // str is loaded into the left image and str2 into the right one.
        loadImage(this.leftImage, str);
        loadImage(this.rightImage, str2);
    }

    private boolean isFlipSupported() {
        return DeviceUtils2.isEmui() && SdkVersion.isAtLeastNougat() && !SdkVersion.isAtLeastOreo();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.detached = true;
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        this.detached = true;
    }

    public void setAnimEnabled(boolean z) {
        this.animEnabled = z;
    }

    public void setData(String str, String str2, String str3, String str4, String str5, String str6, String str7) {
        if (!this.detached && this.animEnabled) {
            // Text views get only a start alpha of 0, while the images below get both 0 and 1.
            AlphaTransition textTransition = new AlphaTransition().setStartValue(0);
            textTransition.addTarget(TextView.class);
            TransitionSet transitionSet = new TransitionSet().addTransition(textTransition).addTransition(new AlphaTransition().setStartValue(0).setEndValue(1).addTarget(AsyncImageView.class)).addTransition(new RotationTransition().addTarget(this.flipView)).setDuration(350L);
            // beginDelayedTransition captures the current state now and animates to the values set
            // later in this call. The setText and setUrl calls must therefore stay after it to be
            // animated.
            TransitionManager.beginDelayedTransition(this, transitionSet);
            // From 0 this becomes 1 and rotationX becomes 180. The next animated call returns it
            // to 0 and rotation 0.
            this.flipState = (this.flipState + 1) % 2;
            if (this.flipEnabled) {
                this.flipView.setRotationX(this.flipState * 180);
            }
        }
        // str5 and str6 are the left and right image urls. str to str4 fill the title, subtitle
        // and the two info texts, and str7 fills the badge.
        loadImages(str5, str6);
        this.titleText.setText(str);
        this.subtitleText.setText(str2);
        this.infoText1.setText(str3);
        this.infoText2.setText(str4);
        this.badgeText.setText(str7);
        // 4 is INVISIBLE, so an empty badge still keeps its space in the layout; 0 is VISIBLE.
        this.badgeText.setVisibility(TextUtils.isEmpty(str7) ? 4 : 0);
        // Cleared last, so the next setData animates unless a detach happens in between.
        this.detached = false;
    }
}
