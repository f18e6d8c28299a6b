/*
 * Lets a user write a recommendation of up to 50 characters for an Item passed in the intent and
 * send it to the server. The text is kept in DraftPrefs as a draft for each user and item. It is
 * restored on open, saved when leaving by back or the title bar's left button, and removed once
 * the server replies with ret "0". A "-1" reply opens LoginActivity for a result, and a successful
 * login resends the request through submitRecommend. A TextWatcher keeps the counter label and the
 * send button in step with the text length.
 */
package com.tencent.reading.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.http.HttpEngine.HttpCode;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.reading.job.image.ImageRequestBuilder2;
import com.tencent.reading.login.activity.LoginActivity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssRecommendPassage;
import com.tencent.reading.shareprefrence.DraftPrefs;
import com.tencent.reading.system.Application;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.account.manager.AccountManager;

public class RecommendActivity extends BaseActivity {
    /** The drafts' store: DraftPrefs' "share_draft", which the app's draft clearing also empties. */
    private static final String DRAFT_PREFS = "share_draft";

    private TitleBar titleBar;
    private TextView totalNumText;
    private EditText recommendEditText;
    /**
     * The Item being recommended, read from the intent. When the intent lacks it, this is null and
     * the preview, the draft handling and sending are all skipped.
     */
    private Item item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_down_in, R.anim.fade_out);
        Intent intent = getIntent();
        this.item = intent == null ? null :(Item) intent.getParcelableExtra("com.tencent.reading.detail");
        setContentView(R.layout.activity_recommend_layout);
        final Resources resources = getResources();
        com.tencent.reading.utils.ThemeSettingsHolder.ImageLoadCallback.getInstance();
        final String recommendWord = getResources().getString(R.string.recommend_word);
        this.totalNumText = (TextView) findViewById(R.id.total_num);
        this.totalNumText.setTextColor(resources.getColor(R.color.recommend_word_count_color));
        // The counter starts at the full 50; restoring a draft at the end of onCreate then updates
        // it through the watcher.
        this.totalNumText.setText("50" + recommendWord);
        this.titleBar = (TitleBar) findViewById(R.id.recommend_title);
        this.titleBar.setOnSecondRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == null) {
                    return;
                }
                // submitRecommend runs first, so the request is sent even without a valid user;
                // the draft is cleared and the screen closed in onHttpRecvOK once the server
                // accepts it.
                if (submitRecommend() && AccountManager.getInstance().getUserInfo().isAvailable()) {
                    // This runs after a send attempt while the user is valid. Only the button's
                    // color changes here, to the counter color.
                    titleBar.getSecondRightBtn().setTextColor(getResources().getColor(R.color.recommend_word_count_color));
                }
            }
        });
        this.titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == null) {
                    return;
                }
                if (RecommendActivity.this.item != null) {
                    // Saves the trimmed text under the same user-plus-item key that onCreate reads
                    // back.
                    DraftPrefs.saveDraftText(userKey() + RecommendActivity.this.item.getId(), recommendEditText.getText().toString().trim(), DRAFT_PREFS);
                }
                finishWithAnimation();
            }
        });
        this.recommendEditText = (EditText) findViewById(R.id.recommend_text);
        this.recommendEditText.setTextColor(resources.getColor(R.color.recommend_title_text_color));
        // The watcher is added before the draft is restored below, so that setText call runs
        // afterTextChanged and the counter and button match the restored text.
        this.recommendEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                // This is the number of characters still allowed. For example, 53 characters gives
                // left = -3: the send button stops being clickable, the counter turns to the
                // warning color and reads -3 followed by recommend_word. Exactly 50 characters
                // gives 0, and sending is still allowed.
                int left = 50 - s.length();
                if (left >= 0) {
                    titleBar.getSecondRightBtn().setClickable(true);
                    titleBar.getSecondRightBtn().setTextColor(getResources().getColorStateList(R.color.title_bar_btn_color_selector));
                    totalNumText.setTextColor(resources.getColor(R.color.recommend_word_count_color));
                } else {
                    titleBar.getSecondRightBtn().setClickable(false);
                    titleBar.getSecondRightBtn().setTextColor(getResources().getColor(R.color.recommend_word_count_color));
                    totalNumText.setTextColor(resources.getColor(R.color.recommend_word_count_warning_color));
                }
                totalNumText.setText(left + recommendWord);
            }
        });
        if (this.item != null) {
            AsyncImageView listImage = (AsyncImageView) findViewById(R.id.list_item_image);
            String url = "";
            // Only the first qqnews thumbnail is used. With none, an empty url is passed together
            // with the default list photo drawable.
            if (this.item.getThumbnails_qqnews() != null && this.item.getThumbnails_qqnews().length > 0) {
                url = this.item.getThumbnails_qqnews()[0];
            }
            listImage.setUrl(ImageRequestBuilder2.create(url, null, null, R.drawable.list_photo_default_image).build());
            TextView listTitleText = (TextView) findViewById(R.id.list_title_text);
            listTitleText.setTextColor(resources.getColor(R.color.recommend_title_text_color));
            listTitleText.setText(this.item.getTitle() == null ? "" : this.item.getTitle().trim());
            // The key is the user key followed by the item id, so each account keeps its own draft
            // per item. Saving and removing the draft use the same key.
            this.recommendEditText.setText(DraftPrefs.getDraft(userKey() + this.item.getId(), DRAFT_PREFS));
        }
        ((RelativeLayout) findViewById(R.id.recommend_root)).setBackgroundColor(resources.getColor(R.color.rss_root_bg_color));
        ((RelativeLayout) findViewById(R.id.recommend_content)).setBackgroundColor(resources.getColor(R.color.recommend_background_color));
    }

    /**
     * Starts the recommend request as an HTTP task, with this activity receiving the callbacks.
     * The request is stamped with the current time in seconds, so 5,999 ms becomes 5. Returns true
     * only when the network is up and an item is present. With no network it shows a warning
     * toast; with no item it returns false without a message.
     */
    private boolean submitRecommend() {
        boolean networkAvalible = NetStatusReceiver.isNetworkAvailable();
        if (networkAvalible) {
            if (this.item != null) {
                TaskManager.startHttpTask(ApiRequestFactory.getInstance().createRecommendPassageRequest(item.getId(), System.currentTimeMillis() / 1000L, recommendEditText.getText().toString().trim()), this);
            } else {
                return false;
            }
        } else {
            ToastManager.getInstance().showWarning(getResources().getString(R.string.string_http_data_nonet));
            return false;
        }
        return true;
    }

    /** The signed-in user's part of a draft key; empty when nobody is signed in. */
    private static String userKey() {
        return AccountManager.getInstance().getUserInfo().getUserCacheKey();
    }

    private void finishWithAnimation() {
        // The transition is set right after finish so it replaces the default closing animation.
        // It mirrors the push_down_in/fade_out pair set when the screen opens.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.push_down_out);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, and the draft is saved after it. finishWithAnimation
        // then applies the closing transition.
        super.onBackPressed();
        if (this.item != null) {
            DraftPrefs.saveDraftText(userKey() + this.item.getId(), this.recommendEditText.getText().toString().trim(), DRAFT_PREFS);
        }
        finishWithAnimation();
    }

    @Override
    public void onHttpRecvOK(HttpCommand request, Object data) {
        if (request == null || data == null) {
            return;
        }
        // The cast expects every response delivered here to be an RssRecommendPassage; the
        // recommend request is the only task this screen starts.
        RssRecommendPassage passage = (RssRecommendPassage) data;
        // ret "0" means the server accepted the recommendation. The toast, the draft removal and
        // the close happen only when the tag is RSS_RECOMMEND_PASSAGE.
        if ("0".equals(passage.getRet())) {
            if (HttpTag.RSS_RECOMMEND_PASSAGE.equals(request.getTag())) {
                ToastManager.getInstance().showSuccess(getResources().getString(R.string.recommend_successfully));
                if (this.item != null) {
                    String key = userKey() + this.item.getId();
                    if (!TextUtils.isEmpty(DraftPrefs.getDraft(key, DRAFT_PREFS))) {
                        DraftPrefs.removeDraft(key, DRAFT_PREFS);
                    }
                }
                finishWithAnimation();
            }
        } else if ("-1".equals(passage.getRet())) {
            // Not logged in: ask for login and retry in onActivityResult
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("com.tencent.reading.login_is_show_tips", false);
            intent.putExtra("com.tencent.reading.login_from", 38);
            // Request code 191 is checked in onActivityResult to resend once login succeeds.
            this.startActivityForResult(intent, 191);
        } else {
            // Any other ret value, null included, ends here, because both equals checks above fail
            // for it.
            ToastManager.getInstance().showError(getResources().getString(R.string.recommend_failed));
        }
    }

    @Override
    public void onHttpRecvError(HttpCommand request, HttpCode returnCode, String errMsg) {
        // Only these connection, access and cancel codes show the failure toast. Any other error
        // code returns with no message.
        if (returnCode == HttpCode.ERROR_NO_CONNECT ||
                returnCode == HttpCode.ERROR_NO_REGISTER ||
                returnCode == HttpCode.ERROR_NET_ACCESS ||
                returnCode == HttpCode.ERROR_NET_TIMEOUT ||
                returnCode == HttpCode.USER_CANCELLED ||
                returnCode == HttpCode.SYSTEM_CANCELLED ||
                returnCode == HttpCode.ERROR_SERVICE_ACCESS ||
                returnCode == HttpCode.ERROR_UNKNOWN_HOST) {
            ToastManager.getInstance().showError(getResources().getString(R.string.recommend_failed));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resends once login returns OK, then follows the same path as the send button.
        if (requestCode == 191 && resultCode == RESULT_OK && submitRecommend()) {
            this.titleBar.getSecondRightBtn().setTextColor(getResources().getColor(R.color.recommend_word_count_color));
        }
    }
}
