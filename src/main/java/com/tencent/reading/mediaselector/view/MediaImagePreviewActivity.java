/*
 * Full-screen pager preview of local images, opened in one of three modes read from the intent.
 * The modes are viewing with a selection checkbox and confirm bar, deleting with a page counter,
 * or a click mode that deletes without the counter. readIntentData resolves the media list,
 * bindViews shapes the UI for the mode and attaches a PreviewPagerAdapter over that same list, and
 * setListeners wires clicks, page changes and an event-bus subscription that keeps the selected
 * count current. Selection state lives in the shared SelectionManager; confirming or deleting
 * posts events on the EventBus and may close the screen. Tapping an image toggles both the in-app
 * bars and the system UI flags.
 */
package com.tencent.reading.mediaselector.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.job.image.utils.Scheme;
import com.tencent.reading.mediaselector.LocalMediaDataSource;
import com.tencent.reading.mediaselector.MediaSelector;
import com.tencent.reading.mediaselector.ObservableList.ObservableArrayList;
import com.tencent.reading.mediaselector.ObservableList.ObservableListSource;
import com.tencent.reading.mediaselector.adapter.GridMediaAdapter;
import com.tencent.reading.mediaselector.event.ImagePreviewEvent;
import com.tencent.reading.mediaselector.event.MediaSelectedEvent;
import com.tencent.reading.mediaselector.model.LocalMedia;
import com.tencent.reading.mediaselector.model.LocalMediaFolder;
import com.tencent.reading.mediaselector.selection.SelectionManager;
import com.tencent.reading.pubweibo.event.WeiboEvent;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.ui.NavActivity;
import com.tencent.reading.ui.view.TouchImageView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MediaImagePreviewActivity extends NavActivity implements View.OnClickListener, View.OnSystemUiVisibilityChangeListener {

    /**
     * Intent extra keys read by readIntentData.
     */
    private static final String ACTION_MODE = "action_mode";
    private static final String MEDIA_LIST = "media_list";
    private static final String START_POSITION = "start_position";
    private static final String FOLDER = "folder";
    /**
     * Action modes. VIEW_ACTION shows the checkbox and bottom bar; the other two show the delete
     * text instead, and CLICK_ACTION also hides the page indicator.
     */
    private static final int VIEW_ACTION = 0;
    private static final int CLICK_ACTION = 1;
    private static final int DELETE_ACTION = 2;

    private FrameLayout toolbarContainer;
    private TextView pageIndicator;
    private TextView deleteText;
    private ViewPager viewPager;
    private TextView selectButton;
    private RelativeLayout bottomBar;
    private TextView selectCountView;
    private TitleBar titleBar;
    public ImageView checkBox;

    private int actionMode;
    private int startPosition;
    /**
     * Index of the page shown, kept in step by onPageSelected and used by the checkbox and confirm
     * handlers.
     */
    public int currentPosition;
    /**
     * Never null after readIntentData; the pager adapter holds this same list instance, so
     * removals here change its page count.
     */
    public List<LocalMedia> mediaList;
    private LocalMediaFolder mediaFolder;
    private Disposable selectSubscription;
    private PreviewPagerAdapter pagerAdapter;
    /**
     * Base flags that lay content out behind the system bars; setFullscreen always applies them
     * and adds the hiding flags when needed.
     */
    int fullscreenFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    /**
     * Last system UI visibility seen, kept so that onSystemUiVisibilityChange can tell which bits
     * changed.
     */
    int systemUiFlags;

    private Handler handler;

    private ListChangeCallback listCallback;

    /**
     * Created lazily on first use, on the thread that calls it.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    /**
     * setFullscreen(false) adds the FULLSCREEN and LOW_PROFILE flags, so running this hides the
     * system bars.
     */
    Runnable hideUiRunnable = new Runnable() {
        @Override
        public void run() {
            setFullscreen(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_media_preview);
        init();
    }

    /**
     * The order matters: bindViews reads actionMode, startPosition and mediaList set by
     * readIntentData, and setListeners needs the views that bindViews finds.
     */
    private void init() {
        readIntentData();
        bindViews();
        setListeners();
    }

    /**
     * Guards indexing after a deletion shrinks the list; an empty list makes every position
     * invalid.
     */
    private boolean isValidPosition(int position) {
        return position >= 0 && position < mediaList.size();
    }

    private void bindViews() {
        pageIndicator = (TextView) findViewById(R.id.media_page_indicator);
        toolbarContainer = (FrameLayout) findViewById(R.id.toolbar_container);
        deleteText = (TextView) findViewById(R.id.media_delete_text);
        checkBox = (ImageView) findViewById(R.id.image_select_box);
        selectButton = (TextView) findViewById(R.id.bottom_select_button);
        selectCountView = (TextView) findViewById(R.id.bottom_select_count);
        bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftIconColor(R.color.icon_color_20);
        ImmersiveHelper.applyStatusBarPadding(findViewById(R.id.toolbar_container), this, 0);

        if (actionMode == VIEW_ACTION) {
            deleteText.setVisibility(View.GONE);
            pageIndicator.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.VISIBLE);
            // The guard keeps an out-of-range start position from throwing; the checkbox then
            // keeps its default state.
            if (startPosition < mediaList.size()) {
                checkBox.setSelected(mediaList.get(startPosition).isSelected());
            }
            // A maximum of one means single selection, so neither the checkbox nor the running
            // count is shown.
            if (MediaSelector.Builder.getInstance().maxCount == 1) {
                checkBox.setVisibility(View.GONE);
                selectCountView.setVisibility(View.GONE);
            } else {
                checkBox.setVisibility(View.VISIBLE);
                selectCountView.setVisibility(View.VISIBLE);
            }
        } else {
            bottomBar.setVisibility(View.GONE);
            deleteText.setVisibility(View.VISIBLE);
            pageIndicator.setVisibility(View.VISIBLE);
            // The indicator is 1-based; for example, start position 0 in a list of 5 reads "1 /
            // 5".
            pageIndicator.setText(String.format(Locale.getDefault(), "%d / %d",
                    startPosition + 1, mediaList.size()));
            checkBox.setVisibility(View.GONE);
        }
        // Runs after the else branch so that click mode keeps the delete text but drops the
        // counter.
        if (actionMode == CLICK_ACTION) {
            pageIndicator.setVisibility(View.GONE);
        }
        viewPager = (ViewPager) findViewById(R.id.media_preview_pager);
        if (mediaList != null) {
            pagerAdapter = new PreviewPagerAdapter(mediaList, this);

            if (mediaList instanceof ObservableArrayList) {
                // Weak references keep the list holding this callback from keeping the adapter or
                // the activity reachable; onDestroy removes the callback.
                listCallback = new ListChangeCallback(new WeakReference<>(pagerAdapter),
                        new WeakReference<>(this));
                ((ObservableArrayList<LocalMedia>) mediaList).addOnListChangedCallback(listCallback);
            }

            viewPager.setAdapter(pagerAdapter);
            if (startPosition < mediaList.size()) {
                viewPager.setCurrentItem(startPosition);
            }
            // Set even when the start position is out of range; the handlers that use it check it
            // against the list size first.
            currentPosition = startPosition;
        }
        // Shows the count already chosen before this screen opened.
        updateSelectNum(SelectionManager.getInstance().getSelectedMedias().size());
    }

    private void setListeners() {
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitActivity();
                BossReporter.trackEvent(AppGlobals.getApplication(), "boss_local_photo_preview_back");
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        deleteText.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        selectCountView.setOnClickListener(this);

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are ignored, and currentPosition is checked so that an empty
                // or shrunk list cannot be indexed.
                if (!DeviceUtils2.isRapidClick() && mediaList != null && currentPosition < mediaList.size()) {
                    PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
                    properties.put("from", "from_preview");
                    if (checkBox.isSelected()) {
                        SelectionManager.getInstance().deselect(mediaList.get(currentPosition), true);
                        checkBox.setSelected(false);
                        properties.put("click_type", "unselect");
                        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_local_media_photo_checkbox_click", properties);
                    } else {
                        // Adding is refused once the selected count reaches the grid's limit; the
                        // toast formats that limit into its message.
                        if (SelectionManager.getInstance().getSelectedMedias().size() >= GridMediaAdapter.maxSelectable) {
                            ToastHelper.getInstance().showSuccess(String.format(Locale.getDefault(), AppGlobals.getApplication().getString(R.string.selector_tip_end_choose), GridMediaAdapter.maxSelectable));
                        } else {
                            SelectionManager.getInstance().select(mediaList.get(currentPosition), true);
                            checkBox.setSelected(true);
                            properties.put("click_type", "select");
                            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_local_media_photo_checkbox_click", properties);
                        }
                    }
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        // Selection changes made elsewhere arrive as ImagePreviewEvent; the count is re-read from
        // SelectionManager on the main thread. onDestroy disposes this subscription.
        selectSubscription = EventBus.getInstance().toObservable(ImagePreviewEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ImagePreviewEvent>() {
                    @Override
                    public void accept(ImagePreviewEvent event) throws Exception {
                        int selectedSize = SelectionManager.getInstance().getSelectedMedias().size();
                        updateSelectNum(selectedSize);
                    }
                });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MediaImagePreviewActivity.this.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Lets the activity react when the system itself reveals the bars.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(this);
    }

    private void readIntentData() {
        if (getIntent() != null) {
            actionMode = getIntent().getIntExtra(ACTION_MODE, 0);
            startPosition = getIntent().getIntExtra(START_POSITION, 0);
            String existFolderPath = getIntent().getStringExtra(FOLDER);
            // With a folder path, an explicit list extra still wins and the folder's own media is
            // the fallback; without one, only the extra is used.
            if (!StringUtils2.isEmpty((CharSequence) existFolderPath)) {
                mediaFolder = LocalMediaDataSource.getInstance().findFolderByPath(existFolderPath);
                mediaList = getIntent().getParcelableArrayListExtra(MEDIA_LIST);
                if (mediaList == null) {
                    if (mediaFolder != null) {
                        mediaList = mediaFolder.getMedias();
                    }
                }
            } else {
                mediaList = getIntent().getParcelableArrayListExtra(MEDIA_LIST);
            }
        }
        // Falls back to an empty list so that later size checks never meet null.
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        }
    }

    private void toggleFullscreen() {
        // LOW_PROFILE set means the system UI is currently hidden. Passing that result to
        // setFullscreen shows the bars when they are hidden and hides them when they are shown.
        boolean hiddenUi = (getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0;
        setFullscreen(hiddenUi);
        toggleBars();
    }

    private void toggleBars() {
        if (toolbarContainer.getVisibility() == View.VISIBLE) {
            toolbarContainer.setVisibility(View.GONE);
        } else {
            toolbarContainer.setVisibility(View.VISIBLE);
        }
        // The bottom bar exists only in view mode; in the other modes it stays GONE.
        if (actionMode == VIEW_ACTION) {
            if (bottomBar.getVisibility() == View.VISIBLE) {
                bottomBar.setVisibility(View.GONE);
            } else {
                bottomBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean isStatusBarLightMode() {
        return false;
    }

    /**
     * Builds one page per media item from the shared list; each page is its own key object.
     */
    private class PreviewPagerAdapter extends PagerAdapter {
        private List<LocalMedia> mediaItems;
        private Context context;

        public PreviewPagerAdapter(List<LocalMedia> mediaList, Context context) {
            this.mediaItems = mediaList;
            this.context = context;
        }

        @Override
        public int getCount() {
            // Reads the live list, so deletions made through mediaList change the page count once
            // notifyDataSetChanged runs.
            return mediaItems.size();
        }

        // Pages are always rebuilt when the data set changes
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final LocalMedia mediaItem = mediaItems.get(position);
            View itemView = LayoutInflater.from(context).inflate(R.layout.layout_media_preview_item, null, false);
            TouchImageView imageView = (TouchImageView) itemView.findViewById(R.id.touch_image_view);
            // Taps on the image reach the activity's onClick under the touch_image_view id, which
            // toggles fullscreen.
            imageView.setOnClickListener(MediaImagePreviewActivity.this);
            // Media paths are plain file paths, wrapped in the file scheme before the image view
            // loads them.
            String imagePath = Scheme.FILE.wrap(mediaItem.getPath());
            imageView.setTag(imagePath);
            imageView.setImageSource(imagePath, null, 0, false);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated clicks skip the action but are still reported to EventCollector below.
        if (!DeviceUtils2.isRapidClick()) {
            switch (v.getId()) {
                case R.id.bottom_select_button:
                case R.id.bottom_select_count:
                    if (currentPosition < mediaList.size()) {
                        LocalMedia media = mediaList.get(currentPosition);
                        // If nothing is selected yet, confirming from the preview selects the page
                        // being shown, so the confirm never sends an empty choice when an image is
                        // visible.
                        if (SelectionManager.getInstance().getSelectedMedias().size() == 0 && !media.isSelected()) {
                            SelectionManager.getInstance().select(media, true);
                            PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
                            properties.put("from", "from_preview");
                            properties.put("click_type", "select");
                            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_local_media_photo_checkbox_click", properties);
                        }
                        EventBus.getInstance().post(new MediaSelectedEvent(0, true, SelectionManager.getInstance().getSelectedMedias(), true));
                        quitActivity();
                        BossReporter.trackEvent(AppGlobals.getApplication(), "boss_local_photo_preview_confirm");
                    }
                    break;
                case R.id.media_delete_text:
                    // Deletion is allowed only in the delete and click modes, the ones that show
                    // the delete text.
                    if (actionMode == DELETE_ACTION || actionMode == CLICK_ACTION) {
                        if (ListUtils.isEmpty(mediaList)) {
                            break;
                        }
                        int currentItem = viewPager.getCurrentItem();
                        // Removing from mediaList also removes the page, since the adapter shares
                        // the list.
                        LocalMedia removedMedia = mediaList.remove(currentItem);
                        viewPager.getAdapter().notifyDataSetChanged();
                        // Moves back one page, clamped at 0. For example, deleting index 2 of 3
                        // shows index 1, deleting index 0 of 3 shows the new index 0, and deleting
                        // the only item leaves index 0 invalid, so the activity quits.
                        int validItem = currentItem - 1 >= 0 ? currentItem - 1 : 0;
                        if (isValidPosition(validItem)) {
                            viewPager.setCurrentItem(validItem);
                            // Called directly so that the checkbox and counter reflect the new
                            // page even when the pager's listener does not fire.
                            onPageSelected(validItem);
                        } else {
                            quitActivity();
                        }
                        // Tells listeners which file path was removed.
                        EventBus.getInstance().post(new WeiboEvent(this.getClass(), removedMedia.getPath()));
                    }
                    break;
                case R.id.touch_image_view:
                    toggleFullscreen();
                    break;
            }
        }
        EventCollector.getInstance().onViewClicked(v);
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // XOR keeps only the bits that changed since the last callback.
        int diff = systemUiFlags ^ visibility;
        systemUiFlags = visibility;
        // Example: if the previous flags had LOW_PROFILE and the new ones do not, the system has
        // just revealed the bars, so the screen is reset to the shown state and any pending hide
        // is cancelled.
        if ((diff & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0 && (visibility & View.SYSTEM_UI_FLAG_LOW_PROFILE) == 0) {
            setFullscreen(true);
        }
    }

    /**
     * The position must index mediaList; callers pass pager positions or a position already
     * checked with isValidPosition.
     */
    public void onPageSelected(int position) {
        currentPosition = position;
        checkBox.setSelected(mediaList.get(currentPosition).isSelected());
        pageIndicator.setText(String.format(Locale.getDefault(), "%d / %d",
                position + 1, mediaList.size()));
    }

    /**
     * In single-select view mode the count is never shown; otherwise a count of 0 uses INVISIBLE
     * so the view keeps its layout space.
     */
    public void updateSelectNum(int num) {
        if (actionMode == VIEW_ACTION && MediaSelector.Builder.getInstance().maxCount == 1) {
            selectCountView.setVisibility(View.GONE);
        } else if (num > 0) {
            selectCountView.setText(String.valueOf(num));
            selectCountView.setVisibility(View.VISIBLE);
        } else {
            selectCountView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports the touch before dispatch and again after with whether it was handled.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean c = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, c, false);
        return c;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops count updates once the activity is gone.
        if (selectSubscription != null && !selectSubscription.isDisposed()) {
            selectSubscription.dispose();
        }
        if (listCallback != null && mediaList != null) {
            if (mediaList instanceof ObservableArrayList) {
                ((ObservableArrayList<LocalMedia>) mediaList).removeOnListChangedCallback(listCallback);
            }
        }
    }

    void setFullscreen(boolean toFullscreen) {
        // Below Android M this does nothing, so the system UI flags are left unchanged there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = fullscreenFlags;
            if (!toFullscreen) {
                flags |= View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LOW_PROFILE;
            }

            // True when the window already has exactly the target flags.
            boolean show = (flags == getWindow().getDecorView().getSystemUiVisibility());

            // Any pending hide is cancelled before showing the bars, or when the target state is
            // already applied, so that a queued hide cannot undo it.
            if (show || toFullscreen) {
                Handler handler = getHandler();
                if (handler != null) {
                    handler.removeCallbacks(hideUiRunnable);
                }
            }

            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Refreshes the pager only when items change in place; inserts, moves and removals are ignored
     * here.
     */
    private static class ListChangeCallback extends ObservableListSource.ItemKey {

        private WeakReference<PreviewPagerAdapter> adapter;
        private WeakReference<MediaImagePreviewActivity> activity;

        public ListChangeCallback(WeakReference<PreviewPagerAdapter> adapterWeakReference, WeakReference<MediaImagePreviewActivity> activityWeakReference) {
            this.adapter = adapterWeakReference;
            this.activity = activityWeakReference;
        }

        @Override
        public void onChanged(ObservableListSource sender) {

        }

        @Override
        public void onItemRangeChanged(ObservableListSource sender, int positionStart, int itemCount) {
            try {
                // If the adapter has been collected, get() returns null and the resulting
                // exception is caught and printed.
                adapter.get().notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onItemRangeInserted(ObservableListSource sender, int positionStart, int itemCount) {

        }

        @Override
        public void onItemRangeMoved(ObservableListSource sender, int fromPosition, int toPosition, int itemCount) {

        }

        @Override
        public void onItemRangeRemoved(ObservableListSource sender, int positionStart, int itemCount) {

        }
    }
}
