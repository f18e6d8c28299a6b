/*
 * Shows the device's local media grouped into folders and lets the user pick from them, closing
 * with slide-down animations. onCreate reads the intent extras, builds the RecyclerView with an
 * initially empty adapter, and subscribes to RxBus events. Then, for the two listed sources, it
 * starts loading once storage permission is granted. A load starts MediaLoader and asks the
 * presenter for folders; the presenter hands them back through onFoldersLoaded. onDestroy tears
 * down the presenter and every event subscription, then clears the shared singletons.
 */
package com.tencent.reading.weibo.view;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.common.rx.RxBus;
import com.tencent.reading.pubweibo.PubWeiboManager;
import com.tencent.reading.pubweibo.event.PublishFinishEvent;
import com.tencent.reading.ui.NavActivity;
import com.tencent.reading.utils.ClickUtil;
import com.tencent.reading.utils.permission.PermissionGroup;
import com.tencent.reading.utils.permission.PermissionManager;
import com.tencent.reading.utils.permission.PermissionUtil;
import com.tencent.reading.weibo.LocalMediaManager;
import com.tencent.reading.weibo.adapter.MediaFolderAdapter;
import com.tencent.reading.weibo.contract.MediaFolderContract;
import com.tencent.reading.weibo.event.FolderUpdateEvent;
import com.tencent.reading.weibo.event.MediaCloseEvent;
import com.tencent.reading.weibo.event.MediaPreviewEvent;
import com.tencent.reading.weibo.event.MediaSelectedEvent;
import com.tencent.reading.weibo.loader.MediaLoader;
import com.tencent.reading.weibo.media.MediaCacheManager;
import com.tencent.reading.weibo.model.LocalMedia;
import com.tencent.reading.weibo.model.LocalMediaFolder;
import com.tencent.reading.weibo.presenter.MediaFolderPresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class MediaFolderListActivity extends NavActivity implements View.OnClickListener, MediaFolderContract.FolderView
{
    /**
     * Also added to subscriptions, so unsubscribing the composite in onDestroy releases it too.
     */
    private Subscription eventSubscription;
    MediaFolderAdapter adapter;
    private TextView cancelButton;
    /**
     * Taken from the "type" extra, defaulting to 0 when the extra is absent.
     */
    int mediaType;
    private Subscription mediaSubscription;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private List<LocalMediaFolder> folders;
    private MediaFolderPresenter presenter;
    private TextView emptyView;
    private CompositeSubscription subscriptions;
    String source;
    /**
     * Stays null when the intent carries no "select_medias" extra.
     */
    ArrayList<LocalMedia> selectedMedias;
    /**
     * Created in the field initializer, bound to this activity before onCreate runs, and passed to
     * the permission check in initViews.
     */
    PermissionManager.Callback permissionCallback = new StoragePermissionCallback(this);

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_folder_layout);
        initViews();
    }

    public void onBackPressed()
    {
        quitActivity();
    }

    protected void setCreatePendingTransition()
    {
        overridePendingTransition(R.anim.push_down_in, R.anim.none);
    }

    @Override
    protected void setFinishPendingTransition()
    {
        overridePendingTransition(R.anim.none, R.anim.push_down_out);
    }

    private void initViews()
    {
        // Must run first so that source and mediaType are set before the load decision below.
        readIntent();
        emptyView = (TextView) findViewById(R.id.emptyView);
        presenter = new MediaFolderPresenter(this, this);
        cancelButton = (TextView) findViewById(R.id.media_folder_cancel);
        recyclerView = (RecyclerView) findViewById(R.id.media_folder_recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new FolderDividerDecoration(this, 1, 1, ContextCompat.getColor(this, R.color.rss_head_divider_color), 100, 30));
        // Starts with an empty list so the RecyclerView has an adapter before data arrives;
        // onFoldersLoaded later supplies the real folders.
        adapter = new MediaFolderAdapter(new ArrayList<LocalMediaFolder>(), this);
        recyclerView.setAdapter(adapter);
        // Has to follow adapter creation, because bindListeners registers the item click listener
        // on the adapter.
        bindListeners();
        // For a null source or any other value, nothing is loaded here. The null test comes first
        // so equals is never called on null.
        if (source != null && (source.equals("from_tab") || source.equals("from_weibo_edit")))
        {
            // Load right away only if the permission is already granted; otherwise the callback handles it
            if (PermissionUtil.checkPermission(this, PermissionGroup.STORAGE, permissionCallback))
            {
                openFolder(mediaType);
            }
        }
    }

    private void readIntent()
    {
        if (getIntent() != null)
        {
            source = getIntent().getStringExtra("from");
            mediaType = getIntent().getIntExtra("type", 0);
            selectedMedias = getIntent().getParcelableArrayListExtra("select_medias");
        }
    }

    private void bindListeners()
    {
        cancelButton.setOnClickListener(this);
        adapter.setOnItemClickListener(new FolderItemClickListener(this));
        subscriptions = new CompositeSubscription();
        // This subscription and the preview one have no observeOn, so their actions run on
        // whichever thread posts the event. The other three are delivered on the main thread.
        eventSubscription = RxBus.getInstance().toObservable(MediaSelectedEvent.class)
                .subscribe(new MediaSelectedAction(this));
        subscriptions.add(eventSubscription);
        subscriptions.add(RxBus.getInstance().toObservable(MediaPreviewEvent.class)
                .subscribe(new MediaPreviewAction(this)));
        mediaSubscription = RxBus.getInstance().toObservable(FolderUpdateEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FolderUpdateAction(this));
        subscriptions.add(mediaSubscription);
        subscriptions.add(RxBus.getInstance().toObservable(PublishFinishEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PublishFinishAction(this)));
        subscriptions.add(RxBus.getInstance().toObservable(MediaCloseEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MediaCloseAction(this)));
    }

    private void openFolder(int type)
    {
        // The loader gets the mediaType field and the presenter gets the argument; initViews
        // passes mediaType, so both see the same type.
        MediaLoader.create(this, mediaType, LocalMediaManager.getInstance()
                .mediaConfig, LocalMediaManager.getInstance()
                .allMediaFolder).start();
        presenter.loadFolders(type);
    }

    @Override
    public void onClick(View v)
    {
        // Taps that arrive too quickly after a previous one are ignored.
        if (ClickUtil.isFastClick()) return;
        switch (v.getId())
        {
            case R.id.media_folder_cancel:
                quitActivity();
                break;
        }

    }

    @Override
    public void onFoldersLoaded(List<LocalMediaFolder> data)
    {
        folders = data;
        adapter.setFolders(data);
        // Whether the empty text appears depends on the shared all-media folder count, not on the
        // size of data.
        if (LocalMediaManager.getInstance()
                .allMediaFolder.getMediaNum() > 0)
        {
            emptyView.setVisibility(View.GONE);
        }
        else
        {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("没有媒体资源");
        }
    }

    @Override
    public void onMediaEvent(MediaFolderContract.Presenter event)
    {
    }

    protected void onResume()
    {
        super.onResume();
        if (LocalMediaManager.getInstance()
                .folders != null) for (LocalMediaFolder folder : LocalMediaManager.getInstance()
                .folders)
        {
            folder.getPath();
        }
    }

    protected void onDestroy()
    {
        // The presenter is destroyed and the subscriptions are dropped first, so no further
        // callbacks or events reach this finishing activity.
        super.onDestroy();
        if (presenter != null) presenter.destroy();
        // The isUnsubscribed check skips a second unsubscribe, and the null check covers a destroy
        // before bindListeners has run.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) subscriptions.unsubscribe();
        // Shared caches and managers are then cleared, so the next screen that uses
        // LocalMediaManager or PubWeiboManager starts from reset state.
        MediaCacheManager.getInstance()
                .clear();
        LocalMediaManager.getInstance()
                .reset();
        PubWeiboManager.getInstance()
                .clear();
    }
}
