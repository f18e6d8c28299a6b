/*
 * Shows a page for following tags: a search box on top, and below it a list of recommended tag
 * categories next to the tags of the selected category. onCreate wires the views and adapters,
 * reads the current user's subscribed tags, registers for focus changes and requests the
 * recommendations. The response fills the category list and selects the category at
 * pendingCatIndex. Each tag's selected flag is recomputed by refreshTagStates from subscribedTags,
 * which is re-read from FocusTagDataManager on resume, on a category switch and on each relevant
 * focus change. A failed or cancelled request replaces the content with an error view whose click
 * retries the request.
 */
package com.tencent.reading.subscription.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.account.manager.AccountManager;
import com.tencent.reading.api.ApiManager;
import com.tencent.reading.module.home.main.Navigate.NavigateManager;
import com.tencent.reading.network.RequestSender;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.search.view.SearchBoxList;
import com.tencent.reading.subscription.adapter.TagCategoryAdapter;
import com.tencent.reading.subscription.adapter.TagListAdapter;
import com.tencent.reading.subscription.data.FocusChangeEvent;
import com.tencent.reading.subscription.data.FocusChangeListener;
import com.tencent.reading.subscription.data.FocusTagDataManager;
import com.tencent.reading.subscription.model.MyRecommendTagsResponse;
import com.tencent.reading.subscription.model.RecommData;
import com.tencent.reading.subscription.model.TagInfo;
import com.tencent.reading.system.IApplicationProxy;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.componment.StatefulLoadingView;
import com.tencent.reading.utils.immersive.ImmersiveHelper;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.SafeClickListener;
import com.tencent.reading.utils.TextSizeHelper;
import com.tencent.reading.utils.toast.ToastHelper;
import com.tencent.renews.network.http.task.HttpTask;
import com.tencent.renews.network.http.model.HttpCode;

import java.util.List;
import java.util.Properties;

public class FocusTagAddActivity extends BaseActivity implements TagSelectedListener, FocusChangeListener {

    /**
     * Entry-source codes that callers pass as from to startActivity; they only go into the entry
     * report, and the page itself never reads them.
     */
    public static final int FROM_TITLE_BAR_RIGHT = 0;
    public static final int FROM_SEARCH_BOX_EMPTY = 1;
    public static final int FROM_SEARCH_BOX_NORMAL = 2;
    public static final int FROM_EMPTY_TIP = 3;
    public static final int FROM_TAG_RECOMMEND = 4;
    public static final int FROM_SUB_NEWS_LIST_END = 5;
    public static final int FROM_SUB_NEWS_EMPTY = 6;

    private StatefulLoadingView loadingView;
    private LinearLayout contentLayout;
    private ImageView backButton;
    private SearchBoxList searchBox;
    private ListView tagCatListView;
    private ListView tagListView;
    private TagCategoryAdapter catAdapter;
    private TagListAdapter tagAdapter;
    /**
     * Null until the first successful response. Its recomm categories back both adapters, and
     * their TagInfo objects are changed in place for selection flags and subscriber counts.
     */
    private MyRecommendTagsResponse recommendResponse;

    /**
     * The current user's subscribed tags, used only to decide which displayed tags are marked
     * selected.
     */
    private List<FocusTag> subscribedTags;
    /**
     * The category to select once data arrives; it stays 0, so the first category opens by
     * default.
     */
    private int pendingCatIndex = 0;
    /**
     * The index of the category whose tags are shown, or -1 before any category has been selected.
     */
    private int selectedCatIndex = -1;

