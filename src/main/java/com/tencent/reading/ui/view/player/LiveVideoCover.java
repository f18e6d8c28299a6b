/*
 * Cover for a live stream. loadLiveData shows the cover, hides the play button and requests the
 * item through liveDataListener, which hands a single-item response to updateLiveStatus. That
 * method enables or disables the tap targets by the item's live status, may start a countdown to a
 * scheduled start, refreshes the labels through updateStatusView and finally passes the item to
 * orderStateListener. Taps on the image button, the controls layout or the stored
 * playClickListener are all forwarded to playButton, whose handler reports the tap and calls the
 * caller's listener.
 */
package com.tencent.reading.ui.view.player;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.live.NewLiveVideoDetailActivity;
import com.tencent.reading.live.model.LiveVideoInfo;
import com.tencent.reading.live.view.LiveView;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssItemsByLoadMore;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LiveVideoCover extends RoseVideoCover {
    /**
     * When true, a play tap also calls orderStateListener.onVideoClick().
     */
    public boolean isNeedReportBoss;

    /**
     * Cancelled and failed requests both report -4 to statusListener. An error passes its message
     * on, and shows it as a toast when it is not empty.
     */
    private final HttpRecvListener liveDataListener = new HttpRecvListener() {
        @Override
        public void onHttpRecvCancelled(SignedRequest signedRequest) {
            ToastHelper.getInstance().showSuccess("网络发生问题\n请您稍后再试");
            if (LiveVideoCover.this.statusListener != null) {
                LiveVideoCover.this.statusListener.onStatusError(-4, "");
            }
        }

        @Override
        public void onHttpRecvError(SignedRequest signedRequest, HttpCode httpCode, String message) {
            if (!TextUtils.isEmpty(message)) {
                ToastHelper.getInstance().showSuccess(message);
            }
            if (LiveVideoCover.this.statusListener != null) {
                LiveVideoCover.this.statusListener.onStatusError(-4, message);
            }
        }

        @Override
        public void onHttpRecvOK(SignedRequest signedRequest, Object response) {
            Item[] items;
            if (signedRequest != null) {
                // Only RSS_LIST_ITEMS responses are handled. A null request, or a response with no
                // items or more than one, changes nothing.
                switch ((HttpTag) signedRequest.tag) {
                    case RSS_LIST_ITEMS:
                        RssItemsByLoadMore rssItemsByLoadMore = (RssItemsByLoadMore) response;
                        if (rssItemsByLoadMore != null && (items = rssItemsByLoadMore.getNewslist()) != null && items.length == 1) {
                            LiveVideoCover.this.updateLiveStatus(items[0], rssItemsByLoadMore.getTimestamp());
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    };

    public LiveVideoCover(Context context) {
        super(context);
    }

    public LiveVideoCover(Context context, Item item) {
        super(context, item);
    }

    public void setIsNeedReportBoss(boolean z) {
        this.isNeedReportBoss = z;
    }

    /**
     * Does not call super, so RoseVideoCover's handling of the LiveView is skipped for this cover.
     */
    @Override // com.tencent.reading.ui.view.player.RoseVideoCover
    public void setLiveView(LiveView liveView) {
    }

    @Override
    public void setOnPlayClickListener(final View.OnClickListener clickListener) {
        // playButton is the single handler. The other views forward through performClick, so
        // reporting and the caller's listener run once per tap.
        this.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LiveVideoCover.this.isNeedReportBoss && LiveVideoCover.this.orderStateListener != null) {
                    LiveVideoCover.this.orderStateListener.onVideoClick();
                }
                View.OnClickListener onClickListener = clickListener;
                if (onClickListener != null) {
                    // The caller's listener receives null rather than the tapped view.
                    onClickListener.onClick(null);
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.playImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveVideoCover.this.playButton.performClick();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.controlsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveVideoCover.this.playButton.performClick();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        // Stored for RoseVideoCover to use and forwards to playButton like the others.
        this.playClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveVideoCover.this.playButton.performClick();
                EventCollector.getInstance().onViewClicked(view);
            }
        };
    }

    /**
     * Sets the listener that updateLiveStatus calls without a null check, so it must be set before
     * any live data arrives.
     */
    public void setOnVidelClickCallBack(NewLiveVideoDetailActivity.VideoClickListener videoClickListener) {
        this.orderStateListener = videoClickListener;
    }

    /**
     * Formats a count of seconds as zero-padded HH:MM:SS. Example: 3725 gives 1 hour, 2 minutes
     * and 5 seconds, so 01:02:05. Hours of 100 or more print in full, as 360000 gives 100:00:00.
     */
    public String formatDuration(long totalSeconds) {
        StringBuffer stringBuffer = new StringBuffer();
        int hours = (int) Math.floor(totalSeconds / 3600);
        int minutes = ((int) Math.floor(totalSeconds / 60)) % 60;
        int seconds = ((int) Math.floor((double) totalSeconds)) % 60;
        if (hours < 10) {
            stringBuffer.append("0");
        }
        stringBuffer.append(hours);
        stringBuffer.append(":");
        if (minutes < 10) {
            stringBuffer.append("0");
        }
        stringBuffer.append(minutes);
        stringBuffer.append(":");
        if (seconds < 10) {
            stringBuffer.append("0");
        }
        stringBuffer.append(seconds);
        return stringBuffer.toString();
    }

    /**
     * Status 2 enables every tap target and shows playButton. Statuses 1 and 10 set canPlay and
     * disable the controls and cover. Status 3 clears canPlay, disables and hides the image button
     * and removes the cover's click listener. Any other status disables the controls and image
     * button without changing canPlay. Every status but 2 hides playButton and the progress bar.
     */
    protected void updateLiveStatus(Item item, long serverTime) {
        LiveVideoInfo live_info = item.getLive_info();
        if (live_info != null) {
            int live_status = live_info.getLive_status();
            if (live_status == 1) {
                this.canPlay = true;
                this.controlsLayout.setEnabled(false);
                this.coverImage.setEnabled(false);
                this.playButton.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.GONE);
            } else if (live_status != 2) {
                if (live_status == 3) {
                    this.canPlay = false;
                    this.controlsLayout.setEnabled(false);
                    this.playImageButton.setEnabled(false);
                    this.playImageButton.setVisibility(View.GONE);
                    this.coverImage.setOnClickListener(null);
                } else if (live_status != 10) {
                    this.controlsLayout.setEnabled(false);
                    this.playImageButton.setEnabled(false);
                    this.coverImage.setOnClickListener(null);
                } else {
                    // Count down to the start time, using the server timestamp when one is given.
                    long now = serverTime > 0 ? 1000 * serverTime : System.currentTimeMillis();
                    // The timer is created only once; later status 10 updates leave the running
                    // countdown and its end time as they were. Example: a start_time 600 seconds
                    // after the server time gives a 600,000 ms countdown that ticks every second.
                    if (this.countDownTimer == null) {
                        this.countDownTimer = new RoseVideoCover.LiveCountDownTimer((1000 * live_info.getStart_time()) - now, 1000) {
                            @Override // com.tencent.reading.ui.view.player.RoseVideoCover.LiveCountDownTimer
                            public void onFinish() {
                                // When the countdown ends, the tap targets are re-enabled and the
                                // play status moves to "2", the status that updateLiveStatus
                                // treats as fully playable.
                                LiveVideoCover.this.playImageButton.setEnabled(true);
                                LiveVideoCover.this.controlsLayout.setEnabled(true);
                                LiveVideoCover.this.coverImage.setEnabled(true);
                                LiveVideoCover.this.updatePlayStatus("2");
                            }

                            @Override // com.tencent.reading.ui.view.player.RoseVideoCover.LiveCountDownTimer
                            public void onTick(long millisUntilFinished) {
                                LiveVideoCover.this.setVideoStartTime(LiveVideoCover.this.formatDuration(millisUntilFinished));
                            }
                        };
                        this.countDownTimer.start();
                    }
                    this.canPlay = true;
                    this.controlsLayout.setEnabled(false);
                    this.coverImage.setEnabled(false);
                }
                this.playButton.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.GONE);
            } else {
                this.canPlay = true;
                this.coverImage.setEnabled(true);
                this.controlsLayout.setEnabled(true);
                this.playImageButton.setEnabled(true);
                this.playButton.setVisibility(View.VISIBLE);
            }
            // The labels are refreshed from the numeric status as text, for every status.
            updateStatusView("" + live_info.getLive_status(), live_info.getStart_time());
            this.orderStateListener.onItemUpdate(item, serverTime);
        }
    }

    public void updateStatusView(String status, long startTime) {
        // updatePlayStatus in RoseVideoCover runs first for every status, before the labels
        // change.
        updatePlayStatus(status);
        // "1" shows startTime as a local date from epoch seconds, and "10" shows startTime through formatDuration.
        // Any other status hides the label and restores the title.
        if ("1".equals(status)) {
            Date date = new Date(1000 * startTime);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 | HH:mm");
            this.statusText.setText("直播开始时间");
            this.statusText.setVisibility(View.VISIBLE);
            setVideoStartTime(simpleDateFormat.format(date));
        } else if ("10".equals(status)) {
            this.statusText.setText("即将开始");
            setVideoStartTime(formatDuration(startTime));
            this.statusText.setVisibility(View.VISIBLE);
        } else {
            this.statusText.setVisibility(View.GONE);
            // Reads the item held by RoseVideoCover for the title, so that item must be set.
            this.titleView.setText(this.item.getTitle());
        }
    }

    /**
     * Starts the request on the shared thread pool and returns at once; the result comes back
     * through liveDataListener.
     */
    public void requestLiveData(String chlid, String ids) {
        ThreadPoolHelper.startHttpTask(NewsRequestBuilder.getInstance().buildLiveNewsListItemsRequest(chlid, ids, false, 0), this.liveDataListener);
    }

    /**
     * Shows the cover, with the play button hidden until a status arrives to decide it, and stores
     * the auto-play flag and status listener. Data is requested only when vid is not empty, with
     * liveUrl passed as the channel and lid as the ids. With autoPlay on, a notice that play will
     * start is shown.
     */
    @Override // com.tencent.reading.ui.view.player.RoseVideoCover
    public void loadLiveData(String vid, String lid, String liveUrl, boolean autoPlay, RoseVideoCover.CoverStatusListener coverStatusListener) {
        setVisibility(View.VISIBLE);
        this.coverImage.setVisibility(View.VISIBLE);
        this.playButton.setVisibility(View.GONE);
        this.autoPlay = autoPlay;
        this.statusListener = coverStatusListener;
        if (!StringUtils2.isEmpty(vid) && !StringUtils2.isEmpty(vid)) {
            requestLiveData(liveUrl, lid);
        }
        if (autoPlay) {
            this.countdownText.setText(getResources().getText(R.string.play_will_start_as_follows));
            this.countdownText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Disables all four tap targets that lead to playButton's handler.
     */
    public void resetPlayButton() {
        this.playButton.setEnabled(false);
        this.playImageButton.setEnabled(false);
        this.controlsLayout.setEnabled(false);
        this.coverImage.setEnabled(false);
    }

    @Override // com.tencent.reading.ui.view.player.RoseVideoCover
    protected void handleLiveEnded() {
        // INVISIBLE: the controls keep their layout space.
        setControlsVisibility(4);
    }

    /**
     * Lets code trigger the same path as a user tap on the image button, reporting included.
     */
    public void clickPlayButton() {
        // Goes through playImageButton, which forwards to playButton.
        this.playImageButton.performClick();
    }
}
