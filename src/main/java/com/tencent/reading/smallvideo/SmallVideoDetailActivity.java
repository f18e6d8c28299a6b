/*
 * Activity that hosts small-video detail playback. It reads the channel, source, local-only flag,
 * list position and item from the intent extras, picks the item to play, and optionally starts a
 * transition on the fragment container. It then chooses one of three fragment classes from video
 * config switches and places it in that container. Touch and configuration events are also
 * reported to EventCollector.
 */
package com.tencent.reading.smallvideo;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.bixin.video.detail.BixinVideoDetailActivity;
import com.tencent.reading.config2.video.VideoConfigHolder;
import com.tencent.reading.kkvideo.utils.VideoConfigHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.transition.ItemTransition;

import java.util.Arrays;
import java.util.List;

public class SmallVideoDetailActivity extends BixinVideoDetailActivity {

    private ItemTransition heartTransitionHelper;
    /**
     * Index into the detail item's special list; it is also passed on to the fragment.
     */
    private int listPosition;
    private Item detailItem;

    @Override
    protected void initAllowedSchemes() {
        // do nothing
    }

    @Override
    protected void parseIntentExtras(Intent intent){
        if (intent == null) {
            return;
        }

        try {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mChlid = bundle.getString("com.tencent_news_detail_chlid");
                mSchemeFrom = bundle.getString("scheme_from");
                onlyPlayLocalData = bundle.getBoolean("only_play_local_data", false);
                listPosition = bundle.getInt("com.tencent_news_list_item", 0);
                detailItem = (Item) bundle.getParcelable("com.tencent.reading.detail");
                if (detailItem != null) {
                    // When the detail item carries a special list, the entry at listPosition is
                    // played, and the detail item itself is used if the list is too short. For
                    // example, with three entries, listPosition 1 picks the second entry, while
                    // listPosition 5 falls back to the detail item.
                    List<Item> items = Arrays.asList(detailItem.getSpecialListItems());
                    mItem = items.size() > 0 && items.size() > listPosition ? items.get(listPosition)
                            : (Item) bundle.getParcelable("com.tencent.reading.detail");
                } else {
                    mItem = (Item) bundle.getParcelable("com.tencent.reading.detail");
                }
                // Runs only after mItem is chosen, because the transition is given that item.
                handlePushItem();
            }
        } catch (Exception e) {
            // Any exception while reading the extras closes the activity.
            finish();
        }
    }

    /**
     * @brief 开关打开时初始化心动视频转场
     */
    private void handlePushItem() {
        // The transition helper is created only when the config switch is on, so onDestroy checks
        // it for null.
        if (!VideoConfigHolder.getVideoConfig().getVideoOptimizeSwitches().optHeartVideoTransition()) {
            return;
        }
        heartTransitionHelper = new ItemTransition();
        heartTransitionHelper.attach(this, findViewById(R.id.fragment_container));
        heartTransitionHelper.bindViews();
        heartTransitionHelper.setItem(mItem);
        heartTransitionHelper.start3();
    }

    @Override
    protected void showFragment() {
        try {
            // The pre-play switch takes precedence; without it, the in-detail pre-play config
            // chooses between the preload fragment and the plain one.
            if (VideoConfigHelper.isVideoPrePlayEnabled()) {
                videoFragment = SmallMultiVideoDetailFragment.newInstance(mItem, mChlid, mSchemeFrom, onlyPlayLocalData, listPosition);
            } else {
                videoFragment = VideoConfigHolder.getVideoConfig().isEnableSmallVideoPrePlayInDetail() ?
                        SmallPreloadVideoDetailFragment.newInstance(mItem, mChlid, mSchemeFrom, onlyPlayLocalData, listPosition) :
                        SmallVideoDetailFragment.newInstance(mItem, mChlid, mSchemeFrom, onlyPlayLocalData, listPosition);
            }
            // The fragment replaces the container contents and goes onto the back stack, but only
            // if it is not already added.
            if (!videoFragment.isAdded()) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_container, videoFragment)
                        .addToBackStack(null)
                        .commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The collector is called once before dispatch with false, and once after with the result
        // from super.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, false, true);
        boolean res = super.dispatchTouchEvent(event);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, res, false);
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initGlobalVideoMgr();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Animations are cancelled only if handlePushItem created the helper.
        if (heartTransitionHelper != null) {
            heartTransitionHelper.cancelAnimations();
        }
    }
}
