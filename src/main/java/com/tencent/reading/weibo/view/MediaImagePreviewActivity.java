/*
 * Shows a swipeable full-screen preview of local images and lets the user select, confirm or
 * delete them, depending on the "action_mode" intent extra. onCreate runs readIntent, bindViews
 * and setListeners in that order, because binding needs the mode, start index and list, and the
 * listeners need the bound views. Selection state lives in the SelectedMediaStore singleton.
 * Toggles and confirms are broadcast as MediaSelectEvent over RxBus, and incoming
 * SelectedMediaChangedEvent messages refresh the count badge. The pager adapter shares mediaList
 * with the activity, so deletes and observable-list inserts re-render pages through
 * notifyDataSetChanged. Tapping a page flips the system bars and the title and bottom bars
 * together.
 */
package com.tencent.reading.weibo.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.job.image.utils.Scheme;
import com.tencent.reading.pubweibo.event.MediaDeleteEvent;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.common.rx.RxBus;
import com.tencent.reading.system.Application;
import com.tencent.reading.ui.NavActivity;
import com.tencent.reading.ui.view.AutoRotateTouchImageView;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.ScreenUtils;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.ui.ActivityUtils;
import com.tencent.reading.weibo.LocalMediaManager;
import com.tencent.reading.weibo.ObservableList.ObservableArrayList;
import com.tencent.reading.weibo.ObservableList.ObservableList;
import com.tencent.reading.weibo.config.MediaPickerConfig;
import com.tencent.reading.weibo.event.MediaSelectEvent;
import com.tencent.reading.weibo.event.SelectedMediaChangedEvent;
import com.tencent.reading.weibo.selection.SelectedMediaStore;
import com.tencent.reading.weibo.model.LocalMedia;
import com.tencent.reading.weibo.model.LocalMediaFolder;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.model.ImageType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Activity for local media preview.
 * 支持两种功能的预览：
 * 1.选择图片时的预览
 * 2.图片已选时点击图片预览
 */
public class MediaImagePreviewActivity extends NavActivity implements View.OnClickListener, View.OnSystemUiVisibilityChangeListener {

    /**
     * Mode from the "action_mode" extra, default 0. Mode 0 shows the select checkbox and bottom
     * bar. Any other value shows the delete button instead. Mode 1 also hides the position label,
     * and only modes 1 and 2 actually delete on click.
     */
    private int actionMode;

    private FrameLayout titleBarLayout;
    private TitleBar titleBar;
    private TextView positionText;

    private ViewPager viewPager;
    private TextView confirmText;
    private TextView selectNumText;
    ImageView selectImage;
    private TextView deleteText;
    private RelativeLayout bottomBar;

    /**
     * Never null once readIntent returns. The pager adapter holds this same list object, so
     * removing an item from it here changes what the pager shows.
     */
    List<LocalMedia> mediaList;
    /**
     * Looked up from the "folder" extra. Its medias back mediaList only when the intent carries no
     * "media_list".
     */
    private LocalMediaFolder mediaFolder;
    /**
     * Index from "start_position", default 0. It is not clamped, so each use checks it against the
     * list size.
     */
    private int startPosition;
    private MediaPagerAdapter adapter;
    /**
     * Kept so that onDestroy can unregister the same callback instance that was registered.
     */
    private MediaListChangeCallback listCallback;

    /**
     * RxBus subscription for SelectedMediaChangedEvent, unsubscribed in onDestroy.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_media_preview);
        initialize();
    }

    private void initialize() {
        readIntent();
        bindViews();
        setListeners();
    }

    @Override
    public boolean isStatusBarLightMode() {
        return false;
    }

    /**
     * Forwards list changes to the pager through weak references, so registering on the list does
     * not hold the adapter or activity. Only insertions trigger a refresh. Changes, moves and
     * removals are ignored here; deletes done by this activity notify the adapter themselves.
     */
    private static class MediaListChangeCallback extends ObservableList.ObservableListCallback {
        private WeakReference<MediaPagerAdapter> adapterRef;
        private WeakReference<MediaImagePreviewActivity> activityRef;

