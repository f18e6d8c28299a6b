/*
 * Base screen for writing or editing an answer. It hosts a RichEditor inside a layout with a title
 * bar, the question title and a bottom toolbar, and hands all content work to an AnswerContract
 * presenter: intent parsing, drafts, images, submission and saving. The presenter is created
 * lazily with the subclass's answerType. onCreate runs resolveIntent, initView and initListener in
 * that order, so the presenter already holds the intent data when the placeholder and title are
 * filled in. View methods called by the presenter post their UI work to a main-looper Handler.
 * Lifecycle hooks save drafts, hide the keyboard and destroy the editor.
 */
package com.tencent.reading.module.comment.answer.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.answer.contract.AnswerContract;
import com.tencent.reading.module.comment.answer.presenter.AnswerPresenter;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.startup.helper.StartupHelper;
import com.tencent.reading.ui.NavActivity;
import com.tencent.reading.ui.view.CustomCommonDialog;
import com.tencent.reading.ui.view.RichEditor;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.titlebar.TitleBarUtils;
import com.tencent.reading.utils.toast.ToastManager;
import com.tencent.reading.widget.TitleBar;

import java.util.Locale;

/**
 * 回答页面基类
 */
public abstract class AnswerActivity extends NavActivity implements View.OnClickListener, AnswerContract.IView {

    /**
     * 新建回答类型
     */
    public static int TYPE_NEW = 0;
    /**
     * 编辑回答类型
     */
    public static int TYPE_EDIT = 1;

    /**
     * 回答页标题栏
     */
    protected TitleBar titleBar;
    /**
     * Root of the inflated layout. Its visible display frame is compared with its bottom to detect
     * the soft keyboard and to decide whether the caret sits under the toolbar.
     */
    protected RelativeLayout rootLayout;
    /**
     * 相机按钮
     */
    protected ImageButton cameraButton;
    /**
     * 图库按钮
     */
    protected ImageButton galleryButton;
    /**
     * 隐藏软键盘按钮
     */
    protected ImageButton keyboardButton;
    /**
     * 工具栏
     */
    protected ViewGroup bottomBar;
    /**
     * 编辑框容器
     */
    protected RelativeLayout editorWrapper;
    /**
     * 编辑框
     */
    protected RichEditor editor;
    /**
     * 问题标题
     */
    protected TextView titleTextView;
    /**
     * mvp架构中的presenter
     */
    protected AnswerContract.IPresenter presenter;
    /**
     * 回答页类型
     */
    protected int answerType = 0;

    /**
     * Created on the first getHandler call and bound to the main looper; every posted UI update in
     * this class goes through it.
     */
    private Handler handler;
    /**
     * 加载控件
     */
    private View loadingView;

    private String logTag = "AnswerActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is requested on every SDK level except 26.
        if (26 != Build.VERSION.SDK_INT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        disableSlidingLayout(true);
        setContentView(R.layout.activity_answer);
        StartupHelper.onActivityCreated(this);
        // resolveIntent must run before initView, because this is where the presenter is first
        // created with answerType, and initView reads the presenter's max count and title.
        resolveIntent(getIntent());
        initView();
        initListener();
        getPresenter();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before any action runs or any report is sent.
        if (DisplayUtils.isFastDoubleClick()) return;
        int id = v.getId();
        String action = "";
        if (id == R.id.input_camera) {
            // 打开相机
            getPresenter().openCamera();
            action = "boss_answer_camera_click";
        } else if (id == R.id.input_gallery) {
            // 打开图库
            getPresenter().openGallery();
            action = "boss_answer_gallery_click";
        } else if (id == R.id.hide_keyboard) {
            hideKeyboard();
            action = "boss_answer_keyboard_hide_click";
        }

        // Only the three toolbar buttons set an action, so clicks on any other view are neither
        // handled nor reported.
        if (!TextUtils.isEmpty(action)) {
            BossReporter.report(AppGlobals.getApplication(), action);
        }
    }

    /**
     * 初始化view
     */
    public void initView() {
        rootLayout = findViewById(R.id.root_layout);
        cameraButton = findViewById(R.id.input_camera);
        galleryButton = findViewById(R.id.input_gallery);
        keyboardButton = findViewById(R.id.hide_keyboard);
        bottomBar = findViewById(R.id.edit_answer_bottom_bar);
        editorWrapper = findViewById(R.id.editor_wrapper);
        // The editor is built in code and added to editorWrapper rather than inflated;
        // clearWebViewResource later removes it from that same parent.
        editor = new RichEditor(this);
        editor.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        editorWrapper.addView(editor);
        // The placeholder is a format string filled with the presenter's max count, using the
        // default locale.
        editor.setPlaceholder(String.format(Locale.getDefault(),
                AppGlobals.getApplication().getString(R.string.edit_answer_editor_placeholder), getPresenter().getMaxCount()));
        titleBar = findViewById(R.id.title_bar);
        // The title depends on answerType, which subclasses set before calling super.onCreate.
        titleBar.setTitleText(answerType == TYPE_NEW ? getResources().getString(R.string.new_answer_titlebar_title)
                : getResources().getString(R.string.edit_answer_titlebar_title));
        titleTextView = findViewById(R.id.edit_answer_title);
        loadingView = findViewById(R.id.edit_answer_loading_view);

        titleTextView.setText(getPresenter().getTitle());
        TitleBarUtils.setupTitleBar(titleBar, this, 0);
    }

