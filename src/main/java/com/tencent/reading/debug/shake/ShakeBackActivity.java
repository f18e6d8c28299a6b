/*
 * Lets a user file a bug report made of a saved screenshot, a packed log archive and typed
 * feedback. On creation it decodes the screenshot from the shake storage directory on an IO thread
 * and shows it. The right title button starts a submission that runs in a fixed order: pack the
 * logs, read the zip into memory, upload it to get a log URL, upload the screenshot to get an
 * image URL, then post a JSON bug record that embeds both URLs. Each HTTP call is wrapped in an
 * Observable whose cancellation cancels that request. Failures in the submission chain end in
 * showErrorAndReset, which re-enables the submit button, hides the progress bar and shows a toast.
 */
package com.tencent.reading.debug.shake;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.R;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.common.rx.scheduler.TaskSchedulers;
import com.tencent.reading.debug.shake.parse.BugData;
import com.tencent.reading.debug.shake.parse.BugInfo;
import com.tencent.reading.debug.shake.parse.BugParam;
import com.tencent.reading.debug.shake.parse.BugTapd;
import com.tencent.reading.debug.shake.parse.ShakeData;
import com.tencent.reading.debug.shake.parse.ShakeResult;
import com.tencent.reading.debug.shake.parse.ShakeTapd;
import com.tencent.reading.http.HttpTaskExecutor;
import com.tencent.reading.log.Logger;
import com.tencent.reading.startup.ResultCallback;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.utils.BitmapUtils;
import com.tencent.reading.utils.FileUtils;
import com.tencent.reading.utils.ScreenUtils;
import com.tencent.reading.utils.io.StoragePaths;
import com.tencent.reading.utils.toast.ToastHelper;
import com.tencent.reading.utils.ui.TitleBarHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.FormPostRequest;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest;
import com.tencent.renews.network.http.request.JsonPostRequest;
import com.tencent.renews.network.http.request.MultipartPostRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ShakeBackActivity extends BaseActivity {
    /**
     * Decoded screenshot, assigned as a side effect inside getBitmapFromFile on the IO thread. It
     * is shown in screenImage and compressed by buildImageUploadRequest, and it is recycled when
     * leaving through the left title button or in onDestroy.
     */
    private Bitmap screenBitmap = null;
    private TitleBar titleBar;
    private EditText feedbackEditText;
    /**
     * Trimmed feedback captured by submitFeedback; buildBugRequest uses it both as the bug title
     * and inside the description.
     */
    private String feedbackText = "";
    private ImageView screenImage;
    /**
     * Contents of the packed log zip, filled in packAndUploadLog's success callback;
     * buildLogUploadRequest reads it, so it must be set before uploadLogFile runs.
     */
    private byte[] logBytes;
    private ProgressBar progressBar;
    /**
     * Log download URL from the log upload step, or an empty string when the response lacked one;
     * submitReport's filter checks it and then passes it to postBugReport.
     */
    private String logUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake_feedback);
        initViews();
        initListeners();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.shake_feedback_title);
        TitleBarHelper.setup(this.titleBar, this, 0);

        screenImage = (ImageView) findViewById(R.id.shake_feedback_screen);
        feedbackEditText = (EditText) findViewById(R.id.shake_feedback_et);
        progressBar = (ProgressBar) findViewById(R.id.pb_shake);

        // Caps the preview at the screen size so a full-screen screenshot is shown without
        // exceeding the display bounds.
        screenImage.setMaxHeight(ScreenUtils.getScreenHeight() );
        screenImage.setMaxWidth(ScreenUtils.getScreenWidth() );

        // Starts the asynchronous screenshot load; views must already be bound because its
        // subscriber touches titleBar and screenImage.
        getBitmapFromFile();
    }

    private void initListeners() {
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recycles the screenshot before leaving through the title bar. onDestroy also
                // recycles it and clears the field.
                if (screenBitmap != null) {
                    screenBitmap.recycle();
                }
                quitActivity();
            }
        });

        titleBar.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedback();
            }
        });
    }

    /**
     * Validates in a fixed order and shows only the first failing check: empty feedback, then a
     * missing screenshot, then no network. Only when all three pass does it start packing logs.
     */
    private void submitFeedback() {
        feedbackText = feedbackEditText.getText().toString().trim();
        // The text is trimmed first, so whitespace-only input such as "   " has length 0 and is
        // rejected here.
        if (feedbackText.length() <= 0) {
            ToastHelper.getInstance().showTip("请输入反馈内容");
        } else if (screenBitmap == null) {
            ToastHelper.getInstance().showTip("请重新截图");
        } else if (!NetStatusReceiver.isNetworkConnected()) {
            ToastHelper.getInstance().showWarning("无法连接到网络\\n请稍后再试");
        } else {
            packAndUploadLog();
        }
    }

    /**
     * Asks Logger to build the log zip at StoragePaths.LOG_ZIP_PATH and reports back through the
     * ResultCallback. The zip is read fully into logBytes before any upload begins.
     */
    private void packAndUploadLog() {
        ResultCallback logRequest = new ResultCallback() {
            @Override
            public void onSuccess(int command, Object param) {
                File logFile = new File(StoragePaths.LOG_ZIP_PATH);
                if (logFile != null) {
                    // A null result from readBytes is treated as a packing failure, so the upload
                    // is never attempted with missing data.
                    logBytes = FileUtils.readBytes(logFile);
                    if (logBytes != null) {
                        // The submit button is disabled and the progress bar shown only once there
                        // is data to send. showErrorAndReset and showSuccessAndReset undo both
                        // changes.
                        titleBar.getRightBtn().setEnabled(false);
                        progressBar.setVisibility(View.VISIBLE);
                        uploadLogFile();
                    } else {
                        showErrorAndReset("打包日志文件错误");
                    }
                }
            }

            @Override
            public void onFail(int command, Object error) {
                showErrorAndReset("打包日志文件错误");
            }
        };
        Logger.packLogFile(logRequest);
    }

    /**
     * Uploads the log zip and turns the server's response into a log URL, which is stored in
     * logUrl before submitReport starts the rest of the chain. No subscribeOn is applied, so the
     * work starts on the calling thread, and results arrive on whatever thread HttpTaskExecutor
     * uses for callbacks.
     */
    private void uploadLogFile() {
        Observable.create(new Action1<Emitter<ShakeResult>>() {
            @Override
            public void call(Emitter<ShakeResult> emitter) {
                HttpCallback logUploadCallback = new HttpCallback() {
                    @Override
                    public void onHttpRecvOK(HttpRequest request, Object data) {
                        // Any response that is not a ShakeResult, including null, becomes an error
                        // whose message ends up in the toast.
                        if (data != null && data instanceof ShakeResult) {
                            ShakeResult result = (ShakeResult) data;
                            emitter.onNext(result);
                            emitter.onCompleted();
                        } else {
                            emitter.onError(new Throwable("request error"));
                        }
                    }

                    @Override
                    public void onHttpRecvError(HttpRequest request, HttpCode errCode, String errMsg) {
                        emitter.onError(new Throwable(errCode + " - " + errMsg));
                    }

                    @Override
                    public void onHttpRecvCancelled(HttpRequest request) {
                        emitter.onError(new Throwable("request cancelled"));
                    }
                };

                // The request is built inside the emitter callback, so logBytes is read at
                // subscription time rather than when the Observable is declared.
                final FormPostRequest logUploadTask = buildLogUploadRequest();
                HttpTaskExecutor.execute(logUploadTask, logUploadCallback);

                // Unsubscribing cancels the in-flight HTTP task through this Cancellable.
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        HttpTaskExecutor.cancel(logUploadTask);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER).map(new Func1<ShakeResult, String>() {
            @Override
            public String call(ShakeResult shakeResult) {
                String secondUrl = "";
                if (shakeResult != null) {
                    // The retcode is concatenated with "" so the comparison with "200" works
                    // whether getRetcode yields a number or a string. For example, 200 becomes
                    // "200" and matches, while 500 falls to the else branch and yields an empty
                    // URL.
                    if ("200".equals(shakeResult.getRetcode() + "")) {
                        ShakeData data = shakeResult.getData();
                        if (shakeResult.getData() != null && !"".equals(data.getUrl())) {
                            secondUrl = data.getUrl();
                        } else {
                            secondUrl = "";
                            Observable.error(new Throwable("服务器返回信息为空"));
                        }
                    } else {
                        secondUrl = "";
                        Observable.error(new Throwable("服务器错误，请稍后再试"));
                    }
                } else {
                    Observable.error(new Throwable("服务器错误，请稍后再试"));
                    secondUrl = "";
                }
                // Every branch except a 200 response with a non-empty URL returns "". That empty
                // value reaches submitReport, where the filter reports the log failure after the
                // image has been uploaded.
                return secondUrl;
            }
        }).subscribe(new Action1<String>() {
            @Override
            public void call(String url) {
                logUrl = url;
                submitReport();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                showErrorAndReset(throwable.getMessage());
            }
        });
    }

    /**
     * Uploads the screenshot, checks that both URLs are present, then posts the bug record. The
     * work runs on the "shake_back" scheduler and the final result is delivered on the main
     * thread, so the toasts and view updates in the subscriber run there.
     */
    private void submitReport() {
        this.uploadImage()
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String url) {
                        // When either URL is empty, the item is dropped here after the error
                        // toast. The stream then completes without an onNext, so the success toast
                        // is not shown.
                        boolean allComplete = true;
                        if (TextUtils.isEmpty(url)) {
                            allComplete = false;
                            showErrorAndReset("上传图片失败请重试");
                        } else if (TextUtils.isEmpty(logUrl)) {
                            allComplete = false;
                            showErrorAndReset("上传log失败请重试");
                        }
                        return allComplete;
                    }
                })
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String imageUrl) {
                        // flatMap chains the bug post after the image upload, passing the image
                        // URL from the stream and the log URL from the field.
                        return postBugReport(imageUrl, logUrl);
                    }
                })
                .subscribeOn(TaskSchedulers.named("shake_back"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String success) {
                        showSuccessAndReset("上报成功");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        showErrorAndReset(throwable.getMessage());
                    }
                });
    }

    /**
     * Uploads the screenshot as multipart form data and emits the URL the server returns for it.
     * It emits exactly one value or an error.
     */
    private Observable<String> uploadImage() {
        return Observable.create(new Action1<Emitter<String>>() {
            @Override
            public void call(Emitter<String> emitter) {
                HttpCallback imageUploadCallback = new HttpCallback() {
                    @Override
                    public void onHttpRecvOK(HttpRequest request, Object data) {
                        if (data != null && data instanceof ShakeResult) {
                            ShakeResult result = (ShakeResult) data;
                            // A missing data object or an empty URL is treated as a failure here,
                            // unlike the log step, which maps those cases to an empty string.
                            if(result.getData() == null || "".equals(result.getData().getUrl())) {
                                emitter.onError(new Throwable("服务器返回信息为空"));
                                return;
                            }
                            emitter.onNext(result.getData().getUrl());
                            emitter.onCompleted();
                        } else {
                            emitter.onError(new Throwable("request error"));
                        }
                    }

                    @Override
                    public void onHttpRecvError(HttpRequest request, HttpCode errCode, String errMsg) {
                        emitter.onError(new Throwable(errCode + " - " + errMsg));
                    }

                    @Override
                    public void onHttpRecvCancelled(HttpRequest request) {
                        emitter.onError(new Throwable("request cancelled"));
                    }
                };

                final FormPostRequest imageUploadTask = buildImageUploadRequest();
                HttpTaskExecutor.execute(imageUploadTask, imageUploadCallback);

                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        HttpTaskExecutor.cancel(imageUploadTask);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Posts the JSON bug record and emits the returned retcode as a string. Both URLs are embedded
     * in the request body by buildBugRequest.
     */
    private Observable<String> postBugReport(String imageUrl, String logFileUrl) {
        return Observable.create(new Action1<Emitter<String>>() {
            @Override
            public void call(Emitter<String> emitter) {
                HttpCallback bugIdCallback = new HttpCallback() {
                    @Override
                    public void onHttpRecvOK(HttpRequest request, Object data) {
                        if (data != null && data instanceof ShakeTapd) {
                            ShakeTapd bugIdResult = (ShakeTapd) data;
                            // Any retcode that is not the empty string counts as success and is
                            // emitted as text. In that case the emitted value is ignored by
                            // submitReport's subscriber except as a success signal.
                            if (!"".equals(bugIdResult.getRetcode())) {
                                emitter.onNext(bugIdResult.getRetcode() + "");
                                emitter.onCompleted();
                            } else {
                                // This branch shows the error toast and also emits an error, which
                                // the subscriber in submitReport turns into a second toast.
                                showErrorAndReset("上报失败");
                                emitter.onError(new Throwable("return id is null"));
                            }
                        } else {
                            emitter.onError(new Throwable("request error"));
                        }
                    }

                    @Override
                    public void onHttpRecvError(HttpRequest request, HttpCode errCode, String errMsg) {
                        emitter.onError(new Throwable(errCode + " - " + errMsg));
                    }

                    @Override
                    public void onHttpRecvCancelled(HttpRequest request) {
                        emitter.onError(new Throwable("request cancelled"));
                    }
                };

                final JsonPostRequest bugRequest = buildBugRequest(imageUrl, logFileUrl);
                HttpTaskExecutor.execute(bugRequest, bugIdCallback);

                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        HttpTaskExecutor.cancel(bugRequest);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Builds an authenticated JSON POST whose body is a BugTapd object serialized with fastjson.
     * The nesting is BugTapd → BugInfo (intf) → BugParam → a single-item list of BugData, which
     * carries the bug fields.
     */
    private JsonPostRequest buildBugRequest(String imageUrl, String logFileUrl) {
        JsonPostRequest paramsBuilder = new JsonPostRequest();
        paramsBuilder.setNeedAuth(true);
        //设置tag
        paramsBuilder.setTag(HttpTag.POST_BUG_TAPD);
        //设置为post的json格式请求方式
        paramsBuilder.setRequestType("POST_JSON");
        BugTapd bugTapd = new BugTapd();
        // Version code is stringified by concatenation, so for example 123 becomes "123".
        bugTapd.setVer(DeviceIdentities.getVersionCode() + "");
        bugTapd.setExt("1.0");
        bugTapd.setName("webqa");
        bugTapd.setPostop("");
        bugTapd.setExt("");

        BugInfo bugInfo = new BugInfo();
        bugInfo.setName("webqa_add_bug");

        BugParam bugParam = new BugParam();
        bugParam.setDeviceId("no device");
        bugParam.setDataFrom("快报摇一摇上报bug");
        List<BugData> bugDataList = new ArrayList<BugData>();
        BugData bugData = new BugData();
        bugData.setWorkspace_id("WORKSPACE_ID");
        bugData.setTitle(feedbackText);
        bugData.setPriority("medium");
        bugData.setSeverity("normal");
        bugData.setVersion_report("天天快报-Android " + DeviceIdentities.getVersionName());
        // Fields are joined with <br> separators. For example, feedback "crash" with URLs "a" and
        // "b" gives "问题详情：crash<br>图片下载地址：a<br>log文件下载地址：b".
        bugData.setDescription("问题详情：" + feedbackText + "<br>图片下载地址：" + imageUrl + "<br>log文件下载地址：" + logFileUrl);
        bugData.setReporter("内部测试人员");
        bugData.setDe("");
        bugData.setTe("");
        bugData.setCurrent_owner("");
        bugDataList.add(bugData);
        bugParam.setData(bugDataList);
        bugInfo.setParam(bugParam);
        bugTapd.setIntf(bugInfo);
        // The body is serialized only after the whole object graph is filled in, so setters called
        // after this line would not affect the request.
        paramsBuilder.setBody(JSON.toJSONString(bugTapd));
        paramsBuilder.setUrl("http://203.0.113.10:8080");
        return paramsBuilder;
    }

    /**
     * Builds an authenticated multipart POST carrying the apiName, a "yyyy-MM-dd HH:mm:ss"
     * timestamp taken at build time, and logBytes as a file part named compressLog.zip.
     */
    private FormPostRequest buildLogUploadRequest() {
        FormPostRequest paramsBuilder = new MultipartPostRequest();

        paramsBuilder.setNeedAuth(true);
        paramsBuilder.setTag(HttpTag.POST_SHAKE_BACK);
        paramsBuilder.setRequestType("MULTI_POST");
        paramsBuilder.setUrl("http://203.0.113.10:8080/cloud/kuaibaoyaoyiyao/upload");
        paramsBuilder.addParam("apiName", "cloud_kuaibaoyaoyiyao_debug_info_upload");
        paramsBuilder.addParam("dateTime", ScreenUtils.formatDate("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()).toString());
        paramsBuilder.addFile(logBytes, "logFile", "compressLog.zip");
        return paramsBuilder;
    }

    /**
     * Same endpoint and form fields as the log upload, but it attaches the screenshot as an image
     * part instead. screenBitmap must be non-null here, which submitFeedback checks before the
     * chain starts.
     */
    private FormPostRequest buildImageUploadRequest() {
        FormPostRequest paramsBuilder = new MultipartPostRequest();

        paramsBuilder.setNeedAuth(true);
        paramsBuilder.setTag(HttpTag.POST_SHAKE_BACK);
        paramsBuilder.setRequestType("MULTI_POST");
        paramsBuilder.setUrl("http://203.0.113.10:8080/cloud/kuaibaoyaoyiyao/upload");
        paramsBuilder.addParam("apiName", "cloud_kuaibaoyaoyiyao_debug_info_upload");
        paramsBuilder.addParam("dateTime", ScreenUtils.formatDate("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()).toString());
        paramsBuilder.addImage(BitmapUtils.toByteArray(screenBitmap, false), "imgFile", "shakePic.JPEG");
        return paramsBuilder;
    }


    /**
     * Restores the idle UI state that packAndUploadLog changed: submit enabled and progress
     * hidden. This lets the user retry after any failure.
     */
    private void showErrorAndReset(String msg) {
        titleBar.getRightBtn().setEnabled(true);
        progressBar.setVisibility(View.GONE);
        ToastHelper.getInstance().show(msg);
    }

    /**
     * Resets the UI the same way as the error path, so the activity stays open and another report
     * can be sent.
     */
    private void showSuccessAndReset(String msg) {
        titleBar.getRightBtn().setEnabled(true);
        progressBar.setVisibility(View.GONE);
        ToastHelper.getInstance().show(msg);
    }

    @Override
    public void onBackPressed() {
        quitActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the field after recycling, so later null checks see that no usable bitmap
        // remains.
        if (screenBitmap != null) {
            screenBitmap.recycle();
            screenBitmap = null;
        }
    }

    /**
     * Decodes the screenshot saved under StoragePaths.SHAKE_DIR + "shakePic" on an IO thread and
     * handles the result on the main thread. A decode that yields null disables submission, and a
     * missing file is reported through the error callback.
     */
    public void getBitmapFromFile() {
        Observable.just(null).map(new Func1<Object, Bitmap>() {
            @Override
            public Bitmap call(Object o) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(StoragePaths.SHAKE_DIR + "shakePic");
                    // The decoded bitmap is also stored in the field, so submitFeedback can see it
                    // even before the preview is set.
                    screenBitmap = BitmapFactory.decodeStream(fis);
                    if (screenBitmap == null) {
                        return null;
                    } else {
                        return screenBitmap;
                    }
                } catch (FileNotFoundException e) {
                    // A missing file becomes an Rx error carrying a user-facing message, which the
                    // error subscriber shows as a toast.
                    throw Exceptions.propagate(new Throwable("读取图片异常请重试"));
                } finally {
                    // The stream is closed on every path, including when decoding fails or the
                    // file-not-found error is thrown.
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        // A null bitmap means the file existed but could not be decoded. The
                        // submit button is disabled, so a new screenshot is needed.
                        if (bitmap == null) {
                            titleBar.getRightBtn().setEnabled(false);
                            ToastHelper.getInstance().show("请重新截图");
                        } else {
                            screenImage.setImageBitmap(bitmap);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastHelper.getInstance().show(throwable.getMessage());
                    }
                });
    }
}