    /**
     * Reports the page entry with the current tab name and the from code before starting the
     * activity, so a report is sent even if the page then fails to load.
     */
    public static void startActivity(Context context, int from) {
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("curTab", NavigateManager.getCurrentTabName());
        properties.setProperty("from", String.valueOf(from));
        BossReporter.report(context, "boss_tag_add_page_enter", properties);
        Intent intent = new Intent(context, FocusTagAddActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus_tag_add);
        // keep the soft keyboard hidden when the page opens
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        backButton = (ImageView) findViewById(R.id.btn_back);
        searchBox = (SearchBoxList) findViewById(R.id.search_box_empty);
        loadingView = (StatefulLoadingView) findViewById(R.id.stateful_loading_view);
        contentLayout = (LinearLayout) findViewById(R.id.content);
        tagCatListView = (ListView) findViewById(R.id.tag_cat_list_view);
        tagListView = (ListView) findViewById(R.id.tag_list_view);
        View title = findViewById(R.id.title_zone);
        catAdapter = new TagCategoryAdapter(this);
        tagCatListView.setAdapter(catAdapter);
        tagAdapter = new TagListAdapter(this, this);
        tagListView.setAdapter(tagAdapter);
        initSearchBox(searchBox);
        bindListeners();
        // Subscriptions are read before the request is sent so that the response handler can mark
        // tags right away.
        subscribedTags = FocusTagDataManager.getInstance()
        .getSubscribedFocusTags(AccountManager.getCurrentUser());
        // The listener registered here is removed in onDestroy, so events stop reaching a
        // destroyed page.
        FocusTagDataManager.getInstance().addFocusChangeListener(this);
        loadData();
        ImmersiveHelper.applyImmersivePadding(title, this, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        subscribedTags = FocusTagDataManager.getInstance()
        .getSubscribedFocusTags(AccountManager.getCurrentUser());
        refreshTagStates(selectedCatIndex);
        catAdapter.notifyDataSetChanged();
        tagAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FocusTagDataManager.getInstance().removeFocusChangeListener(this);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitActivity();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        tagCatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectCategory(i);
                EventCollector.getInstance().onItemClick(adapterView, view, i, l);
            }
        });
    }

    /**
     * Passing this makes the result arrive in the onHttpRecv callbacks below; the loading view
     * stays visible until one of them runs.
     */
    private void loadData() {
        showLoading();
        RequestSender.send(ApiManager.getInstance().createRecommendTagsRequest(), this);
    }

    public void initSearchBox(SearchBoxList searchBox) {
        searchBox.setType(9, null);
        searchBox.setOnSearchBtnClickListener(null);
        searchBox.setSimpleStyle(true);
        searchBox.getRootView().setBackgroundColor(getResources().getColor(R.color.search_box_background));
        searchBox.setPadding(searchBox.getPaddingLeft(), searchBox.getPaddingTop()
                , searchBox.getPaddingRight(), searchBox.getPaddingBottom() + getResources().getDimensionPixelSize(R.dimen.search_box_bottom_padding));
        final EditText input = searchBox.getSearchInputView();
        TextSizeHelper.setTextSize(input, R.dimen.search_input_text_size);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) input.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        input.setLayoutParams(layoutParams);
        input.setHint(getResources().getString(R.string.focus_tag_search_hint));
        // The cursor stays hidden until the first touch, so the box looks inactive while the
        // keyboard is suppressed on open.
        input.setCursorVisible(false);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // A query of only spaces trims to "" and gets the empty-query tip; for example, "
                // news " opens a search for "news" and then clears the box.
                String query = textView.getText().toString().trim();
                if (query.isEmpty()) {
                    ToastHelper.getInstance().showTip(getString(R.string.search_query_empty_tip));
                } else {
                    openSearch(query);
                    input.setText("");
                }
                // Returning true consumes every editor action, including one with an empty query.
                return true;
            }
        });
        input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    input.setCursorVisible(true);
                }
                // Returning false lets the normal touch handling (focus and keyboard) go on after
                // the cursor is shown.
                return false;
            }
        });
    }

    private void openSearch(String query) {
        Intent intent = KBIntentAgent.createIntent("NewsSearchActivity");
        // If no intent can be created for that name, the search is silently skipped and the query
        // is not lost from view, because the input is cleared by the caller anyway.
        if (intent != null) {
            intent.putExtra("source", 2);
            intent.putExtra("news_search_query", query);
            startActivity(intent);
        }
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setStatus(3);
        contentLayout.setVisibility(View.GONE);
    }

    private void showContent() {
        loadingView.setVisibility(View.GONE);
        loadingView.setStatus(0);
        contentLayout.setVisibility(View.VISIBLE);
    }

    private void showError() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setStatus(2);
        contentLayout.setVisibility(View.GONE);
        // The retry listener is set again each time an error is shown; a click re-runs loadData,
        // which brings back the loading state.
        loadingView.getOrInitErrorLayout().setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                loadData();
            }
        });
    }

    @Override
    public void onHttpRecvOK(HttpTask cgiTask, Object obj) {
        super.onHttpRecvOK(cgiTask, obj);
        // The response object is cast without a check, so this handler relies on the request
        // created in loadData.
        recommendResponse = (MyRecommendTagsResponse) obj;
        catAdapter.addDataList(recommendResponse.recomm);
        catAdapter.notifyDataSetChanged();
        // Selection happens only if the list has an entry at pendingCatIndex; with an empty or
        // null list no tags are shown, but the content view still appears.
        if (recommendResponse.recomm != null && recommendResponse.recomm.size() > pendingCatIndex) {
            selectCategory(pendingCatIndex);
        }
        // Runs again after selectCategory because selectCategory returns early when the category
        // is already selected, which happens when data is reloaded.
        refreshTagStates(selectedCatIndex);
        showContent();
    }

    @Override
    public void onHttpRecvCancelled(HttpTask cgiTask) {
        super.onHttpRecvCancelled(cgiTask);
        showError();
    }

    @Override
    public void onHttpRecvError(HttpTask cgiTask, HttpCode code, String msg) {
        super.onHttpRecvError(cgiTask, code, msg);
        showError();
    }

    private void refreshTagStates(int catIndex) {
        // Returns without work until data exists and a category is selected; note the guard tests
        // selectedCatIndex while the lookup uses catIndex.
        if (recommendResponse == null || recommendResponse.recomm == null
                || selectedCatIndex == -1) {
            return;
        }
        RecommData data = recommendResponse.recomm.get(catIndex);
        for (int i = 0; i < data.list.size(); i++) {
            // A tag counts as subscribed when its name exactly equals the name of one of the
            // subscribed tags.
            boolean inSubs = isTagSubscribed(data.list.get(i).getTagname(), subscribedTags);
            data.list.get(i).setSelect(inSubs);
        }
    }

    private boolean isTagSubscribed(String tag, List<FocusTag> tags) {
        // Empty or null names are never treated as subscribed; otherwise this is a linear scan
        // that stops at the first exact match.
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        for (int i = 0; i < tags.size(); i++) {
            if (TextUtils.equals(tag, tags.get(i).getTagName())) {
                return true;
            }
        }
        return false;
    }

    private void selectCategory(int index) {
        // Clicking the category that is already shown does nothing, so its scroll position and
        // adapter data are kept.
        if (selectedCatIndex == index) {
            return;
        }
        subscribedTags = FocusTagDataManager.getInstance()
                .getSubscribedFocusTags(AccountManager.getCurrentUser());
        // The index is set before refreshTagStates, because that method returns early while
        // selectedCatIndex is still -1, which would skip the first selection.
        selectedCatIndex = index;
        refreshTagStates(selectedCatIndex);
        tagAdapter.addDataList(recommendResponse.recomm.get(index).list);
        // The category's sort field equal to 1 switches the tag adapter to sorted mode; any other
        // value leaves it unsorted.
        tagAdapter.setSorted(recommendResponse.recomm.get(index).sort == 1);
        tagAdapter.notifyDataSetChanged();
        tagListView.setVisibility(View.VISIBLE);
        // A zero-distance smooth scroll stops any running fling so that setSelection(0) reliably
        // lands at the top of the new tag list.
        tagListView.smoothScrollBy(0, 0);
        tagListView.setSelection(0);
        catAdapter.setSelectedPosition(index);
    }

    @Override
    public void onTagSelected() {
        tagAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request code 1 with data are handled; the tag named "name" gets its
        // subscriber count changed in the selected category.
        if (resultCode == RESULT_OK && requestCode == 1
                && data != null) {
            String interestName = data.getStringExtra("name");
            int operate = data.getIntExtra("operate", -1);
            RecommData recommData = recommendResponse.recomm.get(selectedCatIndex);
            for (int i = 0; i < recommData.list.size(); i++) {
                TagInfo tag = recommData.list.get(i);
                if (TextUtils.equals(tag.getTagname(), interestName)) {
                    if (operate == 0) {
                        // operate 0 adds one subscriber and operate 1 removes one, clamped at
                        // zero: a count of 0 with operate 1 stays 0, and any other operate value
                        // leaves the count unchanged.
                        recommData.list.get(i).setSubCount(tag.getSubCount() + 1);
                    } else if (operate == 1) {
                        recommData.list.get(i).setSubCount(
                                tag.getSubCount() - 1 >= 0 ? tag.getSubCount() - 1 : 0);
                    }
                }
            }
            tagAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getBossPageId() {
        return "34";
    }

    @Override
    public void onFocusChange(FocusChangeEvent event) {
        // Events of type 12 are ignored; every other type re-reads subscriptions and redraws both
        // lists.
        if (event.getType() == 12) {
            return;
        }
        subscribedTags = FocusTagDataManager.getInstance()
                .getSubscribedFocusTags(AccountManager.getCurrentUser());
        refreshTagStates(selectedCatIndex);
        catAdapter.notifyDataSetChanged();
        tagAdapter.notifyDataSetChanged();
    }

    @Override
    public void quitActivity() {
        // The keyboard is hidden using the search input's window token before the page closes, so
        // it does not stay open over the previous screen.
        if (searchBox != null) {
            AppManifest.getInstance().queryService(IApplicationProxy.class)
                    .hideSoftInputFromWindow(searchBox.getSearchInputView().getWindowToken());
        }
        super.quitActivity();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes are forwarded to EventCollector after the base class handles them.
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }
}
