/*
 * Title-bar button for one article that plays declaim or toggles it, showing an active or normal
 * icon and a progress bar while resources download. bind gives it the article and must come before
 * a click, because onButtonClick reads item and detail without checks. Five EventBus subscriptions
 * keep the icon and progress bar current; they are kept in one CompositeDisposable that is
 * disposed when the view is detached from its window. Whether the button counts as playing is
 * taken from the DeclaimManager singleton each time, by comparing its current item's id with this
 * article's id.
 */
package com.tencent.thinker.bizmodule.declaim.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.tencent.reading.kkcontext.declaim.DeclaimDownProgressEvent;
import com.tencent.reading.kkcontext.declaim.DeclaimInitFinishEvent;
import com.tencent.reading.kkcontext.declaim.DeclaimSureDownEvent;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.utils.ToastManager;
import com.tencent.thinker.bizmodule.declaim.DeclaimDO;
import com.tencent.thinker.bizmodule.declaim.DeclaimManager;
import com.tencent.thinker.bizmodule.declaim.DeclaimResources;
import com.tencent.thinker.bizmodule.declaim.event.DeclaimRefreshEvent;
import com.tencent.thinker.bizmodule.declaim.event.player.ItemChangeEvent;
import com.tencent.thinker.bizmodule.declaim.text.DeclaimTextExtractor;
import com.tencent.thinker.bizmodule.declaim.tracking.DeclaimReporter;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;

public class DeclaimTitleBarButton {

    private View rootView;
    private Context context;
    private Item item;
    private SimpleNewsDetail detail;
    private String referrer;
    private boolean isActive;
    private ImageView icon;
    private ContentLoadingProgressBar progressBar;
    /**
     * Holds every event subscription; disposing it on detach stops all callbacks at once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public DeclaimTitleBarButton(Context context) {
        this.context = context;
        initView();
    }

    public View getRootView() {
        return rootView;
    }

    public void initView() {
        rootView = View.inflate(context, DeclaimResources.Layout2.view_declaim_title_bar_btn, null);
        findViews();
        rootView.setOnClickListener(this::onButtonClick);
        disposables.add(EventBus.getInstance().toObservable(ItemChangeEvent.class).subscribe(this::onItemChange));
        disposables.add(EventBus.getInstance().toObservable(DeclaimRefreshEvent.class).subscribe(this::onRefresh));
        disposables.add(EventBus.getInstance().toObservable(DeclaimSureDownEvent.class).subscribe(DeclaimTitleBarButton::onSureDown));
        disposables.add(EventBus.getInstance().toObservable(DeclaimDownProgressEvent.class).subscribe(this::onDownProgress));
        disposables.add(EventBus.getInstance().toObservable(DeclaimInitFinishEvent.class).subscribe(this::onInitFinish));
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The listener also removes itself, since the subscriptions it guards are already
                // gone.
                disposables.dispose();
                rootView.removeOnAttachStateChangeListener(this);
            }
        });
    }

    /**
     * If the manager's current item is this article, the tap only toggles play and pause;
     * otherwise the detail text is passed to DeclaimTextExtractor to start reading this article.
     */
    private void onButtonClick(View v) {
        DeclaimReporter.reportElementClick("top_bar", item.id);
        if (isCurrentItem()) {
            DeclaimManager.getInstance().togglePlayPause();
        } else {
            DeclaimTextExtractor.startDeclaim(detail.getText(), item, null, referrer);
        }
    }

    /**
     * force is false, so the icon is redrawn only when the playing state for this article changes.
     */
    private void onItemChange(ItemChangeEvent itemChangeEvent) throws Exception {
        setActive(isPlaying(), false);
    }

    private void onRefresh(DeclaimRefreshEvent refreshEvent) throws Exception {
        setActive(false, false);
    }

    /**
     * Every download confirmation is answered with true; the handler uses no instance state, so it
     * is static.
     */
    private static void onSureDown(DeclaimSureDownEvent sureDownEvent) throws Exception {
        sureDownEvent.callBack.onBack(true);
    }

    /**
     * The bar is made visible on the first progress event and stays visible until init finishes.
     */
    private void onDownProgress(DeclaimDownProgressEvent downProgressEvent) throws Exception {
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        progressBar.setProgress(downProgressEvent.progress);
    }

    /**
     * The bar is hidden whether init succeeded or failed; only a failure shows a toast.
     */
    private void onInitFinish(DeclaimInitFinishEvent initFinishEvent) throws Exception {
        progressBar.setVisibility(View.GONE);
        if (!initFinishEvent.succeed) {
            ToastManager.ToastHelper.getInstance().showPlain("朗读初始化失败，请稍后重试");
        }
    }

    private void findViews() {
        icon = rootView.findViewById(DeclaimResources.Id2.iv_declaim);
        progressBar = rootView.findViewById(DeclaimResources.Id2.share_progress);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Forces the icon to be redrawn, because isActive may already match while the icon was never
     * set for this view.
     */
    public void bind(Item item, SimpleNewsDetail detail, String referrer) {
        this.item = item;
        this.referrer = referrer;
        this.detail = detail;
        setActive(isPlaying(), true);
        DeclaimReporter.reportElementEvent("top_bar", item.id);
    }

    /**
     * Active only when the manager is playing and its current item is this article.
     */
    private boolean isPlaying() {
        if (!DeclaimManager.getInstance().isPlaying()) {
            return false;
        }
        return isCurrentItem();
    }

    /**
     * Returns false when nothing is loaded or no article is bound; ids are compared as strings
     * with equals.
     */
    private boolean isCurrentItem() {
        DeclaimDO ddo = DeclaimManager.getInstance().currentDeclaim;
        if (ddo == null) {
            return false;
        }
        return item != null && ddo.declaimItem.getId().equals(item.id);
    }

    /**
     * isActive caches the shown state: with isActive false, setActive(false, false) does nothing,
     * while setActive(false, true) redraws the normal icon.
     */
    public void setActive(boolean active, boolean force) {
        if (active != isActive || force) {
            isActive = active;
            if (active) {
                icon.setImageResource(DeclaimResources.Drawable2.declaim_active);
            } else {
                icon.setImageResource(DeclaimResources.Drawable2.declaim_normal);
            }
        }
    }
}