    /**
     * 初始化监听事件
     */
    public void initListener() {
        cameraButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        keyboardButton.setOnClickListener(this);
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With content, the title bar's back button asks for confirmation. With none, it
                // quits at once, and quit still lets the presenter save.
                if (getPresenter().hasContent()) {
                    BossReporter.report(AppGlobals.getApplication(), "boss_answer_has_content_back_click");
                    showExitTipDialog();
                } else {
                    quit(false);
                }
            }
        });
        titleBar.setOnSecondRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().submit();
                BossReporter.report(AppGlobals.getApplication(), "boss_answer_submit_click");
            }
        });
        editor.setOnImageInsertListener(new RichEditor.OnImageInsertListener() {
            @Override
            public void onImageInsert(final String imageUrl, final String localPath) {
                // The inserted image is reposted through the main-looper handler before the
                // presenter handles it.
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        getPresenter().insertImage(imageUrl, localPath);
                    }
                });
            }
        });
        editor.setOnLoadedListener(new RichEditor.OnLoadedListener() {
            @Override
            public void onLoaded() {
                // Once the editor has loaded, the keyboard is requested after 200 ms; showKeyboard
                // itself posts to the handler once more.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showKeyboard();
                    }
                }, 200);
            }
        });
        editor.setOnCaretPositionListener(new RichEditor.OnCaretPositionListener() {
            @Override
            public void onCaretPosition(final int left, final int top) {
                int editorLoc[] = new int[2];
                editor.getLocationOnScreen(editorLoc);
                final Rect rootRect = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(rootRect);
                // 光标被工具栏遮挡时，滚动编辑框
                if (DisplayUtils.dp2px(top + 20) > rootRect.bottom - editorLoc[1] - bottomBar.getHeight()) {
                    final int offset = DisplayUtils.dp2px(top + 20) - (rootRect.bottom - editorLoc[1] - bottomBar.getHeight());
                    // The scroll waits 300 ms on the toolbar's queue and is skipped if the editor
                    // was destroyed in the meantime.
                    bottomBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null != editor) {
                                editor.scrollContent(offset);
                            }
                        }
                    }, 300);

                }
            }
        });

        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect rootRect = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(rootRect);
                // A zero gap between the root's bottom and the visible frame's bottom means
                // nothing covers the layout, so the toolbar is left as it is.
                if (rootLayout.getBottom() - rootRect.bottom == 0) {
                    return;
                }
                // A gap of 200 px or more counts as the keyboard being shown. The toolbar then
                // appears with 10 dp bottom margins on its three buttons, and the editor is asked
                // for its caret position. Gaps from 1 to 199 hide the toolbar.
                if (rootLayout.getBottom() - rootRect.bottom >= 200) {// 小键盘弹出
                    bottomBar.post(new Runnable() {
                        @Override
                        public void run() {
                            bottomBar.setVisibility(View.VISIBLE);
                            DisplayUtils.setViewsBottomMargin(DisplayUtils.dp2px(10),
                                    new View[]{cameraButton, galleryButton, keyboardButton});
                        }
                    });

                    editor.getCaretPosition();

                } else {// 小键盘隐藏
                    bottomBar.post(new Runnable() {
                        @Override
                        public void run() {
                            bottomBar.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }

    /**
     * 根据草稿初始化内容
     *
     * @return 是否存在草稿
     */
    public boolean initViewByDraft() {
        // Returns the presenter's restoreDraft result; EditAnswerActivity uses false to fall back
        // to loading the original answer.
        return getPresenter().restoreDraft();
    }

    /**
     * 根据原始回答初始化内容
     */
    public void initViewByOriginAnswer() {
        getPresenter().loadOriginAnswer();
    }

    /**
     * 获取presenter，为空时创建默认实现
     */
    public AnswerContract.IPresenter getPresenter() {
        // Because creation is lazy, the first caller fixes the presenter's type, so answerType has
        // to be set before anything calls this.
        if (null == presenter) {
            presenter = new AnswerPresenter(this, this, answerType);
        }
        return presenter;
    }

    /**
     * 解析意图
     *
     * @param intent 意图
     */
    public void resolveIntent(Intent intent) {
        // A null intent is ignored and never reaches the presenter.
        if (null != intent) {
            getPresenter().handleIntent(intent);
        }
    }

    /**
     * 弹出退出时的提示框
     */
    public void showExitTipDialog() {
        // Confirming dismisses the dialog and goes through quit(false), so the presenter's
        // save-on-quit runs; cancelling only dismisses. Both choices are reported.
        final CustomCommonDialog dialog = new CustomCommonDialog(this)
                .setTitle("提示")
                .setMessage(AppGlobals.getApplication().getString(R.string.answer_edit_exit_tip_message));
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                quit(false);
                BossReporter.report(AppGlobals.getApplication(), "boss_answer_has_content_back_confirm_click");
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                BossReporter.report(AppGlobals.getApplication(), "boss_answer_has_content_back_cancel_click");
            }
        });
        dialog.show();
    }

    @Override
    public abstract Comment getAnswerFromIntent(Intent intent);

    @Override
    public abstract Item getItemFromIntent(Intent intent);

    @Override
    public void showLoadingView() {
        // Posted to the main looper so the presenter can call this from any thread; the visibility
        // check skips redundant updates.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (loadingView.getVisibility() != View.VISIBLE) {
                    loadingView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void hideLoadingView() {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (loadingView.getVisibility() != View.GONE) {
                    loadingView.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * 清除编辑器占用的内存。
     */
    public void clearWebViewResource() {
        try {
            // The editor is detached from its parent before its history and children are cleared
            // and it is destroyed, then the field is nulled. setHtml, getContent, insertHTML and
            // isImageSelected check for that null. Any exception is printed and swallowed.
            if (null != editor) {
                ((ViewGroup) editor.getParent()).removeView(editor);
                editor.setTag(null);
                // 清除网页访问历史记录
                editor.clearHistory();
                editor.removeAllViews();
                //销毁Webview
                editor.destroy();
                editor = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void quit(boolean fromIntro) {
        // The keyboard is hidden and the presenter saves before the activity closes; fromIntro is
        // passed through unchanged.
        DisplayUtils.hideSoftInput(this);
        getPresenter().saveOnQuit(fromIntro);
        quitActivity();
    }

    @Override
    public void showWarnToast(final String msg) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                ToastManager.getInstance().showWarn(msg);
            }
        });
    }

    @Override
    public void showErrorToast(final String msg) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                ToastManager.getInstance().showError(msg);
            }
        });
    }

    @Override
    public void showSuccessToast(final String msg) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                ToastManager.getInstance().showSuccess(msg);
            }
        });
    }

    @Override
    public void setHtml(String html) {
        if (null != editor) {
            editor.setHtml(html);
        }
    }

    @Override
    public String getContent() {
        // Once the editor has been destroyed this returns an empty string, not null.
        if (null != editor) {
            return editor.getContents();
        }
        return "";
    }

    @Override
    public void deleteImage(String uri) {
        editor.removeImage(uri);
    }

    public void showKeyboard() {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                DisplayUtils.showSoftInput(AnswerActivity.this, editor);
            }
        });

    }

    @Override
    public void hideKeyboard() {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                DisplayUtils.hideSoftInput(AnswerActivity.this);
            }
        });

    }

    @Override
    public Handler getHandler() {
        if (null == handler) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 照相 和 选择图片
        if (resultCode == Activity.RESULT_OK && (requestCode == 134 || requestCode == 130)) {

            String path = data.getStringExtra("path");
            getPresenter().onImageSelected(path);
        }
    }

    @Override
    public void insertHTML(String html) {
        if (null != editor) {
            editor.insertHtml(html);
        }

    }

    @Override
    public boolean isImageSelected(String imageUrl) {
        if (null != editor) {
            // An image counts as selected when its URL appears anywhere in the editor's HTML as a
            // substring.
            return editor.getContents().contains(imageUrl);
        }
        return false;
    }

    @Override
    public void setIfCanSubmit(final boolean canSubmit) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Sets both the enabled state and the text colour of the title bar's second right
                // button, which triggers submit.
                if (canSubmit) {
                    titleBar.getSecondRightBtn().setEnabled(true);
                    titleBar.getSecondRightBtn().setTextColor(ContextCompat.getColor(
                            getApplicationContext(), R.color.edit_answer_submit_button_enable));
                } else {
                    titleBar.getSecondRightBtn().setEnabled(false);
                    titleBar.getSecondRightBtn().setTextColor(ContextCompat.getColor(
                            getApplicationContext(), R.color.edit_answer_submit_button_disable));
                }
            }
        });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Errors while restoring the draft are printed and ignored, so they do not abort state
        // restoration.
        try {
            initViewByDraft();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A draft is saved whenever the system saves instance state, pairing with the restore in
        // onRestoreInstanceState.
        getPresenter().saveDraft();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the editor is destroyed and before the superclass
        // teardown.
        getPresenter().release();
        clearWebViewResource();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        DisplayUtils.hideSoftInput(this);
        super.onStop();
    }

    @Override
    protected void onPause() {
        DisplayUtils.hideSoftInput(this);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Unlike the title bar's back button, system back without content saves a draft explicitly
        // and finishes through super rather than through quit().
        if (getPresenter().hasContent()) {
            showExitTipDialog();
        } else {
            getPresenter().saveDraft();
            super.onBackPressed();
        }
    }
}
