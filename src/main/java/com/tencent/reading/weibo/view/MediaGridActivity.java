/*
 * Shows local images or videos in a four-column grid, with a slide-up folder list for switching
 * folders and a bottom bar for previewing and confirming the selection. onCreate copies the Intent
 * extras into both the activity and a MediaGridPresenter, builds the views, and asks the presenter
 * to load media once the storage permission check passes. The presenter and the shared
 * LocalMediaManager report back through the MediaSelectionView and MediaFolderListener callbacks,
 * which refresh the adapters, the empty view and the selected-count bar. While a folder is shown,
 * an AdapterRefreshCallback registered on that folder's observable media list forwards insertions
 * to the grid adapter, so it must be unregistered before currentFolder is replaced. Confirming
 * posts a MediaSelectEvent on RxBus carrying the selections held in SelectedMediaStore.
 */
package com.tencent.reading.weibo.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.common.rx.RxBus;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.system.Application;
import com.tencent.reading.ui.NavActivity;
import com.tencent.reading.utils.ScreenUtils;
import com.tencent.reading.utils.display.ActivityUtils;
import com.tencent.reading.utils.permission.PermissionChecker;
import com.tencent.reading.utils.permission.PermissionConstants;
import com.tencent.reading.utils.permission.PermissionHandler;
import com.tencent.reading.utils.toast.ToastHelperCompat;
import com.tencent.reading.weibo.LocalMediaManager;
import com.tencent.reading.weibo.MediaPicker;
import com.tencent.reading.weibo.ObservableList.ListObservable;
import com.tencent.reading.weibo.ObservableList.ObservableArrayList;
import com.tencent.reading.weibo.adapter.MediaFolderAdapter;
import com.tencent.reading.weibo.adapter.MediaGridAdapter;
import com.tencent.reading.weibo.contract.MediaSelectionHost;
import com.tencent.reading.weibo.event.MediaSelectEvent;
import com.tencent.reading.weibo.model.LocalMedia;
import com.tencent.reading.weibo.model.LocalMediaFolder;
import com.tencent.reading.weibo.presenter.MediaGridPresenter;
import com.tencent.reading.weibo.preview.MediaPreviewLauncher;
import com.tencent.reading.weibo.store.SelectedMediaStore;
import com.tencent.reading.widget.TitleBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.c;

/**
 * 获取本地图片或者视频资源的页面
 */

