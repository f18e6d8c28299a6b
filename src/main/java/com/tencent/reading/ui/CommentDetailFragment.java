/*
 * Shows one comment's detail as a panel over an article, built from the arguments that the static
 * factories pack. onCreate unpacks the bundle into fields and removes the fragment when unpacking
 * throws or yields no comment. onCreateView then inflates a swipeable layout, sizes it, and hands
 * the item, channel and comment to a presenter holder and a share manager. Swiping, or clicking
 * the transparent window, removes the fragment and notifies the caller's Callback. onResume and
 * onPause send exposure events and add up visible time, which onDestroy reports.
 */
package com.tencent.reading.ui;

import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.qqlive.module.videoreport.inject.fragment.ReportAndroidXFragment;
import com.tencent.reading.R;
import com.tencent.reading.bixin.video.components.ShareMode;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.CommentDetailPresenterHolder;
import com.tencent.reading.module.webdetails.DetailRootView;
import com.tencent.reading.report.server.ArticleReportHelper;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.ui.view.SwipableLayout;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.event.EventBus;

public class CommentDetailFragment extends ReportAndroidXFragment implements View.OnClickListener {
    /**
     * Set directly on the instance rather than stored in the arguments, so a fragment that the
     * system re-creates from its arguments has a null callback; each use checks for null.
     */
    public Callback callback;
    /**
     * Set when reading the arguments throws or finds no comment; readArguments then commits the
     * fragment's removal.
     */
    private boolean argsInvalid;
    private Item item;
    private String channel;
    private Comment comment;
    private boolean blackTheme;
    private DetailRootView rootView;
    /**
     * Height read from the arguments; zero or less leaves the inflated layout's height untouched.
     */
    private int height;
    private SwipableLayout swipeLayout;
    private EventBus eventBus;
    private CommentDetailPresenterHolder commentPresenter;
    private ShareController shareHelper;

    /**
     * Uptime stamp from the last onResume, or 0 while not resumed; onPause and onDestroy add the
     * span since it to totalReadTimeMillis. For example, resuming at 1000 and pausing at 4000 adds
     * 3000.
     */
    private long resumeTimeMillis;
    private long totalReadTimeMillis;

    /**
     * Passes an empty channel, so readArguments keeps the channel taken from the item unless
     * StringUtils2 treats the empty string as non-empty.
     */
    public static CommentDetailFragment newInstance(Item item, Comment comment, int height, boolean needBlackTheme, Callback callback) {
        return newInstance(item, "", comment, height, needBlackTheme, callback);
    }

    /**
     * item must be non-null, since its id and comment id are read right away; the arguments, not
     * the parameters, are the source of state after creation.
     */
    public static CommentDetailFragment newInstance(Item item, String channel, Comment comment, int height,
                                                    boolean blackTheme, Callback callback) {
        CommentDetailFragment f = new CommentDetailFragment();
        f.callback = callback;

        Bundle args = new Bundle();
        args.putString("article_id", item.getId());
        args.putString("comment_id", item.getCommentid());
        args.putString("comment_share_title", item.commentShareTitle);
        args.putParcelable("com.tencent.reading.write", item);
        args.putString("com.tencent.reading.write.channel", channel);
        // Copy the comment through a Parcel so the arguments hold their own instance.
        Parcel p = Parcel.obtain();
        // A null comment is written as a null value and read back as null, which later makes
        // readArguments mark the arguments invalid.
        p.writeValue(comment);
        p.setDataPosition(0);
        // Reading with Comment's class loader lets the Parcelable class be resolved; the position
        // reset above makes the read start at the written value.
        Comment clone = (Comment) p.readValue(Comment.class.getClassLoader());
        p.recycle();
        args.putParcelable("comment_key", clone);
        args.putInt("height", height);
        args.putBoolean("is_black_theme", blackTheme);
        f.setArguments(args);
        return f;
    }

