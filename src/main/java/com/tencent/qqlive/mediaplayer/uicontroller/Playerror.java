/*
 * Builds a full-size error overlay for the player: a back arrow at the top and, centered, a white
 * message ending in the model and what codes with an orange feedback link below it. The
 * constructor assembles the view once through initView, and the two click listeners forward user
 * actions to the UIControllerListener, which may be null. setbg builds the arrow's state drawable.
 * The icon scale and the back action both depend on whether the screen orientation value is 1.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;

public class Playerror extends FrameLayout {
    private UIControllerListener mPlayerLis;
    private Context mContext;
    private int mModel;
    private int mWhat;

    public Playerror(Context context, int model, int what, int type, String extra, Object extraObj, UIControllerListener UiLis) {
        super(context);
        this.mModel = model;
        this.mWhat = what;
        this.mContext = context;
        this.mPlayerLis = UiLis;
        // Field initializers, including both click listeners, run before this body, so initView
        // can already attach them.
        initView();
    }

    private void initView() {
        LinearLayout lay = new LinearLayout(this.mContext);
        // 17 is Gravity.CENTER and orientation 1 is vertical, so the message and link stack in the
        // middle; -2 means wrap content.
        lay.setGravity(17);
        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(-2, -2);
        lp_tv.gravity = 17;
        lay.setOrientation(1);
        TextView info = new TextView(this.mContext);
        info.setTextColor(-1);

        ImageView back = new ImageView(this.mContext);
        // 16 dp in pixels, with the top padding at 65% of it: at density 2 the arrow gets 32 px
        // left and 20 px top (20.8 truncated).
        int padding = (int) (16.0f * Utils.sDensity);
        back.setPadding(padding, (int) (((double) padding) * 0.65d), 0, 0);
        back.setImageDrawable(setbg("ic_back_bg_player.png", "ic_back_bg_player_s.png", Utils.DIRECTORY.COMMON));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        // 51 is Gravity.TOP | Gravity.LEFT, which pins the arrow to the top-left corner.
        lp.gravity = 51;
        back.setScaleType(ImageView.ScaleType.CENTER);
        addView(back, lp);

        // Orientation value 1 reads the lite back-button flag; any other value reads the regular
        // one.
        if(Utils.getScreenOrientation(mContext) == 1) {
            if (UIconfig.mCurrentConfig.mHaveBackLiteBtn)
                back.setVisibility(VISIBLE);
            else
                back.setVisibility(GONE);
        }else{
            if (UIconfig.mCurrentConfig.mHaveBackBtn)
                back.setVisibility(VISIBLE);
            else
                back.setVisibility(GONE);
        }

        back.setOnClickListener(mBackListener);

        String str = "视频加载失败,请稍后重试";
        // Model 101 gives the same text as the default and only 102 changes it, so model 102 with
        // what 5 shows 节目暂时不提供播放(102,5).
        if (this.mModel == 101) {
            str = "视频加载失败,请稍后重试";
        } else if (this.mModel == 102) {
            str = "节目暂时不提供播放";
        }
        info.setText(str + "(" + this.mModel + "," + this.mWhat + ")");

        lay.addView(info, lp_tv);
        TextView detail_info = new TextView(this.mContext);
        detail_info.setTextColor(Color.rgb(255, 112, 0));
        detail_info.setText("反馈问题");
        detail_info.setOnClickListener(mdetailis);

        if(Utils.getScreenOrientation(mContext) == 1) {
            detail_info.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            info.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        }else{
            detail_info.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            info.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }

        lp_tv.topMargin = (int) (Utils.sDensity * 5f);
        lay.addView(detail_info, lp_tv);
        // -1 is match parent, so the centered column fills the whole frame.
        LinearLayout.LayoutParams lp_root = new LinearLayout.LayoutParams(-1, -1);
        lp_root.gravity = 17;
        addView(lay, lp_root);
    }

    OnClickListener mdetailis = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mPlayerLis != null) {
                mPlayerLis.UIClickResponse(UIconfig.RESPANSESTATE.FEEDBACK_CLICK);
            }
            EventCollector.getInstance().onViewClicked(view);
        }
    };

    OnClickListener mBackListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // With orientation value 1 the click is reported as BACK_CLICK; otherwise the listener
            // is asked to leave full screen. The event collector is told in both cases, even when
            // there is no listener.
            if (Utils.getScreenOrientation(mContext) == 1) {
                if (mPlayerLis != null) {
                    mPlayerLis.UIClickResponse(UIconfig.RESPANSESTATE.BACK_CLICK);
                }
            } else {
                if (mPlayerLis != null) {
                    mPlayerLis.exitFullScreen();
                }
            }
            EventCollector.getInstance().onViewClicked(view);
        }
    };

    public StateListDrawable setbg(String normal, String focused, Utils.DIRECTORY dir) {
        StateListDrawable listDrawable = new StateListDrawable();
        // This is the scale factor passed to the asset loader: at density 3 it is 1.2 for
        // orientation value 1 and 1.35 otherwise.
        float a;
        if(Utils.getScreenOrientation(mContext) == 1) {
            a = Utils.sDensity * 2f / 5f;
        }else{
            a = Utils.sDensity * 9f / 20f;
        }

        Drawable normalDrawable = Utils.DRAWABLEFROMASSETS(normal,dir,mContext,a);
        Drawable focusedDrawable = Utils.DRAWABLEFROMASSETS(focused,dir,mContext,a);
        Drawable pressedDrawable = Utils.DRAWABLEFROMASSETS(focused,dir,mContext,a);

        // A StateListDrawable uses the first entry whose states all match, so the pressed entry
        // must come before the plain enabled one, which would otherwise also match pressed views.
        // EMPTY_STATE_SET, added last, catches every remaining state. Pressed and focused both
        // show the focused asset.
        listDrawable.addState(View.PRESSED_ENABLED_STATE_SET, pressedDrawable);
        listDrawable.addState(View.ENABLED_FOCUSED_STATE_SET, focusedDrawable);
        listDrawable.addState(ENABLED_STATE_SET, normalDrawable);

        listDrawable.addState(FOCUSED_STATE_SET, focusedDrawable);
        listDrawable.addState(EMPTY_STATE_SET, normalDrawable);
        return listDrawable;
    }
}
