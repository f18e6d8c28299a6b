package com.tencent.reading.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.ValueFilter;
import com.tencent.reading.R;
import com.tencent.reading.common.rx.RxBus;
import com.tencent.reading.config.ConfigManager;
import com.tencent.reading.model.pojo.Draft;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LocationItem;
import com.tencent.reading.model.pojo.PublishHelperObject;
import com.tencent.reading.model.pojo.RemoteConfig;
import com.tencent.reading.model.pojo.comment.UploadPicResult;
import com.tencent.reading.module.comment.answer.AnswerDraftStore;
import com.tencent.reading.module.comment.answer.AnswerDraftStore.AnswerImage;
import com.tencent.reading.module.comment.answer.AnswerDraftStore.AnswerImageListener;
import com.tencent.reading.rss.event.RssFeedEvent;
import com.tencent.reading.rss.event.RssUpdateEvent;
import com.tencent.reading.system.Application;
import com.tencent.reading.task.BackgroundTasks;
import com.tencent.reading.ui.view.RichEditor;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.FileUtils;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.widget.TitleBar;
import com.tencent.sigma.network.http.common.NetStatusReceiver;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.a.b.a;

public class EditAnswerActivity extends NavActivity implements View.OnClickListener {
    private static ValueFilter valueFilter = new EditAnswerDraftValueFilter();
    View loadingView;
    private int editBarHeight;
    private TitleBar titleBar;
    private TextView titleView;
    private RelativeLayout rootLayout;
    private ImageButton cameraButton;
    private ImageButton galleryButton;
    private ImageButton hideKeyboardButton;
    Button submitButton;
    Handler mainHandler;
    private Item item;
    HashMap<AnswerImage, UploadPicResult> uploadResults;
    ArrayList<AnswerImage> images;
    private ArrayList<AnswerImage> lastImages;
    ViewGroup bottomBar;
    RichEditor editor;
    private RelativeLayout editorWrapper;
    private rx.Subscription eventSubscription;
    private rx.Subscription answerSubscription;
    private int minWords;
    private int maxWords = 2000;
    private int maxImages = 20;
    PublishHelperObject publishHelper;
    int wordCount = 0;
    final AtomicInteger pendingUploads = new AtomicInteger(0);
    AtomicBoolean uploadsIdle = new AtomicBoolean(true);
    AtomicBoolean notified = new AtomicBoolean(false);
    private String logTag = "EditAnswerActivity";
    private final String contentType = "answer";
    String extraText = "";
    String extraTitle = "";
    String extraDesc = "";
    private String itemId = "";
    private String commentId = "";
    private String draftText = "";
    private String requestId;
    private rx.subscriptions.CompositeSubscription subscriptions;
    boolean editable = true;
    final Object contentLock = new Object();
    int lastRootHeight = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        disableSlidingLayout(true);
        setContentView(R.layout.activity_edit_answer);

        uploadResults = new HashMap<>();
        images = new ArrayList<>();
        lastImages = new ArrayList<>();

        mainHandler = new Handler(Application.getInstance().getMainLooper());

        Resources res = Application.getInstance().getResources();
        editBarHeight = res.getDimensionPixelOffset(R.dimen.edit_answer_edit_bar_height);

        final RemoteConfig config = ConfigManager.getInstance().getRemoteConfig();
        if (null != config) {
            this.minWords = config.getMinQAReplyWords();
        }
        // A missing remote config or a non-positive value falls back to 30. This has to happen
        // before initViews, which formats minWords into the placeholder.
        if (0 >= minWords) {
            minWords = 30;
        }

        // Must precede initViews. It sets item for the title and itemId for restoreDraft.
        readIntentItem();

        initViews();

