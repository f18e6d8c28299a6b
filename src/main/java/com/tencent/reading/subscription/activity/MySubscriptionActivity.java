/*
 * Shows the user's subscriptions, loading them off the main thread and picking which fragment to
 * show from the item count. A load starts from onCreate, from onResume when a refresh was
 * deferred, from the save button, and from change events sent by the media registry and the
 * subscription repository. Each new load cancels the previous task. Results are posted onto the
 * root view, and only the most recently posted update is kept. A change event that arrives while
 * the page is paused or editing only sets pendingRefresh, so the list is not swapped mid-edit.
 * That flag is consumed on resume or when editing ends. The title bar's second right button
 * toggles edit mode for fragments that support it.
 */
package com.tencent.reading.subscription.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tencent.reading.R;
import com.tencent.reading.executor.ExecutorProvider;
import com.tencent.reading.subscription.data.RssMediaChangeListener;
import com.tencent.reading.subscription.data.RssMediaEvent;
import com.tencent.reading.subscription.data.RssMediaRegistry;
import com.tencent.reading.subscription.data.SubscriptionDataListener;
import com.tencent.reading.subscription.data.SubscriptionFocusEvent;
import com.tencent.reading.subscription.data.SubscriptionRepository;
import com.tencent.reading.subscription.fragment.SubscriptionEditableFragment;
import com.tencent.reading.subscription.fragment.SubscriptionEditableFragment.EditMode;
import com.tencent.reading.subscription.fragment.SubscriptionEmptyFragment;
import com.tencent.reading.subscription.fragment.SubscriptionFlowFragment;
import com.tencent.reading.subscription.fragment.SubscriptionFragmentListener;
import com.tencent.reading.subscription.fragment.SubscriptionListFragment;
import com.tencent.reading.subscription.model.Subscribable;
import com.tencent.reading.subscription.model.SubscriptionModel;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.componment.StatefulLoadingView;
import com.tencent.reading.utils.AudioButtonClickListener;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.thinker.framework.base.ActivityFeature;

import java.util.List;

/**
 * "我的订阅"页面。
 */
