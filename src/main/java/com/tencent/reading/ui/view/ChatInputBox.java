/*
 * A compound input field made of an EditText, an edit icon and an image thumbnail, all inflated
 * from one layout. setInputBoxText and setInputBoxImage only store values. setInputBoxMode(true)
 * copies them into the EditText and the thumbnail. setInputBoxMode(false) shows the icon, hides
 * the thumbnail and blanks the field, but keeps the stored values. Click handlers for the
 * thumbnail are passed through to ChatThumnailView.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.utils.ThemeHelper;

public class ChatInputBox extends RelativeLayout {

    private Context context;
    private RelativeLayout rootLayout;
    private RelativeLayout inputLayout;
    private Bitmap boxImage;
    private String inputText;

    private EditText editText;
    private ImageView editIcon;

    ChatThumnailView thumbnailView;

    protected ThemeHelper themeHelper = null;

    public ChatInputBox(Context context) {
        this(context, null);
    }

    public ChatInputBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatInputBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        bindListeners();
    }

    private void initView(Context context) {

        this.context = context;
        themeHelper = ThemeHelper.getInstance();

        // Inflated with attachToRoot false, so the child views can be looked up on rootView before
        // it is added as this layout's child below.
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.chat_input_box, this, false);
        rootLayout = (RelativeLayout)rootView.findViewById(R.id.root);
        editText = (EditText)rootView.findViewById(R.id.edit);
        thumbnailView = (ChatThumnailView)rootView.findViewById(R.id.thumnail);
        editIcon = (ImageView)rootView.findViewById(R.id.edit_icon);
        inputLayout = (RelativeLayout)rootView.findViewById(R.id.input_layout);

        this.addView(rootView);
    }

    public void setImageClickListener(OnClickListener imageClickListener) {
        this.thumbnailView.setImageClickListener(imageClickListener);
    }

    public void setCancelClickListener(OnClickListener cancelClickListener) {
        this.thumbnailView.setCancelClickListener(cancelClickListener);
    }

    /**
     * Installs a do-nothing cancel listener at construction. setCancelClickListener replaces it,
     * because the thumbnail holds a single click listener on itself.
     */
    private void bindListeners() {
        this.thumbnailView.setCancelClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * 设置输入框中联动图片
     */
    public void setInputBoxImage(Bitmap srcBitmap) {
        // Only stores the bitmap. It reaches the thumbnail on the next setInputBoxMode(true), and
        // a null value makes that call hide the thumbnail.
        this.boxImage = srcBitmap;
    }

    /*
     * 配置输入框图联动缩略图
     */
    private void updateImage(){
        if (this.boxImage != null) {
            this.thumbnailView.setImageBitmap(this.boxImage);
            this.thumbnailView.setVisibility(VISIBLE);
        }
        else {
            this.thumbnailView.setVisibility(GONE);
        }
    }

    /**
     * 设置输入框中联动文字
     */
    public void setInputBoxText(String inputText) {
        // Only stores the text. The EditText changes on the next setInputBoxMode(true).
        this.inputText = inputText;
    }

    /*
     * 配置输入框图联动文字
     */
    private void updateText(){
        if (this.inputText!=null&&!"".equals(this.inputText)) {
            this.editText.setText(this.inputText);
            // Puts the cursor after the last character; for example, "abc" places it at index 3.
            // Null and empty text both take the else branch, which clears the field.
            this.editText.setSelection(this.inputText.length());
        } else {
            this.editText.setText("");
            this.editText.setSelection(0);
        }
    }

    /*
     * 配置输入框模式，输入模式，非输入模式（显示输入提示文字）
     */
    public void setInputBoxMode(boolean isInputMode) {

        if (isInputMode) {
            editIcon.setVisibility(GONE);
            editText.setCursorVisible(true);
            updateText();
            updateImage();
        } else {
            editIcon.setVisibility(VISIBLE);
            thumbnailView.setVisibility(GONE);
            editText.setCursorVisible(false);
            // The stored text and image are left untouched, so switching back to input mode
            // restores them.
            editText.setText("");
        }

    }

    /**
     * 变换皮肤
     */
    public void applyTheme() {
        themeHelper.applyHintTextColor(context, editText, R.color.chat_input_hint_text_color);
        themeHelper.applyTextColor(context, (TextView) editText, R.color.chat_input_text_color);
        themeHelper.applyBackground(context, rootLayout, R.drawable.global_input_top);
    }
}
