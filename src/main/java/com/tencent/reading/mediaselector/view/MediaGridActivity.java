/*
 * Shows a four-column grid of local images or videos from one folder and lets the user switch
 * folders through a sliding panel, preview or confirm the selection, or open the camera. onCreate
 * builds a MediaSelectPresenter, pushes the intent extras into it, builds the views and listeners,
 * then has the presenter load folders when storage permission is held. The presenter reports back
 * through the MediaSelectContract.View methods here, such as setFolderList,
 * onMediaFolderLoadFinish, onMediaDetailLoadFinish, updateSelectNum and notifyItemChange. The
 * folder field, the presenter's folder and the grid adapter's folder are kept in step. An
 * AdapterSyncCallback on the folder's observable media list forwards insertions to the grid.
 * Confirming posts a MediaSelectedEvent on the EventBus with the SelectionManager's selected
 * media.
 */
package com.tencent.reading.mediaselector.view;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.tencent.reading.support.v7.widget.GridLayoutManager;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.mediaselector.LocalMediaDataSource;
import com.tencent.reading.mediaselector.MediaSelector;
import com.tencent.reading.mediaselector.ObservableList.ObservableArrayList;
import com.tencent.reading.mediaselector.ObservableList.ObservableListSource;
import com.tencent.reading.mediaselector.adapter.FolderAdapter;
import com.tencent.reading.mediaselector.adapter.GridMediaAdapter;
import com.tencent.reading.mediaselector.capture.CameraTakePhotoActivity;
import com.tencent.reading.mediaselector.contract.MediaSelectContract;
import com.tencent.reading.mediaselector.event.MediaSelectedEvent;
import com.tencent.reading.mediaselector.model.LocalMedia;
import com.tencent.reading.mediaselector.model.LocalMediaFolder;
import com.tencent.reading.mediaselector.navigation.MediaPreviewBuilder;
import com.tencent.reading.mediaselector.presenter.MediaSelectPresenter;
import com.tencent.reading.mediaselector.selection.SelectionManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.NavActivity;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.thinker.bootloader.init.permission.ExceptionLogger;
import com.tencent.thinker.bootloader.init.permission.PermissionConstants;
import com.tencent.thinker.bootloader.init.permission.PermissionEntry;
import com.tencent.thinker.framework.base.ProtectedActivity;
import com.tencent.thinker.framework.base.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MediaGridActivity extends NavActivity implements View.OnClickListener, LocalMediaDataSource.OnChangeListener, MediaSelectContract.View, ProtectedActivity {
    private static String TAG = "MediaGridActivity";
    private FolderAdapter folderAdapter;
    public FrameLayout folderLayout;
    /**
     * True while a show or hide animation of the folder panel runs; showFolderLayout returns early
     * while it is set, but hideFolderLayout does not check it.
     */
    public boolean isFolderLayoutAnimating;
    /**
     * Folder whose media the grid shows; it starts as the data source's all-media folder and
     * changes only in initViews and swapFolder. The list callback is attached to this folder's
     * media list, so it has to be removed before the field is reassigned.
     */
    public LocalMediaFolder folder;
    private GridMediaAdapter mediaAdapter;
    private GridLayoutManager gridLayoutManager;
    public TextView textFolderName;
    public View maskView;
    private TitleBar titleBar;
    private String from;
    /**
     * Preselected media from the "select_medias" extra, handed straight to the presenter.
     */
    private ArrayList<LocalMedia> selectedMedias;
    private TextView previewButton, selectCountText, confirmButton;
    public TextView textViewTitle;
    private RelativeLayout bottomLayout;
    private View bottomBar;
    public MediaSelectPresenter mediaGridPresenter;

    /**
     * True between onResume and onPause; isVisible reports it to the presenter.
     */
    private boolean resumed;
    /**
     * From the "type" extra, default 0; onMediaDetailLoadFinish picks the no-image hint for 0 and
     * the no-video hint otherwise, and type 1 hides the preview button and select bar.
     */
    public int mediaType;
    /**
     * Callback currently attached to the folder's media list; null until the first
     * registerObservableListCallback call.
     */
    private AdapterSyncCallback listChangedCallback;
    public TextView textViewEmpty;
    private RecyclerView mediaRecyclerView;
    private RecyclerView folderRecyclerView;
    private Handler handler;
    /**
     * Delayed empty-hint check; set to null once onMediaFolderLoadFinish cancels it, so it runs at
     * most once.
     */
    private Runnable emptyHintRunnable;

    /**
     * Passed to requestPermission by the photo-cell listener; on grant it opens the camera for the
     * current mediaType, and a denial does nothing.
     */
    PermissionEntry.PermissionCallback permissionCameraCallback = new PermissionEntry.PermissionCallback() {
        @Override
        public void onPermissionGrant(Context context, int permissionId) {
            openCamera(mediaType);
        }

        @Override
        public void onPermissionDenied(Context context, int permissionId) {

        }
    };

    /**
     * On grant loads the folders for mediaType; on denial shows the storage-permission warning
     * toast.
     */
    PermissionEntry.PermissionCallback permissionStorageCallback = new PermissionEntry.PermissionCallback() {
        @Override
        public void onPermissionGrant(Context context, int permissionId) {
            mediaGridPresenter.loadFolders(mediaType);
        }

        @Override
        public void onPermissionDenied(Context context, int permissionId) {
            ToastHelper.getInstance().showWarning(getResources().getString(R.string.permission_storage_hint));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_image_grid);
        // The presenter must exist before initData, which pushes the intent extras into it.
        mediaGridPresenter = new MediaSelectPresenter(this, this);
        // initData runs before initViews because view setup reads mediaType and folder, and
        // initViews runs before setListeners because the listeners attach to views and to the
        // mediaAdapter created there.
        initData();
        initViews();
        setListeners();
        // Loading starts last so that the presenter's callbacks find the adapters and views
        // already built.
        checkStoragePermission();
    }

    /**
     * Binds the views, sets the title and folder label, schedules the empty hint, builds the grid
     * and the bottom bar according to mediaType and maxCount, then builds the folder panel.
     */
    private void initViews() {
        handler = new Handler(getMainLooper());
        titleBar = findViewById(R.id.title_bar);
        confirmButton = findViewById(R.id.confirm_button);
        previewButton = findViewById(R.id.preview_button);
        selectCountText = findViewById(R.id.img_mask_tx_selected_count);
        textViewEmpty = findViewById(R.id.text_empty_hint);
        textFolderName = findViewById(R.id.text_select_folder);
        textFolderName.setOnClickListener(this);
        maskView = findViewById(R.id.mask_view);
        maskView.setVisibility(View.GONE);
        maskView.setOnClickListener(this);
        // The folder label shows only once the data source has finished loading and the folder has
        // a non-empty name; otherwise it stays hidden until onMediaFolderLoadFinish shows it.
        if (LocalMediaDataSource.getInstance().loadFinished && folder != null && !TextUtils.isEmpty(folder.getName())) {
            textFolderName.setText(folder.getName());
            textFolderName.setVisibility(View.VISIBLE);
        } else {
            textFolderName.setVisibility(View.GONE);
        }
        bottomBar = findViewById(R.id.bar_bottom);
        emptyHintRunnable = new Runnable() {
            @Override
            public void run() {
                textViewEmpty.setVisibility(LocalMediaDataSource.getInstance().loadFinished ? View.GONE : View.VISIBLE);
            }
        };
        // If loading has still not finished 1500 ms after setup, the empty hint appears;
        // onMediaFolderLoadFinish removes this runnable and sets the hint itself.
        handler.postDelayed(emptyHintRunnable, 1500);
        textViewTitle = findViewById(R.id.text_title);
        String txt = "";
        // A null or nameless folder gets the fixed label for mediaType 0 or 1, and an empty title
        // for any other type. A null folder is also replaced by the all-media folder, so the
        // adapter below receives a folder whenever the data source has one.
        if (folder == null) {
            if (mediaType == 0) {
                txt = "所有图片";
            } else if (mediaType == 1) {
                txt = "所有视频";
            }
            folder = LocalMediaDataSource.getInstance().allFolder;
        } else {
            if (TextUtils.isEmpty(folder.getName())) {
                if (mediaType == 0) {
                    txt = "所有图片";
                } else if (mediaType == 1) {
                    txt = "所有视频";
                }
            } else {
                txt = folder.getName();
            }
        }
        textViewTitle.setText(txt);

        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
        mediaRecyclerView = (RecyclerView) findViewById(R.id.image_grid);
        gridLayoutManager = new GridLayoutManager(this, 4);
        mediaRecyclerView.setLayoutManager(gridLayoutManager);
        mediaRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4,
                4, false));
        // The adapter gets the same folder as the presenter; swapFolder later updates both
        // together.
        mediaAdapter = new GridMediaAdapter(mediaType, this, folder);
        mediaRecyclerView.setAdapter(mediaAdapter);

        RelativeLayout bottom = (RelativeLayout) findViewById(R.id.select_bar_layout);
        // Type 1 hides the preview button and the whole select bar. For images, a maxCount of 1
        // hides the count, confirm and preview views but leaves the bar itself visible.
        if (mediaType == 1) {
            previewButton.setVisibility(View.GONE);
            bottom.setVisibility(View.GONE);
        } else {
            if (MediaSelector.Builder.getInstance().maxCount == 1) {
                selectCountText.setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);
                previewButton.setVisibility(View.GONE);
            } else {
                selectCountText.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);
                previewButton.setVisibility(View.VISIBLE);
            }
            bottom.setVisibility(View.VISIBLE);
        }
        initFolderList();
        // The count starts from the SelectionManager, so media already selected enable the buttons
        // straight away.
        updateSelectNum(SelectionManager.getInstance().getSelectedMedias().size());
        ImmersiveHelper.applyImmersivePadding(findViewById(R.id.media_container), this, 0);
    }

    /**
     * Builds the folder list inside folderLayout and sizes the panel to a whole number of rows.
     */
    private void initFolderList() {
        folderLayout = (FrameLayout) findViewById(R.id.folder_layout);
        folderRecyclerView = (RecyclerView) findViewById(R.id.folder_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        folderRecyclerView.setLayoutManager(layoutManager);
        folderRecyclerView.addItemDecoration(new DividerItemDecoration2(this, 1, 1, ContextCompat.getColor(MediaGridActivity.this, R.color.normal_devider_line_color), 100, 30));

        folderAdapter = new FolderAdapter(this, new ArrayList<LocalMediaFolder>());
        folderAdapter.setOnFolderClickListener(new FolderAdapter.OnFolderClickListener() {
            @Override
            public void onFolderClick(LocalMediaFolder folder) {
                // Tapping the folder already shown only closes the panel. Any other folder swaps
                // the grid to it, closes the panel, updates both labels and scrolls back to the
                // first cell.
                if (folder.equals(MediaGridActivity.this.folder)) {
                    hideFolderLayout();
                } else {
                    swapFolder(folder);
                    hideFolderLayout();
                    textFolderName.setText(folder.getName());
                    textViewTitle.setText(folder.getName());
                    scrollToTop();
                }
            }
        });
        // Usable height is the screen's long side minus the tab bar, title and status bar heights.
        // The panel takes 61.8% of it, truncated to whole rows. Example: 1800 px usable and 150 px
        // rows give (int)1112.4 = 1112, 1112 / 150 = 7 rows, so the height is 1050 px.
        int screenHeight = DeviceUtils.getScreenLongSide() - getResources().getDimensionPixelSize(R.dimen.tab_bar_height) - getResources().getDimensionPixelSize(R.dimen.title_height) - DeviceUtils.getStatusBarHeight(this);
        int itemHeight = getResources().getDimensionPixelOffset(R.dimen.channel_item_height);
        int maxRow = (int) (screenHeight * 0.618) / itemHeight;
        folderLayout.getLayoutParams().height = maxRow * itemHeight;
        folderRecyclerView.setAdapter(folderAdapter);
    }

    /**
     * Without write-storage permission it shows a toast and returns, so folders are not loaded
     * from here.
     */
    private void checkStoragePermission() {
        if (!ExceptionLogger.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ToastHelper.getInstance().showDefault("没有存储权限");
            return;
        }

        mediaGridPresenter.loadFolders(mediaType);
    }

    private void setListeners() {
        previewButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        selectCountText.setOnClickListener(this);
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitActivity();
                PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
                properties.put("mediaType", mediaType);
                BossReporter.trackEventWithProperties(AppGlobals.getApplication(),
                        "weibo_select_back_click", properties);
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        // The list callback is registered now only if loading already finished; otherwise
        // onMediaFolderLoadFinish registers it when loading completes.
        if (LocalMediaDataSource.getInstance().loadFinished) {
            registerObservableListCallback();
        }

        mediaAdapter.setOnMediaClickListener(new GridMediaAdapter.OnMediaClickListener() {
            @Override
            public void onMediaClick(int mediaType, int pos, LocalMedia media, LocalMediaFolder folder) {
                // When the camera cell occupies grid position 0, every media cell sits one further
                // on, so pos - 1 gives the index in the folder's list. Example: grid position 3
                // maps to index 2. Only type 0 opens the preview; other clicks are ignored here.
                int position = pos;
                if (mediaType == 0) {
                    if(GridMediaAdapter.showCamera) {
                        position = pos - 1;
                    }
                    MediaPreviewBuilder.createWithCurrentPath(MediaGridActivity.this, 0, position, media.getPath(), folder).launch();
                }
            }
        });

        mediaAdapter.setOnPhotoClickListener(new GridMediaAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int type) {
                // If requestPermission returns true the camera opens at once; otherwise a hint
                // toast shows, and permissionCameraCallback opens the camera on a later grant.
                if(!ExceptionLogger.requestPermission(MediaGridActivity.this, PermissionConstants.WEIBO_CAMERA, permissionCameraCallback)){
                    ToastHelper.getInstance().showDefault("该权限用于能够正常的拍照和存储图片");
                } else {
                    openCamera(type);
                }
            }
        });

    }

    /**
     * On a null intent it returns early, leaving mediaType at 0 and folder null, and initViews
     * then falls back to the all-media folder. The presenter receives the "from" extra through
     * setFolderName, then the selected list, the type and the folder.
     */
    private void initData() {
        if (getIntent() == null) {
            return;
        }
        from = getIntent().getStringExtra("from");
        mediaGridPresenter.setFolderName(from);
        selectedMedias = getIntent().getParcelableArrayListExtra("select_medias");
        mediaGridPresenter.setSelectedMedias(selectedMedias);
        mediaType = getIntent().getIntExtra("type", 0);
        mediaGridPresenter.setMediaType(mediaType);
        folder = LocalMediaDataSource.getInstance().allFolder;
        mediaGridPresenter.setFolder(folder);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed first, then the callback is removed from the folder's list.
        if (mediaGridPresenter != null) {
            mediaGridPresenter.destroy();
        }
        unregisterObservableListCallback();
    }

    /**
     * Removes the callback only if one was created and the folder's list is observable; it reads
     * the folder field, so it has to run before that field changes.
     */
    private void unregisterObservableListCallback() {
        if (listChangedCallback != null && folder.getMedias() instanceof ObservableArrayList) {
            ((ObservableArrayList) folder.getMedias()).removeOnListChangedCallback(listChangedCallback);
        }
    }


    @Override
    public void setCreatePendingTransition() {
        overridePendingTransition(R.anim.translate_left_inverse, R.anim.translate_right_inverse);
    }

    @Override
    protected void setFinishPendingTransition() {
        overridePendingTransition(R.anim.translate_right_inverse, R.anim.translate_left_inverse_bottom);
    }

    /**
     * An open folder panel is closed first; only a back press with the panel hidden leaves the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (folderLayout != null && folderLayout.isShown()) {
            hideFolderLayout();
        } else {
            quitActivity();
        }
    }

    /**
     * Slides the folder list up from its own height to 0 while the mask fades in, both over 300
     * ms. The guard against a running animation stops a double tap from starting a second,
     * overlapping animation.
     */
    private void showFolderLayout() {
        if (folderRecyclerView == null || maskView == null) {
            return;
        }

        if (isFolderLayoutAnimating) {
            return;
        }

        folderLayout.setVisibility(View.VISIBLE);
        ObjectAnimator translate = ObjectAnimator.ofFloat(folderRecyclerView, "translationY", folderRecyclerView.getHeight(), 0);

        maskView.setVisibility(View.VISIBLE);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(maskView, "alpha", 0, 1f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.playTogether(translate, alpha);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The flag is set on start and cleared on end or cancel, so it covers exactly the
                // animation's run.
                isFolderLayoutAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isFolderLayoutAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isFolderLayoutAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports the touch to EventCollector before and after normal dispatch, and the second
        // call carries the dispatch result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean res = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, res, false);
        return res;
    }

    /**
     * Reverses showFolderLayout. The panel and mask are hidden only when the animation ends or is
     * cancelled, so they stay visible while sliding out.
     */
    public void hideFolderLayout() {
        ObjectAnimator translate = ObjectAnimator.ofFloat(folderRecyclerView, "translationY", 0, folderRecyclerView.getHeight());
        ObjectAnimator alpha = ObjectAnimator.ofFloat(maskView, "alpha", 1, 0);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.playTogether(translate, alpha);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isFolderLayoutAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isFolderLayoutAnimating = false;
                folderLayout.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isFolderLayoutAnimating = false;
                folderLayout.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();

    }

    @Override
    public void onClick(View v) {
        // Clicks arriving in rapid succession are ignored, but every click still reaches
        // EventCollector below.
        if (!DeviceUtils.isRapidClick()) {
            int id = v.getId();
            // The count badge and the confirm button both confirm, posting the SelectionManager's
            // current selection.
            if (id == R.id.img_mask_tx_selected_count || id == R.id.confirm_button) {
                EventBus.getInstance().post(new MediaSelectedEvent(mediaType, true, SelectionManager.getInstance().getSelectedMedias(), true));
                BossReporter.trackEvent(AppGlobals.getApplication(),
                        "boss_local_photo_select_confirm_click");
            } else if (id == R.id.preview_button) {
                // The preview shows the all-media folder's selected media, whichever folder is on
                // screen, and is handed the current folder.
                MediaPreviewBuilder.createWithFolder(this, 0, LocalMediaDataSource.getInstance().allFolder.getSelectMedias(), 0, folder).launch();
            } else if (id == R.id.text_select_folder) {
                // Tapping the folder label toggles the panel according to whether it is currently
                // shown.
                if (!folderLayout.isShown()) {
                    showFolderLayout();
                } else {
                    hideFolderLayout();
                }
            } else if (id == R.id.mask_view) {
                if (folderLayout != null && folderLayout.isShown()) {
                    hideFolderLayout();
                }
            }
        }
        EventCollector.getInstance().onViewClicked(v);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    public void notifyItemChange(int position) {
        if (mediaAdapter != null) {
            // The position goes to the adapter unchanged, so callers must pass a grid position,
            // which counts the camera cell when it is shown.
            mediaAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public boolean isVisible() {
        return resumed;
    }

    @Override
    public void updateSelectNum(int size) {
        // A count of 0 hides the badge with INVISIBLE, which keeps its layout space, and disables
        // confirm and preview; any positive count shows the number and enables both.
        if (size > 0) {
            selectCountText.setText(String.valueOf(size));
            selectCountText.setVisibility(View.VISIBLE);
            confirmButton.setEnabled(true);
            previewButton.setEnabled(true);
        } else {
            selectCountText.setVisibility(View.INVISIBLE);
            confirmButton.setEnabled(false);
            previewButton.setEnabled(false);
        }
    }


    /**
     * With a camera present, only type 0 starts CameraTakePhotoActivity and logs the event; other
     * types do nothing. A device without a camera gets a toast instead.
     */
    public void openCamera(int type) {
        PackageManager pkm = getPackageManager();
        boolean hasCamera = pkm.hasSystemFeature(PackageManager.FEATURE_CAMERA); //是否有摄像头

        if (hasCamera) {
            if (type == 0) {
                Intent intent = new Intent();
                intent.setClass(this, CameraTakePhotoActivity.class);
                startActivity(intent);
                BossReporter.trackEvent(this, "boss_select_camera_take_photo");
            }
        } else {
            ToastHelper.getInstance().showSuccess(getResources().getString(R.string.not_has_camera));
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void quit() {
        quitActivity();
    }

    @Override
    public void setFolderList(List<LocalMediaFolder> folders) {
        // Only when the folder adapter exists, this activity also becomes the data source's
        // listener, so later source changes arrive at onChange.
        if (folderAdapter != null) {
            folderAdapter.setFolders(folders);
            LocalMediaDataSource.getInstance().listener = this;
        }
    }

    @Override
    public void onChange() {
        if (folderAdapter != null) {
            folderAdapter.notifyDataSetChanged();
        }
    }

    public void scrollToTop() {
        // Skips the scroll when the grid has no cells.
        if (mediaAdapter != null && mediaAdapter.getItemCount() > 0) {
            mediaRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onMediaDetailLoadFinish() {
        refreshFolderList();
        // With no folders at all, the empty hint shows the type's text and the bottom layout is
        // hidden; otherwise the hint is hidden and the bottom layout shown.
        if (LocalMediaDataSource.getInstance().folders.size() == 0) {
            if (mediaType == 0) {
                textViewEmpty.setText(R.string.text_gallery_no_image);
            } else {
                textViewEmpty.setText(R.string.text_gallery_no_video);
            }
            textViewEmpty.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            textViewEmpty.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshFolderList() {
        if (folderAdapter != null) {
            folderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Order matters: the callback is removed from the old folder's list before the field changes,
     * and it is added to the new list only after the presenter and the adapter hold the new
     * folder. A null folder is ignored.
     */
    public void swapFolder(LocalMediaFolder folder) {
        if (folder == null) {
            return;
        }
        unregisterObservableListCallback();
        this.folder = folder;
        mediaGridPresenter.setFolder(folder);
        mediaAdapter.setFolder(this.folder);
        registerObservableListCallback();
    }

    @Override
    public void onMediaFolderLoadFinish() {
        // Removing before adding keeps repeated load callbacks from attaching a second callback to
        // the same list.
        if (LocalMediaDataSource.getInstance().loadFinished) {
            unregisterObservableListCallback();
            registerObservableListCallback();
        }
        if (folder != null && !TextUtils.isEmpty(folder.getName())) {
            textFolderName.setText(folder.getName());
            textFolderName.setVisibility(View.VISIBLE);
        }

        if (folderAdapter != null) {
            folderAdapter.notifyDataSetChanged();
        }

        // Cancelling the pending runnable stops it from overriding the hint state set just below.
        if (emptyHintRunnable != null) {
            handler.removeCallbacks(emptyHintRunnable);
            emptyHintRunnable = null;
        }
        textViewEmpty.setVisibility(LocalMediaDataSource.getInstance().loadFinished ? View.GONE : View.VISIBLE);
    }

    /**
     * Creates a fresh callback holding weak references to the adapter and the folder. If media
     * were already loaded, the grid is refreshed in full first, because items added before
     * registration produced no insert notifications. A list that is not observable gets no
     * callback, although the field is still replaced.
     */
    public void registerObservableListCallback() {
        listChangedCallback = new AdapterSyncCallback(new WeakReference<>(mediaAdapter), new WeakReference<>(folder));
        if (folder.getMedias() instanceof ObservableArrayList) {
            if (LocalMediaDataSource.getInstance().mediasLoaded) {
                mediaAdapter.notifyDataSetChanged();
            }

            ((ObservableArrayList) folder.getMedias()).addOnListChangedCallback(listChangedCallback);
        }
    }


    // Forwards insertions in the folder's media list to the grid adapter
    private static class AdapterSyncCallback extends ObservableListSource.ItemKey {
        /**
         * Weak references mean a callback left on the list does not keep the adapter or the folder
         * reachable.
         */
        private WeakReference<GridMediaAdapter> adapterRef;
        private WeakReference<LocalMediaFolder> folderRef;

        public AdapterSyncCallback(WeakReference<GridMediaAdapter> adapter, WeakReference<LocalMediaFolder> folder) {
            adapterRef = adapter;
            folderRef = folder;
        }

        /**
         * Only insertions are forwarded; this and the other notifications are no-ops.
         */
        @Override
        public void onChanged(ObservableListSource sender) {

        }

        @Override
        public void onItemRangeChanged(ObservableListSource sender, int positionStart, int itemCount) {

        }

        /**
         * List indexes move by one when the camera cell is shown. Example: 2 items inserted at
         * index 0 become adapter positions 1 and 2. Once the adapter is gone, the insertion is
         * ignored.
         */
        @Override
        public void onItemRangeInserted(ObservableListSource sender, int positionStart, int itemCount) {
            int index = positionStart;
            if(GridMediaAdapter.showCamera) {
                index = positionStart + 1;
            }
            GridMediaAdapter adapter = adapterRef.get();
            if (adapter != null) {
                adapter.notifyItemRangeInserted(index, itemCount);
            }
        }

        @Override
        public void onItemRangeMoved(ObservableListSource sender, int fromPosition, int toPosition, int itemCount) {

        }

        @Override
        public void onItemRangeRemoved(ObservableListSource sender, int positionStart, int itemCount) {

        }


    }
}