public class MySubscriptionActivity extends BaseActivity
        implements RssMediaChangeListener

        ,SubscriptionDataListener, SubscriptionFragmentListener,ActivityFeature {

    public static final int SEARCH_REQUEST_CODE = 0;
    public static final String NAMES_TO_HIGHLIGHT = "names_to_highlight";

    private View rootView;
    private TitleBar titleBar;
    private StatefulLoadingView loadingView;
    private SubscriptionEditableFragment currentFragment;
    private SubscriptionFlowFragment flowFragment;
    private SubscriptionListFragment listFragment;
    private SubscriptionEmptyFragment emptyFragment;
    private SubscriptionModel subscriptionModel;
    private SubscriptionLoadTask loadTask;
    /**
     * Last runnable posted to rootView; kept so a newer result or cancelLoad can remove it before
     * it runs.
     */
    private Runnable pendingUpdate;
    private final int initialState = 0;
    /**
     * Serializes background reads of subscriptionModel, since a cancelled task may still be inside
     * doInBackground when the next task starts.
     */
    private final Object lock = new Object();
    private volatile boolean pendingRefresh = false;  // 是否有待完成的界面刷新。
    private volatile boolean resumed = false;  // Activity是否处于可见状态。

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_subscription_new);
        initViews();
        bindListeners();
        // Registers before the first load, so changes that arrive while it runs still trigger a
        // reload or set pendingRefresh.
        registerListeners();

        subscriptionModel = new SubscriptionModel();
        // currentFragment is still null on this first call, so only the loading view changes.
        showLoading();
        loadSubscriptions();
        ImmersiveHelper.applyImmersivePadding(titleBar, this, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // A change seen while paused is applied here once; clearing the flag first means a later
        // resume does not reload again.
        if (pendingRefresh) {
            pendingRefresh = false;
            loadSubscriptions();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops registry callbacks into this activity, then cancels the running task and any
        // posted update so nothing swaps fragments afterwards.
        unregisterListeners();
        cancelLoad();
    }

    private void cancelLoad() {
        if (rootView != null) {
            rootView.removeCallbacks(pendingUpdate);
        }
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode and quits only when not editing. setEditMode restores the
        // title text and the search box, then setEditing(false) ends editing in the fragment.
        if (isInEditMode()) {
            setEditMode(false);
            if (isEditable()) {
                ((EditMode) currentFragment).setEditing(false);
            }
        } else {
            quitActivity();
        }
    }

    private void initViews() {
        rootView = findViewById(R.id.my_sub_activity_root);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.getSecondRightBtn().setTextColor(getResources().getColor(R.color.general_link_text_color));

        loadingView = (StatefulLoadingView) findViewById(R.id.statefulLoadingView);
        loadingView.setStatus(3);
    }

    private void bindListeners() {
        titleBar.setOnLeftBtnClickListener(new AudioButtonClickListener() {
            @Override
            public void onClicked(View v) {
                MySubscriptionActivity.this.onBackPressed();
            }
        });
        titleBar.setOnTitleClickListener(new AudioButtonClickListener() {
            @Override
            public void onClicked(View v) {
                if (null != currentFragment) {
                    currentFragment.onTitleClicked();
                }
            }
        });
        titleBar.setOnSecondRightBtnClickListener(new AudioButtonClickListener() {
            @Override
            public void onClicked(View v) {
                // Toggles editing. When leaving edit mode it also runs any refresh deferred during
                // editing, then flips the title bar and the fragment to the opposite state.
                if (isEditable()) {
                    EditMode editable = (EditMode) currentFragment;
                    boolean wasEditing = editable.isEditing();
                    if (wasEditing) {
                        editable.setEditing(false);
                        if (pendingRefresh) {
                            pendingRefresh = false;
                            loadSubscriptions();
                        }
                    }
                    setEditMode(!wasEditing);
                }
            }
        });
        // A long press opens the add page only outside edit mode; returning false during editing
        // leaves the long press unconsumed.
        titleBar.getRightBtn().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!isInEditMode()) {
                    openRssAdd();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * The title text and search box change for every fragment, but only EditMode fragments are
     * told to switch modes.
     */
    private void setEditMode(boolean editing) {
        if (editing) {
            titleBar.setRightBtnText(R.string.subscription_save);
            setSearchEnabled(false);
        } else {
            titleBar.setRightBtnText(R.string.subscription_manage);
            setSearchEnabled(true);
        }
        if (isEditable()) {
            ((EditMode) currentFragment).setEditMode(editing);
        }
    }

    private void setSearchEnabled(boolean enabled) {
        if (currentFragment != null) {
            EditText search = currentFragment.getSearchBox();
            if (search != null) {
                search.setEnabled(enabled);
            }
        }
    }

    private boolean isEditable() {
        return currentFragment != null && currentFragment instanceof EditMode;
    }

    private boolean isInEditMode() {
        return isEditable() && ((EditMode) currentFragment).isEditing();
    }

    private void registerListeners() {
        RssMediaRegistry.getInstance().register(this);
        SubscriptionRepository.getInstance().register(this);
    }

    private void unregisterListeners() {
        RssMediaRegistry.getInstance().unregister(this);
        SubscriptionRepository.getInstance().unregister(this);
    }

    private void loadSubscriptions() {
        // cancel(true) makes a cancelled AsyncTask get onCancelled instead of onPostExecute, so
        // only the newest task delivers a list.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new SubscriptionLoadTask();
        loadTask.executeOnExecutor(ExecutorProvider.getExecutor(2));
    }

    private void openRssAdd() {
        Intent intent = new Intent();
        // With CLEAR_TOP, an RssAddActivity already in the task is brought forward and the
        // activities above it are finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("param_start_index", 0);
        intent.setClass(this, RssAddActivity.class);
        this.startActivity(intent);
    }

    private void showLoading(){
        loadingView.setVisibility(View.VISIBLE);
        // Hides the current fragment so the loading view is not drawn over stale content.
        if (currentFragment != null) {
            getFragmentManager().beginTransaction().hide(currentFragment).commitAllowingStateLoss();
        }
    }

    private class SubscriptionLoadTask extends AsyncTask<Void, Void, List<Subscribable>> {
        @Override
        protected List<Subscribable> doInBackground(Void... params) {
            // Holds the lock across the read so two tasks never query the model at once, and skips
            // the read if this task was already cancelled.
            synchronized (lock) {
                return isCancelled()? null : subscriptionModel.getSubscriptions();
            }
        }

        @Override
        protected void onPostExecute(final List<Subscribable> subscriptions) {
            // Drops the result if the activity is already finishing.
            if (isFinishing()) {
                return;
            }
            if (rootView != null) {
                // Removes the earlier runnable before posting, so when two results arrive close
                // together only the newer list reaches onSubscriptionsLoaded.
                rootView.removeCallbacks(pendingUpdate);
                rootView.post(pendingUpdate = new Runnable() {
                    @Override
                    public void run() {
                        onSubscriptionsLoaded(subscriptions);
                    }
                });
            }
        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * Hides the loading view and chooses a fragment by size. A null or empty list shows the empty
     * fragment; for example, a list of 5 items shows the list fragment.
     */
    private void onSubscriptionsLoaded(List<Subscribable> subscriptions) {
        loadingView.setVisibility(View.GONE);
        int count = subscriptions == null ? 0

                : subscriptions.size();
        if (count == 0) {
            showEmptyFragment();
        } else if (count <= 0) {
            showFlowFragment(subscriptions);
        } else {
            showListFragment(subscriptions);
        }
    }

    private void showListFragment(List<Subscribable> subscriptions) {
        if (listFragment == null) {
            // Each fragment is created once and reused, and later loads only pass it new data.
            listFragment = SubscriptionListFragment.newInstance(subscriptions);
            listFragment.setFragmentListener(this);
        } else {
            listFragment.setSubscriptions(subscriptions);
        }
        FragmentTransaction trans = getFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, listFragment, "my_sub_list");
        if (trans != null) {
            trans.commitAllowingStateLoss();
            setCurrentFragment(listFragment);
        }
    }

    private void showFlowFragment(List<Subscribable> subscriptions) {
        if (flowFragment == null) {
            flowFragment = SubscriptionFlowFragment.newInstance(subscriptions);
            flowFragment.setFragmentListener(this);
        } else {
            flowFragment.setSubscriptions(subscriptions);
        }
        getFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, flowFragment, "my_sub_flow").commitAllowingStateLoss();
        setCurrentFragment(flowFragment);
    }

    private void showEmptyFragment() {
        if (emptyFragment == null) {
            emptyFragment = new SubscriptionEmptyFragment();
        }
        getFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, emptyFragment, "my_sub_empty").commitAllowingStateLoss();
        setCurrentFragment(emptyFragment);
    }

    /**
     * The title bar controls follow the fragment type: edit controls appear only for EditMode
     * fragments, so the empty fragment gets normal controls.
     */
    private void setCurrentFragment(SubscriptionEditableFragment fragment) {
        currentFragment = fragment;
        if (isEditable()) {
            titleBar.showEditControls();
        } else {
            titleBar.showNormalControls();
        }
    }

    @Override
    public void onRssMediaChange(RssMediaEvent event) {
        if (event != null && event.getType() == 3) {
            return;  // 无需刷新
        }
        // Reloads at once only when the page is visible and not editing. Otherwise the reload
        // waits for onResume or for the save button.
        if (resumed && !isInEditMode()) {
            loadSubscriptions();
        } else {
            pendingRefresh = true;
        }
    }

    @Override
    public void onFocusChange(SubscriptionFocusEvent event) {
        if (event != null && event.getType() == 3) {
            return;  // 无需刷新
        }
        // Same deferral rule as onRssMediaChange, so both event sources share one pendingRefresh
        // flag.
        if (resumed && !isInEditMode()) {
            loadSubscriptions();
        } else {
            pendingRefresh = true;
        }
    }

    @Override
    public void onAllItemsDeleted() {
        // When a fragment reports that every item was deleted, the page switches to the empty
        // fragment directly, without a reload.
        showEmptyFragment();
    }
}