public class MediaGridActivity extends NavActivity implements View.OnClickListener,
        LocalMediaManager.MediaFolderListener, MediaSelectionHost.MediaSelectionView {

    /**
     * Log tag for this page.
     */
    private static String TAG = "MediaGridActivity";
    /**
     * 媒体类型 0: image 1:video
     */
    int mediaType;

    ///////// UI //////////
    /**
     * 主线程 Handler
     */
    private Handler handler;
    /**
     * 图片／视频 grid列表
     */
    private RecyclerView mediaRecyclerView;
    /**
     * Four-column grid layout created in initViews and set on mediaRecyclerView.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * 媒体grid adapter
     */
    private MediaGridAdapter mediaAdapter;
    /**
     * 目录列表
     */
    private RecyclerView folderRecyclerView;
    /**
     * 目录 adapter
     */
    private MediaFolderAdapter folderAdapter;
    /**
     * 目录列表容器
     */
    FrameLayout folderLayout;
    /**
     * 顶部标题 bar
     */
    private TitleBar titleBar;
    /**
     * 底部 bar 容器
     */
    private RelativeLayout bottomBar;
    /**
     * 预览入口
     */
    private TextView previewButton;
    /**
     * 确定按钮
     */
    private TextView confirmButton;
    /**
     * 选中媒体数量显示
     */
    private TextView selectNumView;
    /**
     * 目录或全部图片标题
     */
    TextView titleView;
    /**
     * 空视图
     */
    TextView emptyView;
    /**
     * 目录展开时的遮罩
     */
    View maskView;
    /**
     * 加载中遮罩
     */
    View loadingView;
    /**
     * 目录名称
     */
    TextView folderNameView;
    /**
     * 页面是否处于前台
     */
    private boolean resumed = false;

    ////////// Data //////////////
    MediaGridPresenter presenter;
    /**
     * Created in initListeners and unsubscribed in onDestroy unless it already reports being
     * unsubscribed.
     */
    private c subscriptions;
    /**
     * 媒体列表变化监听
     */
    private AdapterRefreshCallback listCallback = null;
    /**
     * 当前目录
     */
    LocalMediaFolder currentFolder;
    /**
     * 已选择的媒体列表
     */
    private ArrayList<LocalMedia> selectedMedias;
    /**
     * 是否动画在进行
     */
    boolean folderAnimating = false;
    /**
     * 超时 runnable
     */
    private Runnable loadingTimeout = null;
    /**
     * 请求来源
     */
    private String fromSource;

    /**
     * Both permission callbacks are built when the instance is created, so they already exist when
     * requestMedias runs inside onCreate.
     */
    PermissionHandler.PermissionCallback activityPermissionCallback = new ActivityPermissionCallback(this);
    PermissionHandler.PermissionCallback permissionCallback = new StoragePermissionCallback(this);

    /**
     * The order of steps matters: the presenter must exist before readIntent pushes values into
     * it, and readIntent must run before initViews, which reads mediaType and currentFolder.
     * initListeners attaches to views and to mediaAdapter that initViews creates, and
     * requestMedias runs last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_grid_layout);
        presenter = new MediaGridPresenter(this, this);
        readIntent();
        initViews();
        initListeners();
        requestMedias();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open folder list and only leaves the page when the list is not
        // showing.
        if (folderLayout != null && folderLayout.isShown()) {
            hideFolderList();
        } else {
            quitActivity();
        }
    }

    /**
     * 从底部弹出动画
     */
    @Override
    public void setCreatePendingTransition() {
        overridePendingTransition(R.anim.push_down_in, R.anim.none);
    }

    /**
     * 滑动下滑消失
     */
    @Override
    protected void setFinishPendingTransition() {
        overridePendingTransition(R.anim.none, R.anim.push_down_out);
    }

    /**
     * Besides finding views, this sets the title from the folder, picks which bottom-bar buttons
     * appear from mediaType and the select mode, and starts a 1500 ms loading timeout that
     * onMediaListChanged cancels once media arrive.
     */
    private void initViews() {
        handler = new Handler(getMainLooper());
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        //底部「确定」按钮
        confirmButton = (TextView) findViewById(R.id.media_grid_confirm);
        //底部「预览」按钮
        previewButton = (TextView) findViewById(R.id.media_grid_preview);
        //底部已选择数量
        selectNumView = (TextView) findViewById(R.id.media_grid_select_num);
        //空视图
        emptyView = (TextView) findViewById(R.id.media_grid_emptyView);
        //中间目录名称
        folderNameView = (TextView) findViewById(R.id.media_grid_folder_name);
        folderNameView.setOnClickListener(this);
        //目录展开的遮罩
        maskView = findViewById(R.id.media_grid_mask);
        maskView.setVisibility(View.GONE);
        maskView.setOnClickListener(this);
        // The folder name is shown only when the manager already has data to show and the folder
        // has a non-empty name; otherwise it stays hidden until onMediaListChanged sets it.
        if (LocalMediaManager.getInstance().needsRefresh
                && currentFolder != null
                && !TextUtils.isEmpty(currentFolder.getName())) {
            folderNameView.setText(currentFolder.getName());
            folderNameView.setVisibility(View.VISIBLE);
        } else {
            folderNameView.setVisibility(View.GONE);
        }
        //异步请求的遮罩
        loadingView = findViewById(R.id.media_grid_loading_view);
        // The task is kept in a field so onMediaListChanged can remove it from the handler before
        // it fires.
        loadingTimeout = new LoadingTimeoutTask(this);
        handler.postDelayed(loadingTimeout, 1500);

        //顶部标题
        titleView = (TextView) findViewById(R.id.media_grid_title);
        String title = "";
        // currentFolder is null here only when there was no Intent, because readIntent otherwise
        // falls back to allFolder. A mediaType other than 0 or 1 leaves the title empty.
        if (currentFolder == null) {
            if (mediaType == 0) {
                title = "所有图片";
            } else if (mediaType == 1) {
                title = "所有视频";
            }
            currentFolder = LocalMediaManager.getInstance().allFolder;
        } else {
            if (TextUtils.isEmpty(currentFolder.getName())) {
                if (mediaType == 0) {
                    title = "所有图片";
                } else if (mediaType == 1) {
                    title = "所有视频";
                }
            } else {
                title = currentFolder.getName();
            }
        }
        titleView.setText(title);

        bottomBar = (RelativeLayout) findViewById(R.id.media_grid_bottom_bar);
        mediaRecyclerView = (RecyclerView) findViewById(R.id.media_grid_recyclerView);
        gridLayoutManager = new GridLayoutManager(this, 4);
        mediaRecyclerView.setLayoutManager(gridLayoutManager);
        mediaRecyclerView.addItemDecoration(new GridSpacingDecoration(4, 4, false));
        // The adapter is built with the resolved folder, so the fallback to allFolder above must
        // happen first.
        mediaAdapter = new MediaGridAdapter(mediaType, this, currentFolder);
        mediaRecyclerView.setAdapter(mediaAdapter);


        RelativeLayout confirmLayout = (RelativeLayout) findViewById(R.id.media_grid_confirm_layout);
        if (mediaType == 1) {
            //视频模式，不需要预览按钮，也不需要确定按钮
            previewButton.setVisibility(View.GONE);
            confirmLayout.setVisibility(View.GONE);
        } else {
            // Any selectMode other than 1 takes the multi-select branch.
            if (MediaPicker.Config.getInstance().selectMode == 1) {
                //单选模式不显示已选中数量、确定和预览按钮
                selectNumView.setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);
                previewButton.setVisibility(View.GONE);
            } else {
                //多选模式显示已选中数量、确定和预览按钮
                selectNumView.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);
                previewButton.setVisibility(View.VISIBLE);
            }
            confirmLayout.setVisibility(View.VISIBLE);
        }

        //目录弹窗
        initFolderView();
        //刷新
        onSelectCountChanged(SelectedMediaStore.getInstance().getSelectedMedias().size());

        ActivityUtils.adjustTopPadding(findViewById(R.id.title_bar_layout), this, 0);
    }

    /**
     * 初始化目录弹窗
     */
    private void initFolderView() {
        folderLayout = (FrameLayout) findViewById(R.id.media_folder_layout);
        folderRecyclerView = (RecyclerView) findViewById(R.id.media_folder_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        folderRecyclerView.setLayoutManager(linearLayoutManager);
        folderRecyclerView.addItemDecoration(new FolderDividerDecoration(this,
                LinearLayoutManager.VERTICAL, 1, ContextCompat.getColor(this,
                R.color.rss_head_divider_color), 100, 30));
        // Starts empty; onFoldersLoaded fills it with setData.
        folderAdapter = new MediaFolderAdapter(this, new ArrayList<LocalMediaFolder>());
        folderAdapter.setOnItemClickListener(new FolderItemClickListener(this));

        int screenHeight = ScreenUtils.getScreenHeight();
        int titleBarHeight = getResources().getDimensionPixelSize(R.dimen.titlebar_layout_height);
        int bottomBarHeight = getResources().getDimensionPixelSize(
                R.dimen.weibo_select_media_bottom_bar_height);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);

        int folderItemHeight = getResources().getDimensionPixelOffset(R.dimen.media_folder_height);
        //内容区域高度
        int fullHeight = screenHeight - bottomBarHeight - titleBarHeight - statusBarHeight;
        //弹窗高度占内容的 61.8%
        double popupHeight = fullHeight * 0.618;
        //弹窗可以展示的item数量
        int itemCount = (int) popupHeight / folderItemHeight;
        //设置弹窗的高度为整数的item
        folderLayout.getLayoutParams().height = (int) folderItemHeight * itemCount;

        folderRecyclerView.setAdapter(folderAdapter);
    }

    /**
     * 切换到指定的文件夹目录
     *
     * @param folder 文件夹目录
     */
    private void showFolder(LocalMediaFolder folder) {
        if (folder != null) {
            unobserveMedias();
            //赋值为当前目录
            currentFolder = folder;
            //设置presenter 中的folder
            presenter.setFolder(currentFolder);
            mediaAdapter.setFolder(currentFolder);
            observeMedias();
        }
    }

    /**
     * 请求媒体数据
     */
    private void requestMedias() {
        // Media are requested only when the check passes at once; otherwise the outcome goes to
        // permissionCallback.
        if (PermissionChecker.checkPermission(this, PermissionConstants.STORAGE_PERMISSIONS,
                permissionCallback)) {
            presenter.requestMedias(mediaType);
        }
    }


    /**
     * 初始化监听
     */
    private void initListeners() {
        //预览监听
        previewButton.setOnClickListener(this);
        //确定
        confirmButton.setOnClickListener(this);
        //已选择数量
        selectNumView.setOnClickListener(this);
        //左上角返回
        titleBar.setOnLeftBtnClickListener(new BackClickListener(this));

        subscriptions = new c();

        // When the manager has no data ready yet, no observer is attached here; onMediaListChanged
        // attaches one later.
        if (LocalMediaManager.getInstance().needsRefresh) {
            observeMedias();
        }

        mediaAdapter.setOnItemClickListener(new MediaItemClickListener(this));
        mediaAdapter.setOnSelectChangedListener(new MediaSelectChangedListener(this));
    }


    /**
     * 开始监听现在文件夹下的媒体列表变化
     */
    public void observeMedias() {
        // A fresh callback replaces the previous one, so unobserveMedias must run first or the old
        // callback stays registered. This needs currentFolder to be non-null. Nothing is
        // registered when the folder's list is not an ObservableArrayList, and a full adapter
        // refresh happens only when the manager's shouldNotify flag is set.
        listCallback = new AdapterRefreshCallback(
                new WeakReference<>(mediaAdapter),
                new WeakReference<>(currentFolder)
        );

        if (currentFolder.getMedias() instanceof ObservableArrayList) {
            if (LocalMediaManager.getInstance().shouldNotify) {
                mediaAdapter.notifyDataSetChanged();
            }
            ((ObservableArrayList)currentFolder.getMedias()).addOnListChangedCallback(listCallback);
        }
    }

    /**
     * 调用系统摄像头
     */
    final void openCamera(int mediaType) {
        // Devices without a camera get a toast instead. mediaType 0 opens photo capture; any other
        // value opens video recording, and each path reports its own event key.
        if (getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            if (mediaType == 0) {
                Intent intent = new Intent();
                intent.setClass(this, CameraTakePhotoActivity.class);
                startActivity(intent);

                BossReporter.report(this, "boss_select_camera_take_photo");
            } else {
                Intent intent = new Intent();
                intent.setClass(this, CameraRecordVideoActivity.class);
                startActivity(intent);
                BossReporter.report(this, "boss_select_camera_record_video");
            }
        } else {
            ToastHelperCompat.getInstance().showToast(getResources().getString(R.string.weibo_has_no_camera));
        }
    }

    /**
     * 读取Intent中携带的参数
     */
    private void readIntent() {
        // Without an Intent nothing is read: mediaType stays 0, currentFolder stays null, and the
        // presenter receives none of these values.
        if (getIntent() != null) {
            fromSource = getIntent().getStringExtra("from");
            presenter.setFromSource(fromSource);
            //已选中的列表
            selectedMedias = getIntent().getParcelableArrayListExtra("select_medias");
            presenter.setSelectedMedias(selectedMedias);
            //获取图片还是视频的模式
            mediaType = getIntent().getIntExtra("type", 0);
            presenter.setMediaType(mediaType);
            //文件夹目录
            currentFolder = LocalMediaManager.getInstance()
                    .findFolder(getIntent().getStringExtra("folder"));
            //如果没有，则默认使用全部媒体目录
            if (currentFolder == null) {
                currentFolder = LocalMediaManager.getInstance().allFolder;
            }
            presenter.setFolder(currentFolder);
        }
    }

    @Override
    public void onSelectCountChanged(int count) {
        // With no selection the count becomes INVISIBLE rather than GONE, so it keeps its layout
        // space, and both buttons are disabled.
        if (count > 0) {
            //已选中数量
            selectNumView.setText(String.valueOf(count));
            selectNumView.setVisibility(View.VISIBLE);
            //确定可用
            confirmButton.setEnabled(true);
            //预览可用
            previewButton.setEnabled(true);
        } else {
            selectNumView.setVisibility(View.INVISIBLE);
            //确定不可用
            confirmButton.setEnabled(false);
            //预览不可用
            previewButton.setEnabled(false);
        }
    }

    @Override
    public void onFoldersLoaded(List<LocalMediaFolder> folders) {
        // The folder listener is registered only once the folder adapter exists, so folder
        // callbacks always have an adapter to refresh.
        if (folderAdapter != null) {
            folderAdapter.setData(folders);
            //监听文件夹变化
            LocalMediaManager.getInstance().addFolderListener(this);
        }
    }

    @Override
    public void onClose() {
        quitActivity();
    }

    /**
     * 记录页面是否处于前台
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Read through isPageResumed by callers that need to know whether the page is in the
        // foreground.
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: stop the subscriptions, release the presenter, then detach the list
        // callback from the current folder's media list.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        if (presenter != null) {
            presenter.release();
        }
        unobserveMedias();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before any button is handled.
        if (ScreenUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.media_grid_preview:
                // Preview opens at position 0 with the selections that allFolder holds, whichever
                // folder is on screen.
                MediaPreviewLauncher.launch(this, 0,
                        LocalMediaManager.getInstance().allFolder.getSelectMedias(), 0, currentFolder)
                        .start();
                break;
            // The confirm button and the count badge post the same event built from the shared
            // selection store.
            case R.id.media_grid_confirm:
            case R.id.media_grid_select_num:
                //抛出选择列表
                RxBus.getInstance().post(new MediaSelectEvent(mediaType, true,
                        SelectedMediaStore.getInstance().getSelectedMedias(), true));

                BossReporter.report(Application.getInstance(), "boss_local_photo_select_confirm_click");

                break;
            case R.id.media_grid_folder_name:
                if (folderLayout.isShown()) {
                    hideFolderList();
                } else {
                    showFolderList();
                }
                break;
            case R.id.media_grid_mask:
                if (folderLayout != null && folderLayout.isShown()) {
                    hideFolderList();
                }
                break;
        }
    }


    /**
     * grid列表滚动至顶部
     */
    final void scrollToTop() {
        // Acts only when the adapter reports at least one selected item.
        if (mediaAdapter != null && mediaAdapter.getSelectCount() > 0) {
            mediaRecyclerView.ʻ(0);
        }
    }

    /**
     * Called when the media list changes. When the manager has data it re-attaches the observer so
     * the callback points at the current folder, shows the folder name if there is one, refreshes
     * the folder list, cancels the pending loading timeout, and hides the empty view; without data
     * the empty view is shown.
     */
    @Override
    public void onMediaListChanged() {
        //刷新列表
        if (LocalMediaManager.getInstance().needsRefresh) {
            unobserveMedias();
            observeMedias();
        }
        if (currentFolder != null && !TextUtils.isEmpty(currentFolder.getName())) {
            folderNameView.setText(currentFolder.getName());
            folderNameView.setVisibility(View.VISIBLE);
        }

        if (folderAdapter != null) {
            folderAdapter.notifyDataSetChanged();
        }

        if (loadingTimeout != null) {
            handler.removeCallbacks(loadingTimeout);
            loadingTimeout = null;
        }

        emptyView.setVisibility(LocalMediaManager.getInstance().needsRefresh ?
                View.GONE : View.VISIBLE);
    }

    /**
     * stop media list observer
     */
    private void unobserveMedias() {
        // Needs currentFolder to be the same folder that observeMedias registered on, so callers
        // must run this before reassigning it.
        if (listCallback != null && currentFolder.getMedias() instanceof ObservableArrayList) {
            ((ObservableArrayList)currentFolder.getMedias()).removeOnListChangedCallback(listCallback);
        }
    }

    @Override
    public void onMediaChanged() {
        if (folderAdapter != null) {
            folderAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onMediaLoaded() {
        // First refreshes the folder counts, then decides the empty state from the manager's full
        // media list, not from the current folder. Any mediaType other than 0 gets the no-video
        // text.
        onMediaChanged();

        if (LocalMediaManager.getInstance().mediaList.size() == 0) {
            if (mediaType == 0) {
                emptyView.setText(R.string.local_media_no_image);
            } else {
                emptyView.setText(R.string.local_media_no_video);
            }
            emptyView.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMediaItemChanged(int seq) {
        if (mediaAdapter != null) {
            // seq is passed to the adapter unchanged; any camera-header offset is left to
            // refreshItem.
            mediaAdapter.refreshItem(seq);
        }
    }

    @Override
    public boolean isPageResumed() {
        return resumed;
    }

    /**
     * 打开文件夹目录
     */
    private void showFolderList() {
        // Does nothing while a folder animation is marked as running, so repeated taps cannot
        // start overlapping animations. The list slides up from its own height to 0 while the mask
        // fades in, both over 300 ms.
        if (folderRecyclerView != null && maskView != null) {
            if (!folderAnimating) {
                folderLayout.setVisibility(View.VISIBLE);

                ObjectAnimator transAnimator = ObjectAnimator.ofFloat(folderRecyclerView,
                        "translationY", folderRecyclerView.getHeight(), 0);

                maskView.setVisibility(View.VISIBLE);
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(maskView, "alpha", 0, 1);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator());
                animatorSet.playTogether(transAnimator, alphaAnimator);

                animatorSet.addListener(new FolderShowAnimatorListener(this));
                animatorSet.start();
            }
        }
    }

    /**
     * 隐藏文件夹目录
     */
    final void hideFolderList() {

        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(folderRecyclerView,
                "translationY", 0, folderRecyclerView.getHeight());

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(maskView, "alpha", 1, 0);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(transAnimator, alphaAnimator);

        animatorSet.addListener(new FolderHideAnimatorListener(this));
        animatorSet.start();
    }

    @Override
    public void onFolderChanged() {
        if (folderAdapter != null) {
            folderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 图片、视频列表数据监听
     */
    private static class AdapterRefreshCallback extends ListObservable.ObservableListCallback {

        private WeakReference<MediaGridAdapter> adapterRef;
        private WeakReference<LocalMediaFolder> folderRef;

        public AdapterRefreshCallback(
                WeakReference<MediaGridAdapter> adapterRef,
                WeakReference<LocalMediaFolder> folderRef) {
            this.adapterRef = adapterRef;
            this.folderRef = folderRef;
        }

        /**
         * Left empty, so whole-list changes do not update the grid through this callback.
         */
        @Override
        public void onChanged(ListObservable list) {

        }

        @Override
        public void onItemRangeChanged(ListObservable list, int i, int i1) {

        }

        /**
         * Translates a list insertion into adapter positions. With the camera header, an insert of
         * 2 items at list index 3 becomes adapter position 4 with count 2; without it the position
         * stays 3.
         */
        @Override
        public void onItemRangeInserted(ListObservable list, int i, int i1) {
            //有拍照入口时位置后移一位
            int startSeq = MediaGridAdapter.HAS_CAMERA_HEADER ? i + 1 : i;
            // The adapter may already have been cleared; in that case the insertion is ignored.
            MediaGridAdapter adapter = adapterRef.get();
            if (adapter != null) {
                adapter.onItemRangeInserted(startSeq, i1);
            }
        }

        /**
         * Moves and removals are not forwarded; the grid is updated for them only through full
         * refreshes elsewhere.
         */
        @Override
        public void onItemRangeMoved(ListObservable list, int i, int i1, int i2) {

        }

        @Override
        public void onItemRangeRemoved(ListObservable list, int i, int i1) {

        }
    }
}
