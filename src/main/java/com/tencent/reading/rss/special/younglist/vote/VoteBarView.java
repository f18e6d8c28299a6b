/*
 * Shows a two-sided vote as a progress bar, with a Lottie button and a percentage label on each
 * side. A tap on either button plays that side's animation and stops both buttons taking clicks.
 * It then sends the vote for that side's id. A successful reply either hides the whole view or
 * passes the new counts to updateVoteInfo, which callers also use to show the current tally. The
 * bar moves either at once or one unit at a time: a background task writes each new value to a
 * shared field and posts a runnable that applies it on the handler's thread.
 */
package com.tencent.reading.rss.special.younglist.vote;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.api.RequestBuilder;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.rss.special.younglist.report.YoungListReporter;
import com.tencent.reading.rss.special.younglist.response.YoungListHeaderDetail;
import com.tencent.reading.rss.special.younglist.response.YoungListHeaderInfo;
import com.tencent.reading.rss.special.younglist.response.YoungVoteNews;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.renews.network.http.base.HttpRecvCallback;
import com.tencent.renews.network.http.base.HttpTask;
import com.tencent.renews.network.http.model.HttpCode;

public class VoteBarView extends FrameLayout {

    /**
     * Created with no looper argument, so it uses the looper of the thread that builds the view;
     * runnables posted from the background progress task run there.
     */
    private Handler handler = new Handler();
    private ProgressBar progressBar;
    private LottieAnimationView leftImg;
    private LottieAnimationView rightImg;
    private TextView leftText;
    private TextView rightText;
    /**
     * The background task writes this just before it posts updateProgressRunnable, and the
     * runnable applies whatever value is stored when it runs.
     */
    private int nextProgress;
    private View rootView;
    /**
     * These are the option ids from the first and second detail entries of the last update. They
     * stay 0 until updateVoteInfo has run, and a click sends whatever value is stored.
     */
    private int leftVoteId;
    private int rightVoteId;
    public String newsId;
    /**
     * Set only after a successful vote reply that did not hide the view; isVoted reads it.
     */
    private boolean hasVoted;

    private Animator.AnimatorListener animatorListener;
    /**
     * Direction of the current progress animation, shared by every call. A later call that
     * reverses direction makes an earlier task's loop condition false, so that task stops.
     */
    private boolean progressIncreasing;
    private Runnable updateProgressRunnable;

    public VoteBarView(Context context) {
        super(context);
        initViews();
    }

