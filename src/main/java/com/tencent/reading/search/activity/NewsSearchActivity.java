/*
 * Runs a news search screen: a search box on top and one container that switches between a guide
 * fragment (SearchPresenter) and a result fragment (SearchResultFragment). Launch extras fill the
 * shared SearchModel (keyword, raw query, tag) and set the source mode flags, and restoreState
 * then either searches at once, shows the guide, or rebuilds the saved screen after recreation.
 * Submitting typed text, choosing a suggestion and searchAndSelect all end in doSearch, which
 * stores the keyword, shows results and closes the popup. Typed text also flows through an Rx
 * chain that lives until the activity is destroyed.
 */
package com.tencent.reading.search.activity;

import android.app.FragmentTransaction;
import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.tencent.reading.R;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.ReportUtils;
import com.tencent.reading.rss.channels.adapters.AdapterBroadcastReceiver;
import com.tencent.reading.rss.channels.adapters.AdapterDataListener;
import com.tencent.reading.search.fragment.SearchPresenter;
import com.tencent.reading.search.fragment.SearchResultFragment;
import com.tencent.reading.search.model.SearchModel;
import com.tencent.reading.search.model.SearchRequest;
import com.tencent.reading.search.util.SearchKeyboardUtils;
import com.tencent.reading.search.view.SearchBoxForHome;
import com.tencent.reading.search.view.SearchPopup;
import com.tencent.reading.ui.NavActivity;
import com.tencent.reading.utils.ConfigUtils;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.statusbar.ActivityUtils;
import com.tencent.reading.utils.toast.ToastHelperCompat;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class NewsSearchActivity extends NavActivity implements AdapterDataListener, SearchPresenter.View, SearchPopup.Listener {

    /**
     * Created and registered in onCreate with this activity as its listener, and unregistered in
     * onDestroy.
     */
    private AdapterBroadcastReceiver adapterReceiver;

    /**
     * Created lazily in showGuide, or found again by tag in restoreState after the activity is
     * recreated.
     */
    private SearchPresenter guideFragment;

    /**
     * Created lazily in showResult, or found again by tag in restoreState after the activity is
     * recreated.
     */
    private SearchResultFragment resultFragment;

    private SearchBoxForHome searchBox;

    SearchPopup searchPopup;

    EditText inputSearch;

    ImageView clearButton;

    private TextWatcher textWatcher;

    private Button cancelButton;

    /**
     * Launch mode read from the "source" extra, 0 when absent; saved and restored across
     * recreation. It sets the flags below, disables the request when it is 4, and is passed to a
     * new result fragment.
     */
    private int source;

    /**
     * Reused between searches: a new keyword only replaces its model through setModel, unless it
     * is rebuilt while restoring.
     */
    private SearchRequest searchRequest;

    private String channelId;

    public final String searchRelationTag = "search_relation";

    public final String suggestTag = "suggest";

    /**
     * Shared state for the current query; intent parsing, suggestions and doSearch write to it,
     * and createRequest hands it to each request.
     */
    protected final SearchModel searchModel = new SearchModel();

    private final String guideViewTag = "guide_view";

    private final String searchResultTag = "search_result";

    private final String keyCurFragment = "cur_fragment";

    private final String keyKeyword = "keyword";

    /**
     * The first resume leaves focus on the input; every later resume, for example coming back from
     * an opened result, drops focus and hides the cursor.
     */
    private boolean resumedOnce = false;

    // source 2: the caller gets the names to highlight back as the result
    private boolean returnHighlights = false;

    // source 5: open and close with a fade
    private boolean fadeTransition = false;

    // source 6: search started from a related search
    private boolean fromRelation = false;

    /**
     * Tag of the fragment currently shown; saved in onSaveInstanceState so restoreState knows
     * which one to bring back.
     */
    private String curFragment = "guide_view";

    private Handler handler = new Handler();

    /**
     * Set to false by the first non-empty search in doSearch.
     */
    boolean beforeFirstSearch = true;

    /**
     * Stays empty unless the launch intent carries a list; passed to the guide fragment in its
     * arguments.
     */
    private ArrayList<String> hotWords = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // parseIntent must run before initViews so the keyword from the intent is already in the
        // model when the box text is set, and initViews before initListeners so that setting this
        // text does not reach the text watcher; initPopup needs the box and input found by
        // initViews.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_search);
        parseIntent();
        initViews();
        initListeners();
        registerReceiver();
        restoreState(savedInstanceState);
        initPopup();
        ActivityUtils.adjustForStatusBar(this.searchBox, this, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only resumes after the first one drop focus, so the input keeps it when the screen first
        // opens.
        if (this.resumedOnce) {
            this.inputSearch.clearFocus();
            this.inputSearch.setCursorVisible(false);
        }
        this.resumedOnce = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(this.keyCurFragment, this.curFragment);
        outState.putString(this.keyKeyword, this.searchModel.getKeyword());
        // The current fragment tag, the keyword and the source are the only state kept here;
        // restoreState reads the same three keys.
        outState.putInt("source", this.source);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EditText editText = this.inputSearch;
        if (editText != null) {
            // The watcher was added in initListeners and is detached here so it is not left on the
            // input.
            editText.removeTextChangedListener(this.textWatcher);
        }
        // mIsFinishFromSlide comes from the parent activity; a finish by slide gesture is reported
        // before the receiver is released.
        if (this.mIsFinishFromSlide) {
            ReportUtils.reportSlideFinish(this);
        }
        unregisterReceiver();
    }

    @Override
    public void onBackPressed() {
        // Back goes through quitActivity so the highlight result and fade exit also apply to it.
        quitActivity();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        // handleIntent runs first, so a keyword from a web search action or clip data is replaced
        // when "news_search_query" is non-empty: a query of "a" and an extra of "b" end with the
        // keyword "b".
        handleIntent(intent);
        this.source = extras.getInt("source", 0);
        this.returnHighlights = this.source == 2;
        this.fadeTransition = this.source == 5;
        this.fromRelation = this.source == 6;
        if (this.fadeTransition) {
            overridePendingTransition(R.anim.fade_in_mid_fast, R.anim.none);
        }
        if (this.fromRelation) {
            this.searchModel.setSearchTag("search_relation");
        }
        String string = extras.getString("news_search_query");
        if (!StringUtils.isEmpty(string)) {
            this.searchModel.setKeyword(string);
        }
        String string2 = extras.getString("news_search_raw_query");
        if (!StringUtils.isEmpty(string2)) {
            this.searchModel.setRawQuery(string2);
        }
        this.channelId = extras.getString("com.tencent_news_detail_chlid");
        if (extras.getStringArrayList("hot_word_from_main_search") != null) {
            // Only replaced when the extra holds a list, so a missing extra leaves the empty list
            // instead of null.
            this.hotWords = extras.getStringArrayList("hot_word_from_main_search");
        }
    }

    @Override
    public void quitActivity() {
        // With source 2 and a result fragment present, the names it collected go back to the
        // caller; -1 is Activity.RESULT_OK.
        if (this.returnHighlights && this.resultFragment != null) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("names_to_highlight", this.resultFragment.getHighlightNames());
            setResult(-1, intent);
        }
        // Drops every pending callback, including the delayed ShowGuideRunnable posted by
        // restoreState.
        this.handler.removeCallbacksAndMessages(null);
        super.quitActivity();
        // The exit transition is set after the parent finishes the activity, matching the fade-in
        // chosen in parseIntent for source 5.
        if (this.fadeTransition) {
            overridePendingTransition(R.anim.none, R.anim.fade_out);
        }
    }

    private void restoreState(Bundle bundle) {
        if (bundle != null) {
            // After recreation the FragmentManager has already re-added the fragments, so they are
            // found by tag instead of being created again.
            this.guideFragment = (SearchPresenter) getFragmentManager().findFragmentByTag(this.guideViewTag);
            this.resultFragment = (SearchResultFragment) getFragmentManager().findFragmentByTag(this.searchResultTag);
            String string = bundle.getString(this.keyCurFragment, "");
            this.searchModel.setKeyword(bundle.getString(this.keyKeyword, ""));
            this.source = bundle.getInt("source", 0);
            // Results come back only if they were showing and a keyword was saved; the tag
            // "search_result" with an empty keyword falls back to the guide.
            if (string.equals(this.searchResultTag) && !StringUtils.isEmpty(this.searchModel.getKeyword())) {
                // true selects the restore path in showResult, which builds a fresh request for
                // the recovered fragment instead of adding it again.
                showResult(true, false);
                return;
            } else {
                showGuide();
                return;
            }
        }
        // Fresh launch: a keyword from the intent searches right away, otherwise the guide is
        // shown now and ShowGuideRunnable runs 500 ms later unless quitActivity removes it first.
        if (!TextUtils.isEmpty(this.searchModel.getKeyword())) {
            search(this.searchModel.getKeyword());
        } else {
            this.handler.postDelayed(new ShowGuideRunnable(this), 500L);
            showGuide();
        }
    }

    private void initViews() {
        this.searchBox = (SearchBoxForHome) findViewById(R.id.news_search_list_layout_search_box_for_home);
        this.cancelButton = this.searchBox.getSearchButtonCancelAndReturn();
        this.inputSearch = this.searchBox.getInputSearch();
        // The cursor stays hidden until showGuide or a touch makes it visible.
        this.inputSearch.setCursorVisible(false);
        this.clearButton = this.searchBox.getSearchClearButton();
        String keyword = this.searchModel.getKeyword();
        setInputText(keyword);
        // The clear button is shown only when the box starts with a non-empty keyword.
        if (TextUtils.isEmpty(keyword) || keyword.length() <= 0) {
            return;
        }
        this.clearButton.setVisibility(0);
    }

    private void registerReceiver() {
        this.adapterReceiver = new AdapterBroadcastReceiver();
        this.adapterReceiver.register(this, this);
    }

    private void unregisterReceiver() {
        AdapterBroadcastReceiver adapterBroadcastReceiver = this.adapterReceiver;
        if (adapterBroadcastReceiver != null) {
            adapterBroadcastReceiver.unregister();
        }
    }

    private void initListeners() {
        this.textWatcher = new SearchTextWatcher(this);
        this.inputSearch.setOnEditorActionListener(new EditorActionListener(this));
        this.inputSearch.setOnTouchListener(new TouchListener(this));
        this.inputSearch.addTextChangedListener(this.textWatcher);
        this.clearButton.setOnClickListener(new ClearClickListener(this));
        this.searchBox.getBackBtn().setOnClickListener(new BackClickListener(this));
        Button button = this.cancelButton;
        if (button != null) {
            button.setOnClickListener(new CancelClickListener(this));
        }
    }

    private void search(String str) {
        doSearch(str, false);
    }

    private void doSearch(String str, boolean z) {
        SearchKeyboardUtils.hideKeyboard(this);
        // An empty query only shows a toast and keeps the current fragment; the model is cleared
        // in both branches.
        if (StringUtils.isEmpty(str)) {
            ToastHelperCompat.getInstance().showToast(getResources().getString(R.string.news_search_input_blank));
        } else {
            this.beforeFirstSearch = false;
            this.searchModel.setKeyword(str);
            // false means a normal search, which reuses or creates the request and result
            // fragment.
            showResult(false, z);
            hideSearchPopup();
        }
        this.searchModel.clear();
    }

    final void showGuide() {
        // The input is emptied each time the guide is shown.
        clearInput();
        FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
        if (this.guideFragment == null) {
            this.guideFragment = createGuideFragment();
            Bundle bundle = new Bundle();
            // Arguments are set once, when the fragment is created; a fragment found again after
            // recreation keeps its own.
            bundle.putInt("SEARCH_TYPE_KEY", 256);
            bundle.putStringArrayList("HOT_WORD_LIST_KEY", this.hotWords);
            this.guideFragment.setArguments(bundle);
        }
        // An attached fragment is only shown again; adding it a second time under the same tag
        // would give two copies.
        if (this.guideFragment.isAdded()) {
            beginTransaction.show(this.guideFragment);
        } else {
            beginTransaction.add(R.id.fragment_container, this.guideFragment, this.guideViewTag);
        }
        SearchResultFragment searchResultFragment = this.resultFragment;
        if (searchResultFragment != null && searchResultFragment.isAdded()) {
            beginTransaction.hide(this.resultFragment);
        }
        // 4099 is FragmentTransaction.TRANSIT_FRAGMENT_FADE, the same transition used in
        // showResult.
        beginTransaction.setTransition(4099);
        beginTransaction.commit();
        this.curFragment = this.guideViewTag;
        EditText editText = this.inputSearch;
        if (editText != null) {
            editText.setCursorVisible(true);
        }
    }

    /**
     * Factory for the guide fragment, protected so a subclass can supply another presenter.
     */
    protected SearchPresenter createGuideFragment() {
        return new SearchPresenter();
    }

    /**
     * z is true only on the restore path from restoreState; a blank keyword shows a warning and
     * changes nothing.
     */
    protected void showResult(boolean z, boolean z2) {
        if (StringUtils.isEmpty(this.searchModel.getKeyword())) {
            ToastHelperCompat.getInstance().showWarning(getResources().getString(R.string.news_search_input_blank));
            return;
        }
        FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
        SearchPresenter searchPresenter = this.guideFragment;
        if (searchPresenter != null && searchPresenter.isAdded()) {
            beginTransaction.hide(this.guideFragment);
        }
        if (z) {
            // Restore path: the fragment recovered by tag gets a new request built from the
            // restored model and is not added again.
            this.searchRequest = createRequest();
            this.resultFragment.setRequest(this.searchRequest);
        } else {
            SearchRequest request = this.searchRequest;
            if (request == null) {
                this.searchRequest = createRequest();
            } else {
                // An existing request is kept and only gets the current model.
                request.setModel(this.searchModel);
            }
            SearchResultFragment searchResultFragment = this.resultFragment;
            if (searchResultFragment != null && searchResultFragment.isAdded()) {
                // An attached fragment gets the request and refreshes in place instead of being
                // replaced.
                this.resultFragment.setRequest(this.searchRequest);
                this.resultFragment.refresh();
            } else {
                if (this.resultFragment == null) {
                    // First search: the fragment is built with the request and the "news_search"
                    // name and gets the launch source.
                    this.resultFragment = SearchResultFragment.newInstance(this.searchRequest, "news_search");
                    this.resultFragment.setSource(this.source);
                } else {
                    this.resultFragment.setRequest(this.searchRequest);
                }
                if (!this.resultFragment.isAdded()) {
                    beginTransaction.add(R.id.fragment_container, this.resultFragment, this.searchResultTag);
                }
            }
        }
        beginTransaction.show(this.resultFragment);
        beginTransaction.setTransition(4099);
        // commitAllowingStateLoss lets a search started after the state was saved still switch
        // fragments instead of throwing.
        beginTransaction.commitAllowingStateLoss();
        this.curFragment = this.searchResultTag;
        // Set on every showing so both the restore and normal paths leave the fragment loading and
        // tracking exposure.
        this.resultFragment.setAutoLoad(true);
        this.resultFragment.setTrackExposure(true);
        BossReporter.report(this, "boss_search_result_page_enter");
    }

    private SearchRequest createRequest() {
        // Source 4 gets a request built the same way but with setEnabled(false).
        return this.source == 4 ? new SearchRequest(this.searchModel, this.channelId).setEnabled(false) : new SearchRequest(this.searchModel, this.channelId);
    }

    public void clearInput() {
        EditText editText = this.inputSearch;
        if (editText != null) {
            editText.setText("");
        }
    }

    @Override
    public void refreshSearchResult() {
        SearchResultFragment searchResultFragment = this.resultFragment;
        // Only reloads when the result fragment exists and is currently visible.
        if (searchResultFragment != null && searchResultFragment.isVisible()) {
            this.resultFragment.reload();
        }
    }

    @Override
    public void searchAndSelect(String str, boolean z) {
        setInputText(str);
        // Puts the cursor after the text: "abc" gives the selection 3 to 3.
        this.inputSearch.setSelection(str.length(), str.length());
        doSearch(str, z);
    }

    private void handleIntent(Intent intent) {
        this.mSchemeFrom = intent.getStringExtra("scheme_from");
        // A web search action with extras takes its keyword from "query" and skips clip data.
        if ("android.intent.action.WEB_SEARCH".equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                this.searchModel.setKeyword(extras.getString("query"));
                return;
            }
        }
        // Clip data is used only when the config enables it; the first item's text becomes the
        // keyword, and an item with no text sets it to null.
        if (!ConfigUtils.isClipDataEnabled() || intent.getClipData() == null) {
            return;
        }
        ClipData clipData = intent.getClipData();
        if (clipData.getItemCount() > 0) {
            CharSequence clipText = clipData.getItemAt(0).getText();
            this.searchModel.setKeyword(clipText != null ? clipText.toString() : null);
        }
    }

    private void initPopup() {
        // The popup is anchored on the search box and the input and reports back through the
        // SearchPopup.Listener methods of this activity.
        this.searchPopup = new SearchPopup(this.searchBox, this.inputSearch);
        this.searchPopup.setListener(this);
        // 32 is SOFT_INPUT_ADJUST_PAN in WindowManager.LayoutParams.
        this.searchPopup.setSoftInputMode(32);
        this.searchPopup.setInputMethodMode(1);
        subscribeInput();
    }

    private void subscribeInput() {
        // Text from the input passes through InputFilter, InputTrimmer, InputMapper,
        // InputSideEffect, InputAnalyzer and InputLogger in that order, with results going to
        // SearchOnNext or SearchOnError; bindUntilEvent ends the chain when the activity is
        // destroyed.
        com.jakewharton.rxbinding.b.a_2.ʻ(this.inputSearch).ʼ(300L, TimeUnit.MILLISECONDS).ʻ(rx.a.b.a_2.ʻ_3()).ʿ(new InputFilter(this))
                .ʽ(new InputTrimmer(this)).ʻ(rx.d.a_2.ʽ()).ʾ(new InputMapper(this)).ʽ(new InputSideEffect(this)).ʿ(new InputAnalyzer(this)).ʽ(new InputLogger(this))
                .ʻ(rx.a.b.a_2.ʻ_3()).ʻ(bindUntilEvent(ActivityEvent.DESTROY)).ʻ(new SearchOnNext(this), new SearchOnError(this));
    }

    @Override
    public void onSuggestionSelected(String parentKeyword, String suggestion) {
        // An empty suggestion is ignored.
        if (StringUtils.isEmpty(suggestion)) {
            return;
        }
        // The model gets the trimmed suggestion, the normalized parent keyword as raw query and
        // the "suggest" tag, while the box shows the untrimmed text.
        this.searchModel.setKeyword(suggestion.trim());
        this.searchModel.setRawQuery(StringUtils.normalize(parentKeyword));
        this.searchModel.setSearchTag("suggest");
        setInputText(suggestion);
        search(suggestion.trim());
    }

    private void setInputText(String text) {
        this.inputSearch.setText(text);
    }

    public void hideSearchPopup() {
        // Does nothing when the popup was never built or is not showing.
        if (this.searchPopup == null || !this.searchPopup.isShowing()) {
            return;
        }
        this.searchPopup.dismissPopup();
    }
}
