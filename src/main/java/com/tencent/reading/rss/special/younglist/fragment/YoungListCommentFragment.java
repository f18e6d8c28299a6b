/*
 * Hosts the comment list for one Item and drives its exposure and stat reporting. onCreate reads
 * the item, footer info, child id, header flag and first-tab flag from the arguments. onCreateView
 * then builds a CommentYoungListPresenter with a private RxBus and adds its CommentYoungListView
 * to the layout. An observable built from that bus's list-data and list-state events sets the item
 * on the view and refreshes the presenter. When the page becomes visible, the view's exposure
 * reporting is turned on, and each later stop sends the item's stats and the list's comment ids to
 * the reporting managers.
 */
package com.tencent.reading.rss.special.younglist.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.lib.skin.base.BaseFragment;
import com.tencent.reading.mainbase.AppResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.CommentManager;
import com.tencent.reading.module.webdetails.WebDetailCallback;
import com.tencent.reading.rss.special.younglist.comment.CommentYoungListPresenter;
import com.tencent.reading.rss.special.younglist.comment.CommentYoungListView;
import com.tencent.reading.rss.special.younglist.event.YoungListCommentRequest;
import com.tencent.reading.rss.special.younglist.util.YoungListCommentManager;
import com.tencent.reading.rss.special.younglist.util.YoungListStatReporter;
import com.tencent.reading.rss.special.younglist.response.YoungListFooterInfo;
import com.tencent.reading.subscription.event.ItemEvents;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.thinker.framework.base.event.BaseEvent;
import com.tencent.thinker.framework.base.event.RxBus;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.functions.Consumer;
import io.reactivex.q;

import java.util.HashMap;

public class YoungListCommentFragment extends BaseFragment implements CommentManager.Callback, WebDetailCallback {

    /**
     * Argument keys read in onCreate: the item and footer are Parcelables, the child id is a
     * String, and the header and first-tab values (with the key below) are booleans.
     */
    public static final String YOUNG_LIST_COMMENT_ITEM = "YOUNG_LIST_COMMENT_ITEM";
    public static final String YOUNG_LIST_COMMENT_CHILD = "YOUNG_LIST_COMMENT_CHILD";
    public static final String YOUNG_LIST_COMMENT_FOOTER = "YOUNG_LIST_COMMENT_FOOTER";
    public static final String YOUNG_LIST_COMMENT_HEADER = "YOUNG_LIST_COMMENT_HEADER";
    /**
     * The same page key is attached in onCreateView and used when comment ids are handed over in
     * clearCommentStates.
     */
    private static final ItemEvents.PageKey YOUNG_LIST_COMMENT_PAGE = new ItemEvents.PageKey("young_list_comment_page");
    private View rootView;
    private LinearLayout rootLayout;
    private Item item;
    private CommentYoungListPresenter commentPresenter;
    private boolean showHeader;
    private q<? extends BaseEvent> eventObservable;
    private RxBus eventBus;
    private YoungListFooterInfo footerInfo;
    /**
     * Set once the page is first visible and never reset, so onStop reports on every stop after
     * that.
     */
    private boolean visibleReported = false;
    private String childId;
    public static final String YOUNG_LIST_COMMENT_FIRST_TAB = "YOUNG_LIST_COMMENT_FIRST_TAB";
    private boolean firstTab = false;

