/*
 * Shows one special-topic page as a grouped, always-expanded news list. Subclasses supply intent
 * parsing, the full server reload and back navigation, and this base class owns the views, cache
 * loading, paging and event handling. Reports come from a SpecialDataSource, read on a background
 * task or inside the HTTP callbacks in onHttpRecvOK, and pass through bindReportItems for layout
 * precomputation. They then reach SpecialListHandler as message codes on the main thread: 1 server
 * refresh, 3 request error, 4 first cache read, 5 cache reread, 6 load more. Those handlers store
 * the report in specialReport and push it into the adapter. Event-bus subscriptions, bound until
 * destroy, patch comment counts, live status and read marks in that same shared report.
 */
package com.tencent.reading.rss.special;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.fresco.drawee.drawable.ScalingUtils;
import com.tencent.reading.R;
import com.tencent.reading.activity.DetailActivityRouter;
import com.tencent.reading.api.AppHttpClient;
import com.tencent.reading.articlehistory.readhistory.ReadHistoryHelper;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.job.bitmap.ImagePlaceholders;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.reading.job.image.ImageRequestBuilder2;
import com.tencent.reading.log.AppLogger;
import com.tencent.reading.model.pojo.ChannelId;
import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.model.pojo.SpecialReportImage;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.module.webdetails.pagemanage.DetailPagePreloader;
import com.tencent.reading.promotion.redenvelope.RedEnvelopeEvent;
import com.tencent.reading.promotion.redenvelope.RedEnvelopeManager;
import com.tencent.reading.promotion.redenvelope.RedEnvelopeTaskReporter;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.rss.channels.DefaultTitleGetter;
import com.tencent.reading.rss.channels.adapters.TextSizeListener;
import com.tencent.reading.rss.channels.adapters.ItemTypeGetter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.config.ChannelConfig;
import com.tencent.reading.rss.channels.layout.ItemLayoutHelper;
import com.tencent.reading.rss.channels.layout.ItemTypeOrderConfig;
import com.tencent.reading.rss.channels.view.TextModeGuideView;
import com.tencent.reading.rss.event.ListItemReadEvent;
import com.tencent.reading.rss.event.RefreshCommentEvent;
import com.tencent.reading.rss.event.RoseLiveFlagEvent;
import com.tencent.reading.rss.event.ShareResultEvent;
import com.tencent.reading.rss.event.TextSizeChangedEvent;
import com.tencent.reading.rss.helper.MediaItemUtils;
import com.tencent.reading.search.view.FlowLayout;
import com.tencent.reading.share.util.ShareImageHelper;
import com.tencent.reading.shareprefrence.VideoSpHelper;
import com.tencent.reading.system.Application;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.system.SettingsPrefs;
import com.tencent.reading.system.settings.SettingsManager;
import com.tencent.reading.task.HttpRequestManager;
import com.tencent.reading.task.NamedRunnable;
import com.tencent.reading.ui.AbsDetailActivity;
import com.tencent.reading.ui.view.ClickToLoadView;
import com.tencent.reading.ui.view.DoublyPullRefreshExpandableListView;
import com.tencent.reading.ui.view.PullRefreshIphoneTreeView;
import com.tencent.reading.ui.view.StatefulLoadingView;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.ItemUtils;
import com.tencent.reading.utils.OnViewClickListener;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.theme.ThemeSettingsHolder;
import com.tencent.reading.widget.SpecialListTitleBar;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.DataRequest;
import com.tencent.thinker.framework.base.event.ActionReporter;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implements ItemTypeGetter through get(), TextSizeListener through textSizeChange() and the theme
 * callback through applyTheme(); subclasses must provide handleIntent, reloadFromServer and
 * navigateBack.
 */
