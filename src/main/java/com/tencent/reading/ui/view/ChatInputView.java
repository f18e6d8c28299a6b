/*
 * A chat composer bar that combines a ChatInputBox with photo, local-image and send buttons and a
 * banner row. Staged text and image are written to the inner box and also kept here. The stored
 * image and the field's content decide whether send is enabled, both in the text watcher while
 * typing and in setInputViewMode when the mode switches. The EditText is the inner box's own
 * instance, so listeners added here act on that field. Callers supply every click handler.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.utils.ThemeHelper;

public class ChatInputView extends RelativeLayout {

    private Context context;
    private RelativeLayout rootLayout;
    private RelativeLayout bannerLayout;
    /**
     * Read by the text watcher and by setInputViewMode, so send can stay enabled for an image with
     * no text. It is set only through setInputBoxImage.
     */
    Bitmap boxImage;
    private String inputText;

    ChatInputBox inputBox;
    EditText editText;

    private Button photoButton;
    private Button localButton;

    Button sendButton;

    protected ThemeHelper themeHelper = null;

    public ChatInputView(Context context) {
        this(context, null);
    }

    public ChatInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        bindListeners();
    }

    private void initView(Context context) {

        this.context = context;
        themeHelper = ThemeHelper.getInstance();

        // Attached directly to this view, so the findViewById calls below search this view's own
        // tree.
        LayoutInflater.from(this.context).inflate(R.layout.chat_input_view, this, true);
        rootLayout = (RelativeLayout)findViewById(R.id.chat_comment);
        sendButton = (Button)findViewById(R.id.chat_btn_send);
        inputBox = (ChatInputBox)findViewById(R.id.chat_edit_input);

        // Holds the inner box's EditText itself, not a copy, so the watcher and listeners bound
        // here apply to the box's field.
        editText = inputBox.getEditText();
        photoButton = (Button)findViewById(R.id.chat_btn_photo);
        localButton = (Button)findViewById(R.id.chat_btn_local);
        bannerLayout = (RelativeLayout)findViewById(R.id.chat_banner);

    }

    private void bindListeners() {

        // Returning true consumes the long press, so the EditText's default long-press handling
        // does not run.
        editText.setOnLongClickListener(
            new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });

        editText.addTextChangedListener(new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Whitespace-only text counts as empty here. Send is enabled only for non-blank text
            // with window focus, and disabled only for blank text without focus or without an
            // image. Any other combination leaves the button as it was.
            int length = s.toString().trim().length();
            if(length>0&&hasWindowFocus()){
                sendButton.setEnabled(true);
            }else if(length==0&&(!hasWindowFocus()||boxImage==null)){
                sendButton.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        });
    }

    /*
     * 配置输入框模式，输入模式，非输入模式（显示输入提示文字）
     */
    public void setInputViewMode(boolean isInputMode) {
        if (isInputMode) {
            bannerLayout.setVisibility(VISIBLE);
        } else {
            bannerLayout.setVisibility(GONE);
        }
        // Must run before the enabled check below. Input mode refills the field from the staged
        // text, while non-input mode empties it, which leaves only the image able to enable send.
        inputBox.setInputBoxMode(isInputMode);

        // Unlike the watcher, this check does not trim, so whitespace alone enables send. Example:
        // with no staged text but an image set, the field is empty, yet boxImage is non-null, so
        // send is enabled.
        boolean isEnabled = !"".equals(editText.getText().toString())||(boxImage!=null);
        sendButton.setEnabled(isEnabled);
    }

    /**
     * 设置输入框中联动文字
     */
    public void setInputBoxText(String inputText) {
        // Keeps the inner box's staged text and the local copy in step. The visible field changes
        // only on the next setInputViewMode(true).
        this.inputBox.setInputBoxText(inputText);
        this.inputText = inputText;
    }

    /**
     * 设置输入框中联动图片
     */
    public void setInputBoxImage(Bitmap srcBitmap) {
        // The send-button checks read this local copy, so images must be set through this method
        // for those checks to see them.
        this.inputBox.setInputBoxImage(srcBitmap);
        this.boxImage = srcBitmap;
    }

    /**
     * 设置相机按钮
     */
    public void setBtnCameraListener(OnClickListener listener) {
        this.photoButton.setOnClickListener(listener);
    }

    /**
     * 设置选择图片按钮
     */
    public void setBtnLocalListener(OnClickListener listener) {
        this.localButton.setOnClickListener(listener);
    }

    /**
     * 添加缩略图点击事件
     */
    public void setThumnailClickListener(OnClickListener listener) {
        this.inputBox.setImageClickListener(listener);
    }

    /**
     * 添加缩略图删除事件
     */
    public void setCancelClickListener(OnClickListener listener) {
        this.inputBox.setCancelClickListener(listener);
    }

    /**
     * 输入框点击事件
     */
    public void setEditTextClickListener(OnClickListener listener) {
        this.editText.setOnClickListener(listener);
    }

    /**
     * 发送按钮事件
     */
    public void setBtnSendClickListener(OnClickListener listener) {
        this.sendButton.setOnClickListener(listener);
    }

    /**
     * 获取输入框引用
     */
    public EditText getInputBox() {
        // Returns the shared EditText, not the ChatInputBox.
        return editText;
    }

    /**
     * 控制是否显示底部背景图等条
     */
    public void setIfShowBanner(boolean ifShow) {
        // The same banner toggle that setInputViewMode applies, without touching the field or the
        // send state.
        if (ifShow) {
            bannerLayout.setVisibility(VISIBLE);
        } else {
            bannerLayout.setVisibility(GONE);
        }
    }

    /**
     * 变换皮肤
     */
    public void applyTheme() {
        // Re-skins the inner box first, then this bar's background and the send button's
        // background and text color.
        inputBox.applyTheme();
        themeHelper.applyBackground(context, rootLayout, R.drawable.navigation_bar_bottom);
        themeHelper.applyBackground(context, sendButton, R.drawable.chat_btn_send_selector);
        themeHelper.applyTextColor(context, sendButton, R.color.chat_btn_send_text_color);
    }

}
