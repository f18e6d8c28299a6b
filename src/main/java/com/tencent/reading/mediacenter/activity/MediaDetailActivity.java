/*
 * Shows a list of media under a parent media item. openActivity packs the parent item and an
 * optional SecondLevelMediaList into the intent, and parseIntent reads them back under the same
 * keys. onCreate builds the views and a MediaDetailPresenter, which owns the list adapter and
 * requests pages. After that, a footer click asks the presenter for the next page, a list item
 * click is routed to the presenter, and the left title-bar button closes the screen. Touch, click
 * and configuration events are also forwarded to EventCollector.
 */
package com.tencent.reading.mediacenter.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.mediacenter.activity.presenter.MediaDetailPresenter;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rss.SecondLevelMediaList;
import com.tencent.reading.rss.channels.weibo.event.subscriber.SubscriptionHost;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;

/**
 * 媒体中心 媒体详情页
 */
public class MediaDetailActivity extends BaseActivity {

    /** 当前公众号对象 */
    private RssCatListItem mediaItem;
    /**
     * Optional list passed by the caller; only its title and type are read here, to choose the
     * title text.
     */
    private SecondLevelMediaList mediaList;
    private DetailLoader loader;

    /** ListView 列表 */
    private PullRefreshListView listView;
    /** 标题栏 */
    private TitleBar titleBar;

    /**
     * Created in onCreate; the footer and item listeners call it, so it must exist before they can
     * fire.
     */
    public MediaDetailPresenter mMediaDetailPresenter;

    /**
     * 打开当前类 界面
     *
     * @param context   上下文 对象
     * @param mediaItem 传递 需要 展示的数据
     */
    public static void openActivity(Context context, RssCatListItem mediaItem, SecondLevelMediaList mediaList) {
        // 将 需要的 公众号信息 携带到 当前界面， 方便根据公众号 id 请求数据，渲染界面
        mediaItem.setEmpty(true);
        Intent intent = new Intent();
        // The cast requires RssCatListItem to be Parcelable. The key must match the one
        // parseIntent reads.
        intent.putExtra("RSS_MEDIA_ITEM", (Parcelable) mediaItem);
        if (mediaList != null) {
            // The list travels as a Serializable extra, matching getSerializableExtra in
            // parseIntent. When it is null the extra is left out, so the title is never set.
            intent.putExtra("matrix_list", mediaList);
        }
        intent.setClass(context, MediaDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * A non-empty mediaList.title is used as it is. Otherwise the type picks the fallback: type 0
     * gives "矩阵", and any other value gives "相关媒体".
     */
    private void updateTitle() {
        if (mediaItem == null) {
            return;
        }
        if (mediaList != null) {
            titleBar.setTitleText(TextUtils.isEmpty(mediaList.title) ? mediaList.type == 0 ? "矩阵" : "相关媒体" :
                    mediaList.title);
        }
    }

    private void initViews() {
        listView = (PullRefreshListView) findViewById(R.id.media_detail_list_view);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        // The list is set up with no header, but with a footer that serves as the load-more and
        // retry control.
        listView.setDivider(null);
        listView.setHasHeader(false);
        listView.setTag("MediaDetailActivity");
        listView.setHasFooter(true);
        listView.init();
        if (listView.getFootView() != null) {
            // The footer stays hidden until the first page reports whether more data exists.
            listView.getFootView().dismiss();
        }
        ImmersiveHelper.applyImmersivePadding(titleBar, this, 0);
    }

    private void initListeners() {
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        listView.setOnClickFootViewListener(new PullRefreshListView.FootClickListener() {
            @Override
            public void onFootClick() {
                // Each footer click requests the page at the presenter's current pageIndex.
                mMediaDetailPresenter.loadData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mMediaDetailPresenter.onItemClick(i);
                EventCollector.getInstance().onItemClick(adapterView, view, i, l);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // EventCollector is called both before and after the normal dispatch; the second call also
        // carries the handled result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean r = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, r, false);
        return r;
    }

    @Override
    public String getBossPageId() {
        return "19";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated first, because the presenter looks up the list view by id in
        // its constructor.
        setContentView(R.layout.activity_media_detail);
        // 解析传递过来的需要显示的数据
        parseIntent(getIntent());
        initViews();
        mMediaDetailPresenter = new MediaDetailPresenter(mediaItem, this);
        loader = new DetailLoader();
        loader.load();
        // This runs after initViews, because it writes to titleBar.
        updateTitle();
        initListeners();
    }

    /**
     * 解析传递过来的数据，缺少公众号对象时关闭页面
     */
    public void parseIntent(Intent intent) {
        mediaItem = intent.getParcelableExtra("RSS_MEDIA_ITEM");
        if (mediaItem == null) {
            // finish() only schedules the close, so onCreate still continues with a null
            // mediaItem.
            finish();
        }
        
        if (intent.hasExtra("matrix_list")) {
            mediaList = (SecondLevelMediaList) intent.getSerializableExtra("matrix_list");
        }
    }

    public static class DetailLoader extends SubscriptionHost {

        public void load() {

         
        }
    }
}
