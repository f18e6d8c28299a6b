/*
 * Debug screen that takes an article id, either typed or cut from a URL on the clipboard, and
 * posts a local test notification that opens it through the router activity. onCreate loads the
 * search layout. initViews turns its search box into an id input with a confirm button, and
 * setupListeners wires up confirm, the keyboard's done action and the two mask views. showTestPush
 * builds a message and a notification whose tap intent carries the channel and the id.
 */
package com.tencent.reading.debug;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.kbcontext.redirect.IRedirectService;
import com.tencent.reading.push.common.Msg;
import com.tencent.reading.push.notify.NotificationChannelHelper;
import com.tencent.reading.search.view.SearchBoxForHome;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.utils.DeviceUtils;
import com.tencent.reading.utils.ScreenUtils;
import com.tencent.reading.utils.dimen.ImmersiveHelper;

public class DebugAddPushActivity extends BaseActivity {

    /**
     * Set to this at the start of onCreate. hideKeyboard uses it to reach the input method
     * service.
     */
    protected Context context;

    private SearchBoxForHome searchBox;
    private Button confirmButton;
    private View topMaskView;

    private View maskView;

    protected EditText inputEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        setContentView(R.layout.rss_add_search_layout);

        // Must run before setupListeners, which attaches listeners to the views found here.
        initViews();
        setupListeners();
    }

    @Override
    public void quitActivity() {
        // Hides the soft keyboard first so it does not stay on screen after the activity closes.
        hideKeyboard();
        super.quitActivity();
    }

    private void setupListeners() {
        searchBox.getBackBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitActivity();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String searchKey = inputEdit.getText().toString();
                // Whitespace-only input posts nothing, but the keyboard is still hidden.
                if (!searchKey.trim().isEmpty()) {
                    showTestPush(searchKey);
                }
                hideKeyboard();
            }
        });

        topMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });

        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitActivity();
            }
        });

        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                hideKeyboard();
                String searchKey = inputEdit.getText().toString();
                if (!searchKey.trim().isEmpty()) {
                    showTestPush(searchKey);
                }
                // Returning false leaves the editor action unconsumed, so the default handling for
                // the done action still runs.
                return false;
            }
        });

    }

    private void initViews() {
        searchBox = (SearchBoxForHome) findViewById(R.id.search_box);
        confirmButton = searchBox.getSearchButtonCancelAndReturn();
        confirmButton.setText("确定");
        inputEdit = searchBox.getInputSearch();
        inputEdit.setHint("请输入测试PUSH文章ID");
        // IME_ACTION_DONE gives the keyboard a done key, whose press reaches onEditorAction.
        inputEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        inputEdit.setText("");

        topMaskView = findViewById(R.id.top_mask_view);
        topMaskView.setVisibility(View.GONE);

        maskView = findViewById(R.id.rss_add_mask_view);
        // The top mask is hidden, so only this mask takes taps, and a tap on it closes the screen.
        maskView.setVisibility(View.VISIBLE);

        String urlInClip = getClipboardText();
        if (!TextUtils.isEmpty(urlInClip)) {
            if (urlInClip.startsWith("http")) {
                try {
                    String alias = urlInClip.substring(urlInClip.lastIndexOf("/") + 1, urlInClip.indexOf("?"));
                    inputEdit.setText(alias);
                } catch (Exception e) {
                }
            }
        }
        ImmersiveHelper.applyImmersivePadding(searchBox, this, 0);
    }

    @Override
    public void setCreatePendingTransition() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    protected void hideKeyboard() {
        View focusView = getCurrentFocus();
        if (focusView != null) {
            try {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                inputEdit.setCursorVisible(false);
            } catch (Exception e) {
            }
        }
    }

    private void showTestPush(String newsId) {
        // The Msg is only read back below for its channel and id, which go into the tap intent.
        Msg msg = new Msg();
        msg.setMsg("push test");
        msg.setChlid("news_news_top");
        msg.setTitle("push_title");
        msg.setNewsId(newsId);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(DebugAddPushActivity.this);
        builder.setSmallIcon(getNotificationIcon());
        builder.setContentTitle("title");
        builder.setContentText("content");

        NotificationChannelHelper.assignChannel(this, builder);
        setLargeIconIfNeeded(builder);

        Notification notification = builder.build();
        // Plain assignment replaces any flags the builder set, leaving only auto-cancel, so the
        // notification is dismissed when tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.when = Long.MAX_VALUE;
        // The priority field exists only from API 16 (JELLY_BEAN).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification.priority = Notification.PRIORITY_MAX;
        }
        notification.defaults |= Notification.DEFAULT_SOUND;

        Intent intent = new Intent(this, AppManifest.getInstance().queryService(IRedirectService.class).getRouterActivityClass());
        intent.putExtra("com.tencent_news_detail_chlid", msg.getChlid());
        intent.putExtra("com.tencent.reading.newsdetail", "天天快报");
        intent.putExtra("pushserviceid", msg.getNewsId());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The id's hash is both the PendingIntent request code and the notification id. Posting
        // the same id again replaces the earlier notification, and FLAG_UPDATE_CURRENT refreshes
        // the intent extras.
        int requestCode = newsId.hashCode();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = pendingIntent;
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(requestCode, notification);
    }

    private int getNotificationIcon() {
        // The white icon is used only when the device supports it and the API level is at least
        // 21. Otherwise the normal icon is used.
        boolean isAboveLollipop = DeviceUtils.isWhiteIconSupported() && (ScreenUtils.getApiLevel() >= 21);
        return isAboveLollipop ? R.drawable.icon_white : R.drawable.icon;
    }

    private void setLargeIconIfNeeded(NotificationCompat.Builder builder) {
        boolean isAboveLollipop = DeviceUtils.isWhiteIconSupported() && (ScreenUtils.getApiLevel() >= 21);
        // The full-colour icon is added as the large icon only in the white-small-icon case.
        if (isAboveLollipop) {
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon));
        }
    }
    /**
     * Returns null when the clipboard holds no clip or its first item has no text.
     */
    private String getClipboardText() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = clipboard.getPrimaryClip();
        if (data != null) {
            // Clips without text (e.g. a URI or an intent) have no text to read
            CharSequence text = data.getItemAt(0).getText();
            String url = text != null ? text.toString() : null;
            return url;
        } else {
            return null;
        }
    }
}
