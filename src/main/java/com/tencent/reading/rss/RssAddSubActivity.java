/*
 * Channel subscription screen built on RssAddBaseActivity. The intent's "index" extra selects the
 * mode: a negative value lists only the subscribed channels from the cached category list, and -1
 * also changes the title. Leaving by the back key or a rightward swipe sets RESULT_OK before
 * quitting.
 */
package com.tencent.reading.rss;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.rss.RssCatListCat;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.utils.DisplayUtils;

import java.util.List;

/**
 * 频道订阅
 */
public class RssAddSubActivity extends RssAddBaseActivity {
    /**
     * Coordinates of the last down and up touch, compared on the up event to detect a swipe.
     */
    private float downX;
    private float upX;
    private float downY;
    private float upY;

    private int sourceIndex = 0;

    protected void initViews() {
        super.initViews();
        // A second run, after initData has loaded catList and the base initViews has created
        // listView. The first run from onCreate sees catList still null.
        handleIntent(getIntent());
        if (catList != null && sourceIndex >= 0) {
        }
        if (sourceIndex == -1) {
            titleBar.showTitleWithEditRes(R.string.add_rss_channel);
        }
        titleBar.setHideShare();
    }

    private void loadChannels() {
        if (sourceIndex >= 0) {
            loadRecommendCats();
        } else {
            loadSubscribedChannels();
        }
    }

    /**
     * Every channel in every category is indexed for search, but only subscribed ones become rows.
     * Each category's channel list must not be null.
     */
    private void loadSubscribedChannels() {
        if (catList != null && catList.getCats() != null) {
            List<RssCatListCat> catListCats = catList.getCats();
            int size = catListCats.size();
            for (int i = 0; i < size; i++) {
                List<RssCatListItem> channels = catListCats.get(i).getChannels();
                int channelCount = channels.size();
                for (int j = 0; j < channelCount; j++) {
                    RssCatListItem item = channels.get(j);
                    Boolean isSub = isSubscribed(item.getChlid());
                    indexItem(item);
                    if (isSub) {
                        RssMediaRow adapterItem = new RssMediaRow(item, this, listView, false);
                        adapterItems.add(adapterItem);
                    }
                }
            }
            showList();
        }
    }

    private void loadRecommendCats() {
        if (catList != null && catList.getCats() != null) {
            catList.getCats();
            catList.getRecomm();
        }
    }

    protected void handleIntent(Intent intent) {
        if (intent != null) {
            // getExtras must be non-null. A missing "index" reads as 0, which selects the
            // recommend mode.
            sourceIndex = intent.getExtras().getInt("index");
            loadChannels();
        }
    }

    protected void setListeners() {
        super.setListeners();
        titleBar.setBackClickListener(new SubBackClickListener(this));
    }

    final void finishWithResult() {
        setResult(Activity.RESULT_OK, new Intent());
        quitActivity();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            finishWithResult();
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = x;
            downY = y;
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            upX = x;
            upY = y;
            if (upX > downX && Math.abs(upX - downX) > DisplayUtils.dipToPx(100)) {
                if (Math.abs(upY - downY) / Math.abs(upX - downX) < 0.4) {
                    finishWithResult();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

}