    public static YoungListCommentFragment newInstance() {
        return new YoungListCommentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each argument is optional; missing ones leave item, footerInfo and childId null and both
        // flags false.
        if (getArguments() != null) {
            if (getArguments().getParcelable(YOUNG_LIST_COMMENT_ITEM) != null) {
                item = getArguments().getParcelable(YOUNG_LIST_COMMENT_ITEM);
            }
            if (getArguments().getParcelable(YOUNG_LIST_COMMENT_FOOTER) != null) {
                footerInfo = getArguments().getParcelable(YOUNG_LIST_COMMENT_FOOTER);
            }
            if (getArguments().getString(YOUNG_LIST_COMMENT_CHILD) != null) {
                childId = getArguments().getString(YOUNG_LIST_COMMENT_CHILD, "");
            }
            showHeader = getArguments().getBoolean(YOUNG_LIST_COMMENT_HEADER, false);
            firstTab = getArguments().getBoolean(YOUNG_LIST_COMMENT_FIRST_TAB, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment framework attaches the returned view
        // itself.
        rootView = inflater.inflate(AppResources.LayoutRes.fragment_young_list_comment, container, false);
        rootLayout = (LinearLayout) rootView.findViewById(AppResources.IdRes.young_list_comment_root_ll);
        setupCommentView();
        YoungListCommentManager.getInstance().attachPage(YOUNG_LIST_COMMENT_PAGE);
        return rootView;
    }

    private void setupCommentView() {
        // The bus is created once and kept, so a repeated setup reuses the same bus.
        if (eventBus == null) {
            eventBus = new RxBus();
        }
        //构造 commentPresenter 时传入底栏信息、是否显示头部以及是否为首个 tab.
        commentPresenter = new CommentYoungListPresenter(getActivity(), null, this, eventBus, 0, footerInfo, showHeader, firstTab);
        commentPresenter.setRefreshable(false);
        // Draws only on this fragment's own bus, the one handed to the presenter above. It is
        // built before bindCommentItem, which subscribes to it.
        eventObservable = q.ʼ(eventBus.observe(CommentManager.ListDataEvent.class).ʻ(1L),
                        eventBus.observe(CommentManager.ListStateEvent.class).ʻ(1L))
                .ʼ(1);

        // The item and child id are set before the list is initialized, set up and started.
        commentPresenter.setData(item, childId);
        commentPresenter.getCommentView().initList();
        commentPresenter.setup();
        commentPresenter.setCallback(this);
        commentPresenter.start();
        bindCommentItem();
        rootLayout.addView(commentPresenter.getCommentView());
    }

    private void bindCommentItem() {
        // Each emission re-applies the item to the view, which may disable the footer for comment
        // ids "-1" and "-2", and then refreshes. The subscription ends when the fragment detaches.
        // The cast assumes the presenter's view is a CommentYoungListView.
        eventObservable.compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) {
                        ((CommentYoungListView) commentPresenter.getCommentView())
                                .setItem(item);
                        commentPresenter.refresh();
                    }
                });
    }

    @Override
    public void forbid() {
        // Posts a YoungListCommentRequest naming this class, with 0 and an empty string, on the
        // app-wide bus rather than this fragment's own.
        RxBus.getInstance().post(new YoungListCommentRequest(YoungListCommentFragment.class,
                0, ""));
    }

    @Override
    public void retryData() {
        // Each successful retry adds another subscription to eventObservable, which also lasts
        // until detach.
        if (commentPresenter != null && commentPresenter.canRetry()) {
            bindCommentItem();
        }
    }

    public RecyclerView getRecyclerView() {
        // Returns null if the presenter, its view or the pull-to-refresh layout is missing.
        if (commentPresenter != null && commentPresenter.getCommentView() != null && commentPresenter.getCommentView().getPullToRefreshFrameLayout() != null) {
            return commentPresenter.getCommentView()
                    .getPullToRefreshFrameLayout().getPullToRefreshRecyclerView();
        }
        return null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs only after the page was seen and an item exists. The item's stat report goes first,
        // then the comment ids are handed over, then the item is reported to the comment manager.
        if (visibleReported && item != null) {
            YoungListStatReporter.getInstance().report(item.getId());
            clearCommentStates();
            YoungListCommentManager.getInstance().reportItem(item.getId());
        }
    }

    /**
     * 把评论列表中记录的每个评论 id 交给 YoungListCommentManager
     */
    private void clearCommentStates() {
        if (item == null || commentPresenter == null ||
                commentPresenter.getCommentView() == null ||
                commentPresenter.getCommentView().getCommentListAdapter() == null) {
            return;
        }
        // Only the keys are passed on; the Boolean values are ignored, and the map itself is not
        // changed here.
        HashMap<String, Boolean> commentMap = commentPresenter.getCommentView().getCommentListAdapter().getCommentStateMap();
        if (commentMap != null) {
            for (String key : commentMap.keySet()) {
                YoungListCommentManager.getInstance().addComment(YOUNG_LIST_COMMENT_PAGE, key);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //滑动到可视区域上报曝光，表示用户可看到这个被评页。
        if (isVisibleToUser && !visibleReported) {
            visibleReported = true;
            if (commentPresenter != null && commentPresenter.getCommentView() != null) {
                ((CommentYoungListView) commentPresenter.getCommentView()).setIsCanReportData(visibleReported);
                // The first tab skips the direct one-screen check here; its view still checks on
                // the first matching refresh event and when scrolling stops.
                if (!firstTab) {
                    ((CommentYoungListView) commentPresenter.getCommentView()).reportYoungListExposure();
               }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before the base class handles destruction.
        if (commentPresenter != null) {
            commentPresenter.destroy();
        }
        super.onDestroy();
    }
}