    /**
     * On a swipe, the fragment is removed without an animation, and the callback gets
     * onClose(false) and then onDismiss; nothing happens once the fragment is no longer attached
     * to an activity.
     */
    private void bindSwipeListener() {
        swipeLayout.setSwipeListener(new SwipableLayout.SwipeListener() {
            @Override
            public void onSwiped() {
                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().remove(CommentDetailFragment.this).commit();

                    if (callback != null) {
                        callback.onClose(false);
                        callback.onDismiss();
                    }
                }
            }
        });
    }

    /**
     * The order matters: the channel comes first from the item, then the explicit channel argument
     * overrides it when non-empty. The share title and any media_id are copied back onto the
     * unparcelled item. Fields read before an exception stay set.
     */
    private void readArguments(Bundle bundle) {
        if (null != bundle) {
            try {
                comment = bundle.getParcelable("comment_key");
                item = bundle.getParcelable("com.tencent.reading.write");
                if (item != null) {
                    channel = item.getChlid();
                }
                String channel1 = bundle.getString("com.tencent.reading.write.channel");
                if (!StringUtils2.isEmpty((CharSequence) channel1)) {
                    channel = channel1;
                }
                String mMediaId = bundle.getString("media_id");
                if (item != null && mMediaId != null) {
                    item.setMediaId(mMediaId);
                }

                String commentShareTitle = bundle.getString("comment_share_title");
                if (item != null) {
                    item.commentShareTitle = commentShareTitle;
                }
                // A missing key yields 0, which adjustLayout treats as no resize.
                this.height = bundle.getInt("height");
                blackTheme = bundle.getBoolean("is_black_theme");
            } catch (Exception e) {
                argsInvalid = true;
            }

            if (null == comment) {
                argsInvalid = true;
            }
            if (argsInvalid) {
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
            }
        }
    }

    private void adjustLayout(View root) {
        // Must run before the presenter is built in onCreateView, because rootView is passed to
        // its constructor.
        rootView = (DetailRootView) root.findViewById(R.id.web_detail_root);

        ViewGroup.LayoutParams params = root.getLayoutParams();
        // The parameters come from the container at inflation, so they are FrameLayout parameters
        // only when that container is a FrameLayout, and null when it is null. In that case the
        // panel takes the requested height and is pinned to the bottom.
        if (params != null && params instanceof FrameLayout.LayoutParams && height > 0) {
            params.height = height;
            FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams) params;
            flParams.gravity = Gravity.BOTTOM;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the transparent window closes the panel, with an exit animation; unlike the swipe
        // path, it doesn't call onDismiss.
        if (v.getId() == R.id.transparent_window) {
            getFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.activity_in, R.anim.web_bottom_out)
                    .remove(this).commit();
            Callback tmp = callback;
            if (tmp != null) {
                tmp.onClose(false);
            }
        }
        // Every click, closing or not, is forwarded to the report collector.
        EventCollector.getInstance().onViewClicked(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readArguments(this.getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        swipeLayout = (SwipableLayout) inflater.inflate(R.layout.fragment_comment_detail, viewGroup, false);
        // An ARGB value: black at about half opacity behind the panel.
        swipeLayout.setDimColor(0x80000000);
        adjustLayout(swipeLayout);

        bindSwipeListener();

        // A fresh bus for each created view, shared only with the presenter built below.
        eventBus = new EventBus();

        shareHelper = ShareMode.createShareManager(getActivity());
        shareHelper.setParams("", null, item, channel);

        commentPresenter = new CommentDetailPresenterHolder(getActivity(), comment, eventBus, rootView, blackTheme);
        commentPresenter.setData(item, channel, this);
        // Tells the reporting library which view belongs to this fragment; the view must be
        // returned after this.
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, swipeLayout);
        return swipeLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no view was ever created, as with invalid arguments that removed the fragment
        // early.
        if (commentPresenter != null) {
            commentPresenter.release();
        }

        // Closes a span still open because onPause was not reached; resetting to 0 keeps the same
        // span from being counted twice.
        if (0 != this.resumeTimeMillis) {
            this.totalReadTimeMillis += SystemClock.uptimeMillis() - this.resumeTimeMillis;
            this.resumeTimeMillis = 0;
        }
        // Only a positive total is reported, tagged with the item's article type.
        if ((this.item != null) && (this.totalReadTimeMillis > 0)) {
            ArticleReportHelper.reportDuration(this.item.getArticletype(), this.totalReadTimeMillis);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (0 != this.resumeTimeMillis) {
            this.totalReadTimeMillis += SystemClock.uptimeMillis() - this.resumeTimeMillis;
            this.resumeTimeMillis = 0;
        }
        if (item != null && comment != null) {
            String specialReportType = item.getSeq_no();
            String banner_id = item.getVideoCommon();

            // Same payload as the onResume event except for the ref parameters, so the pair marks
            // leaving and entering the comment details.
            UserActionReporter.create()
                    .setArea("comment_details")
                    .setRef(ParamsFactory.createParams101111())
                    .setElementInfo(ElementInfoFactory.commentElement(
                            item.getId(),
                            specialReportType,
                            banner_id,
                            "",
                            item.getCommentid(),
                            comment.getReplyId(),
                            ""))
                    .addParam("article_type", item.getArticletype())
                    .send();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (commentPresenter != null) {
            commentPresenter.pausePresenter();
        }

        // The uptime clock doesn't advance during deep sleep, so that time is left out of the
        // total.
        this.resumeTimeMillis = SystemClock.uptimeMillis();

        if (item != null && comment != null) {
            String specialReportType = item.getSeq_no();
            String banner_id = item.getVideoCommon();

            UserActionReporter.create()
                    .setArea("comment_details")
                    .setRef(ParamsFactory.createParams101110())
                    .setElementInfo(ElementInfoFactory.commentElement(
                            item.getId(),
                            specialReportType,
                            banner_id,
                            "",
                            item.getCommentid(),
                            comment.getReplyId(),
                            ""))
                    .addParam("article_type", item.getArticletype())
                    .send();
        }
    }

    public interface Callback {
        int getHeightEx();

        void onDismiss();

        /**
         * Both close paths in this fragment pass false.
         */
        void onClose(boolean fromSwipe);
    }
}