    public VoteBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VoteBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        rootView = inflate(getContext(), R.layout.layout_custom_vote_bar, this);
        progressBar = (ProgressBar) rootView.findViewById(R.id.vote_progress_bar);
        leftImg = (LottieAnimationView) rootView.findViewById(R.id.vote_left_img);
        leftText = (TextView) rootView.findViewById(R.id.vote_left_text);
        rightImg = (LottieAnimationView) rootView.findViewById(R.id.vote_right_img);
        rightText = (TextView) rootView.findViewById(R.id.vote_right_text);
        progressBar.setMax(100);
        progressBar.setProgress(50);
        initListeners();
    }

    private void initListeners() {
        updateProgressRunnable = new Runnable() {
            @Override
            public void run() {
                if(progressBar!=null){
                    progressBar.setProgress(nextProgress);
                }
            }
        };

        // Added to the button that was tapped. When its animation ends, both buttons are switched
        // to the locked image.
        animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                disableVote();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };

        // Both buttons report the same click event with the current newsId; only the animation
        // played and the option id sent differ.
        leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playLeftAnimation();
                YoungListReporter.report(v.getContext(), newsId, "boss_young_theme_commit_click");
            }
        });

        rightImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playRightAnimation();
                YoungListReporter.report(v.getContext(), newsId, "boss_young_theme_commit_click");
            }

        });
    }

    /**
     * The vote request is sent as soon as the animation starts. Both buttons stop taking clicks at
     * once; the listener shows them as locked when the animation ends.
     */
    private void playRightAnimation() {
        leftImg.setClickable(false);
        rightImg.setClickable(false);
        rightImg.setAnimation("lottie/young/vote/zisedianji.json", LottieAnimationView.CacheStrategy.Strong);
        rightImg.loop(false);
        rightImg.playAnimation();
        rightImg.addAnimatorListener(animatorListener);
        fetchVoteInfo(newsId, rightVoteId);
    }

    private void playLeftAnimation() {
        leftImg.setClickable(false);
        rightImg.setClickable(false);
        leftImg.setAnimation("lottie/young/vote/jusedianji.json", LottieAnimationView.CacheStrategy.Strong);
        leftImg.loop(false);
        leftImg.playAnimation();
        leftImg.addAnimatorListener(animatorListener);
        fetchVoteInfo(newsId, leftVoteId);
    }

    /**
     * Reads the first two detail entries as the left and right options and ignores any others. A
     * null info, a null list or fewer than two entries changes nothing. atOnce sets the bar
     * directly; otherwise it moves one unit per step. The bar shows the left share: with 2 left
     * votes and 1 right, lp is 66.67 and rp is 33.33, so the labels read 67 and 33 and the bar
     * ends at 67.
     */
    public void updateVoteInfo(final YoungListHeaderInfo mYoungListHeaderInfo, boolean atOnce) {
        if (mYoungListHeaderInfo != null && mYoungListHeaderInfo.detail != null
                && mYoungListHeaderInfo.detail.size() >= 2) {
            YoungListHeaderDetail leftRes = mYoungListHeaderInfo.detail.get(0);
            YoungListHeaderDetail rightRes = mYoungListHeaderInfo.detail.get(1);

            // A myVote matching either id means an earlier vote exists, so both buttons are locked
            // before the tally is shown.
            if (leftRes.id == mYoungListHeaderInfo.myVote || rightRes.id == mYoungListHeaderInfo.myVote) {
                disableVote();
            }

            leftVoteId = leftRes.id;
            rightVoteId = rightRes.id;

            // With no votes at all, both sides show 50 and no division by zero takes place.
            float sum = leftRes.num + rightRes.num;
            float lp = sum == 0 ? 50 : leftRes.num / sum * 100;
            float rp = sum == 0 ? 50 : rightRes.num / sum * 100;
            // Truncating 33.33 and 66.67 gives 33 + 66 = 99, so the left is rounded and the right
            // takes the remainder, giving 33 and 67. A split that already truncates to 100, like
            // 50/50, is kept as is.
            if ((int) lp + (int) rp < 100) {
                lp = Math.round(lp);
                rp = 100 - lp;
            }
            // Each label is the whole-number percentage, a percent sign, then the option name with
            // no space.
            leftText.setText((int) lp + "%" + leftRes.name);
            rightText.setText((int) rp + "%" + rightRes.name);

            if (atOnce) {
                progressBar.setProgress((int) lp);
            }else {
                animateProgressTo((int) lp);
            }
        }
    }

    /**
     * Null-checked because the animation listener also calls it. Besides blocking clicks, it
     * replaces both animations with the same static locked image.
     */
    private void disableVote() {
        if (leftImg != null && rightImg != null) {
            leftImg.setClickable(false);
            rightImg.setClickable(false);
            leftImg.setImageResource(R.drawable.vote_invalid_name);
            rightImg.setImageResource(R.drawable.vote_invalid_name);
        }
    }

    /**
     * Sends the vote for one option of the given item. A reply has an effect only if it carries
     * the vote tag, a non-null body, ret 0 and non-null voteInfo. Errors and cancellations do
     * nothing, so the buttons stay locked after a failed request.
     */
    private void fetchVoteInfo(String id, int voteId) {
        HttpRecvCallback callback = new HttpRecvCallback() {
            @Override
            public void onHttpRecvOK(HttpTask httpTask, Object obj) {
                if (HttpTag.GET_YOUNG_VOTE_NEWS == httpTask.getTag()) {
                    if (obj == null) return;
                    YoungVoteNews resp = (YoungVoteNews) obj;
                    if (resp.ret == 0 && resp.voteInfo != null) {
                        // A show value of 0 hides the entire bar instead of showing the result. If
                        // rootView were null, the update would go ahead.
                        if (resp.voteInfo.show == 0) {
                            if (VoteBarView.this.rootView != null) {
                                VoteBarView.this.rootView.setVisibility(GONE);
                                return;
                            }
                        }
                        // The reply is animated, not applied at once, so the bar moves from its
                        // current value to the new left share.
                        updateVoteInfo(resp.voteInfo, false);
                        hasVoted = true;
                    }
                }
            }

            @Override
            public void onHttpRecvError(HttpTask httpTask, HttpCode an, String s) {
            }

            @Override
            public void onHttpRecvCancelled(HttpTask httpTask) {
            }
        };
        // The vote id is sent as its decimal string.
        TaskExecutor.execute(RequestBuilder.getInstance().newYoungVoteNewsTask(id, voteId + ""), callback);
    }

    /**
     * Returns at once when the bar already shows the target. Otherwise each step moves the bar by
     * at most one unit after a 50 ms pause, so going from 50 to 67 takes at least 17 steps.
     */
    private void animateProgressTo(final int progress) {
        if (progress == progressBar.getProgress()) {
            return;
        }
        progressIncreasing = (progressBar.getProgress() - progress) < 0;
        // 在后台线程中逐格推进进度条，直到到达目标值
        TaskExecutor.execute(new NamedTask("RssYoungListActivity") {
            @Override
            public void run() {
                if (progressIncreasing) {
                    while (progressIncreasing && progressBar.getProgress() < progress) {
                        stepProgress();
                    }
                }else {
                    while (!progressIncreasing && progressBar.getProgress() > progress) {
                        stepProgress();
                    }
                }
            }
        }, 3);
    }

    private void stepProgress() {
        nextProgress = computeNextProgress();
        handler.post(updateProgressRunnable);
    }

    /**
     * The sleep paces the loop, and the result is one more or one less than the bar's current
     * value, depending on direction. An interrupt only cuts the pause short.
     */
    private int computeNextProgress() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return progressIncreasing ? progressBar.getProgress() + 1 : progressBar.getProgress() - 1;
    }

    /**
     * True only after this view's own vote request has succeeded. An earlier vote found through
     * myVote locks the buttons but leaves this false.
     */
    public boolean isVoted() {
        return hasVoted;
    }
}