        public MediaListChangeCallback(WeakReference<MediaPagerAdapter> adapterRef, WeakReference<MediaImagePreviewActivity> activityRef) {
            this.adapterRef = adapterRef;
            this.activityRef = activityRef;
        }

        @Override
        public void onChanged(ObservableList observableList) {

        }

        @Override
        public void onItemRangeChanged(ObservableList observableList, int positionStart, int itemCount) {

        }

        @Override
        public void onItemRangeInserted(ObservableList observableList, int positionStart, int itemCount) {
            try {
                // Once the adapter has been collected, get() returns null. The resulting
                // NullPointerException is caught and printed rather than thrown into the list's
                // notifier.
                adapterRef.get().notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onItemRangeMoved(ObservableList observableList, int fromPosition, int toPosition, int itemCount) {

        }

        @Override
        public void onItemRangeRemoved(ObservableList observableList, int positionStart, int itemCount) {

        }
    }

    /**
     * Relies on readIntent having run, since actionMode, startPosition and mediaList decide which
     * controls appear and what the pager holds.
     */
    private void bindViews() {
        positionText = (TextView) findViewById(R.id.preview_position);
        titleBarLayout = (FrameLayout) findViewById(R.id.title_bar_layout);
        deleteText = (TextView) findViewById(R.id.preview_delete);
        selectImage = (ImageView) findViewById(R.id.preview_select);
        confirmText = (TextView) findViewById(R.id.preview_confirm);
        selectNumText = (TextView) findViewById(R.id.preview_select_num);
        bottomBar = (RelativeLayout) findViewById(R.id.preview_bottom_bar);
        titleBar = (TitleBar) findViewById(R.id.title_bar);

        titleBar.setLeftBtnDrawable(R.drawable.live_full_screen_white);

        ActivityUtils.setupTitleBar(findViewById(R.id.title_bar_layout), this, 0);

        // Picking preview: the checkbox starts out reflecting the start item's selection state.
        if (actionMode == 0) { // 选择图片时的预览，有选择按钮，无删除按钮，有标题
            deleteText.setVisibility(View.GONE);
            positionText.setVisibility(View.GONE);

            bottomBar.setVisibility(View.VISIBLE);
            selectImage.setVisibility(View.VISIBLE);

            // Guards against a start_position past the end, e.g. 5 for a list of 3, which would
            // throw from get().
            if (startPosition < mediaList.size()) {
                selectImage.setSelected(mediaList.get(startPosition).isSelected());
            }

            // selectMode 1 overrides the visibility just set, hiding both the checkbox and the
            // count badge.
            if (MediaPickerConfig.getInstance().selectMode == 1) {
                selectImage.setVisibility(View.GONE);
                selectNumText.setVisibility(View.GONE);
            } else {
                selectImage.setVisibility(View.VISIBLE);
                selectNumText.setVisibility(View.VISIBLE);
            }

        } else {
            bottomBar.setVisibility(View.GONE);

            // 已选图片预览，可删除
            deleteText.setVisibility(View.VISIBLE);
            positionText.setVisibility(View.VISIBLE);
            // One-based label, e.g. startPosition 0 in a list of 5 shows "1 / 5".
            positionText.setText(String.format(Locale.getDefault(), "%d / %d", startPosition + 1, mediaList.size()));

            selectImage.setVisibility(View.GONE);
        }
        // Mode 1 hides the position label that the branch above made visible.
        if (actionMode == 1) {
            positionText.setVisibility(View.GONE);
        }

        viewPager = (ViewPager) findViewById(R.id.preview_viewpager);

        // readIntent guarantees a non-null list, so this branch runs every time.
        if (mediaList != null) {
            adapter = new MediaPagerAdapter(mediaList, this);
            // Only observable lists can report inserts. The callback is unregistered in onDestroy.
            if (mediaList instanceof ObservableArrayList) {
                listCallback = new MediaListChangeCallback(new WeakReference<>(adapter), new WeakReference<>(this));
                ((ObservableArrayList) mediaList).addOnListChangedCallback(listCallback);
            }
            viewPager.setAdapter(adapter);
            if (startPosition < mediaList.size()) {
                viewPager.setCurrentItem(startPosition);
            }
            // The page listener is only added later in setListeners, so currentPosition is seeded
            // here directly.
            currentPosition = startPosition;
        }

        // Shows the badge for selections already in the store when the screen opens.
        updateSelectedCount(SelectedMediaStore.getInstance().getSelectedMedias().size());
    }

    private void setListeners() {
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quitActivity();
            }
        });
        deleteText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        selectNumText.setOnClickListener(this);
        // Toggles the current item in the store, then mirrors the item's new state on the checkbox
        // and refreshes the badge. It broadcasts the whole selection with the last flag false,
        // unlike confirm, which passes true.
        selectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // currentPosition can exceed the list when start_position was out of range; the
                // toggle is skipped then.
                if (currentPosition < mediaList.size()) {
                    LocalMedia item = mediaList.get(currentPosition);
                    if (item != null) {
                        SelectedMediaStore.getInstance().setSelected(item, !item.isSelected());
                        selectImage.setSelected(item.isSelected());
                        updateSelectedCount(SelectedMediaStore.getInstance().getSelectedMedias().size());
                        RxBus.getInstance().post(new MediaSelectEvent(0, true, SelectedMediaStore.getInstance().getSelectedMedias(), false));
                        PropertiesSafeWrapper pp = new PropertiesSafeWrapper();
                        pp.put("from", "from_preview");
                        pp.put("click_type", "select");
                        BossReporter.report(Application.getInstance(), "boss_local_media_photo_checkbox_click", pp);
                    }
                }
            }
        });

        // Selection can change elsewhere while this screen is open. Events are observed on the
        // main thread because the handler updates a view.
        subscription = RxBus.getInstance().toObservable(SelectedMediaChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SelectedMediaChangedEvent>() {
                    @Override
                    public void call(SelectedMediaChangedEvent event) {
                        updateSelectedCount(SelectedMediaStore.getInstance().getSelectedMedias().size());
                    }
                });

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePage(position);
            }
        });

        // Lets the activity react when the system itself changes the bar flags.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this);
    }

    /**
     * Last visibility flags reported by the system, kept to work out which bits changed between
     * callbacks.
     */
    int lastUiVisibility;

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // XOR isolates the changed bits. Example: the last value had LOW_PROFILE and the new one
        // lacks it, so the bit is set in diff and clear in visibility. setFullscreen(true) then
        // re-applies the bars-shown flags and cancels any pending hide.
        int diff = lastUiVisibility ^ visibility;
        lastUiVisibility = visibility;
        if ((diff & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0 && (visibility & View.SYSTEM_UI_FLAG_LOW_PROFILE) == 0) {
            setFullscreen(true);
        }
    }

    /**
     * Expects a valid index. It is called from the page listener and after a delete, and keeps
     * currentPosition, the checkbox and the label in step with the pager.
     */
    private void updatePage(int position) {
        currentPosition = position;
        selectImage.setSelected(mediaList.get(position).isSelected());
        positionText.setText(String.format(Locale.getDefault(), "%d / %d", position + 1, mediaList.size()));
    }

    /**
     * With a "folder" name, an explicit "media_list" still wins and the folder's medias are only a
     * fallback. Without a folder, only "media_list" is read. A missing list becomes an empty
     * ArrayList.
     */
    private void readIntent() {
        if (getIntent() != null) {
            actionMode = getIntent().getIntExtra("action_mode", 0);
            startPosition = getIntent().getIntExtra("start_position", 0);
            String folderName = getIntent().getStringExtra("folder");
            if (!StringUtils.isEmpty((CharSequence) folderName)) {
                mediaFolder = LocalMediaManager.getInstance().getFolder(folderName);
                mediaList = getIntent().getParcelableArrayListExtra("media_list");
                if (mediaList == null && mediaFolder != null) {
                    mediaList = mediaFolder.getMedias();
                }
            } else {
                mediaList = getIntent().getParcelableArrayListExtra("media_list");
            }
        }
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        }
    }

    @Override
    public void onClick(View view) {
        // Returns before any case runs, so an ignored click changes no selection or list.
        if (ScreenUtils.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            // The count badge acts as a second confirm button. If nothing is selected and the
            // current item is not selected either, the current item is selected first, so
            // confirming while viewing an unselected photo submits that photo. The selection is
            // then posted with the last flag true, and the screen closes.
            case R.id.preview_select_num:
            case R.id.preview_confirm:
                if (currentPosition < mediaList.size()) {
                    LocalMedia item = mediaList.get(currentPosition);

                    if (SelectedMediaStore.getInstance().getSelectedMedias().size() == 0 && !item.isSelected()) {
                        SelectedMediaStore.getInstance().setSelected(item, true);
                        PropertiesSafeWrapper pp = new PropertiesSafeWrapper();
                        pp.put("from", "from_preview");
                        pp.put("click_type", "select");
                        BossReporter.report(Application.getInstance(), "boss_local_media_photo_checkbox_click", pp);
                    }
                    MediaSelectEvent mediaSelectEvent = new MediaSelectEvent(0, true, SelectedMediaStore.getInstance().getSelectedMedias(), true);
                    RxBus.getInstance().post(mediaSelectEvent);
                    quitActivity();

                    BossReporter.report(Application.getInstance(), "boss_local_photo_preview_confirm");
                }

                break;
            // Other non-zero modes show the delete button, but a click there does nothing.
            case R.id.preview_delete:
                if (actionMode == 2 || actionMode == 1) {
                    if (!ListUtils.isEmpty(mediaList)) {
                        // Reads the pager's own current item rather than currentPosition.
                        int pos = viewPager.getCurrentItem();
                        LocalMedia localMedia = mediaList.remove(pos);
                        // Works because getItemPosition returns POSITION_NONE, which makes the
                        // pager drop and rebuild every page.
                        viewPager.getAdapter().notifyDataSetChanged();

                        // Steps back one page: deleting at 3 shows 2. Deleting at 0 stays at 0,
                        // which now holds the former item 1. If the list is now empty, 0 is
                        // invalid and the screen closes.
                        int nextPos = pos - 1 >= 0 ? pos - 1 : 0;
                        if (isValidPosition(nextPos)) {
                            viewPager.setCurrentItem(nextPos);
                            updatePage(nextPos);
                        } else {
                            quitActivity();
                        }

                        // Posted after the local update, carrying this class and the removed item.
                        RxBus.getInstance().post(new MediaDeleteEvent(this.getClass(), localMedia));
                    }
                }

                break;
            // Page image views use this activity as their click listener, set in instantiateItem.
            case R.id.touchImageView:
                onTouchImage();
                break;
            default:
                break;
        }
    }

    /**
     * A set LOW_PROFILE bit means the system bars are hidden, so true is passed to show them;
     * otherwise false hides them. toggleBars then flips the title and bottom bars in the same tap.
     */
    private void onTouchImage() {
        boolean isFullScreen = (getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0;
        setFullscreen(isFullScreen);
        toggleBars();
    }

    private boolean isValidPosition(int position) {
        return position >= 0 && position < mediaList.size();
    }

    /**
     * In picking mode with selectMode 1, the badge stays hidden. Otherwise a zero count uses
     * INVISIBLE rather than GONE, so the badge keeps its space in the layout.
     */
    final void updateSelectedCount(int count) {
        if (actionMode == 0 && MediaPickerConfig.getInstance().selectMode == 1) {
            selectNumText.setVisibility(View.GONE);
        } else if (count > 0) {
            selectNumText.setText(String.valueOf(count));
            selectNumText.setVisibility(View.VISIBLE);
        } else {
            selectNumText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Unsubscribes from RxBus and unregisters the list callback, so neither keeps delivering to a
     * destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (listCallback != null && mediaList != null) {
            if (mediaList instanceof ObservableArrayList) {
                ((ObservableArrayList) mediaList).removeOnListChangedCallback(listCallback);
            }

        }
    }

    /**
     * Index of the page on screen. It is written by bindViews and updatePage and read by the
     * select and confirm handlers.
     */
    int currentPosition;

    /**
     * Base flags applied in both states: the layout stays stable and extends under the system
     * bars, so toggling the bars does not resize the pager.
     */
    int fullscreenFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

    // true 显示系统栏，false 隐藏系统栏
    void setFullscreen(boolean fullscreen) {
        // Below API 23 the call does nothing.
        if (Build.VERSION.SDK_INT >= 23) {
            int flags = fullscreenFlags;
            if (!fullscreen) {
                // Hiding adds FULLSCREEN and LOW_PROFILE. LOW_PROFILE is the bit that onTouchImage
                // and onSystemUiVisibilityChange read back.
                flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE;
            }
            // A pending hideRunnable is cancelled when showing the bars, or when the requested
            // hidden flags already equal the current ones.
            if (flags == getWindow().getDecorView().getSystemUiVisibility() || fullscreen) {
                Handler handler = getHandler();
                if (handler != null) {
                    handler.removeCallbacks(hideRunnable);
                }
            }
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * The title bar always flips. The bottom bar flips only in mode 0, since other modes keep it
     * GONE.
     */
    private void toggleBars() {
        if (titleBarLayout.getVisibility() == View.VISIBLE) {
            titleBarLayout.setVisibility(View.GONE);
        } else {
            titleBarLayout.setVisibility(View.VISIBLE);
        }
        if (actionMode == 0) {
            if (bottomBar.getVisibility() == View.VISIBLE) {
                bottomBar.setVisibility(View.GONE);
            } else {
                bottomBar.setVisibility(View.VISIBLE);
            }
        }
    }

    private Handler uiHandler;

    /**
     * Created lazily on first call and bound to the calling thread's looper, which here is the
     * main thread.
     */
    private Handler getHandler() {
        if (uiHandler == null) {
            uiHandler = new Handler();
        }
        return uiHandler;
    }

    /**
     * Hides the system bars when run. setFullscreen removes it from the handler.
     */
    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setFullscreen(false);
        }
    };

    /**
     * An inner class, so pages can register the activity as their click listener. Each page is
     * inflated fresh per position and loads the item's path wrapped in the file scheme. Pages are
     * keyed by their root view.
     */
    private class MediaPagerAdapter extends PagerAdapter {

        private List<LocalMedia> items;
        private Context context;

        public MediaPagerAdapter(List<LocalMedia> items, Context context) {
            this.items = items;
            this.context = context;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LocalMedia item = items.get(position);
            // Inflated without a parent and then added to the container by hand. The returned view
            // is the key that isViewFromObject compares.
            View childView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_preview_image, null, false);
            AutoRotateTouchImageView imageView = (AutoRotateTouchImageView) childView.findViewById(R.id.touchImageView);
            imageView.setOnClickListener(MediaImagePreviewActivity.this);
            String url = Scheme.FILE.wrap(item.getPath());
            imageView.setTag(url);
            imageView.loadImage(url, ImageType.SMALL_IMAGE,
                    url, null, 0, false);
            container.addView(childView);
            return childView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        // 数据变化时重建所有页面
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
