/*
 * Searches channels locally as the user types and shows either matching channels, the search
 * history, or an empty-result placeholder beneath an animated search box. onCreate builds the
 * search box, the content container and the list, and leaves both the box and the content hidden.
 * A dispatch-draw callback from the root layout then plays the enter animation, whose end shows
 * the keyboard and runs a search with the current text. Each text change calls searchChannels,
 * whose result is posted back through mHandler and decides which of the placeholder, list, history
 * header and footer clear button are visible. onDestroy drops pending handler work, the text
 * watcher and the broadcast receiver.
 */
package com.tencent.reading.search.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.rss.channels.adapters.AdapterBroadcastReceiver;
import com.tencent.reading.rss.channels.adapters.TextSizeListener;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.custom.CustomChannelMainLayout;
import com.tencent.reading.rss.channels.ResultCallback;
import com.tencent.reading.rss.channels.search.ChannelSearchManager;
import com.tencent.reading.search.adapter.SuggestAdapter;
import com.tencent.reading.search.utils.SoftInputHelper;
import com.tencent.reading.search.view.PlaceHolderView;
import com.tencent.reading.search.view.SearchBoxForHome;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.DispatchDrawCallback;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.FontManager;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.CollectionUtils;

import java.util.List;

public class ChannelSearchLocalActivity extends BaseActivity implements TextSizeListener {

    /**
     * Shown only when a non-empty query returns no channels; built lazily and added as the last
     * child of fragmentContainer.
     */
    private View emptyPlaceHolderView;
    private AdapterBroadcastReceiver adapterBroadcastReceiver;

    private CustomChannelMainLayout rootLayout;

    /**
     * Created on first use by getSearchManager; the footer click handler reads this field directly
     * rather than through the getter.
     */
    private ChannelSearchManager searchManager;

    private EditText inputSearch;

    private ListView suggestListView;
    private LayoutInflater layoutInflater;

    private Button cancelButton;
    /**
     * Created in onCreate before any listener that posts to it; every delayed keyboard, animation
     * and result runnable goes through it.
     */
    private Handler mHandler;

    /**
     * Held as a field so onDestroy can remove the same instance it added.
     */
    private TextWatcher textWatcher;

    private View searchBoxContainer;

    private ImageView clearButton;

    /**
     * Carries its two dividers and clear button as tags keyed by their own ids, so searchChannels
     * can reach the clear button without a view lookup.
     */
    private View footerView;

    private SearchBoxForHome searchBox;

    /**
     * Added straight to fragmentContainer above the list, not as a list header; visible only for
     * an empty query with non-empty results.
     */
    private View historyHeaderView;

    private SuggestAdapter suggestAdapter;

    // The first resume is handled by the enter animation.
    private boolean isFirstResume = true;

    private ViewGroup fragmentContainer;