        bindListeners();
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);

        cameraButton = (ImageButton) findViewById(R.id.input_camera);
        galleryButton = (ImageButton) findViewById(R.id.input_gallery);
        hideKeyboardButton = (ImageButton) findViewById(R.id.hide_keyboard);
        DisplayUtils.expandTouchAreas(DisplayUtils.dpToPx(10),
                new View[]{cameraButton, galleryButton, hideKeyboardButton});

        bottomBar = (ViewGroup) findViewById(R.id.edit_answer_bottom_bar);

        editorWrapper = (RelativeLayout) findViewById(R.id.editor_wrapper);
        editor = new RichEditor(this);
        editor.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        editorWrapper.addView(editor);
        editor.setPlaceholder(
                String.format(Locale.getDefault(), Application.getInstance()
                        .getString(R.string.edit_answer_editor_placeholder), minWords));

        submitButton = (Button) findViewById(R.id.edit_answer_submit);
        DisplayUtils.expandTouchArea(submitButton, DisplayUtils.dpToPx(10));

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleView = (TextView) findViewById(R.id.edit_answer_title);

        loadingView = findViewById(R.id.edit_answer_loading_view);

        if (item != null) {
            titleView.setText(item.getTitle());
        }

        restoreDraft();
    }

    private void bindListeners() {
        cameraButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        hideKeyboardButton.setOnClickListener(this);

        titleBar.setOnLeftBtnClickListener(new EditAnswerBackClickListener(this));

        editor.setOnTextChangeListener(new EditAnswerTextChangeListener(this));
        editor.setOnEditorStateListener(new EditAnswerEditorStateListener(this));

        rootLayout.addOnLayoutChangeListener(new EditAnswerLayoutChangeListener(this));
        answerSubscription = RxBus.getInstance().toObservable(RssFeedEvent.class).ʻ(bindUntilEvent(ActivityEvent.DESTROY))
                .ʻ_6(new EditAnswerFeedEventAction(this));
        eventSubscription = RxBus.getInstance().toObservable(RssUpdateEvent.class).ʻ(a.ʻ_2())
                .ʻ(bindUntilEvent(ActivityEvent.DESTROY))
                .ʻ_6(new EditAnswerUpdateEventAction(this));
        subscriptions = new rx.subscriptions.CompositeSubscription(eventSubscription, answerSubscription);

        AnswerDraftStore.getInstance().setImageListener(new EditAnswerImageListener(this));
    }

    private void restoreDraft() {
        Draft draft = JSON.parseObject(getDraftContent(itemId), Draft.class);
        if (draft != null) {
            draftText = draft.getText();
            // The photo path holds the JSON map of images to upload results. A missing or empty
            // map falls through to restoring the text only.
            JSONObject photoData = JSON.parseObject(draft.getPhotoPath());
            if (photoData != null && photoData.size() > 0) {
                try {
                    HashMap<AnswerImage, UploadPicResult> imageResults = JSON
                            .parseObject(draft.getPhotoPath(), new EditAnswerDraftPhotoType(this));
                    for (Map.Entry<AnswerImage, UploadPicResult> ent : imageResults.entrySet()) {
                        // Any entry of the wrong type throws into the catch below. That ends the
                        // loop and skips setHtml, so neither the remaining images nor the draft
                        // text are restored.
                        if (!(ent.getKey() instanceof AnswerImage)
                                || (ent.getValue() == null ? false
                                : !(ent.getValue() instanceof UploadPicResult))) {
                            throw new Exception("EditAnswerActivity draft type not match");
                        }
                        synchronized (contentLock) {
                            // A null result in the draft means the upload had not finished when it
                            // was saved, so it is started again. Finished results are copied back
                            // unchanged.
                            if ((imageResults.get(ent.getKey()) == null) && (!uploadResults
                                    .containsKey(ent.getKey()))) {
                                uploadImage(ent.getKey());
                            } else {
                                uploadResults.put(ent.getKey(), ent.getValue());
                            }
                        }
                    }
                    // Restoring the id lets generateRequestId reuse it when the submitted text
                    // still equals the draft.
                    requestId = draft.getSendRequestID();

                    editor.setHtml(draftText);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                editor.setHtml(draftText);
            }
        }
    }

    private void readIntentItem() {
        Intent intent = getIntent();
        item = intent.getParcelableExtra("item");
        if (item != null) {
            itemId = item.getId();
            commentId = item.getCommentid();
        }
    }

    private void checkWordCount(int textLength) {
        // Both bounds are inclusive. With minWords 30 and maxWords 2000, a count of 30 enables
        // submitting, while 2001 disables it and shows the tip.
        setSubmitEnabled(textLength >= minWords && textLength <= maxWords);
        if (textLength > maxWords) {
            String hint = String.format(Application.getInstance().getString(R.string.answer_word_too_much),
                    maxWords);
            ToastManager.getInstance().showTip(hint);
        }
    }

    final void showExitDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.Common_Dialog)
                .setTitle("提示")
                .setMessage(Application.getInstance()
                        .getString(R.string.answer_edit_exit_tip_message))
                .setPositiveButton("确定", new EditAnswerExitConfirmListener(this))
                .setNegativeButton("取消", new EditAnswerExitCancelListener(this)).create();

        dialog.show();
    }

    /**
     * Drafts are keyed by content type 1, the item id and an empty third key. saveDraftToStore and
     * clearDraft use the same keys.
     */
    private String getDraftContent(String getId) {
        return AnswerDraftStore.getDraft(getContentType(), getId, "");
    }

    private int getContentType() {
        return 1;
    }

    final boolean hasContent() {
        return !TextUtils.isEmpty(getEditorContents());
    }

    private String getEditorContents() {
        return editor != null ? editor.getContents() : "";
    }

    /**
     * The images no longer present in the editor are dropped from uploadResults before
     * serialising. The lock is needed because upload tasks write the same map.
     */
    private void saveDraft() {
        if (hasContent()) {
            synchronized (contentLock) {
                for (Iterator<Map.Entry<AnswerImage, UploadPicResult>> iterator = uploadResults
                        .entrySet()
                        .iterator();
                        iterator.hasNext(); ) {
                    Map.Entry<AnswerImage, UploadPicResult> entry = iterator.next();
                    if (!(entry.getKey() instanceof AnswerImage)) {
                        iterator.remove();
                        continue;
                    }
                    if (!images.contains(entry.getKey())) {
                        iterator.remove();
                    }
                }
                saveDraftToStore(itemId, getEditorContents(),
                        JSON.toJSONString(uploadResults, valueFilter,
                                SerializerFeature.WriteNullStringAsEmpty,
                                SerializerFeature.WriteMapNullValue));
            }
        } else {
            // Empty editor content deletes the stored draft instead of saving an empty one.
            clearDraft(itemId);
        }
    }

    private void saveDraftToStore(String getId, String content, String photoPath) {
        AnswerDraftStore.saveDraft(requestId, getContentType(), getId, "", content,
                images.size() > 0, photoPath);
    }

    private void clearDraft(String getId) {
        AnswerDraftStore.deleteDraft(getContentType(), getId, "");
    }

    private boolean isContentChanged() {
        String value = getEditorContents();
        String value2 = draftText;
        // Compares against the text loaded from the draft, not against the last submission.
        return (("".equals(value) && "".equals(value2)) || value.equals(value2)) ? false : true;
    }

    private void insertImage(AnswerImage image) {
        editor.updateImage(image.getId());
    }

    @Override
    public void onClick(View v) {
        if (DisplayUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.edit_answer_submit:
                // The network is checked here and again in submitAnswer, because the connection
                // may drop during the 200 ms delay.
                if (!NetStatusReceiver.isNetworkAvailable()) {
                    ToastManager.getInstance().showTip(
                            getResources().getString(R.string.string_http_data_nonet));
                } else {
                    DisplayUtils.hideSoftInput(EditAnswerActivity.this);
                    mainHandler.postDelayed(new EditAnswerSubmitRunnable(this), 200);
                }
                break;
            case R.id.input_camera:
                // images holds the result of the last parse. At exactly maxImages (20), no further
                // picture can be picked.
                if (images.size() >= maxImages) {
                    String message = String
                            .format(Application.getInstance().getString(R.string.answer_image_too_much),
                                    maxImages);
                    ToastManager.getInstance().showTip(message);
                    break;
                }
                Intent cameraIntent = new Intent();
                cameraIntent.setClass(this, ChatPreviewActivity.class);
                cameraIntent.putExtra("action", "take_photo");
                cameraIntent.putExtra("from", "edit_answer");
                startActivityForResult(cameraIntent, 130);
                break;
            case R.id.input_gallery:
                if (images.size() >= maxImages) {
                    String message = String
                            .format(Application.getInstance().getString(R.string.answer_image_too_much),
                                    maxImages);
                    ToastManager.getInstance().showTip(message);
                    break;
                }
                Intent photoIntent = new Intent();
                photoIntent.setClass(this, ChatPreviewActivity.class);
                photoIntent.putExtra("action", "select_photo");
                photoIntent.putExtra("from", "edit_answer");
                startActivityForResult(photoIntent, 134);
                break;
            case R.id.hide_keyboard:
                DisplayUtils.hideSoftInput(this);
                break;
        }
    }

    final void submitAnswer() {
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastManager.getInstance()
                    .showTip(getResources().getString(R.string.answer_edit_submit_answer_no_network));
        } else if (wordCount < minWords) {
            String message = String
                    .format(Application.getInstance().getString(R.string.answer_min_text_count), minWords);
            ToastManager.getInstance().showTip(message);
        } else if (wordCount > maxWords) {
            String message = String.format(
                    Application.getInstance().getString(R.string.answer_max_text_count), maxWords,
                    wordCount);
            ToastManager.getInstance().showTip(message);
        } else if (images.size() > maxImages) {
            String message = String.format(
                    Application.getInstance().getString(R.string.answer_max_image_count), maxImages,
                    images.size());
            ToastManager.getInstance().showTip(message);
        } else {
            // The button is disabled before the background task starts, so a repeated tap cannot
            // start a second submit.
            showSubmitProgress();
            setSubmitEnabled(false);
            BackgroundTasks.execute(new EditAnswerSubmitTask(this, "edit_answer_submit_answer"),
                    3);
        }
    }

    /**
     * Blocks the calling thread on the pendingUploads monitor, so it must not run on the main
     * thread. notified is reset first so that a notification left over from an earlier wait cannot
     * end this one early. The loop re-checks both flags after every wake-up, and an interrupt is
     * only logged, so waiting goes on until uploadsIdle or notified becomes true.
     */
    final void waitForUploads() {
        notified.set(false);
        synchronized (pendingUploads) {
            //wait for upload task complete
            while (!uploadsIdle.get() && !notified.get()) {
                try {
                    pendingUploads.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    final PublishHelperObject buildPublishHelper() {
        // Returns null when the activity was started without an item.
        if (item == null) {
            return null;
        }
        // Keeps the earlier request id unless there was none or the text differs from the draft,
        // so resubmitting unchanged content sends the same id.
        generateRequestId();

        PublishHelperObject publishHelperObject = new PublishHelperObject(requestId,
                Integer.valueOf(1), Integer.valueOf(0), false, false, this.images.size() > 0,
                false, false,
                "", this.item.getChlid(), "qa", this.extraText,
                "", "", this.item.getCommentid(), this.extraDesc, "",
                this.item.getGraphicLiveID(), "", this.item.getSpecialID(), "",
                this.extraTitle, "", "", "", this.itemId, "", "", "", "",
                new LocationItem(), null, this.item, "");

        // A rose flag of "2" marks a slideshow, "0" or "1" a rose detail page, and any other value
        // neither.
        publishHelperObject.setIsSlideShow(
                item != null && ("2".equals(item.getRoseFlag())));
        publishHelperObject.setIsRoseDetail(item != null
                && ("0".equals(item.getRoseFlag()) || "1".equals(item.getRoseFlag())));

        return publishHelperObject;
    }

    /**
     * 解析编辑器生成的HTML，返回整理后的格式，同时从中获取图片列表
     */
    private String parseEditorHtml(String html) {
        // Rebuilds images from scratch in document order. Placeholder n therefore refers to
        // images.get(n). Example: text "ab", one picture, then "cd" gives
        // "<p>ab</p><p><!--IMG_0--></p><p>cd</p>".
        html = unescapeHtml(html.replace("&lt;", "\u0000")).replace("\u0000", "&lt;");
        html = html.replace("<br>", "<p></p>")
                .replaceAll("<[^/p(img)].*?>", "") // 清除除<p>、<img>外的标签
                .replaceAll("</[^p(img)].*?>", "") // 清除除<p>、<img>外的标签
                .replaceAll("<p\\s.+?>", "<p>"); // <p>标签只保留原生的，清除编辑器添加的样式
        images.clear();
        StringBuilder builder = new StringBuilder(html.length() * 2);
        // <img class="image" id="..." alt="图片" src="/sdcard/..." />
        Pattern pattern = Pattern.compile(
                "<img\\sclass=\"\\w+\"\\sid=\"(\\w+)\"[^>]+src=\"([^>\\s]+)\"[^>]*>");
        Matcher matcher = pattern.matcher(html);
        int lastEnd = 0;
        int imageIndex = 0;
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            if (start > lastEnd) {
                String text = unescapeHtml(html.substring(lastEnd, start));
                builder.append("<p>").append(text).append("</p>");
            }
            String id = matcher.group(1);
            String src = matcher.group(2);
            images.add(new AnswerImage(id, src));
            int idStart = matcher.start(1);
            int idEnd = matcher.end(1);
            // 替换图片到对应的占位符
            builder.append("<p>").append(String.format("<!--IMG_%s-->", imageIndex)).append(
                    "</p>");
            imageIndex++;
            lastEnd = end;
        }
        // Appends any text after the last image, or the whole text when there is no image.
        if (lastEnd >= 0 && lastEnd < html.length()) {
            String text = unescapeHtml(html.substring(lastEnd, html.length()));
            builder.append("<p>").append(text).append("</p>");
        }
        // 确保顶层标签是<p>包裹的
        if (!builder.toString().startsWith("<p>")) {
            // Only an empty result reaches here, which turns into "<p></p>".
            builder.insert(0, "<p>");
            builder.append("</p>");
        }
        // Must run after images is rebuilt, because syncImages compares it with the previous
        // parse.
        syncImages();
        return builder.toString();
    }

    private String unescapeHtml(String html) {
        String s = html.replace("&amp;", "&")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#039;", "'")
                .replace("&#x2F", "/")
                .replace("&nbsp;", " ");
        return s;
    }

    final String stripHtml(String html) {
        String text = "";
        // From API 24 (N) the two-argument form with compact mode is used. Older versions only
        // have the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT).toString();
        } else {
            text = Html.fromHtml(html).toString();
        }
        return text;
    }

    /**
     * 同步当前图片列表与上一次保存的图片列表，上传新增的图片
     */
    private void syncImages() {
        // Images that are new since the last parse start uploading.
        for (AnswerImage image : images) {
            if (!lastImages.contains(image)) {
                uploadImage(image);// 上传编辑器中新增的图片
            }
        }
        for (AnswerImage image : lastImages) {
            if (!images.contains(image)) {
                // 图片已经被从编辑器中删除
                synchronized (contentLock) {
                    if (uploadResults.containsKey(image)) {
                        if (uploadResults.get(image) == null) {
                            pendingUploads.decrementAndGet(); // 不再等待正在上传的图片
                        } else {
                            // 已经上传完毕的图片不从列表中删除，避免重复上传
                        }
                    }
                }
            }
        }
        // 图片数超出上限时提示
        if (images.size() > maxImages && images.size() > lastImages.size()) {
            String tipMessage = String
                    .format(Application.getInstance().getString(R.string.answer_image_too_much),
                            maxImages);
            ToastManager.getInstance().showTip(tipMessage);
        }
        // The snapshot taken here becomes the baseline for the next parse.
        lastImages.clear();
        lastImages.addAll(images);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 130 and 134 are the request codes used for the camera and gallery picks in onClick.
        if (resultCode == Activity.RESULT_OK
                && (requestCode == 134
                || requestCode == 130)) {
            String path = data.getStringExtra("path");
            insertPicture(path);
        }
    }

    private void insertPicture(String path) {
        if (new File(path).exists()) {
            // The file hash becomes the image id, so inserting the same file twice gives the same
            // id.
            String name = FileUtils.getFileHash(path);
            if (TextUtils.isEmpty(name)) {
                ToastManager.getInstance().showTip(Application.getInstance()
                        .getString(R.string.answer_edit_read_image_error));
            } else {
                StringBuilder builder = new StringBuilder(500);
                // The leading break is added only when the editor already has content.
                // parseEditorHtml later turns each <br> into an empty paragraph.
                builder.append(TextUtils.isEmpty(editor.getContents()) ? "" : "<br>")
                        .append("<img class=\"image\" id=\"").append(name).append("\" alt=\"图片\" src=\"")
                        .append(path)
                        .append("\" /><br>");
                editor.insertHtml(builder.toString());
            }
        }
    }

    /**
     * Does nothing while offline, so an image added then is neither recorded in uploadResults nor
     * counted in pendingUploads.
     */
    private void uploadImage(AnswerImage image) {
        if (NetStatusReceiver.isNetworkAvailable()) {
            synchronized (contentLock) {
                // The map check under contentLock keeps the same image from being uploaded twice,
                // including one whose upload is still running.
                if (uploadResults.containsKey(image)) {
                    return;
                }
                // A null value marks an upload in flight; a non-null value is the finished result.
                // saveDraft and syncImages both rely on this.
                uploadResults.put(image, null);
            }
            uploadsIdle.set(false);
            // The counter rises once per started upload. syncImages lowers it again for in-flight
            // images removed from the editor.
            pendingUploads.incrementAndGet();
            BackgroundTasks
                    .execute(new EditAnswerUploadPicTask(this, "edit_answer_upload_pic_" + image.getId(),
                            image), 1);
        }
    }

    private void exitEditor(boolean ignoreDraft) {
        DisplayUtils.hideSoftInput(this);
        if (!ignoreDraft) {
            saveDraft();
        }
        quitActivity();
    }

    final boolean hasText(String keyword) {
        return editor.getContents().contains(keyword);
    }

    private void setSubmitEnabled(final boolean enabled) {
        // Posting to the button's queue lets this be called from background threads.
        submitButton.post(new EditAnswerSubmitEnableRunnable(this, enabled));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            // The draft is read back from the store, not from the bundle, since
            // onSaveInstanceState writes it there.
            restoreDraft();
        } catch (Exception t) {
            t.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        saveDraft();
    }

    @Override
    protected void onDestroy() {
        // The draft store is shared, so its listener is cleared to stop it from reaching this
        // activity after destruction.
        AnswerDraftStore.getInstance().setImageListener((AnswerImageListener) null);
        releaseEditor();
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasContent()) {
                showExitDialog();
                result = true;
            } else {
                // hasContent is false here, so saveDraft deletes the stored draft.
                saveDraft();
                result = super.onKeyDown(keyCode, event);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * The editor is detached from its parent before it is destroyed. Setting it to null makes
     * getEditorContents return "" from then on.
     */
    public void releaseEditor() {
        if (this.editor != null) {
            this.editor.removeAllViews();
            ((ViewGroup) this.editor.getParent()).removeView(this.editor);
            this.editor.setTag(null);
            this.editor.clearHistory();
            this.editor.destroy();
            this.editor = null;
        }
    }

    final void showSubmitProgress() {
        if (mainHandler != null) {
            mainHandler.post(new EditAnswerShowLoadingRunnable(this));
        }
    }

    final void hideSubmitProgress() {
        if (mainHandler != null) {
            mainHandler.post(new EditAnswerHideLoadingRunnable(this));
        }
    }

    private void generateRequestId() {
        if (TextUtils.isEmpty(requestId) || isContentChanged()) {
            // The id is the prefix followed by the current milliseconds; at 1000 ms it would be
            // "request_publish_answer1000".
            requestId = "request_publish_answer" + System.currentTimeMillis();
        }
    }
}
