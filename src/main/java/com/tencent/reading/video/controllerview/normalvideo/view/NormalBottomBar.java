/*
 * Bottom control bar of the normal video player, with a mute toggle, a mode toggle, a progress bar
 * and a definition picker. bindItem loads the item's definitions into widgetMap, keyed by
 * definition key. That map supplies both the picker rows (as sorted keys) and the definition to
 * switch to. The picker list comes from a ViewStub inflated the first time showDefinitionList
 * opens it. bindItem clears definitionListInitialized, so the next opening recomputes the list
 * layout. Mode changes swap the mode icon, show or hide the definition button and adjust
 * constraints. Progress calls are forwarded to NormalVideoProgress.
 */
package com.tencent.reading.video.controllerview.normalvideo.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.config2.video.VideoConfigHolder;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.kkvideo.player.VideoMuteHelper;
import com.tencent.reading.kkvideo.utils.VideoFormatUtils;
import com.tencent.reading.module.videolog.VideoUploadLog;
import com.tencent.reading.ui.view.player.PlaylistAdapter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.TouchDelegateHelper;
import com.tencent.thinker.framework.core.video.model.VideoDefinition;
import com.tencent.thinker.framework.core.video.model.VideoPlayInfo;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerContracts;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerUtils;
import com.tencent.thinker.framework.core.video.player.ui.view.AbsBottomBarView;

import java.util.List;

