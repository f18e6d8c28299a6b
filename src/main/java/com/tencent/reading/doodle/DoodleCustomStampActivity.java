/*
 * Lets the user type a custom text stamp of up to maxLength characters, or pick one of two
 * suggested text watermarks, and hands the choice back to the caller as the "custom_stamp" result
 * extra. onCreate reads an optional starting text, binds views and listeners, then loadStamps
 * fills the suggestions and starts a background load of the saved stamp history. The history list
 * and its historyLoaded flag are shared by that background task and the OK click. Both take a lock
 * on the activity, so whichever runs first loads the cache and the other reuses it. Each edit runs
 * updateRemain, which redraws the counter and sets whether OK is enabled.
 */
package com.tencent.reading.doodle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.config.AppConfig;
import com.tencent.reading.managers.WaterMarkManager;
import com.tencent.reading.model.pojo.WaterMark;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.view.InputMethodEventView;
import com.tencent.reading.utils.CacheUtils;
import com.tencent.reading.utils.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

public class DoodleCustomStampActivity extends Activity implements OnClickListener {

    StampListAdapter adapter;
    private ImageButton cancelButton;
    private TextView remainText;
    private ImageButton okButton;
    /**
     * Equals maxLength minus the current text length and goes negative past the limit;
     * updateOkEnabled reads it, so it must be recomputed first.
     */
    private int remainCount;
    /**
     * Limit used to cut the starting text and to drive the counter; typing past it is allowed but
     * disables OK.
     */
    private int maxLength = 20;
    int stampIndex;
    /**
     * Newest-first list of submitted stamps, replaced by the cached list once loaded; read and
     * written only under synchronized(this) together with historyLoaded.
     */
    List<String> history = new ArrayList<String>();
    boolean historyLoaded = false;
    List<WaterMark> watermarks = new ArrayList<WaterMark>();
    EditText inputEdit;
    private TextView tipsText;
    private View inputDivider;
    private View inputDivider2;
    private LinearLayout optionLayout;
    private TextView option1Text;
    private TextView option2Text;
    TextView customMoreUseText;
    ListView moreUseList;
    /**
     * Cleared when no text watermarks exist; the more-use click checks it.
     */
    boolean hasMore = true;

    private InputMethodEventView inputEventView;

