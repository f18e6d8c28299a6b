/*
 * Lets the user take a photo, pick one from the gallery, or view a local or remote image, then
 * returns the chosen file path to the caller as the activity result. onCreate reads the "action"
 * extra and posts a message to PreviewHandler, so the camera, gallery or preview step runs from
 * the main-thread message queue. The camera and gallery results come back through
 * onActivityResult, which resolves a file path into photoPath and posts message 4. Message 4 shows
 * the image for editing and, for camera shots or the "edit_answer" caller, saves a compressed copy
 * and finishes at once. photoPath, savedPath, currentBitmap and tipMessage are shared state
 * written along this path and read when the result is built.
 */
package com.tencent.reading.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.image.cache.ImageCachePaths;
import com.tencent.reading.report.BossReportHelper;
import com.tencent.reading.task.TaskScheduler;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.BitmapUtils;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.toast.ToastHelper;
import com.tencent.thinker.bootloader.init.permission.ExceptionLogger;
import com.tencent.thinker.bootloader.init.permission.PermissionConstants;
import com.tencent.thinker.bootloader.init.permission.PermissionEntry;
import com.tencent.thinker.imagelib.DownSampleStrategy;
import com.tencent.thinker.imagelib.ImageRequest;
import com.tencent.thinker.imagelib.ThreadPoolManager;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

public class ChatPreviewActivity extends BaseActivity {

