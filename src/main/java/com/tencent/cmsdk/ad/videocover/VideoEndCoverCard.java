/*
 * Shows an end-of-video ad card that counts down and then hides itself. bindViews looks up the
 * child views in the layout given by getLayoutResId. bindData fills them from an AdInfo, has
 * AdManager load the picture and avatar, and takes the start value for the countdown. Attaching to
 * a window starts a one-second Handler tick that lowers countdownSeconds and updates its label. At
 * zero the card turns invisible and the finish callback gets true. bindViews must run before
 * bindData and bindClickListeners, because both use the view fields it sets.
 */
package com.tencent.cmsdk.ad.videocover;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.cmsdk.AdError2;
import com.tencent.cmsdk.R;
import com.tencent.cmsdk.manager.AdManager;
import com.tencent.cmsdk.ad.BaseView;
import com.tencent.cmsdk.api.ImageLoader;
import com.tencent.cmsdk.constant.AdClickPos;
import com.tencent.cmsdk.model.AdInfo;
import com.tencent.cmsdk.util.BitmapUtil;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;

public class VideoEndCoverCard extends BaseView<AdInfo> implements View.OnClickListener
{
    private AdInfo adData;
    private ImageView imageView;
    private TextView adLogoView;
    private TextView countdownText;
    private TextView advertiserNameView;
    private ImageView advertiserAvatarView;
    private TextView titleView;
    private TextView buttonView;
    /**
     * Start value of the countdown; it stays 3 unless bindData finds a numeric countdown in the ad
     * data.
     */
    private int countdownSeconds = 3;
    /**
     * Called with true when the countdown passes zero; onDetachedFromWindow sets it back to null.
     */
    private ValueCallback<Boolean> finishCallback;

    public VideoEndCoverCard(Context context)
    {
        super(context);
    }

    public VideoEndCoverCard(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Message code 1 is the only message this card posts or handles; each one runs a single tick.
     * Returning false lets the Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message)
        {
            if (message.what == 1)
            {
                tickCountdown();
            }
            return false;
        }
    });

    /**
     * Removing any queued tick before posting a new one keeps at most one tick pending, so calling
     * this again cannot make the countdown run faster.
     */
    private void startCountdown()
    {
        if (handler == null)
        {
            return;
        }
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Each tick schedules the next one until the count reaches zero, so the loop ends by itself.
     * With the default of 3, ticks at 1, 2 and 3 seconds show 2, 1 and 0. The tick at 4 seconds
     * takes the else branch, so the card is visible about four seconds after attaching.
     */
    public void tickCountdown()
    {
        if (countdownSeconds > 0)
        {
            countdownSeconds--;
            countdownText.setText(countdownSeconds + "秒");
            startCountdown();
        }
        else
        {
            setVisibility(INVISIBLE);
            if (finishCallback != null)
            {
                finishCallback.onReceiveValue(true);
            }
        }
    }

    /**
     * countdownSeconds is not reset here, so attaching again resumes from the remaining count
     * rather than starting over.
     */
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        startCountdown();
    }

    /**
     * The card itself is also registered in bindClickListeners, so any id not matched below,
     * including the card's own, is reported as BlankArea.
     */
    @Override
    public void onClick(View v)
    {
        AdClickPos clickPos = AdClickPos.BlankArea;
        if (v.getId() == R.id.cm_ad_view_picture)
        {
            clickPos = AdClickPos.Image;
        }
        else if (v.getId() == R.id.cm_ad_advertisers_avatar)
        {
            clickPos = AdClickPos.AdvertisersAvatar;
        }
        else if (v.getId() == R.id.cm_ad_advertisers_name)
        {
            clickPos = AdClickPos.AdvertisersName;
        }
        else if (v.getId() == R.id.cm_ad_ad_link)
        {
            clickPos = AdClickPos.Button;
        }
        else if (v.getId() == R.id.cm_ad_ad_logo)
        {
            clickPos = AdClickPos.AdLogo;
        }
        else if (v.getId() == R.id.cm_ad_title)
        {
            clickPos = AdClickPos.Title;
        }
        onAdClick(clickPos);
        EventCollector.getInstance().onViewClicked(v);
    }

    /**
     * Cancelling the pending tick stops the countdown while the card is off screen. Clearing the
     * callback means a later countdown that finishes only hides the card and notifies no one.
     */
    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (handler != null)
        {
            handler.removeMessages(1);
        }
        finishCallback = null;
    }

    @Override
    public void bindClickListeners()
    {
        adLogoView.setOnClickListener(this);
        advertiserAvatarView.setOnClickListener(this);
        imageView.setOnClickListener(this);
        advertiserNameView.setOnClickListener(this);
        buttonView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        setOnClickListener(this);
    }

    /**
     * A null argument is ignored, so a callback set earlier can't be removed this way; only
     * detaching clears it.
     */
    public void setFinishCallback(ValueCallback<Boolean> callback)
    {
        if (callback != null)
        {
            finishCallback = callback;
        }
    }

    @Override
    public int getLayoutResId()
    {
        return R.layout.cm_ad_layout_end_cover_card;
    }


    @Override
    public void bindViews(Context context)
    {
        imageView = (ImageView) findViewById(R.id.cm_ad_view_picture);
        adLogoView = (TextView) findViewById(R.id.cm_ad_ad_logo);
        countdownText = (TextView) findViewById(R.id.cm_ad_count_down);
        advertiserAvatarView = (ImageView) findViewById(R.id.cm_ad_advertisers_avatar);
        advertiserNameView = (TextView) findViewById(R.id.cm_ad_advertisers_name);
        titleView = (TextView) findViewById(R.id.cm_ad_title);
        buttonView = (TextView) findViewById(R.id.cm_ad_ad_link);
    }

    @Override
    public void bindData(AdInfo data)
    {
        adData = data;
        AdManager.getInstance().loadImage(context, new ImageLoader.Builder(data.imageUrl).into(imageView));
        AdManager.getInstance().loadImage(context, new ImageLoader.Builder(data.avatarUrl).into(advertiserAvatarView));

        adLogoView.setText(data.logoText);
        titleView.setText(data.title);
        advertiserNameView.setText(data.advertiserName);
        buttonView.setText(data.buttonText);
        // The label shows the raw string even if it is not a number; in that case countdownSeconds
        // keeps its previous value.
        countdownText.setText(data.countdown + "秒");

        // only take the countdown from the ad data when it is a valid number
        if (BitmapUtil.isNumber(data.countdown))
        {
            countdownSeconds = Integer.valueOf(data.countdown);
        }
    }

    /**
     * Ad errors are ignored by this card.
     */
    @Override
    public void onAdError(AdError2 error)
    {

    }

}