    private View finishButton;
    /**
     * Defaults to empty so setText and setSelection in bindViews work when no "clickedText" extra
     * is passed.
     */
    private String initialText = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in, 0);
        if (ThemeHelper.getInstance().isDefaultTheme()) {
            setContentView(R.layout.stamp_write_text_layout);
        } else {
            setContentView(R.layout.stamp_write_text_layout);
        }
        Intent i = getIntent();
        if (i.hasExtra("clickedText")) {
            initialText = i.getStringExtra("clickedText");
            // A 25-character text is cut to its first 20 characters, so the box never opens over
            // the limit.
            if (initialText.length() > this.maxLength) {
                initialText = initialText.substring(0, maxLength);
            }
        }
        // initialText must be set before bindViews puts it in the box, and the views must exist
        // before listeners and suggestions touch them.
        bindViews();
        bindListeners();
        loadStamps();
    }

    private void loadStamps() {
        // The text watcher is added after the starting text is set, so it never fires for it; this
        // call sets the counter and OK state for that text.
        this.updateRemain();
        watermarks = WaterMarkManager.getInstance().getTextMarks();
        adapter = new StampListAdapter(this, watermarks);
        moreUseList.setAdapter(adapter);
        if (watermarks != null) {
            adapter.notifyDataSetChanged();
            // With two or more marks the first two fill the options; with exactly one, the second
            // option is hidden.
            if (watermarks.size() > 1) {
                option2Text.setText("" + watermarks.get(1).getMark());
                option1Text.setText("" + watermarks.get(0).getMark());
            } else if (watermarks.size() > 0) {
                option2Text.setVisibility(View.GONE);
                option1Text.setText("" + watermarks.get(0).getMark());
            }
        }
        // With no marks the tips, dividers and options are hidden and the more-use toggle is
        // switched off.
        if (watermarks == null || watermarks.size() == 0) {
            tipsText.setVisibility(View.GONE);
            inputDivider.setVisibility(View.GONE);
            inputDivider2.setVisibility(View.GONE);
            optionLayout.setVisibility(View.GONE);
            option1Text.setVisibility(View.GONE);
            option1Text.setVisibility(View.GONE);
            hasMore = false;
        }
        // Loads the previously used custom stamps in the background
        TaskManager.execute(new Runnable() {

            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                // Same lock as the OK click: if that click already loaded and extended the
                // history, this load is skipped so it can't overwrite the new entry.
                synchronized (DoodleCustomStampActivity.this) {
                    if (historyLoaded) {
                        return;
                    }
                    Object obj = CacheUtils.loadObject(AppConfig.CUSTOM_STAMP_CACHE_PATH);
                    // Only a cached List is accepted; otherwise history stays the empty list, and
                    // the flag is set either way so the cache is read once.
                    if (obj != null && obj instanceof List<?>) {
                        history = (List<String>) obj;
                    }
                    historyLoaded = true;
                }
            }

        });

    }

    /**
     * No message type is matched, so anything posted here is ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

            default:
                break;
            }
        }
    };

    private void bindViews() {
        this.inputEventView = (InputMethodEventView) this
                .findViewById(R.id.keyboardevent);
        this.cancelButton = (ImageButton) this
                .findViewById(R.id.stamp_input_cancel);
        this.inputEdit = (EditText) this.findViewById(R.id.stamp_input);
        inputEdit.setText(initialText);
        // Places the cursor after the starting text.
        inputEdit.setSelection(initialText.length(), initialText.length());
        remainText = (TextView) this.findViewById(R.id.stamp_input_remain);
        this.okButton = (ImageButton) this.findViewById(R.id.stamp_ok);
        this.tipsText = (TextView) this.findViewById(R.id.stamp_text_tips);
        this.inputDivider = this.findViewById(R.id.stamp_input_divide);
        this.inputDivider2 = this.findViewById(R.id.stamp_input_divide2);
        this.optionLayout = (LinearLayout) this
                .findViewById(R.id.stamp_choose_option);
        this.option1Text = (TextView) this
                .findViewById(R.id.stamp_choose_option1);
        this.option2Text = (TextView) this
                .findViewById(R.id.stamp_choose_option2);
        this.customMoreUseText = (TextView) this
                .findViewById(R.id.stamp_custom_more_use);
        this.moreUseList = (ListView) this
                .findViewById(R.id.stamp_custom_more_use_list);
        // The more-use list starts hidden.
        this.moreUseList.setVisibility(View.GONE);
        if (ThemeHelper.getInstance().isDefaultTheme()) {
            this.moreUseList.setDivider(this.getResources().getDrawable(
                    R.drawable.comment_user_weibo_icon));
        } else {
            this.moreUseList.setDivider(this.getResources().getDrawable(
                    R.drawable.comment_user_weibo_icon));
        }
        this.moreUseList.setDividerHeight(1);
        this.finishButton = findViewById(R.id.finishit);
    }

    private void bindListeners() {
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        option1Text.setOnClickListener(this);
        option2Text.setOnClickListener(this);
        this.customMoreUseText.setOnClickListener(this);
        this.inputEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            public void afterTextChanged(Editable s) {
                updateRemain();
            }
        });
        this.inputEventView
                .setmInputMethodChangeLinstener(new InputMethodEventView.InputMethodChangeLinstener() {

                    @Override
                    public void onSoftKeyboardShown(boolean isShowing) {

                    }
                });
        this.moreUseList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

            }
        });
    }

    /**
     * Example: "hello" leaves 15, shown dark (grey in night theme); 23 characters give -3, shown
     * orange.
     */
    final void updateRemain() {
        remainCount = maxLength - inputEdit.getText().toString().length();
        remainText.setText("" + remainCount);
        if (remainCount < 0) {
            remainText.setTextColor(Color.parseColor("#f66710"));
        } else if (ThemeHelper.getInstance().isNightTheme()) {
            remainText.setTextColor(Color.parseColor("#95989c"));
        } else {
            remainText.setTextColor(Color.parseColor("#141414"));
        }
        updateOkEnabled();
    }

    private void updateOkEnabled() {
        // OK is enabled only for 1 to maxLength characters; an empty box gives remainCount ==
        // maxLength and disables it.
        if (remainCount >= 0 && remainCount != maxLength) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }
    }

    /**
     * Adds the fade-out exit to match the fade-in set in onCreate.
     */
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.finishit:
        case R.id.stamp_input_cancel: {
            setResult(RESULT_CANCELED);
            finish();
            break;
        }
        case R.id.stamp_ok: {
            // Text is trimmed, so a box of only spaces enables OK but the click leaves the screen
            // open and returns nothing.
            String text = inputEdit.getText().toString().trim();
            if (text.length() > 0) {
                synchronized (this) {
                    // If the background load has not run yet, the cache is read here first so the
                    // new entry is added to the saved history rather than replacing it.
                    if (!historyLoaded) {
                        Object obj = CacheUtils.loadObject(AppConfig.CUSTOM_STAMP_CACHE_PATH);
                        if (obj != null && obj instanceof List<?>) {
                            history = (List<String>) obj;
                        }
                        historyLoaded = true;
                    }
                    if (history != null) {
                        // Inserted at index 0 to keep newest first; repeated texts are not merged,
                        // so the same stamp can appear several times.
                        history.add(0, text);
                        CacheUtils.saveObject(history, AppConfig.CUSTOM_STAMP_CACHE_PATH);
                    }
                }
                Intent i = new Intent();
                i.putExtra("custom_stamp", text);
                setResult(RESULT_OK, i);
                finish();
            }
            break;
        }
        case R.id.stamp_choose_option1: {
            Intent i = new Intent();
            // Suggestions return the shown text as a CharSequence, untrimmed and not added to
            // history.
            i.putExtra("custom_stamp", this.option1Text.getText());
            setResult(RESULT_OK, i);
            finish();
            break;
        }
        case R.id.stamp_choose_option2: {
            Intent i = new Intent();
            i.putExtra("custom_stamp", this.option2Text.getText());
            setResult(RESULT_OK, i);
            finish();
            break;
        }
        // This click can only hide the more-use list, never show it, and then toggles the
        // keyboard.
        case R.id.stamp_custom_more_use: {
            if (hasMore) {
                if (moreUseList.getVisibility() == View.VISIBLE) {
                    moreUseList.setVisibility(View.GONE);
                }
            }
            toggleKeyboard();
            break;
        }
        default:
            break;
        }
    }

    private void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // With HIDE_NOT_ALWAYS the keyboard is shown if hidden and hidden if shown, unless it was
        // forced open.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