    private ImageView backButton;
    private ImageView imageView;
    private TextView rightButton;
    private RelativeLayout titleBar;
    private TextView titleText;
    /**
     * Source image path, first from the "path" extra, then overwritten by the camera or gallery
     * result; it also names the cache copy in createCacheFile.
     */
    private String photoPath;
    /**
     * Path of the compressed cache copy; when set and non-empty, finishWithResult returns it
     * instead of photoPath.
     */
    private String savedPath;
    private String url;
    private String action;
    private String from = "";
    private Bitmap currentBitmap;
    private PreviewHandler handler;
    /**
     * Message set by getImagePath for a rejected file extension and shown as a toast by
     * showEditView in place of the default text.
     */
    private String tipMessage = "";
    private boolean hasPhotoPath;
    /**
     * MediaStore row inserted before launching the camera, kept so a cancelled capture can delete
     * it again.
     */
    private Uri captureUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cs);

        readIntent();
        initViews();
        bindListeners();
        
        // The handler is created after readIntent so the posted message reads action, from and
        // photoPath already set; if action matches none of the three values, no message is posted
        // and the layout stays as inflated.
        tipMessage = "";
        handler = new PreviewHandler(this);
        
        if (isTakePhotoAction(action)) {
            // 跳转到经过页面，调用的是去照相机
            handler.sendEmptyMessage(1);
        } else if (isSelectPhotoAction(action)) {
            // 跳转到经过页面，调用的是选择图片
            handler.sendEmptyMessage(2);
        } else if (isPreviewPhotoAction(action)) {
            // 预览
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops queued messages so a pending step does not run on a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        if (currentBitmap != null) {
            // Only currentBitmap is recycled; bitmaps delivered by loadRemoteImage are not stored
            // in it.
            BitmapUtils.recycle(currentBitmap);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When ExceptionLogger reports the permission result as not handled, the screen closes
        // instead of waiting.
        if (!ExceptionLogger.onRequestPermissionsResult(
                ChatPreviewActivity.this, requestCode, permissions, grantResults)) {
            quitActivity();
        }
    }

    private boolean isTakePhotoAction(String action) {
        return "take_photo".equals(action);
    }
    
    private boolean isSelectPhotoAction(String action) {
        return "select_photo".equals(action);
    }
    
    private boolean isPreviewPhotoAction(String action) {
        return "preview_photo".equals(action);
    }

    private void readIntent() {
        Intent intent = getIntent();
        photoPath = intent.getStringExtra("path");
        url = intent.getStringExtra("url");
        action = intent.getStringExtra("action");
        // getStringExtra yields null when the extra is absent, which replaces the "" default, so
        // later checks on from use TextUtils.isEmpty first.
        from = intent.getStringExtra("from");
        
        if (isTakePhotoAction(action) || isSelectPhotoAction(action)) {
            hasPhotoPath = (photoPath != null && !"".equals(photoPath)) ? true : false;
        }
    }

    // 去照相
    private void takePhoto() {

        // If permission is not yet held, requestPermission returns false and this callback later
        // re-enters takePhoto on grant or closes the screen on denial.
        PermissionEntry.PermissionCallback permissionListener = new PermissionEntry.PermissionCallback() {
            @Override
            public void onPermissionGrant(Context context, int requestCode) {
                takePhoto();
            }

            @Override
            public void onPermissionDenied(Context context, int requestCode) {
                quitActivity();
            }
        };
        boolean hasPermission = ExceptionLogger.requestPermission(ChatPreviewActivity.this,
                PermissionConstants.COMMENT_PUBLISH_TAKE_PHOTO, permissionListener);
        if (!hasPermission) {
            return;
        }

        try {
            final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.putExtra("orientation", 0);
            ContentValues values = new ContentValues();
            // Inserts an empty image row so the camera writes into a MediaStore-managed Uri passed
            // as EXTRA_OUTPUT.
            Uri fileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            captureUri = fileUri;
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

            // True only when some app can handle the capture intent; otherwise nothing is launched
            // and the screen stays open.
            boolean isOwnNull = (captureIntent != null && captureIntent.resolveActivity(getPackageManager()) != null);
            if (isOwnNull) {
                // Started 5 ms later on the main thread through TaskScheduler. Any exception from the launch is
                // caught and printed, leaving this screen open.
                TaskScheduler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Request code 130 is matched in onActivityResult and reused as the
                            // message object that forces an immediate save.
                            startActivityForResult(captureIntent, 130);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 5L, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 从图库选择
    private void selectPhoto() {
        // Same permission flow as takePhoto: on grant the callback calls selectPhoto again, on
        // denial the screen closes.
        PermissionEntry.PermissionCallback permissionListener = new PermissionEntry.PermissionCallback() {
            @Override
            public void onPermissionGrant(Context context, int requestCode) {
                selectPhoto();
            }

            @Override
            public void onPermissionDenied(Context context, int requestCode) {
                quitActivity();
            }
        };
        boolean hasPermission = ExceptionLogger.requestPermission(ChatPreviewActivity.this,
                PermissionConstants.DOWNLOAD_PIC, permissionListener);
        if (!hasPermission) {
            return;
        }

        Intent intent = new Intent();
        intent.setType("image/jpeg");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        // Request code 134 is handled in onActivityResult; when no app can handle the intent,
        // nothing starts and the screen stays open.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 134); // 图库回来
        }
    }

    // 点击图片预览
    private void showPreview() {
        // Preview mode hides the confirm button, so the only exits are back or tapping the image;
        // a local path takes priority over the url extra.
        titleBar.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        
        if (photoPath != null && !"".equals(photoPath)) {
            currentBitmap = loadBitmapFromPath(photoPath);
            if (currentBitmap != null) {
                imageView.setImageBitmap(currentBitmap);
            }
        } else if (url != null && !"".equals(url)) {
            loadRemoteImage();
        }
    }
    
    /**
     * Requests the image downsampled to fit the same width and height bound used for local files;
     * the subscription is bound to the DESTROY event so it ends with the screen, and results are
     * delivered on the main thread.
     */
    private void loadRemoteImage() {
        ((ImageRequest) ThreadPoolManager.getInstance().with(this)
                .url(url)
                .downsample(DownSampleStrategy.AT_MOST)
                .override(DisplayUtils.getScreenWidth(),
                        DisplayUtils.getScreenHeight() - DisplayUtils.dipToPx(98)))
                .asObservable()
                .compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // A placeholder drawable is shown from subscription until the bitmap
                        // arrives in onNext.
                        imageView.setImageResource(R.drawable.v5);
                    }
                })
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        super.onNext(value);
                        Bitmap bmp = (Bitmap)value;
                        imageView.setImageBitmap(bmp);
                    }
                });
    }

    private void initViews() {
        imageView = (ImageView)findViewById(R.id.image);
        titleBar = (RelativeLayout)findViewById(R.id.titlebar);
        titleText = (TextView)findViewById(R.id.title);
        titleText.setText("图片预览");
        backButton = (ImageView)findViewById(R.id.back);
        rightButton = (TextView)findViewById(R.id.right);
    }
    
    // 加载图片
    private Bitmap loadBitmapFromPath(String photoPath) {
        int width =  DisplayUtils.getScreenWidth();
        int height =  DisplayUtils.getScreenHeight() - DisplayUtils.dipToPx(98);
        
        if (photoPath != null && !"".equals(photoPath)) {
            return BitmapUtils.decodeFile(photoPath, width, height);
        } else {
            return null;
        }
    }
    
    /**
     * Uses the same bound as loadBitmapFromPath; the showTip flag passed to decodeUri is true only
     * when from equals "edit_answer".
     */
    private Bitmap loadBitmapFromUri(Uri imageUri) {
        int width =  DisplayUtils.getScreenWidth();
        int height =  DisplayUtils.getScreenHeight() - DisplayUtils.dipToPx(98);
        
        if (imageUri != null) {
            boolean showTip = false;
            if (!TextUtils.isEmpty(from) && from.equals("edit_answer")) {
                showTip = true;
            }
            return BitmapUtils.decodeUri(imageUri, width, height, showTip);
            
        } else {
            return null;
        }
    }
    
    /**
     * Edit mode shows the confirm button; when photoPath is empty (for example after getImagePath
     * rejected the file) the toast shows tipMessage if set, and the screen finishes with a failed
     * result.
     */
    private void showEditView() {
        titleBar.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        
        if (photoPath != null && !"".equals(photoPath)) {
            // 判断图片是否存在
            File photoFile = getPhotoFile();
            // The path may be set yet point to a missing file or a directory; both count as
            // failure.
            if (photoFile == null) {                
                finishWithResult(false);
                return;
            }
            
            currentBitmap = loadBitmapFromPath(photoPath);
            if (currentBitmap != null) {
                imageView.setImageBitmap(currentBitmap);
            }
        } else {
            currentBitmap = null;
            ToastHelper.getInstance().showMessage(!TextUtils.isEmpty(tipMessage) ? tipMessage : "请选择有效图片"); 
            finishWithResult(false);
        }
    }
    
    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击取消
                BossReportHelper.reportChatPreviewBack();
                finishWithResult(false);
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击完成
                BossReportHelper.reportChatPreviewOk();
                saveAndFinish();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        
        // Tapping the image closes only in preview mode, and finish is called without setResult,
        // so the caller receives the default cancelled result.
        if (isPreviewPhotoAction(action)) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击返回
                    finish();                    
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        }
    }
    
    /**
     * Writes the cache copy first so finishWithResult can prefer savedPath over the original path.
     */
    private void saveAndFinish() {
        saveBitmapToFile();
        finishWithResult(true);
    }
    
    /**
     * Returns a file only when photoPath is non-empty and names an existing regular file; every
     * other case yields null.
     */
    private File getPhotoFile() {
        if (photoPath != null && !"".equals(photoPath)) {
            File file = new File(photoPath);
            if (file.isFile() && file.exists()) {
                return file;
            }
        } 
        return null;
    }
    
    private File createCacheFile() {
        // The cache name is derived from photoPath when it is set, otherwise from the current time
        // in milliseconds.
        String fileName = StringUtils2.isEmpty((CharSequence) photoPath) ? "" + System.currentTimeMillis() : StringUtils.toFileName(photoPath);        
        String cacheFilePath = new File(ImageCachePaths.getImageCacheDir(), fileName).getAbsolutePath();
        if (cacheFilePath != null && !"".equals(cacheFilePath)) {
            return new File(cacheFilePath);
        } else {
            return null;
        }
    }
    
    // 将原来的文件压缩到cache，
    private void saveBitmapToFile() {
        // Both the source file and a cache target are needed; if either is null, savedPath is left
        // unchanged.
        File photoFile = getPhotoFile();
        File cacheFile = createCacheFile();
        
        if (photoFile != null && cacheFile != null) {
            String cacheFilePath = cacheFile.getAbsolutePath();
            if (currentBitmap != null) {
                // Re-encodes the decoded, size-bounded bitmap at quality 85, so the returned copy
                // is no larger in pixels than the display bound.
                BitmapUtils.saveToFile(currentBitmap, cacheFilePath, 85);
                savedPath = cacheFilePath;
            } else {
                // An empty savedPath makes finishWithResult fall back to the original photoPath.
                savedPath = "";
            }
        }
    }
    
    private void finishWithResult(boolean isSuccess) {
        // A failure returns result code 0, which equals RESULT_CANCELED, with an intent carrying
        // no path extra.
        int resultCode = 0;
        Intent intent = new Intent();
        if (isSuccess) {
            resultCode = Activity.RESULT_OK;
            if (savedPath != null && !"".equals(savedPath)) {
                intent.putExtra("path", savedPath);
            } else {
                intent.putExtra("path", photoPath);
            }
        }
       
        setResult(resultCode, intent);
        finish();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 130:
                // 拍照回来
                if (resultCode == Activity.RESULT_OK) {
                    // The capture result does not read captureUri; instead the newest image row,
                    // ordered by _ID descending, supplies the DATA column as the file path.
                    String[] columns = {
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.Media.DATE_TAKEN,
                        MediaStore.Images.Media.MIME_TYPE
                    };
                    
                    Cursor cursor = getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                        null, null, MediaStore.Images.Media._ID + " DESC");
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            photoPath = cursor.getString(columnIndex);
                        }
                        cursor.close();
                    }
                    
                    // The boxed 130 travels as msg.obj so PreviewHandler can tell a camera result
                    // from a gallery result.
                    handler.sendMessage(handler.obtainMessage(4, 130));
                } else {
                    // 点击取消
                    if (captureUri != null) {
                        // Removes the empty row inserted before the camera launch so the cancelled
                        // capture does not leave it behind.
                        getContentResolver().delete(captureUri, null, null);
                        captureUri = null;
                    }
                    finishWithResult(false);
                }
                
                break;
            case 134:
                if (resultCode == Activity.RESULT_OK) {
                    Uri imageUri = data.getData();
                    photoPath = getImagePath(imageUri);
                    // photoPath may now be "" when the file type was rejected; showEditView
                    // handles that case by toasting and failing.
                    handler.sendMessage(handler.obtainMessage(4, 134));
                } else {
                    finishWithResult(false);
                }
                
                break;
            default:
                break;
        }
    }
    
    public String getImagePath(Uri uri) {
        if (uri == null || "".equals(uri)) {
            return "";
        }
        
        String path = "";
        String[] projection = { MediaStore.Images.Media.DATA };
        // Asks the provider for the DATA column; when the provider returns no cursor, the Uri's
        // own path is used instead.
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        
        if (cursor != null ) {
            try {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    path = cursor.getString(columnIndex);
                }
            } finally {
                cursor.close();
            }
        } else {
            path = uri.getPath();
        }
        
        if (path == null || "".equals(path)) {
            // 需要载下来到本地
            Bitmap bitmap = loadBitmapFromUri(uri);
            File cacheFile = createCacheFile();
            if (cacheFile != null){
                path = cacheFile.getAbsolutePath();
                BitmapUtils.saveToFile(bitmap, path, 85);
                BitmapUtils.recycle(bitmap);
            }
        }
        
        // 检查是否是支持的式样：
        // jpg,png,bmp,bic
        if (path == null || "".equals(path) ) {
            return path;
        } else {
            // The extension check is case-insensitive: "/sdcard/DCIM/IMG.JPG" gives "JPG", lowered
            // to "jpg" and accepted, while "photo.gif" gives "gif" and returns "".
            String extension = MimeTypeMap.getFileExtensionFromUrl(path);
            
            if(extension == null || "".equals(extension)) {
                // A path whose extension cannot be determined is treated as unsupported and yields
                // "".
                return "";
            }
            
            extension = extension.toLowerCase(Locale.US);            
            if ("jpg".equals(extension)
                    || "png".equals(extension)
                    || "bic".equals(extension)
                    || "bmp".equals(extension)) {
                return path;
            } else {
                if (!TextUtils.isEmpty(from) && from.equals("edit_answer")) {
                    // The rejection message is prepared only for the "edit_answer" caller; other
                    // callers later see the default toast text.
                    tipMessage = String.format(AppGlobals.getApplication().getString(R.string.bf), extension);
                }
                return "";
            }
        }
    }
    
    /**
     * Holds the activity weakly so queued messages do not keep a finished activity alive; what
     * values 1 to 4 select takePhoto, selectPhoto, showPreview and the post-result edit step.
     */
    private static class PreviewHandler extends Handler{
        WeakReference<ChatPreviewActivity> activityRef;
        
        PreviewHandler(ChatPreviewActivity activity) {
            super();
            this.activityRef = new WeakReference<ChatPreviewActivity>(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Handling is done here after the default dispatch rather than in handleMessage; the
            // activity is skipped once it has been collected.
            super.dispatchMessage(msg);
            if (activityRef == null) {
                return;
            }
            ChatPreviewActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            
            switch (msg.what) {
                case 1:
                    activity.takePhoto();
                    break;
                case 2:
                    activity.selectPhoto();
                    break;
                case 3:
                    activity.showPreview();
                    break;
                case 4:
                    activity.showEditView();
                    // showEditView may already have finished with failure; saving afterwards would
                    // overwrite that result.
                    if (activity.isFinishing()) {
                        break;
                    }
                    // Camera results and the "edit_answer" caller skip the confirm step; a gallery
                    // pick for any other caller waits for the confirm button, which calls
                    // saveAndFinish.
                    if (msg.obj.equals(130) || (!TextUtils.isEmpty(activity.from) && activity.from.equals("edit_answer"))) {
                        // 拍照返回或来自edit_answer时直接保存
                        activity.saveAndFinish();
                    }
                    break;
                default:
                    break;
            }
        } 
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 6:
                // Confirm finishes with a successful result, returning savedPath or photoPath;
                // cancel only dismisses, and touches outside are ignored.
                dialog = new AlertDialog.Builder(this, R.style.ds)
                    .setTitle("")
                    .setMessage(R.string.e_)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finishWithResult(true);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();

                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                        WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

                break;
        }
        return dialog;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards configuration changes to EventCollector in addition to the default handling.
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }
}