public class NormalBottomBar extends AbsBottomBarView implements View.OnClickListener {
    /**
     * These dimensions and icon codes are read from application resources once, during class
     * initialization, so the application must exist before this class is first used.
     */
    public static final int LARGE_GUIDELINE_END = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165895);
    public static final int LARGE_MARGIN = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165622);
    public static final String ICON_EXPAND = AppGlobals.getApplication().getResources().getString(2131755703);
    public static final String ICON_SHRINK = AppGlobals.getApplication().getResources().getString(2131755704);
    public static final String ICON_PLAY = AppGlobals.getApplication().getResources().getString(2131755668);
    public static final String ICON_PAUSE = AppGlobals.getApplication().getResources().getString(2131755667);
    public static final int SMALL_MARGIN = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165951);
    public static final int SMALL_GUIDELINE_END = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165889);

    protected View dividerView;
    protected ListView definitionList;
    protected TextView definitionButton;
    protected PlaylistAdapter definitionAdapter;
    protected NormalVideoProgress progressBar;
    protected IconFont playButton;
    protected IconFont modeButton;
    /**
     * Cleared by bindItem and set by showDefinitionList after the list has been set up and laid
     * out for the current item.
     */
    protected boolean definitionListInitialized;
    /**
     * Changes only through setDefinitionLvVisible, and only once the list has been inflated.
     */
    protected boolean definitionListVisible;
    protected int selectedDefinition;

    public NormalBottomBar(Context context) {
        super(context);
    }

    public NormalBottomBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NormalBottomBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void bindItem(VideoPlayInfo videoPlayInfo) {
        this.boundData = videoPlayInfo;
        // Definitions are loaded first so the button and the progress bar see the new item. The
        // initialized flag is reset last so the next list opening rebuilds the layout.
        initDefinitions(videoPlayInfo);
        updateDefinitionVisibility(true, false);
        updatePlayIcon(VideoMuteHelper.isMuted());
        this.progressBar.bindItem(videoPlayInfo);
        this.definitionListInitialized = false;
    }

    @Override
    public int getLayoutId() {
        return 2131559459;
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat clicks are dropped, but EventCollector still receives every click because
        // it sits outside this check.
        if (!DeviceUtils2.isRapidClick()) {
            int id = view.getId();
            if (id == 2131363727) {
                // Flips the global mute state and stores the result for the current item through
                // setVoiceState(muted, true).
                boolean muted = !VideoMuteHelper.isMuted();
                setVoiceState(muted);
                VideoUploadLog.e("videoMuteLog", "normal bottom bar:" + muted);
            } else if (id == 2131363721) {
                IconFont iconFont = this.modeButton;
                // Clicks on a hidden mode button, including through its expanded touch area, are
                // ignored.
                if (iconFont != null && iconFont.getVisibility() == View.VISIBLE) {
                    onModeClick();
                }
            } else if (id == 2131363719) {
                showDefinitionList();
            }
        }
        EventCollector.getInstance().onViewClicked(view);
    }

    @Override
    public void setControllerPresenter(ControllerContracts.ControllerPresenter controllerPresenter) {
        super.setControllerPresenter(controllerPresenter);
        NormalVideoProgress normalVideoProgress = this.progressBar;
        if (normalVideoProgress != null) {
            normalVideoProgress.setControllerPresenter(controllerPresenter);
        }
    }

    protected void setDefinitionLvVisible(boolean visible) {
        ListView listView = this.definitionList;
        if (listView != null) {
            // INVISIBLE keeps the list's layout space. The flag is only updated once the list has
            // been inflated.
            listView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            this.definitionListVisible = visible;
        }
    }

    public void setVoiceState(boolean muted) {
        setVoiceState(muted, true);
    }

    /**
     * With storeForItem false, the icon and player are updated but nothing is stored for the item.
     */
    public void setVoiceState(boolean muted, boolean storeForItem) {
        // The icon updates even when there is no player presenter to mute.
        updatePlayIcon(muted);
        if (getPlayerPresenter() != null) {
            getPlayerPresenter().mute(muted);
        }
        if (storeForItem) {
            VideoMuteHelper.setMuteForItem(this.item, muted);
        }
    }

    @Override
    public void findViews() {
        this.playButton = (IconFont) findViewById(2131363727);
        this.progressBar = (NormalVideoProgress) findViewById(2131363723);
        this.definitionButton = (TextView) findViewById(2131363719);
        this.modeButton = (IconFont) findViewById(2131363721);
        this.dividerView = findViewById(2131363716);
        // The expanded touch area is why onClick also checks the mode button's visibility.
        TouchDelegateHelper.expandTouchAreaByDimen(this.modeButton, 2131165940);
    }

    protected void updateConstraints(int mode) {
        int guidelineEnd;
        int margin = 0;
        // Mode 1 is checked before the compact check and gets the large values. Compact modes get
        // the small ones. For any other mode, both values stay 0, so the cloned constraints are
        // applied back unchanged.
        if (mode == 1) {
            margin = LARGE_MARGIN;
            guidelineEnd = LARGE_GUIDELINE_END;
        } else if (ControllerUtils.isCompactMode(mode)) {
            margin = SMALL_MARGIN;
            guidelineEnd = SMALL_GUIDELINE_END;
        } else {
            guidelineEnd = 0;
        }
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        if (margin > 0) {
            // The end margin of the play button.
            constraintSet.setMargin(2131363727, ConstraintSet.END, margin);
        }
        if (guidelineEnd > 0) {
            // Only the guideline's end offset changes; its other constraints come from the clone.
            constraintSet.setGuidelineEnd(2131363726, guidelineEnd);
        }
        constraintSet.applyTo(this);
    }

    public void setDefinition(VideoDefinition videoDefinition) {
        // A null definition or one labeled "auto" is ignored completely, so the button text and
        // the selected row keep their previous values.
        if (videoDefinition != null && !TextUtils.equals(videoDefinition.label, "auto")) {
            this.definitionButton.setText(StringUtils2.nullToEmpty(videoDefinition.label));
            updateDefinitionVisibility(true, false);
            // The selected row is only updated once the adapter exists, meaning the list has been
            // set up, and the bound item has a non-empty urlList.
            if (this.definitionAdapter != null && this.boundData != null && !ListUtils.isEmpty(this.boundData.urlList)) {
                int indexOf = this.boundData.urlList.indexOf(videoDefinition);
                this.selectedDefinition = indexOf;
                // Rows are refreshed from the sorted map keys before the search, so the index
                // matches what the list shows. For example, if the key is the third sorted key,
                // selectedPosition becomes 2. A key that is not found gives -1, which selects no
                // row.
                this.definitionAdapter.items = VideoFormatUtils.sortedKeys(this.widgetMap);
                int row = -1;
                for (int i = 0; i < this.definitionAdapter.getCount(); i++) {
                    if (TextUtils.equals(this.definitionAdapter.getItemText(i), videoDefinition.key)) {
                        row = i;
                        break;
                    }
                }
                this.definitionAdapter.selectedPosition = row;
                this.definitionAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setDefinitions(VideoDefinition videoDefinition, List<VideoDefinition> list, boolean replaceList) {
        // With replaceList true, the bound list is replaced and the map and list layout are rebuilt before
        // the selection is applied.
        if (this.boundData != null && replaceList) {
            this.boundData.urlList = list;
            initDefinitions(this.boundData);
            updateDefinitionListLayout();
        }
        // Runs whether or not the list was replaced.
        setDefinition(videoDefinition);
    }

    protected void initDefinitions(VideoPlayInfo videoPlayInfo) {
        // The map is only cleared when the new list has entries, so a null or empty list keeps the
        // previous definitions. Null entries are skipped, and a later entry with the same key
        // replaces the earlier one.
        if (videoPlayInfo != null && !ListUtils.isEmpty(videoPlayInfo.urlList)) {
            this.widgetMap.clear();
            for (VideoDefinition videoDefinition : videoPlayInfo.urlList) {
                if (videoDefinition != null) {
                    this.widgetMap.put(videoDefinition.key, videoDefinition);
                }
            }
        }
    }

    protected void updatePlayIcon(boolean muted) {
        IconFont iconFont = this.playButton;
        if (iconFont != null) {
            // A muted state shows ICON_PAUSE and an unmuted state shows ICON_PLAY.
            String iconCode = muted ? ICON_PAUSE : ICON_PLAY;
            iconFont.setIconCode(iconCode, iconCode);
        }
    }

    protected void updateDefinitionVisibility(boolean inFullscreen, boolean always) {
        // bindItem and fullscreen mode pass (true, false), which shows the button only in
        // fullscreen with the config enabled. Mode 0 passes (false, false), which always hides it.
        boolean showVideoDefinitionButton = VideoConfigHolder.getVideoConfig().showVideoDefinitionButton();
        // Shown only when the config allows it, and either always is true or inFullscreen is true
        // in fullscreen mode.
        if ((always && showVideoDefinitionButton) || (inFullscreen && ControllerUtils.isFullscreenMode(getControllerMode()) && showVideoDefinitionButton)) {
            this.definitionButton.setVisibility(View.VISIBLE);
        } else {
            this.definitionButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean setControllerMode2(int mode) {
        // Fullscreen modes get the shrink icon and the button check. Mode 0 gets the expand icon
        // and hides both the button and the list. Any other mode keeps the current icons.
        // Constraints are updated for every mode, and the return value comes from the base class.
        boolean controllerModeChanged = super.setControllerMode2(mode);
        if (ControllerUtils.isFullscreenMode(mode)) {
            IconFont iconFont = this.modeButton;
            iconFont.setIconCode(ICON_SHRINK, ICON_SHRINK);
            updateDefinitionVisibility(true, false);
        } else if (mode == 0) {
            IconFont iconFont2 = this.modeButton;
            iconFont2.setIconCode(ICON_EXPAND, ICON_EXPAND);
            updateDefinitionVisibility(false, false);
            setDefinitionLvVisible(false);
        }
        updateConstraints(mode);
        return controllerModeChanged;
    }

    @Override
    public void initListeners() {
        this.playButton.setOnClickListener(this);
        this.modeButton.setOnClickListener(this);
        this.definitionButton.setOnClickListener(this);
    }

    public void setModeButtonHidden(boolean hidden) {
        IconFont iconFont = this.modeButton;
        if (iconFont != null) {
            iconFont.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        // The list is closed before the base hide, so a reopened bar starts with the list closed.
        setDefinitionLvVisible(false);
        super.hide();
    }

    protected void onModeClick() {
        if (getControllerPresenter() != null && getControllerPresenter().getListener() != null) {
            // From fullscreen the target mode is 0; otherwise it is the item's own mode. The
            // listener applies the change, and the report sends "2" for a target of 0 and "1" for
            // any other target.
            int modeForItem = ControllerUtils.isFullscreenMode(getControllerMode()) ? 0 : ControllerUtils.getModeForItem(this.item);
            getControllerPresenter().getListener().onSetControllerMode(modeForItem);
            UserActionReporter.create().setArea("list_article").setRef(ParamsFactory.createParams103004(modeForItem == 0 ? "2" : "1")).setElementInfo(ElementInfoFactory.itemElementInfo(this.boundData != null ? this.boundData.item : null)).send();
        }
    }

    protected void initDefinitionList() {
        // The stub is inflated and the click listener attached only once. Later calls reuse the
        // list.
        if (this.definitionList == null) {
            this.definitionList = (ListView) ((ViewStub) findViewById(2131363718)).inflate();
            this.definitionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // A click on the current row or on a position outside the adapter does nothing
                    // but reach EventCollector. Switching also requires that the row's key maps to
                    // a definition in widgetMap and that a presenter exists.
                    if (position != NormalBottomBar.this.definitionAdapter.selectedPosition && position >= 0 && position < NormalBottomBar.this.definitionAdapter.getCount()) {
                        String itemText = NormalBottomBar.this.definitionAdapter.getItemText(position);
                        if (!ListUtils.isEmptyMap(NormalBottomBar.this.widgetMap) && NormalBottomBar.this.widgetMap.get(itemText) != null && NormalBottomBar.this.getPlayerPresenter() != null) {
                            NormalBottomBar.this.definitionButton.setText(VideoFormatUtils.getDefinitionLabel(itemText));
                            NormalBottomBar.this.getPlayerPresenter().switchDefinition(NormalBottomBar.this.widgetMap.get(itemText));
                            NormalBottomBar.this.definitionAdapter.selectedPosition = position;
                            NormalBottomBar.this.selectedDefinition = position;
                            NormalBottomBar.this.setDefinitionLvVisible(false);
                        }
                    }
                    EventCollector.getInstance().onItemClick(adapterView, view, position, id);
                }
            });
        }
        // The adapter is created after the list exists, so a non-null adapter means the list is
        // inflated.
        if (this.definitionAdapter == null) {
            this.definitionAdapter = new PlaylistAdapter(getContext());
            this.definitionAdapter.setListView(this.definitionList);
        }
        // The presenter's current definition is applied last, so the selected row matches what is
        // playing.
        if (getPlayerPresenter() != null) {
            setDefinition(getPlayerPresenter().getCurrentDefinition());
        }
    }

    protected void updateDefinitionListLayout() {
        if (!ListUtils.isEmptyMap(this.widgetMap) && this.definitionAdapter != null) {
            // At most three rows are shown.
            int rows = this.widgetMap.size() <= 3 ? this.widgetMap.size() : 3;
            int dimensionPixelSize = getResources().getDimensionPixelSize(2131167281) * rows;
            if (this.definitionList.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.definitionList.getLayoutParams();
                // Centers the list horizontally under the button, clamped to 0. For example, a
                // width of 1000, button right at 900, a list width of 200, a button width of 100
                // and no padding give 100 minus 50, which is a margin of 50.
                int right = (getWidth() - this.definitionButton.getRight()) - ((layoutParams.width - this.definitionButton.getWidth()) / 2) - getPaddingRight();
                layoutParams.rightMargin = right < 0 ? 0 : right;
                layoutParams.height = dimensionPixelSize + (this.definitionList.getDividerHeight() * (rows - 1));
                this.definitionList.setLayoutParams(layoutParams);
            }
            // With a single definition there is nothing to pick, so the button is dimmed to 0.3
            // alpha and disabled.
            this.definitionButton.setAlpha(rows > 1 ? 1.0f : 0.3f);
            this.definitionButton.setEnabled(rows > 1);
            this.definitionAdapter.items = VideoFormatUtils.sortedKeys(this.widgetMap);
        }
    }

    public void showDefinitionList() {
        // Acts as a toggle: a visible list, or an empty map, leads to closing the list.
        if (this.definitionListVisible || ListUtils.isEmptyMap(this.widgetMap)) {
            setDefinitionLvVisible(false);
            return;
        }
        // After each bindItem, the first opening sets up the list and recomputes its layout for
        // the new definitions.
        if (!this.definitionListInitialized) {
            initDefinitionList();
            updateDefinitionListLayout();
            this.definitionListInitialized = true;
        }
        setDefinitionLvVisible(true);
        this.definitionAdapter.notifyDataSetChanged();
    }

    /**
     * This and the following progress methods forward to NormalVideoProgress and do nothing when
     * it was not found.
     */
    public void stopProgress() {
        NormalVideoProgress normalVideoProgress = this.progressBar;
        if (normalVideoProgress != null) {
            normalVideoProgress.deactivate();
        }
    }

    public void startProgress() {
        NormalVideoProgress normalVideoProgress = this.progressBar;
        if (normalVideoProgress != null) {
            normalVideoProgress.activate();
        }
    }

    public void resetProgress() {
        NormalVideoProgress normalVideoProgress = this.progressBar;
        if (normalVideoProgress != null) {
            normalVideoProgress.resetProgress();
        }
    }

    @Override
    public void release9() {
        NormalVideoProgress normalVideoProgress = this.progressBar;
        if (normalVideoProgress != null) {
            normalVideoProgress.release9();
        }
    }
}
