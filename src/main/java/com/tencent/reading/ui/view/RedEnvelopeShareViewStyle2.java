/*
 * Alternate income-card style that inflates its own layout and swaps a word image between the two
 * drawing passes of generateShareImage. The shared bitmap gets the outer image and the preview
 * gets the inner one. It never binds the base class's incomeContentView, so the income text
 * substitution is skipped.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.mainbase.AppResources.DrawableRes;
import com.tencent.reading.mainbase.AppResources.IdRes;
import com.tencent.reading.mainbase.AppResources.LayoutRes;

public class RedEnvelopeShareViewStyle2 extends RedEnvelopeShareView {

    private ImageView moneyImageView;
    private ImageView wordImageView;

    public RedEnvelopeShareViewStyle2(Context context, String envelopeInfo) {
        super(context, envelopeInfo);
    }

    @Override
    protected void initIncomeView() {
        LayoutInflater.from(hostContext).inflate(LayoutRes.redenvelope_income_shareview_style2, this);
        userImageView = (ImageView) findViewById(IdRes.redenvelope_income_userImage);
        userNameView = (TextView) findViewById(IdRes.redenvelope_income_userName);
        qrCodeView = (ImageView) findViewById(IdRes.redenvelope_income_qrCode);

        moneyImageView = (ImageView) findViewById(IdRes.redenvelope_income_money_img);
        wordImageView = (ImageView) findViewById(IdRes.redenvelope_income_word_img);
    }

    /**
     * Runs after shareBitmap is drawn, so only the preview shows the inner image.
     */
    @Override
    protected void onShareDrawn() {
        if (wordImageView != null)
            wordImageView.setImageResource(DrawableRes.redenvelope_income_share_inner);
    }

    /**
     * Runs before shareBitmap is drawn, so the saved share image shows the outer image.
     */
    @Override
    protected void onPrepareShare() {
        if (wordImageView != null)
            wordImageView.setImageResource(DrawableRes.redenvelope_income_share_outer);
    }

    @Override
    public String getShareShowStyle() {
        return "2";
    }

}