public abstract class AbsSpecialListActivity extends AbsDetailActivity implements ItemTypeGetter, TextSizeListener,
ThemeSettingsHolder.ThemeCallback {

    static SpannableStringBuilder sharedSpannable = new SpannableStringBuilder();

    protected DoublyPullRefreshExpandableListView listView;
    protected StatefulLoadingView statefulLoadingView;

    protected RelativeLayout introView;
    protected TextView introTextView;
    protected RelativeLayout introWrapper;
    protected TextView introSubTextView;
    /*保存了箱体的相关信息*/
    private ListTitleTextLayoutParam titleLayoutParam;

    protected ClickToLoadView loadMoreView;
    protected RelativeLayout contentView;
    /**
     * Passed unchanged as the page-origin argument of every full list request, including
     * pull-to-refresh.
     */
    protected String pageFrom;
    protected String listSource;
    protected RelativeLayout introInnerView;

    /**
     * UI组件
     */
    private View maskView;
    protected AsyncImageView headerImageView;

    protected TextView headerTitleView;
    protected SpecialListTitleBar titleBar;

    protected SpecialListAdapter specialListAdapter;

    protected SpecialReport specialReport;

    /**
     * 数据源
     */
    protected SpecialDataSource specialDataSource;

    /**
     * 启动参数
     */
    protected String specialKey;
    protected String shareTitle;
    protected String shareContent;
    protected String specialTitle;
    protected String listFrom;
    /**
     * Read from settings in onCreate before initViews; when true no header image view is built, so
     * headerImageView stays null and the header image code paths skip themselves.
     */
    protected boolean ifTextMode;
    protected boolean dataLoaded;

    /**
     * 内部标志
     */
    protected boolean jumpedOnReload = false;
    /**
     * Set after a cache report has scrolled to the unread item, so a second cache message (code 5
     * after a text size change) does not scroll again.
     */
    protected boolean jumpedToUnread = false;
    /**
     * Mirrors whether headerImageView is currently attached as a list header, so updateHeaderViews
     * never adds or removes it twice.
     */
    protected boolean headerImageAdded = false;
    /**
     * Same bookkeeping as headerImageAdded, for introView.
     */
    protected boolean introHeaderAdded = false;
    /**
     * Chooses what the empty and error layouts do on tap: true runs the subclass's full
     * reloadFromServer, false reruns the cache-then-request path; a failed list request resets it
     * to false.
     */
    protected boolean needReload = false;
    /**
     * Flattened index of the unread item counted across all groups; scrollToUnread converts it
     * into a group and child position.
     */
    protected int unreadJumpPosition = 0;

    /**
     * Bound to the main thread's looper because it is constructed in onCreate, so background tasks
     * and HTTP callbacks reach the UI only through the messages it handles.
     */
    protected SpecialListHandler messageHandler;

    private boolean headerEnabled = true;
    private LinearLayout linearContainer = null;
    private FlowLayout flowContainer = null;

    /**
     * False only when the intent extra is exactly "false"; a missing extra or any other value
     * keeps the title shown. Read by updateTitleBar.
     */
    private boolean showTitle = true;

    /**
     * Category key passed to ItemTypeOrderConfig when the layout callback looks up the ordering
     * table.
     */
    private String defaultCategory = "common";

    private String getDefaultCategory()
    {
        return defaultCategory;
    }
    /**
     * Built by initItemTypeListener in onCreate and handed to ItemLayoutHelper by bindReportItems;
     * it must exist before any report is bound.
     */
    private ItemLayoutHelper.ItemTypeCallback itemLayoutListener;

    /**
     * Sent as the open-from value both to the detail page preloader and in the detail intent
     * extras.
     */
    private String specialListSource = "special_list";


    /**
     * A separate adapter on the application context, used only by the layout callback to resolve
     * item types, so type lookup does not depend on specialListAdapter having been created.
     */
    private SpecialListAdapter itemTypeResolver = new SpecialListAdapter(Application.getInstance());


    @Override
    protected void onCreate(Bundle bundle) {
        Intent intent = getIntent();
        try
        {
            // Any failure while reading the extra is logged and leaves showTitle at its default
            // true.
            showTitle = !"false".equals(intent.getStringExtra("zhuanti_need_show_title"));
        }
        catch (Throwable e)
        {
            AppLogger.logException("AbsSpecialListActivity", e.getMessage(), e);
        }
        // Runs before super.onCreate and before any view setup, so everything after it can read
        // whatever the subclass takes from the intent.
        handleIntent(intent);
        super.onCreate(bundle);
        // Must be read before initViews, which decides from it whether to build the header image
        // view.
        ifTextMode = SettingsManager.getInstance().getSettings().isIfTextMode();
        setContentView(R.layout.activity_special_report);
        // Created before initViews and before any load is started, because loaders post their
        // results through this handler.
        messageHandler = new SpecialListHandler(this);
        initViews();
        bindListeners();
        // The callback must exist before reloadFromServer starts, because bindReportItems passes
        // it to ItemLayoutHelper as soon as a report arrives.
        initItemTypeListener();
        // A full server reload starts here only when an item was supplied.
        if (mItem != null) {
            reloadFromServer();
        }
        // Each subscription ends automatically at the DESTROY lifecycle event through
        // bindUntilEvent, so none outlive the activity.
        registerEventListeners();
        ItemLayoutHelper.getInstance();
    }

    @SuppressWarnings("unchecked")
    private void registerEventListeners() {
        ActionReporter.getInstance()
        .toObservable(ListItemReadEvent.class)
        .compose(this.<ListItemReadEvent>bindUntilEvent(ActivityEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<ListItemReadEvent>() {
            @Override
            public void call(ListItemReadEvent channelEvent) {
                handleChannelEvent(channelEvent);
            }

            public void handleChannelEvent(ListItemReadEvent channelEvent) {
                // Only read events for this page's channel count; an empty read key is ignored,
                // otherwise it is stored in VideoSpHelper and the adapter marks the matching row
                // read.
                if (channelEvent.getChlid().equals(mChlid)) {
                    String newImgUrl = channelEvent.getReadKey();
                    if (TextUtils.isEmpty(newImgUrl)) {
                        return;
                    }

                    VideoSpHelper.saveReadKey(newImgUrl);

                    specialListAdapter.markRead(newImgUrl);

                }
            }
        });
        ActionReporter.
        getInstance()
        .toObservable(RefreshCommentEvent.class)
        .compose(this.<RefreshCommentEvent>bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new Action1<RefreshCommentEvent>() {
            @Override
            public void call(RefreshCommentEvent refreshCommentEvent) {
                handleRefreshCommentEvent(refreshCommentEvent);
            }

            public void handleRefreshCommentEvent(RefreshCommentEvent refreshCommentEvent) {
                Intent intent = refreshCommentEvent.getIntent();
                String action = refreshCommentEvent.getAction();

                // Ignores events whose intent or action do not match, and updates nothing when the
                // item id is blank or the new count is zero or negative.
                if (intent != null && "refresh.comment.number.action".equals(action)) {
                    String itemId = "";
                    int newCommentNum = 0;
                    if (intent.hasExtra("refresh_comment_item_id")) {
                        itemId = intent.getStringExtra("refresh_comment_item_id");
                    }
                    if (intent.hasExtra("refresh_comment_number")) {
                        newCommentNum = intent.getIntExtra("refresh_comment_number", 0);
                    }
                    //更新评论数
                    if (itemId.trim().equals("") || newCommentNum <= 0)
                        return;
                    SpecialListAdapter adapter = specialListAdapter;
                        /*更新列表数据*/
                    if (specialReport != null && specialReport.getIdlist() != null) {
                        // Scans every group for the first item with the given id and writes the
                        // count into both commentNum and notecount as a string, for example 12
                        // becomes "12". The adapter is not notified here; the change shows when
                        // rows are next bound, for instance by onResume.
                        for (int i = 0, count = specialReport.getIdlist().length; i < count; i++) {
                            Item[] items = specialReport.getIdlist()[i].getNewslist();
                            if (items == null || items.length <= 0)
                                continue;
                            for (int j = 0, len = items.length; j < len; j++) {
                                Item item = items[j];
                                if (item != null && item.getId() != null && itemId.equals(item.getId())) {
                                    specialReport.getIdlist()[i].getNewslist()[j].setCommentNum(String.valueOf(newCommentNum));
                                    specialReport.getIdlist()[i].getNewslist()[j].setNotecount(String.valueOf(newCommentNum));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        });
        ActionReporter.
        getInstance()
        .toObservable(TextSizeChangedEvent.class)
        .compose(this.<TextSizeChangedEvent>bindUntilEvent(ActivityEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<TextSizeChangedEvent>() {
            @Override
            public void call(TextSizeChangedEvent textSizeChangedEvent) {
                handleTextSizeEvent(textSizeChangedEvent);
            }

            public void handleTextSizeEvent(TextSizeChangedEvent textSizeChangedEvent) {
                // Delegates to textSizeChange, which rereads the cache so item layouts are
                // recomputed at the new size.
                textSizeChange();
            }
        });
        ActionReporter.
        getInstance()
        .toObservable(RoseLiveFlagEvent.class)
        .compose(this.<RoseLiveFlagEvent>bindUntilEvent(ActivityEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<RoseLiveFlagEvent>() {
            @Override
            public void call(RoseLiveFlagEvent roseLiveEvent) {
                handleRoseLiveEvent(roseLiveEvent);
            }

            public void handleRoseLiveEvent(RoseLiveFlagEvent roseLiveEvent) {
                Intent intent = roseLiveEvent.getIntent();
                String rose_live_flag = intent.getStringExtra("rose_live_flag");
                String rose_live_item_id = intent.getStringExtra("rose_live_item_id");
                // A "-1" flag, an empty item id or either extra missing means there is nothing to
                // apply.
                if (rose_live_flag == null || rose_live_item_id == null || "-1".equals(rose_live_flag) || "".equals(rose_live_item_id)) {
                    return;
                }
                if (specialReport == null || specialReport.getIdlist() == null) {
                    return;
                }
                for (int i = 0, count = specialReport.getIdlist().length; i < count; i++) {
                    Item[] items = specialReport.getIdlist()[i].getNewslist();
                    if (items == null || items.length <= 0)
                        continue;
                    for (int j = 0, len = items.length; j < len; j++) {
                        Item item = items[j];
                        if (item != null && item.getId() != null && rose_live_item_id.equals(item.getId())) {
                            // The status is written into the shared report, the adapter gets the
                            // report again and redraws, and the data source saves its cache; only
                            // the first matching item is changed.
                            specialReport.getIdlist()[i].getNewslist()[j].setRoseLiveStatus(rose_live_flag);
                            specialListAdapter.setReport(specialReport);
                            specialListAdapter.notifyDataSetChanged();
                            specialDataSource.saveCache();
                            return;
                        }
                    }
                }
            }
        });
        ActionReporter.
        getInstance()
        .toObservable(ShareResultEvent.class)
        .compose(this.<ShareResultEvent>bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new Action1<ShareResultEvent>() {
            @Override
            public void call(ShareResultEvent shareEvent) {
                handleShareEvent(shareEvent);
            }

            public void handleShareEvent(ShareResultEvent shareEvent) {
                if (shareEvent == null || shareEvent.item == null) {
                    return;
                }
                if (mItem == null) {
                    return;
                }
                // Only a share of this page's own item with result code 0 is reported as a
                // completed share task.
                if (shareEvent.item.getId().equals(mItem.getId())) {
                    if (shareEvent.resultCode == 0) {
                        RedEnvelopeTaskReporter.getInstance().reportTask("type_share", mItem);
                    }
                }
            }
        });
        ActionReporter.
        getInstance()
        .toObservable(RedEnvelopeEvent.class)
        .compose(this.<RedEnvelopeEvent>bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new Action1<RedEnvelopeEvent>() {
            @Override
            public void call(RedEnvelopeEvent envelopeEvent) {
                handleRedEnvelopeEvent(envelopeEvent);
            }

            public void handleRedEnvelopeEvent(RedEnvelopeEvent envelopeEvent) {

                if (envelopeEvent == null) {
                    return;
                }

                // Events with shouldShow false are dropped; the rest go to RedEnvelopeManager.
                if (!envelopeEvent.shouldShow) {
                    return;
                }

                RedEnvelopeManager.getInstance().handleEnvelopeEvent(envelopeEvent);
            }
        });
    }
    private void initItemTypeListener()
    {
        // getTypeOrder ranks an item by its type in the "common" ordering table: a null table
        // gives DEFAULT_ORDER, and a null item or a type missing from the table gives
        // Integer.MAX_VALUE. For example, with a table {5 -> 2}, a type-5 item gets 2 and a type-7
        // item gets Integer.MAX_VALUE.
        itemLayoutListener = new ItemLayoutHelper.ItemTypeCallback()
        {
            @Override
            public int getTypeOrder(Item item)
            {
                if (item != null)
                {

                    Map<Integer, Integer> idToPosMap = ItemTypeOrderConfig.getInstance().getTypeOrderMap(getDefaultCategory());
                    if (idToPosMap == null)
                    {
                        return ItemTypeOrderConfig.DEFAULT_ORDER;
                    }
                    Integer integer = idToPosMap.get(getItemType(item));
                    if (integer != null)
                    {
                        return integer;
                    }
                }
                return Integer.MAX_VALUE;
            }
            @Override
            public int getItemType(Item item)
            {
                return itemTypeResolver.getItemType(item);
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (specialListAdapter != null) {
            specialListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void textSizeChange() {
        updateIntroTextSize();
        ChannelConfig.clearTextSizeCache();
        reloadSpecialNewsList(specialKey, mChlid);
    }

    @Override
    protected void onDestroy() {
        // preDestroy runs before the superclass teardown.
        preDestroy();
        super.onDestroy();
    }


    private void bindListeners() {
        //下拉刷新监听
        listView.setOnRefreshListener(new PullRefreshIphoneTreeView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestSpecialNews(specialKey, mChlid, null, pageFrom, listSource, getActivityOpenFrom());
            }
        });

        //点击加载监听
        listView.setOnClickFootViewListener(new PullRefreshIphoneTreeView.OnClickFootViewListener() {
            // Runs on the main thread: loads up to 20 items from the data source, shows them
            // immediately via code 6, and requests from the server any ids that loadReport placed
            // in idsList.
            @Override
            public void onClickFootView() {
                List<String> idsList = new ArrayList<>();
                specialReport = specialDataSource.loadReport(20, idsList);
                bindReportItems(specialReport);
                Message message = Message.obtain();
                message.what = 6; // HANDLE_LOAD_MORE
                message.obj = specialReport;
                messageHandler.sendMessage(message);
                if (idsList.size() > 0) {
                    requestMoreNews(specialKey, mChlid, idsList, getActivityOpenFrom());
                }
            }
        });

        /**
         * listview的相关监听回调
         */
        //点击分组节点，不做任何扩展和收缩的处理
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
                return true;
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition,
            int childPosition, long l) {                /** 过滤下 双击bug*/
                // Rapid repeat taps are swallowed, so one tap cannot open two detail pages.
                if (DisplayUtils.isFastClick())
                    return true;

                openItemDetail(groupPosition, childPosition);
                return true;
            }
        });

        //头部左右按钮监听
        titleBar.setOnLeftBtnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                navigateBack();
            }
        });
        titleBar.setOnRightBtnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Uses the title and intro stored by setShareParams; the share button stays
                // disabled until that method has run. The header-image URLs are given to both sets
                // of share targets.
                getShareManager().setSpecialReportParams(shareTitle, shareContent, mItem, mChlid);
                getShareManager().showShareList(AbsSpecialListActivity.this, 125);//设置了专题的intro作为特殊分享的描述
                String[] shareImageURls = ShareImageHelper.getShareImageUrls(mItem, null);//头图
                getShareManager().setImageWeiBoQZoneUrls(shareImageURls);//需要设置微博 图片url
                getShareManager().setImageWeiXinQQUrls(shareImageURls);//微信和qq会用到
            }
        });

        //无网络情况下点击重新加载监听
        statefulLoadingView.getOrInitEmptyLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry from the empty layout follows the needReload flag; the error layout below
                // does the same.
                if (needReload) {
                    reloadFromServer();
                } else {
                    loadSpecialNewsList(specialKey, mChlid);
                }
            }
        });
        statefulLoadingView.getOrInitErrorLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (needReload) {
                    reloadFromServer();
                } else {
                    loadSpecialNewsList(specialKey, mChlid);
                }
            }
        });
        titleBar.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listView != null) {
                    // smoothScrollBy(0, 0) stops any fling in progress, so the following jump to
                    // the top is not overridden by the ongoing scroll.
                    listView.smoothScrollBy(0, 0);
                    listView.setSelection(0);
                }
            }
        });
    }

    /**
     * Opens the detail page for one child row after checking that the report, the group array, the
     * group, the child index and the item are all present; any failed check returns without doing
     * anything.
     */
    private void openItemDetail(int groupPosition, int childPosition) {
        if (specialReport == null) {
            return;
        }
        IdsAndItems[] groups = specialReport.getIdlist();
        if (groups == null || groups.length <= 0) {
            return;
        }

        if (groupPosition < 0 || groupPosition >= groups.length) {
            return;
        }

        IdsAndItems group = groups[groupPosition];
        if (group == null) {
            return;
        }
        Item[] children = group.getNewslist();
        if (childPosition < 0 || childPosition >= children.length) {
            return;
        }

        Item item = children[childPosition];
        if (item == null) {
            return;
        }
        // Items that DetailActivityRouter cannot map to a detail screen are not opened.
        if (DetailActivityRouter.resolveDetailActivity(item) == null) {
            return;
        }

        // The flattened list index (see getFlatPositionOffset) is sent both to the preloader and
        // in the intent as a string.
        int listPosition = getFlatPositionOffset(groupPosition, childPosition);
        String listIndex = "" + listPosition;

        DetailPagePreloader.getInstance().preload(mChlid, item, listIndex, specialListSource, "zhuan", true, false, null, "jump_from_special_list", mItem);
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        // Items of article type "334" additionally carry comment, question, channel, reply and
        // user ids, and are flagged so the detail page can use the related question id.
        if ("334".equals(item.getArticletype())) {
            item.setQa_jump_from("h5");
            item.whereFromToQaDetail = "need_relate_question_id_to_qa_content";
            bundle.putString("comment_id", item.getCommentid());
            bundle.putString("article_id", item.getRelate_question_id());
            bundle.putString("chlid", item.getChlid());
            bundle.putString("orig_id", item.reply_id);
            bundle.putString("coral_uid", item.coral_uid);
        }
        bundle.putString("com.tencent.reading.detail.id", item.getId());
        // Set before the item is parceled into the bundle, so the detail page receives it.
        item.boss_ref_area = "list_article";
        bundle.putParcelable("com.tencent.reading.detail", item);
        bundle.putString("com.tencent_news_detail_chlid", mChlid);
        bundle.putString("click_from_pos", "zhuan"); // list position
        bundle.putString("com.tencent.reading.newsdetail", getNewsDetailTitle(item));
        bundle.putBoolean("com.tencent.reading.newsdetail.fromOffline", false);
        bundle.putBoolean("com.tencent.reading.newsdetail.fromOffline.5.items", false);
        bundle.putBoolean("com.tencent.reading.newsdetail.finger.tips", false);
        bundle.putString("com.tencent_news_list_item", listIndex);
        bundle.putBoolean("is_special", true);
        bundle.putString("jump_from_activity", StringUtils.emptyIfNull(activityFrom));
        bundle.putString("activity_open_from", specialListSource);

        intent.putExtras(bundle);
        intent.setClass(this, DetailActivityRouter.getActivityClass(item.getArticletype()));

        startActivity(intent);

        //默认全都是已读
        ReadHistoryHelper.addReadItem(item);

        //添加boss路径参数,点击查看文章详情时需要使用
        PropertiesSafeWrapper prop = new PropertiesSafeWrapper();
        // Channel ids are reported with a "special_" prefix, so clicks from this page are counted
        // separately from the plain channel list.
        prop.put("chlid", "special_" + mChlid);
        prop.put("articleType", item.getArticletype());
        prop.put("newsId", item.getId());
        prop.put("seq_no", item.getSeq_no());
        BossReporter.report(this, "boss_channel_list_item_click", prop);

        //发送已读的消息
        postItemEvent(item);
    }

    /**
     * 针对分离模式，因为解析节点是无法实现拉平计算这个值的，所以我们需要做一次循环
     */
    private int getFlatPositionOffset(int groupIndex, int childIndex) {
        int position = 0;
        if (groupIndex > 0) {
            try {
                if (specialReport.getIdlist() != null && specialReport.getIdlist().length > 0) {
                    for (int i = 0; i < groupIndex; i++) {
                        position += specialReport.getIdlist()[i].getNewslist().length;
                    }
                    position += childIndex;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            position = childIndex;
        }

        return position + 2;
    }

    @Override
    protected void onStop() {
        super.onStop();
        titleBar.stopAnimation();
    }

    private void initViews()
    {
        contentView = (RelativeLayout) findViewById(R.id.special_content);
        titleBar = (SpecialListTitleBar) findViewById(R.id.special_report_title_bar);
        introInnerView = (RelativeLayout) findViewById(R.id.view_special_intro_1);
        statefulLoadingView = (StatefulLoadingView) findViewById(R.id.statefulLoadingView);
        loadMoreView = (ClickToLoadView) findViewById(R.id.offline_relate_news_view_click_load);
        loadMoreView.setText("点击加载相关新闻");
        maskView = findViewById(R.id.mask_view);

        titleBar.initTitle(mSchemeFrom, "", "");
        titleBar.getRightBtn().setEnabled(false);//还没有从服务器取到intro，所以分享规则无法确定，等获取到后再放开

        // Video specials hide the share button; every other special shows it, still disabled until
        // data arrives.
        if (ItemUtils.isVideoSpecial(mItem))
        {
            titleBar.hideShareButton();//视频专题不能分享
        } else {
            titleBar.showShareButton();
        }

        listView = (DoublyPullRefreshExpandableListView) findViewById(R.id.special_report_listview);
        listView.setFloat(false);
        listView.setPullTimeTag(specialKey);
        if (!ifTextMode) {
            initImageHeader();
        }

        // Inflated with no parent, so it only appears once updateHeaderViews adds it as a list
        // header.
        introView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_special_intro, null, true);
        introTextView = (TextView) introView.findViewById(R.id.view_intro);
        introWrapper = (RelativeLayout) introView.findViewById(R.id.intro_wrapper);
        introSubTextView = (TextView) introView.findViewById(R.id.view_intro_subcontent);

        introInnerView = (RelativeLayout) introView.findViewById(R.id.view_special_intro_1);
        // Must run after the intro text views are found; textSizeChange calls it again when the
        // user changes the text size.
        updateIntroTextSize();

        listView.setGroupIndicator(getResources().getDrawable(R.drawable.transparent_pic));
        // The adapter may start with a null report; the message handlers replace it through
        // setReport.
        specialListAdapter = new SpecialListAdapter(this, listView, specialReport, false, listFrom, mItem);
        listView.setAdapter(specialListAdapter);
    }

    private void updateIntroTextSize() {
        // Scales the dimension resource by the user's text-size factor. For example, 45 px with a
        // scale of 1.2 gives 54 px, applied in raw pixels so no further density scaling happens.
        introTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.special_list_intro_font_size) * SettingsManager.getInstance().getTextSizeScale());
        introSubTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.special_list_intro_font_size) * SettingsManager.getInstance().getTextSizeScale());
    }

    private void initImageHeader() {
        // The placeholder is centered at its own size, while the loaded image is stretched to the
        // exact layout params computed in loadHeaderImage.
        headerImageView = new AsyncImageView(this);
        headerImageView.setDefaultImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        headerImageView.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        headerImageView.setBackgroundColor(getResources().getColor(R.color.default_logo_bg_color));
    }

    /**
     * 加载数据
     */
    protected void loadSpecialNewsList(final String specialKey, final String chlid) {
        // Shows the loading state on the calling thread, then reads the cache on a background
        // task.
        setLoadingState(1);
        HttpRequestManager.runTask(new NamedRunnable("AbsSpecialListActivity_getSpecialNewsList") {
            @Override
            public void run() {
                SpecialDataSource dataSource = specialDataSource;
                // A cached report of up to 30 items is shown first as code 4, and the server
                // request is sent whether or not the cache had data.
                SpecialReport report = dataSource.loadReport(30, new ArrayList<String>());
                if (report != null) {

                    bindReportItems(report);

                    // 先从缓存中读取
                    Message message = Message.obtain();
                    message.what = 4; //HANDLE_REPORT
                    message.obj = report;
                    messageHandler.sendMessage(message);
                }
                requestSpecialNews(specialKey, chlid, null, pageFrom, listSource, getActivityOpenFrom());
            }
        }, 1);
    }

    /**
     * 清空缓存后重新读取本地数据并刷新列表
     */
    protected void reloadSpecialNewsList(final String specialKey, final String chlid) {
        // Clears the data source's cache and rereads it so every item is rebound with current
        // layout settings; no server request is made, and no message is sent when the reread
        // yields nothing.
        HttpRequestManager.runTask(new NamedRunnable("AbsSpecialListActivity_reloadSpecialNewsList") {
            @Override
            public void run() {
                SpecialDataSource dataSource = specialDataSource;
                dataSource.clearCache();
                SpecialReport cachedReport = dataSource.loadReport(30, new ArrayList<String>());
                if (cachedReport != null) {
                    bindReportItems(cachedReport);
                    Message message = Message.obtain();
                    message.what = 5; // HANDLE_REPORT_CACHE_2
                    message.obj = cachedReport;
                    messageHandler.sendMessage(message);
                }
            }
        }, 1);
    }

    private void requestMoreNews(String special_id, String latestChlid, List<String> idsList, String sCube) {
        // The response arrives in onHttpRecvOK or onHttpRecvError of this activity, which tell it
        // apart from the full list request by its HTTP tag.
        HttpRequestManager.sendRequest(AppHttpClient.getInstance().createSpecialNewsListMoreRequest(special_id, latestChlid, idsList, sCube), this);
    }

    private void requestSpecialNews(String specialKey, String chlid, String timeStamp, String pageFrom, String listSource, String sCube) {
        HttpRequestManager.sendRequest(AppHttpClient.getInstance().createSpecialNewsListRequest(specialKey, chlid, timeStamp, pageFrom, listSource, sCube), this);
    }

    private void showTextGuide() {
        // Shows the text-mode guide at most once, as decided by the stored preference, and never
        // on a finishing activity; the flag is saved after showing, and any failure is only
        // printed.
        try {
            if (SettingsPrefs.shouldShowTextGuide(this)) {
                if (this.isFinishing())
                    return;
                TextModeGuideView.show(this, null, true);
                SettingsPrefs.putBoolean("is_show_text_guide", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setShareParams(String title, String intro) {
        // Enables the share button and stores the title and intro that the share click hands to
        // the share manager.
        titleBar.getRightBtn().setEnabled(true);
        shareTitle = title;
        shareContent = intro;
    }


    /**
     * 设置当前视图
     * 1. 加载中页面
     * 2. 出错页面
     * 3. 成功刷新后的页面
     */
    protected void setLoadingState(int action) {
        // Does nothing before the views exist. Action 1 shows loading status 3 and hides the list,
        // action 3 shows status 0 and the list, and any other value shows status 2 and hides the
        // list.
        if (statefulLoadingView == null || listView == null) {
            return;
        }
        switch (action) {
            case 1: // 显示正在刷新效果
                statefulLoadingView.setStatus(3);
                listView.setVisibility(View.GONE);
                break;
            case 3: // 成功加载
                statefulLoadingView.setStatus(0);
                listView.setVisibility(View.VISIBLE);
                break;
            case 2:
            default:
                statefulLoadingView.setStatus(2);
                listView.setVisibility(View.GONE);
        }
    }

    /**
     * Handles cache reports (codes 4 and 5): anything that is not a SpecialReport shows the error
     * state; otherwise groups are expanded, the header, intro and adapter are refreshed, and the
     * content state is shown.
     */
    private void handleReportMessage(Message message) {
        if (message == null || message.obj == null || !(message.obj instanceof SpecialReport)) {
            setLoadingState(2);
            return;
        }
        specialReport = (SpecialReport) message.obj;
        if (specialReport != null) {
            expandAllGroups(specialReport);

            // 加载头部
            loadHeaderImage(specialReport.getThumbnails(), specialReport.getOrigtitle());
            updateIntro(specialReport.getIntro_name(), specialReport.getIntro());
            updateHeaderViews(specialReport.getThumbnails(), specialReport.getIntro());
            setLoadingState(3);
            specialListAdapter.setReport(specialReport);
            specialListAdapter.notifyDataSetChanged();

            // Scrolls to the unread item only if the page asked for it and neither the server
            // refresh nor an earlier cache report has scrolled already; type 0 uses the shorter
            // 300 ms delay.
            if (mItem.needJumpToUnRead && !jumpedOnReload && !jumpedToUnread) {
                jumpedToUnread = true;
                scrollToUnread(unreadJumpPosition, 0);
            }

            // The guide is offered on the first cache read (code 4) but not on the reread after a
            // text-size change (code 5).
            if (message.what == 4) { //HANDLE_REPORT
                showTextGuide();
            }


        } else {
            // 重新从真实网络中读取
            requestSpecialNews(specialKey, mChlid, null, pageFrom, listSource, getActivityOpenFrom());

            // 显示正在加载
            setLoadingState(1);
        }
    }

    /**
     * Attaches the image header only when the thumbnail has a URL and the image view exists, and
     * attaches the intro header only when the intro is non-empty; each is detached again when its
     * data disappears.
     */
    private void updateHeaderViews(SpecialReportImage thumbnails, String intro) {
        if (thumbnails == null || StringUtils.isEmpty((CharSequence) thumbnails.getUrl())) {
            if (headerImageAdded) {
                headerImageAdded = false;
                listView.removeHeaderView(headerImageView);
            }
        } else {
            if (!headerImageAdded && headerImageView != null) {
                headerImageAdded = true;
                listView.addHeaderView(headerImageView);
            }
        }

        if (StringUtils.isEmpty((CharSequence) intro)) {

            if (introHeaderAdded) {
                introHeaderAdded = false;
                listView.removeHeaderView(introView);
            }
        } else {
            if (!introHeaderAdded) {
                introHeaderAdded = true;
                listView.addHeaderView(introView);
            }
        }

    }

    /**
     * 加载摘要信息
     *
     * @param introName intro title
     * @param intro     摘要
     */
    private void updateIntro(String introName, String intro) {
        // A blank intro hides the intro wrapper and leaves the texts unchanged; an empty intro
        // title falls back to "摘要".
        if (intro == null || intro.trim().length() <= 0) {
            introWrapper.setVisibility(View.GONE);
            return;
        }


        String trimmedIntro = StringUtils.trimText(intro);
        if (introName == null || introName.length() <= 0) {
            introName = "摘要";
        }

        // type=1 时只显示摘要内容，不显示摘要标题
        if ("1".equals(mItem.zhuantiType)) {
            introSubTextView.setVisibility(View.GONE);
            introTextView.setText(trimmedIntro);
        } else {

            // The intro is prefixed with one full-width space (U+3000) per character of the title,
            // plus two spaces. For a title "摘要" the intro starts with two U+3000 characters and
            // two spaces, so its first line is indented by about the title's width.
            if (introSubTextView != null)
                introSubTextView.setText(introName);
            if (introSubTextView != null) {
                if (introSubTextView.getText() != null && introSubTextView.length() > 0) {
                    int length = introSubTextView.getText().length();
                    String prefix = "";
                    for (int i = 0; i < length; i++) {
                        prefix = prefix + "\u3000";
                    }
                    introTextView.setText(prefix + "  " + trimmedIntro);
                } else {
                    introSubTextView.setText(introName);
                    introTextView.setText("\u3000\u3000  " + trimmedIntro);
                }
                introSubTextView.setVisibility(View.VISIBLE);
            }


        }
        introView.setVisibility(View.VISIBLE);
    }


    /**
     * Anything other than a SpecialReport only restores the content state; a report is expanded,
     * ends the refresh animation and is passed to the adapter.
     */
    private void handleLoadMoreMessage(Message message) {
        if (message == null || message.obj == null || !(message.obj instanceof SpecialReport)) {
            setLoadingState(3);
        } else {
            specialReport = (SpecialReport) message.obj;
            if (specialReport != null) {

                expandAllGroups(specialReport);
                setLoadingState(3);
                listView.finishRefresh(true);

                specialListAdapter.setReport(specialReport);
                specialListAdapter.notifyDataSetChanged();
            } else {
                setLoadingState(3);
            }
        }
        // The footer is updated on every load-more message, so it reflects whether the data source
        // has more items even when nothing new arrived.
        listView.setFootViewState(specialDataSource.hasMore(), true);
    }

    /**
     * Handles server refresh results (code 1): a missing or wrong-typed payload shows the error
     * state; otherwise the header, intro and adapter are rebuilt and the pull-refresh animation
     * ends.
     */
    private void handleRefreshMessage(Message message) {
        if (message == null || message.obj == null || !(message.obj instanceof SpecialReport)) {
            setLoadingState(2);
            return;
        }

        specialReport = (SpecialReport) message.obj;
        if (specialReport != null) {
            expandAllGroups(specialReport);

            // 加载头部
            loadHeaderImage(specialReport.getThumbnails(), specialReport.getOrigtitle());
            updateIntro(specialReport.getIntro_name(), specialReport.getIntro());
            updateHeaderViews(specialReport.getThumbnails(), specialReport.getIntro());

            setLoadingState(3);
            listView.finishRefresh(true);

            specialListAdapter.setReport(specialReport);
            specialListAdapter.notifyDataSetChanged();

            // 首次下拉刷新返回后要跳转到未读的位置
            if (mItem.needJumpToUnRead && !jumpedOnReload) {
                jumpedOnReload = true;
                scrollToUnread(unreadJumpPosition, 1);
            }
            // After a successful refresh the text guide may be shown, and the special page itself
            // is broadcast as read.
            showTextGuide();
            postSpecialPageEvent();
        } else {
            setLoadingState(2);
        }
    }

    /**
     * Sizes the header image to the screen width at the thumbnail's aspect ratio and loads its
     * URL; it returns early in text mode or when the thumbnail has no URL.
     */
    private void loadHeaderImage(SpecialReportImage thumbnails, String title) {
        if (headerImageView == null || thumbnails == null || StringUtils.isEmpty((CharSequence) thumbnails.getUrl())) {
            return;
        }
        AbsListView.LayoutParams layoutParams = null;
        try {
            int height = calcImageHeight(Integer.parseInt(thumbnails.getWidth()), Integer.parseInt(thumbnails.getHeight()));
            // New layout params are only applied when the computed height differs from the last
            // applied one, so repeated refreshes of the same report do not relayout the header.
            if (headerLayoutParams == null ||
            height != headerLayoutParams.height) {
                layoutParams = new AbsListView.LayoutParams(-1, calcImageHeight(Integer.parseInt(thumbnails.getWidth()), Integer.parseInt(thumbnails.getHeight())));
            }
        } catch (Exception e) {
            // A width or height that does not parse as an integer falls back to the screen width
            // and a fixed height of 130 px.
            layoutParams = new AbsListView.LayoutParams(DisplayUtils.getScreenWidth(), 130);
        }
        if (layoutParams != null) {
            headerImageView.setLayoutParams(layoutParams);
            headerLayoutParams = layoutParams;
        }
        Bitmap defaultBmp = ImagePlaceholders.getDefaultBitmap();
        headerImageView.setUrl(ImageRequestBuilder2.newBuilder(thumbnails.getUrl(), null, defaultBmp, -1).build());
    }

    /**
     * Last layout params applied to the header image, compared against in loadHeaderImage; null
     * until the first image is sized.
     */
    AbsListView.LayoutParams headerLayoutParams = null;

    /**
     * Height equals screen width times imageHeight / imageWidth. For example, a 640x320 thumbnail
     * on a 1080 px wide screen gives 1080 * 0.5 = 540 px.
     */
    private int calcImageHeight(int imageWidth, int imageHeight) {
        return (int) (DisplayUtils.getScreenWidth() * (1.0f * imageHeight / imageWidth));
    }

    @Override
    public void onHttpRecvOK(DataRequest request, Object data) {
        if (request.getHttpTag().equals(HttpTag.SPECIAL_NEWS_LIST)) {
            if (data != null && data instanceof SpecialReport) {
                SpecialReport cachedReport = (SpecialReport) data;

                // 获得新闻的评论数
                List<Item> items = cachedReport.getNewslist();
                RssChangeInfo changeInfo = cachedReport.getChangeInfo();
                HashMap<String, ChannelId> changeInfoMap = new HashMap<String, ChannelId>();
                if (changeInfo != null) {
                    ChannelId[] comments = changeInfo.getComments();
                    // Builds an id-to-counts map from the change info, skipping null entries, so
                    // each item is looked up once.
                    for (ChannelId comment : comments) {
                        if (comment == null) {
                            continue;
                        }
                        changeInfoMap.put(comment.getId(), comment);
                    }
                }

                // An item's note count comes from the change info's note count, or from its
                // comment total when that is empty; the item's comment field always takes the
                // comment total.
                for (Item item : items) {
                    ChannelId channelId = changeInfoMap.get(item.getId());
                    if (null != channelId) {
                        if (TextUtils.isEmpty(channelId.getNotecount()))
                            item.setNotecount(channelId.getComments());
                        else//如果有新闻评论数就取新闻评论数，没有的话取评论总数
                            item.setNotecount(channelId.getNotecount());
                        item.setComment(channelId.getComments());//item.Comment是"0评"里面的评论数，如果无法获取到"0评",还是显示root中的
                    }
                }

                // The server report is merged into the data source, then specialReport is reread
                // as the first 30 items, and the server's own items get their layouts bound.
                specialReport = specialDataSource.mergeReport(cachedReport);

                // 读取首页加载的
                specialReport = specialDataSource.loadReport(30, new ArrayList<String>());
                // 更新节点内容
                bindReportItems(cachedReport);
            }
            //缓存更新的晚一些
            Message message = Message.obtain();
            // The handler receives the raw server report rather than the merged one; a null
            // payload ends up in handleRefreshMessage's error branch.
            message.obj = data;
            message.what = 1; // HANDLE_REFRESH
            messageHandler.sendMessage(message);
            // 刷新成功
            listView.setFootViewState(specialDataSource.hasMore(), true);
        } else if (request.getHttpTag().equals(HttpTag.SPECIAL_NEWS_LIST_MORE)
                && data != null && data instanceof SpecialReport) {
            // 获取数据不为空时填充列表
            SpecialReport reportFromServer = (SpecialReport) data;
            // 获得新闻的评论数
            List<Item> items = reportFromServer.getNewslist();
            RssChangeInfo changeInfo = reportFromServer.getChangeInfo();
            HashMap<String, RssExpressionInfo> rssExpressionInfos = reportFromServer.getRssExpressioninfoMap();
            HashMap<String, ChannelId> changeInfoMap = new HashMap<String, ChannelId>();
            if (changeInfo != null) {
                ChannelId[] comments = changeInfo.getComments();
                for (ChannelId comment : comments) {
                    if (comment == null) {
                        continue;
                    }
                    changeInfoMap.put(comment.getId(), comment);
                }
                for (Item item : items) {
                    if (item == null)
                        continue;
                    ChannelId channelId = changeInfoMap.get(item.getId());
                    if (null != channelId) {
                        if (TextUtils.isEmpty(channelId.getNotecount()))
                            item.setNotecount(channelId.getComments());
                        else//如果有新闻评论数就取新闻评论数，没有的话取评论总数
                            item.setNotecount(channelId.getNotecount());
                        item.setComment(channelId.getComments());//item.Comment是"0评"里面的评论数，如果无法获取到"0评",还是显示root中的
                    }
                }
            }

            // Only a non-empty page is appended, after which specialReport is reread as the first
            // 20 items. Code 6 is sent either way, so the footer state is refreshed even when
            // nothing new arrived.
            if (items.size() > 0) {
                Item[] newItems = new Item[items.size()];
                items.toArray(newItems);

                specialReport = specialDataSource.appendItems(newItems, rssExpressionInfos);
                specialReport = specialDataSource.loadReport(20, new ArrayList<String>());
                bindReportItems(reportFromServer);
            }

            Message message = Message.obtain();
            message.obj = specialReport;
            message.what = 6; // HANDLE_LOAD_MORE
            messageHandler.sendMessage(message);
        }
    }

    @Override
    public void onHttpRecvError(final DataRequest request, HttpCode code, final String msg) {
        if (request.getHttpTag().equals(HttpTag.SPECIAL_NEWS_LIST)) {
            listView.finishRefresh(true);
            needReload = false;
            Message message = Message.obtain();
            message.what = 3; // HANDLE_ERROR
            messageHandler.sendMessage(message);
        } else if (request.getHttpTag().equals(HttpTag.SPECIAL_NEWS_LIST_MORE)) {
            listView.setFootViewState(specialDataSource.hasMore(), false);
        }
    }

    protected abstract void handleIntent(Intent intent);

    protected abstract void reloadFromServer();

    protected abstract void navigateBack();

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            navigateBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Holds the activity weakly, so posted messages do not keep a destroyed activity alive; a
     * message arriving after collection goes to the base Handler.
     */
    protected static class SpecialListHandler extends Handler {

        private WeakReference<AbsSpecialListActivity> activityRef;

        public SpecialListHandler(AbsSpecialListActivity activity) {
            activityRef = new WeakReference<AbsSpecialListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AbsSpecialListActivity activity = activityRef.get();
            if (activity == null || msg == null) {
                super.handleMessage(msg);
                return;
            }
            SpecialReport specialReport = null;
            if (msg.obj != null) {
                // Every message payload is read as a SpecialReport before the switch; code 3 is
                // posted with no payload.
                specialReport = (SpecialReport) msg.obj;
            }
            switch (msg.what) {
                // Share parameters are set from the server report before the refresh is rendered,
                // which also enables the share button.
                case 1:
                    // 处理专题数据获取结果
                    if (specialReport != null)
                    {
                        activity.setShareParams(specialReport.getOrigtitle(), specialReport.getIntro());
                    }
                    activity.handleRefreshMessage(msg);
                    break;
                case 3:
                    // After a request error the error page is shown only when the adapter has no
                    // rows beyond header and footer views. For example, a count of 2 with one
                    // header and one footer shows the error page, while a count of 5 keeps the
                    // list visible.
                    if (!(activity.listView != null && activity.listView.getAdapter() != null && activity.listView.getAdapter().getCount() >
                    activity.listView.getHeaderViewsCount() + activity.listView.getFooterViewsCount())) {
                        activity.setLoadingState(2);
                    } else {
                        activity.setLoadingState(3);
                    }
                    break;
                // For the first cache read, share parameters are taken from the cached report and
                // the page is marked read without waiting for the server.
                case 4:
                    // 处理缓存的Report
                    activity.handleReportMessage(msg);
                    if (specialReport != null)
                    {
                        activity.setShareParams(specialReport.getOrigtitle(), specialReport.getIntro());
                    }
                    activity.postSpecialPageEvent();
                    break;
                case 5:
                    // 处理重新读取的Report
                    activity.handleReportMessage(msg);
                    break;
                case 6:
                    activity.handleLoadMoreMessage(msg);
                    break;
            }
            super.handleMessage(msg);
        }
    }


    /**
     * Marks the special page's own item read by broadcast and by a bus event; the
     * ListItemReadEvent subscription above also receives it when the channel matches.
     */
    private void postSpecialPageEvent() {
        if (mItem == null) {
            return;
        }
        BroadcastHelper.sendReadBroadcast(getIntent(), mChlid, mItem);
        String typeId = MediaItemUtils.getReadKey(mItem, mChlid);
        ActionReporter.getInstance().post(new ListItemReadEvent(mChlid, typeId));
    }

    /**
     * Same read broadcast and bus event as postSpecialPageEvent, but for an item opened from the
     * list.
     */
    private void postItemEvent(Item item) {
        if (item == null) {
            return;
        }
        BroadcastHelper.sendReadBroadcast(getIntent(), mChlid, item);//得发布一个已读的广播
        String typeId = MediaItemUtils.getReadKey(item, mChlid);
        ActionReporter.getInstance().post(new ListItemReadEvent(mChlid, typeId));
    }

    @Override
    public void applyTheme() {
        // 设置背景
        listView.setBackgroundColor(getResources().getColor(R.color.timeline_home_bg_color));
        listView.setSelector(R.drawable.list_selector);
        listView.applyListTheme(this);
        maskView.setBackgroundColor(getResources().getColor(R.color.mask_page_color));
        if (headerImageView != null)
            headerImageView.setBackgroundColor(getResources().getColor(R.color.default_logo_bg_color));
        if (headerTitleView != null) {
            headerTitleView.setBackgroundColor(getResources().getColor(R.color.specaillistheadimage_color));
            headerTitleView.setTextColor(getResources().getColor(R.color.specailListHeadText_color));
        }
        if (loadMoreView != null)
            loadMoreView.applyTheme();
        listView.setSelector(R.drawable.none_selector);
    }

    /**
     * Sets the title bar text from the page item: nothing happens without an item, empty text is
     * shown when showTitle is false, and type "1" specials show a start and end taken from
     * zhuantiShowDate.
     */
    void updateTitleBar() {
        if (mItem == null) {
            return;
        }
        if (showTitle)//根据参数决定是否显示标题
        {
            // type=1 时标题栏显示专题的起止时间
            if ("1".equals(mItem.zhuantiType)) {
                if (!TextUtils.isEmpty(mItem.zhuantiShowDate)) {
                    // The date field is split on ";" and only the first two parts are used. For
                    // example, "X;Y" gives start X and end Y; a single part leaves the title
                    // unchanged.
                    String[] times = mItem.zhuantiShowDate.split(";");
                    if (times != null && times.length >= 2) {
                        String startTime = times[0];
                        String endTime = times[1];
                        String zhaunti_bar = mItem.getZhuantiBar();
                        titleBar.setTitleText(startTime, endTime, zhaunti_bar);
                    }

                }
            } else {
                titleBar.setTitleText("", "", "专题");
            }
        } else {
            titleBar.setTitleText("", "", "");
        }

    }


    /**
     * Returns the intent's "activity_open_from" extra, or an empty string when there is no intent
     * or no such extra.
     */
    private String getActivityOpenFrom() {
        return (getIntent() != null && getIntent().hasExtra("activity_open_from")) ?
        getIntent().getStringExtra("activity_open_from")
        : "";
    }


    /**
     * @param outSizeSum 因为slaveadapter返回给我们的是节点内部节点的聚集，所以我们需要进行转换
     */
    private void scrollToUnread(int outSizeSum, int type) {
        if (listView == null
        || specialReport == null
        || specialReport.getIdlist().length <= 0) {
            return;
        }

        if (listView == null)
        {
            return;
        }

        // 延迟跳转到未读的位置
        int delayTime = (type == 0) ? 300 : 500;

        int groupPosition = 0;
        int childPosition = 0;

        // 获取联机状态下正确的groupPosition和childPosition.
        IdsAndItems[] top5Items = specialReport.getIdlist();
        int countSum = 0;

        for (IdsAndItems catIt : top5Items) {
            if (catIt.newslist != null) {
                countSum += catIt.newslist.length;
                if (countSum > outSizeSum) {
                    childPosition = catIt.newslist.length - (countSum - outSizeSum);
                    break;
                } else {
                    int childGroupCount = specialReport.getIdlist().length;
                    if (childGroupCount > (groupPosition + 1)
                    && specialReport.getIdlist()[groupPosition + 1].newslist != null
                    && specialReport.getIdlist()[groupPosition + 1].newslist.length > 0) {
                        groupPosition++;
                    } else {
                        childPosition = catIt.newslist.length - (countSum - outSizeSum);
                        break;
                    }
                }
            }
        }

        int pos;
        int off;
        try {
            long packedPosition = ExpandableListView.getPackedPositionForChild(groupPosition, childPosition);
            pos = listView.getFlatListPosition(packedPosition);
            // The target row is placed near mid-screen: half the screen height, minus the title
            // bar height, minus the status bar height when immersive mode is on. For example, 960
            // - 144 - 72 = 744 px on a 1920 px tall screen.
            off = DisplayUtils.getScreenHeight() / 2 - getResources().getDimensionPixelSize(R.dimen.titlebar_layout_height) - (isImmersiveEnabled ? DisplayUtils.getStatusBarHeight(this) : 0);
        } catch (Exception e) {
            AppLogger.logMessage("special_list", "scroll to position " + " outSizeSum: " + outSizeSum + " groupPosition: " + groupPosition + " childPosition: " + childPosition);
            e.printStackTrace();
            pos = 0;
            off = 0;
        }
        final int scrollPosition = pos;
        final int scrollOffset = off;
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.smoothScrollToPositionFromTop(scrollPosition, scrollOffset);
            }
        }, delayTime);
    }

    /**
     * Precomputes each item's channel binding and text layout and copies its expression info by
     * id, before the adapter sees the report. It runs on background tasks as well as on the
     * callback thread, and does nothing when there is no news list.
     */
    private void bindReportItems(SpecialReport report) {
        if (report == null || report.getNewslist() == null)
        {
            return;
        }
        // One fresh Channel is shared by all items in this pass.
        Channel st = new Channel();
        for (Item item : report.getNewslist())
        {
            ItemLayoutHelper.getInstance().bindChannel(item, st, itemLayoutListener);
            ItemLayoutHelper.getInstance().calculateLayout(item, itemLayoutListener, this, getTitleLayoutParam(), true);
            if (report.getRssExpressioninfoMap().get(item.getId()) != null) {
                item.setRssExpressionInfo((RssExpressionInfo) report.getRssExpressioninfoMap().get(item.getId()));
            }

        }
    }

    /**
     * Expands every group in the report's id list, matching the group-click listener that refuses
     * to collapse them.
     */
    private void expandAllGroups(SpecialReport report)
    {
        for (int i = 0; i < report.getIdlist().length; i++)
        {
            listView.expandGroup(i);
        }
    }

    @Override
    public int get(Item item) {
        return specialListAdapter != null ? specialListAdapter.getItemType(item) : 0;
    }

    /**
     * Created lazily with a DefaultTitleGetter, then reused for every layout calculation.
     */
    protected ListTitleTextLayoutParam getTitleLayoutParam()
    {
        if (titleLayoutParam == null)
        {
            titleLayoutParam = new ListTitleTextLayoutParam();
            titleLayoutParam.titleGetter = new DefaultTitleGetter();
        }
        return titleLayoutParam;
    }
    private String getNewsDetailTitle(Item item) {
        String title = "天天快报";
        return title;
    }


    /**
     * 监听直播状态变化，更新列表中对应条目
     */
    public class RoseLiveListFlagChangedReceiver extends BroadcastReceiver {

        AbsSpecialListActivity activity;

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("rose_live_list_flag_change".equals(intent.getAction())) {
                String rose_live_flag = intent.getStringExtra("rose_live_flag");
                String rose_live_item_id = intent.getStringExtra("rose_live_item_id");
                if (rose_live_flag == null || rose_live_item_id == null || "-1".equals(rose_live_flag) || "".equals(rose_live_item_id)) {
                    return;
                }
                if (activity.specialReport == null || activity.specialReport.getIdlist() == null) {
                    return;
                }
                for (int i = 0, count = activity.specialReport.getIdlist().length; i < count; i++) {
                    Item[] items = activity.specialReport.getIdlist()[i].getNewslist();
                    if (items == null || items.length <= 0)
                        continue;
                    for (int j = 0, len = items.length; j < len; j++) {
                        Item item = items[j];
                        if (item != null && item.getId() != null && rose_live_item_id.equals(item.getId())) {
                            activity.specialReport.getIdlist()[i].getNewslist()[j].setRoseLiveStatus(rose_live_flag);
                            activity.specialListAdapter.setReport(activity.specialReport);
                            activity.specialListAdapter.notifyDataSetChanged();
                            activity.specialDataSource.saveCache();
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * 监听评论数变化，更新列表中对应条目的评论数
     */
    protected class CommentNumRefreshBroadcastReceiver extends BroadcastReceiver {

        AbsSpecialListActivity activity;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "refresh.comment.number.action".equals(intent.getAction())) {
                String itemId = "";
                int newCommentNum = 0;
                if (intent.hasExtra("refresh_comment_item_id")) {
                    itemId = intent.getStringExtra("refresh_comment_item_id");
                }
                if (intent.hasExtra("refresh_comment_number")) {
                    newCommentNum = intent.getIntExtra("refresh_comment_number", 0);
                }
                //更新评论数
                if (itemId.trim().equals("") || newCommentNum <= 0)
                    return;
                SpecialListAdapter adapter = activity.specialListAdapter;
                /*更新列表数据*/
                if (activity.specialReport != null && activity.specialReport.getIdlist() != null) {
                    for (int i = 0, count = activity.specialReport.getIdlist().length; i < count; i++) {
                        Item[] items = activity.specialReport.getIdlist()[i].getNewslist();
                        if (items == null || items.length <= 0)
                            continue;
                        for (int j = 0, len = items.length; j < len; j++) {
                            Item item = items[j];
                            if (item != null && item.getId() != null && itemId.equals(item.getId())) {
                                activity.specialReport.getIdlist()[i].getNewslist()[j].setCommentNum(String.valueOf(newCommentNum));
                                return;
                            }
                        }
                    }
                }
            }
        }
    }


}