    /**
     * Header and footer inflate the same layout; with a null parent the root's XML layout params
     * are dropped, which is why both callers set AbsListView.LayoutParams themselves.
     */
    private View inflateSearchCleanView() {
        if (this.layoutInflater == null) {
            this.layoutInflater = LayoutInflater.from(this);
        }
        return this.layoutInflater.inflate(R.layout.menusetting_search_clean_bottom, (ViewGroup) null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channels_search);
        this.mHandler = new Handler();
        initViews();
        initListeners();
        // Must run before the enter animation, which fades fragmentContainer from the alpha set
        // here.
        initContentViews();
        registerBroadcastReceiver();
        com.tencent.reading.utils.immersive.ImmersiveHelper.adjustForStatusBar(this.searchBox, this, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes delay the keyboard by 500 ms and re-run the search for the text still in
        // the box, refreshing the list.
        if (this.isFirstResume) {
            this.isFirstResume = false;
        } else {
            showSoftInputAndSearch(false);
        }
    }

    @Override
    protected void onPause() {
        SoftInputHelper.hideSoftInput(this);
        super.onPause();
    }

    /**
     * The keyboard is shown at once when called from the animation end and after 500 ms otherwise,
     * but the search always runs immediately; a null Editable becomes a null query, unlike the
     * watcher which passes "".
     */
    private void showSoftInputAndSearch(boolean immediately) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ChannelSearchLocalActivity.this.showSoftInput();
            }
        };
        if (immediately) {
            runnable.run();
        } else {
            this.mHandler.postDelayed(runnable, 500);
        }
        Editable inputText = this.inputSearch.getText();
        searchChannels(inputText == null ? null : inputText.toString());
    }

    @Override
    public void setCreatePendingTransition() {
        overridePendingTransition(R.anim.none, R.anim.none);
    }

    @Override
    protected void setFinishPendingTransition() {
        overridePendingTransition(R.anim.none, R.anim.fade_out);
    }

    private void initViews() {
        this.rootLayout = (CustomChannelMainLayout) findViewById(R.id.news_search_list_layout_root);
        this.searchBoxContainer = this.rootLayout.findViewById(R.id.news_search_list_layout_search_box_con);
        // The box starts transparent and shifted right by 60% of the screen width, matching the
        // start values of playEnterAnimation; on a 1080-pixel-wide screen x starts at 648.
        this.searchBoxContainer.setAlpha(0.0f);
        this.searchBoxContainer.setX((int) (DisplayUtils.getScreenWidth() * 0.6d));
        this.searchBox = (SearchBoxForHome) this.searchBoxContainer.findViewById(R.id.news_search_list_layout_search_box_for_home);
        this.inputSearch = this.searchBox.getInputSearch();
        this.inputSearch.setFocusable(true);
        // 6 is EditorInfo.IME_ACTION_DONE.
        this.inputSearch.setImeOptions(6);
        this.inputSearch.setHint(getString(R.string.channel_search_hint));
        this.clearButton = this.searchBox.getSearchClearButton();
        this.cancelButton = this.searchBox.getSearchButtonCancelAndReturn();
        this.cancelButton.setText(R.string.rss_search_cancel);
        // 8 is View.GONE; the back button is hidden because the cancel button quits instead.
        this.searchBox.getBackBtn().setVisibility(8);
    }

    private void initListeners() {
        // Waits 150 ms after a draw, then animates in; the end runnable shows the keyboard
        // immediately and searches.
        this.rootLayout.setOnDispatchDrawListener(new DispatchDrawCallback() {
            @Override
            public void onDispatchDraw() {
                ChannelSearchLocalActivity.this.mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Runnable endRunnable = new Runnable() {
                            @Override
                            public void run() {
                                ChannelSearchLocalActivity.this.showSoftInputAndSearch(true);
                            }
                        };
                        ChannelSearchLocalActivity.this.playEnterAnimation(endRunnable);
                    }
                }, 150);
            }

            @Override
            public void onPostDispatchDraw() {
            }
        });
        // Returning false leaves the touch to the EditText, so cursor placement still works.
        this.inputSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ChannelSearchLocalActivity.this.showSoftInput();
                return false;
            }
        });
        this.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is GONE for empty text and VISIBLE otherwise; every edit
                // triggers a fresh search.
                ChannelSearchLocalActivity.this.clearButton.setVisibility(StringUtils.isEmpty(s) ? 8 : 0);
                ChannelSearchLocalActivity.this.searchChannels(s == null ? "" : s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        this.inputSearch.addTextChangedListener(this.textWatcher);
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") fires onTextChanged, which hides the clear button and searches with
                // an empty query.
                ChannelSearchLocalActivity.this.inputSearch.setText("");
                ChannelSearchLocalActivity.this.inputSearch.setCursorVisible(true);
            }
        });
        if (this.cancelButton != null) {
            this.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChannelSearchLocalActivity.this.quitActivity();
                }
            });
        }
    }

    // Slides the search box in, then fades in the content below it.
    private void playEnterAnimation(final Runnable runnable) {
        float f = 0.0f;
        AnimatorSet animSet = new AnimatorSet();
        Animator searchAlpha = ObjectAnimator.ofFloat(this.searchBoxContainer, "alpha", new float[]{0.0f, 1.0f});
        searchAlpha.setDuration(150);
        // The slide from 60% width to 0 and the search-box fade run together for 150 ms; the
        // content fade starts after them, so the full sequence takes 300 ms.
        animSet.play(ObjectAnimator.ofFloat(this.searchBoxContainer, "x", new float[]{(float) ((int) (((double) DisplayUtils.getScreenWidth()) * 0.6d)), 0.0f}).setDuration(150)).with(searchAlpha).before(ObjectAnimator.ofFloat(this.fragmentContainer, "alpha", new float[]{f, 1.0f}).setDuration(150));
        if (runnable != null) {
            // Running the callback on cancel as well as on end means the keyboard and first search
            // still happen if the animation is interrupted.
            animSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    runnable.run();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    runnable.run();
                }
            });
        }
        animSet.start();
    }

    @Override
    public void quitActivity() {
        // Hides the keyboard before finishing; onBackPressed also routes here.
        SoftInputHelper.hideSoftInput(this);
        superQuitActivity();
    }

    private void showSoftInput() {
        this.inputSearch.requestFocus();
        this.inputSearch.setCursorVisible(true);
        SoftInputHelper.showSoftInput(this, this.inputSearch);
    }

    /**
     * Reaches BaseActivity's quitActivity, which this class overrides.
     */
    private void superQuitActivity() {
        super.quitActivity();
    }

    private void initContentViews() {
        this.fragmentContainer = (ViewGroup) findViewById(R.id.fragment_container);
        // Children are added in order header, list, placeholder; inflate with a parent attaches
        // the list layout, so it is then found inside the container.
        this.fragmentContainer.addView(getHistoryHeaderView());
        LayoutInflater.from(this).inflate(R.layout.suggest_list, this.fragmentContainer);
        this.suggestListView = (ListView) this.fragmentContainer.findViewById(R.id.suggest_list);
        this.suggestAdapter = new SuggestAdapter(this);
        this.suggestAdapter.setOnItemClickListener(new SuggestAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Channel data) {
                ChannelSearchLocalActivity.this.getSearchManager().handleChannelClick(data);
            }
        });
        // The footer is added before setAdapter, and the adapter is set again on each result.
        this.suggestListView.addFooterView(getFooterView());
        this.suggestListView.setAdapter(this.suggestAdapter);
        this.fragmentContainer.addView(getEmptyPlaceHolderView());
        this.fragmentContainer.setAlpha(0.0f);
    }

    /**
     * The manager's callback is re-posted to mHandler so view changes run on the handler's thread
     * whatever thread the result arrives on.
     */
    private void searchChannels(final String query) {
        getSearchManager().search(query, new ResultCallback<List<Channel>>() {
            @Override
            public void onResult(final List<Channel> data) {
                ChannelSearchLocalActivity.this.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Worked cases: empty query with results shows header, list and clear
                        // button; non-empty query with no results shows only the placeholder;
                        // non-empty query with results shows only the list; empty query with no
                        // results shows an empty list alone.
                        boolean emptySearch = StringUtils.isEmpty((CharSequence) query);
                        boolean emptyHistory = CollectionUtils.isEmpty(data);
                        ChannelSearchLocalActivity.this.emptyPlaceHolderView.setVisibility(!emptySearch && emptyHistory ? 0 : 8);
                        ChannelSearchLocalActivity.this.suggestListView.setVisibility(!emptySearch && emptyHistory ? 8 : 0);
                        ChannelSearchLocalActivity.this.historyHeaderView.setVisibility(emptySearch && !emptyHistory ? 0 : 8);
                        if (ChannelSearchLocalActivity.this.footerView != null && ChannelSearchLocalActivity.this.footerView.getTag(R.id.suggest_clear_btn) != null) {
                            View btn = (View) ChannelSearchLocalActivity.this.footerView.getTag(R.id.suggest_clear_btn);
                            btn.setVisibility(emptySearch && !emptyHistory ? 0 : 8);
                        }
                        ChannelSearchLocalActivity.this.suggestListView.setAdapter(ChannelSearchLocalActivity.this.suggestAdapter);
                        // The last argument is true exactly when the history header is visible,
                        // i.e. when history rather than matches is being shown.
                        ChannelSearchLocalActivity.this.suggestAdapter.setData(query, data, ChannelSearchLocalActivity.this.historyHeaderView.getVisibility() == 0);
                    }
                });
            }
        });
    }

    private void registerBroadcastReceiver() {
        this.adapterBroadcastReceiver = new AdapterBroadcastReceiver();
        // The activity is passed as the TextSizeListener, whose textSizeChange does nothing here.
        this.adapterBroadcastReceiver.register(this, this);
    }

    private void unregisterBroadcastReceiver() {
        if (this.adapterBroadcastReceiver != null) {
            this.adapterBroadcastReceiver.unregister();
        }
    }

    private ChannelSearchManager getSearchManager() {
        if (this.searchManager == null) {
            this.searchManager = new ChannelSearchManager();
        }
        return this.searchManager;
    }

    private View getHistoryHeaderView() {
        if (this.historyHeaderView == null) {
            this.historyHeaderView = inflateSearchCleanView();
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            this.historyHeaderView.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
            this.historyHeaderView.findViewById(R.id.suggest_clear_divider_top).setVisibility(8);
            this.historyHeaderView.findViewById(R.id.suggest_clear_divider_bottom).setVisibility(8);
            this.historyHeaderView.findViewById(R.id.suggest_clear_btn).setVisibility(8);
            // The header keeps only the history label visible; both dividers and the clear button
            // are hidden.
            TextView clearHistory = (TextView) this.historyHeaderView.findViewById(R.id.suggest_histroy_btn);
            clearHistory.setTypeface(FontManager.getInstance().getTypeface());
            clearHistory.setVisibility(0);
            this.historyHeaderView.setVisibility(8);
        }
        return this.historyHeaderView;
    }

    private View getFooterView() {
        if (this.footerView == null) {
            this.footerView = inflateSearchCleanView();
            this.footerView.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
            // Clears history, then re-searches with an empty query so the visibility of header,
            // list and clear button is recomputed.
            this.footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChannelSearchLocalActivity.this.searchManager.clearHistory();
                    ChannelSearchLocalActivity.this.searchChannels("");
                }
            });
            View divider = this.footerView.findViewById(R.id.suggest_clear_divider_top);
            divider.setVisibility(8);
            // Tags are keyed by the views' ids so lookups elsewhere use the same resource ids.
            this.footerView.setTag(R.id.suggest_clear_divider_top, divider);
            View divider2 = this.footerView.findViewById(R.id.suggest_clear_divider_bottom);
            divider2.setVisibility(8);
            this.footerView.setTag(R.id.suggest_clear_divider_bottom, divider2);
            TextView clearBtn = (TextView) this.footerView.findViewById(R.id.suggest_clear_btn);
            clearBtn.setVisibility(8);
            // The clear button starts GONE; searchChannels shows it only while history is listed.
            this.footerView.setTag(R.id.suggest_clear_btn, clearBtn);
        }
        return this.footerView;
    }

    private View getEmptyPlaceHolderView() {
        if (this.emptyPlaceHolderView == null) {
            PlaceHolderView placeHolderView = new PlaceHolderView(this);
            placeHolderView.setClickable(false);
            // 17 is Gravity.CENTER and orientation 1 is LinearLayout.VERTICAL.
            placeHolderView.setGravity(17);
            placeHolderView.setOrientation(1);
            placeHolderView.setPlaceHolderType(4);
            placeHolderView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
            placeHolderView.setVisibility(8);
            this.emptyPlaceHolderView = placeHolderView;
        }
        return this.emptyPlaceHolderView;
    }

    @Override
    public void textSizeChange() {
    }

    @Override
    protected void onDestroy() {
        if (this.mHandler != null) {
            // Removing all pending callbacks stops delayed keyboard, animation and posted
            // search-result runnables from touching views after destroy.
            this.mHandler.removeCallbacksAndMessages((Object) null);
        }
        if (this.inputSearch != null) {
            // Detached before the views go away so late text changes cannot trigger searches.
            this.inputSearch.removeTextChangedListener(this.textWatcher);
        }
        unregisterBroadcastReceiver();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        quitActivity();
    }

    @Override
    public String getBossPageId() {
        return "40";
    }
}
