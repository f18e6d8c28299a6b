/*
 * Drives a custom text selection layer over a WebView. A long press on the WebView asks the page's
 * selection script to start a selection, and the script reports the selected text and its bounds
 * back through selectionChanged. Those bounds place two draggable handle images on a DragLayer
 * added inside the WebView, and a floating copy, search and typo-report bar added as a panel
 * window through WindowManager. Dragging a handle sends its position back to the script, which
 * replies with new bounds, so handle moves and script replies take turns. Page coordinates become
 * device pixels through metricsDensityDpi/160 and the zoom factor mScale, and are converted back
 * the same way; onDestroy removes both layers and tells the script the selection ended.
 */
package com.tencent.reading.webview.selection;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.task.QBTask;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.dislike.DislikeReporter;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.MsgRet;
import com.tencent.reading.qrcode.QRCodeHelper;
import com.tencent.reading.qrcode.facade.QRCodeCallback;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.webview.jsapi.ScriptInterface;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.RequestInfo;
import com.tencent.renews.network.http.request.ResponseCallback;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingBaseActivity;
import com.tencent.thinker.bizmodule.protobuffer.ProtobufSwitch;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.imagelib.ThreadPoolManager;
import com.tencent.thinker.imagelib.ImageRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import trpc.tkdkb.report_invalid.ReportInvalid;

public class TextSelection implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, DragListener, TextSelectionControlListener {
    /**
     * Touch slop in pixels. A MOVE farther than this from the DOWN point on either axis counts as
     * a scroll: it cancels the pending long press and ends the selection.
     */
    private static final int SCROLLING_THRESHOLD = ViewConfiguration.get(AppGlobals.getApplication()).getScaledTouchSlop();
    /**
     * Set once createSelectionLayer has inflated the handles and the bar, so later selections
     * reuse the same views and listeners.
     */
    private boolean hasInit;
    /**
     * Position of the last DOWN in view coordinates, compared with each MOVE against
     * SCROLLING_THRESHOLD.
     */
    private int inputX;
    private int inputY;
    /**
     * True after the long-press runnable has sent the WebView a synthetic cancel; the next large
     * MOVE then replays a DOWN so the WebView can take the gesture back.
     */
    public boolean isCanceledByLongClick;
    /**
     * Tracks whether mActionbar is currently added to the WindowManager. Each add and remove
     * checks and updates it, because WindowManager throws when an attached view is added again or
     * an unattached one is removed.
     */
    public boolean isCreateTips;
    /**
     * Copy of the last DOWN event, owned by this object and recycled before it is replaced.
     */
    public MotionEvent lastMotion;
    public LinearLayout mActionbar;
    private TextView mCopy;
    private DragController mDragController;
    public ImageView mEndSelectionHandle;
    public InputMethodManager mInputMethodManager;
    /**
     * Window parameters of the bar, built by creatTipsLayer and then changed in place by every
     * moveTipsLayer call.
     */
    public WindowManager.LayoutParams mLayoutParams;
    private View.OnLongClickListener mOnLongClickListener;
    private View.OnTouchListener mOnTouchListener;
    private TextView mSearch;
    /**
     * Selection rectangle in WebView content pixels, already zoomed; null outside a selection.
     * Once set it refers to mSelectionBoundsTemp, so each selectionChanged overwrites it in place.
     */
    public Rect mSelectionBounds;
    private SelectionCallBack mSelectionCallBack;
    public DragLayer mSelectionDragLayer;
    public SelectionListener mSelectionListener;
    public ImageView mStartSelectionHandle;
    private Disposable mSubscription;
    public WindowManager mWindowManager;
    public IBinder mWindowToken;
    private TextView mWrongWord;
    private int metricsDensityDpi;
    /**
     * True from a DOWN until an UP, a CANCEL or a large MOVE; the long-press runnables do nothing
     * once it is cleared.
     */
    public boolean needHandleLongClick;
    /**
     * Default only; setup replaces it with the device's status bar height, which moveTipsLayer
     * uses as the lowest y the bar may take.
     */
    public int mStatusBarHeight = 38;
    private final Rect mSelectionBoundsTemp = new Rect();
    private TextSelectionControlListener mSelectionController = null;
    /**
     * Page content width in device pixels from setContentWidth; the drag layer is made at least
     * this wide so handles can sit past the visible width.
     */
    public int mContentWidth = 0;
    /**
     * Handle pressed last, recorded on its DOWN. renderselection sends only that handle's position
     * and has the script restore its positions when this is UNKNOWN.
     */
    public HandleType mLastTouchedSelectionHandle = HandleType.UNKNOWN;
    /**
     * Set when a long press has begun a selection, so the UP that follows keeps selection mode;
     * that UP clears it again.
     */
    public boolean mScrolling = false;
    /**
     * Starts as the display density from getDensityDpi and is replaced by onScaleChanged. Divided
     * by dpi/160 it gives the page zoom used in every coordinate conversion.
     */
    public float mScale = 1.0f;
    /**
     * Drag throttle: set when a handle position is about to be rendered and cleared by the drag
     * layer's layout-end callback.
     */
    public boolean isRendering = false;
    /**
     * Cleared when a handle position goes to the script and set again when selectionChanged runs,
     * so during a drag at most one position waits for the script's reply.
     */
    private boolean isJsCallBack = true;
    /**
     * Text and context of the last selectionChanged, read by the bar actions and by both typo
     * report paths.
     */
    private String searchText = "";
    private boolean isTitle = false;
    private String context_text = "";
    private String articleId = "";
    private boolean isSameParagraph = true;
    /**
     * Handler on the constructing thread's looper, used only to time the long press.
     */
    private Handler mHandler = new Handler();
    /**
     * When run, asks the page script to handle a long press on an image and marks the gesture as a
     * selection so the coming UP keeps selection mode; it does nothing once the touch has ended or
     * moved.
     */
    private Runnable mLongClickImageRunnable =
            new Runnable() {
                @Override
                public void run() {
                    if (TextSelection.this.needHandleLongClick) {
                        TextSelection.this.loadUrl(TextSelection.this.mWebView, "javascript:TencentNewsNote.imgMark.imgOnLongPress('onLongClickImg');");
                        TextSelection.this.mScrolling = true;
                    }
                }
            };
    /**
     * Posted 450 ms after each DOWN and removed by UP, CANCEL or a large MOVE, so it only runs for
     * a finger held still.
     */
    private Runnable mLongClickTextRunnable =
            new Runnable() {
                @Override
                public void run() {
                    if (TextSelection.this.needHandleLongClick) {
                        if (TextSelection.this.lastMotion != null) {
                            // The WebView gets a copy of the DOWN turned into ACTION_CANCEL (3),
                            // which ends its own handling of the gesture; the flag lets a later
                            // large MOVE hand it back with a fresh DOWN.
                            MotionEvent event = MotionEvent.obtain(TextSelection.this.lastMotion);
                            event.setAction(3);
                            TextSelection.this.mWebView.onTouchEvent(event);
                            TextSelection.this.isCanceledByLongClick = true;
                            TextSelection.this.recycleMotionEvent(event);
                        }
                        // Tells the page script a long touch happened; mScrolling keeps the
                        // following UP from ending selection mode.
                        TextSelection.this.loadUrl(TextSelection.this.mWebView, "javascript:TencentNewsNote.selection.longTouch();");
                        TextSelection.this.mScrolling = true;
                    }
                }
            };
    /**
     * Runs on the UI thread via startSelectionMode. The drag layer is attached only when bounds
     * are known and it is not already attached, so repeated calls add it once and show the bar
     * once.
     */
    private Runnable mStartSelectionModeHandler =
            new Runnable() {
                @Override
                public void run() {
                    if (TextSelection.this.mActivity != null) {
                        TextSelection.this.createSelectionLayer(TextSelection.this.mActivity);
                        if (TextSelection.this.mSelectionBounds != null && !TextSelection.this.isInSelectionMode()) {
                            TextSelection.this.mWebView.addView(TextSelection.this.mSelectionDragLayer);
                            TextSelection.this.drawSelectionHandles();
                            TextSelection.this.creatTipsLayer();
                            // Layer height is the page content height scaled to pixels and rounded
                            // up; with content height 2000 and dpi 480 it is 2000 × 3 = 6000 px.
                            int height = (int) Math.ceil(TextSelection.this.getDensityDependentValue((float) TextSelection.this.mWebView.getContentHeight(), TextSelection.this.mActivity));
                            int width = TextSelection.this.mWebView.getWidth();
                            ViewGroup.LayoutParams layoutParams = TextSelection.this.mSelectionDragLayer.getLayoutParams();
                            layoutParams.height = height;
                            // Width is the larger of the visible width and the full content width,
                            // so handles on wide pages still fall inside the layer.
                            layoutParams.width = Math.max(width, TextSelection.this.mContentWidth);
                            TextSelection.this.mSelectionDragLayer.setLayoutParams(layoutParams);
                            if (TextSelection.this.mSelectionListener != null) {
                                TextSelection.this.mSelectionListener.startSelection();
                            }
                        }
                    }
                }
            };
    /**
     * Lets endSelectionMode run onDestroy on the UI thread from any caller.
     */
    private Runnable endSelectionModeHandler =
            new Runnable() {
                @Override
                public void run() {
                    TextSelection.this.onDestroy();
                }
            };
    /**
     * Converts the dragged handle's layout position back to page coordinates and sends it to the
     * script, reversing the offsets drawSelectionHandlesHandler applied.
     */
    Runnable renderselection =
            new Runnable() {
                @Override
                public void run() {
                    MyAbsoluteLayout.LayoutParams startSelectionHandleLayoutParams = (MyAbsoluteLayout.LayoutParams) TextSelection.this.mStartSelectionHandle.getLayoutParams();
                    MyAbsoluteLayout.LayoutParams endSelectionHandleLayoutParams = (MyAbsoluteLayout.LayoutParams) TextSelection.this.mEndSelectionHandle.getLayoutParams();
                    Activity activity = TextSelection.this.mActivity;
                    float scale = TextSelection.this.getDensityIndependentValue(TextSelection.this.mScale, activity);
                    // Adding 0.75 of the start handle's width undoes the shift made when drawing,
                    // giving the selection's left edge; the end handle gets back its 0.25. Scroll
                    // is subtracted and y is lifted 2 px to land inside the text line.
                    float startX = ((float) (startSelectionHandleLayoutParams.x - TextSelection.this.mWebView.getScrollX())) + (((float) TextSelection.this.mStartSelectionHandle.getWidth()) * 0.75f);
                    float startY = ((float) ((startSelectionHandleLayoutParams.y - TextSelection.this.mWebView.getScrollY()) - 2));
                    float endX = ((float) (endSelectionHandleLayoutParams.x - TextSelection.this.mWebView.getScrollX())) + (((float) TextSelection.this.mEndSelectionHandle.getWidth()) * 0.25f);
                    float endY = ((float) ((endSelectionHandleLayoutParams.y - TextSelection.this.mWebView.getScrollY()) - 2));
                    // Pixels become page units by dividing by dpi/160 and by the zoom; with dpi
                    // 480 and mScale 3.0 the zoom is 1.0 and a startX of 300 px becomes 100.
                    startX = TextSelection.this.getDensityIndependentValue(startX, activity) / scale;
                    startY = TextSelection.this.getDensityIndependentValue(startY, activity) / scale;
                    endX = TextSelection.this.getDensityIndependentValue(endX, activity) / scale;
                    endY = TextSelection.this.getDensityIndependentValue(endY, activity) / scale;
                    String scriptText = null;
                    // Only a positive point for the handle actually pressed is sent; anything
                    // else, including a handle dragged above or left of the view, makes the script
                    // restore its previous positions.
                    if (TextSelection.this.mLastTouchedSelectionHandle == HandleType.START && startX > 0.0f && startY > 0.0f) {
                        scriptText = String.format(Locale.US, "javascript: TencentNewsNote.selection.setStartPos(%f, %f);", new Object[]{Float.valueOf(startX), Float.valueOf(startY)});
                    } else if (!(TextSelection.this.mLastTouchedSelectionHandle != HandleType.END || endX <= 0.0f || endY <= 0.0f)) {
                        scriptText = String.format(Locale.US, "javascript: TencentNewsNote.selection.setEndPos(%f, %f);", new Object[]{Float.valueOf(endX), Float.valueOf(endY)});
                    }
                    if (scriptText == null) {
                        TextSelection.this.loadUrl(TextSelection.this.mWebView, "javascript: TencentNewsNote.selection.restoreStartEndPos();");
                        return;
                    }
                    TextSelection.this.loadUrl(TextSelection.this.mWebView, scriptText);
                }
            };
    /**
     * Places both handles and the bar from mSelectionBounds. Any exception, such as bounds cleared
     * by onDestroy before this runs, is caught and the frame is skipped.
     */
    private Runnable drawSelectionHandlesHandler =
            new Runnable() {
                @Override
                public void run() {
                    try {
                        int paddingTop = 0;
                        int maxX;
                        MyAbsoluteLayout.LayoutParams startSelectionHandleLayoutParams = (MyAbsoluteLayout.LayoutParams) TextSelection.this.mStartSelectionHandle.getLayoutParams();
                        int bottom = TextSelection.this.mStartSelectionHandle.getDrawable().getIntrinsicWidth();
                        // The start handle's top-left sits 0.75 of its width left of the
                        // selection's left edge. With left 100 and a 40 px handle, x is 70; x
                        // never goes below -30 and y never below 0.
                        startSelectionHandleLayoutParams.x = (int) (TextSelection.this.mSelectionBounds.left - (((float) bottom) * 0.75f));
                        startSelectionHandleLayoutParams.y = TextSelection.this.mSelectionBounds.top;
                        startSelectionHandleLayoutParams.x = startSelectionHandleLayoutParams.x >= -((int) (((float) bottom) * 0.75f)) ? startSelectionHandleLayoutParams.x : -((int) (((float) bottom) * 0.75f));
                        startSelectionHandleLayoutParams.y = startSelectionHandleLayoutParams.y >= 0 ? startSelectionHandleLayoutParams.y : 0;
                        TextSelection.this.mStartSelectionHandle.setLayoutParams(startSelectionHandleLayoutParams);
                        MyAbsoluteLayout.LayoutParams endSelectionHandleLayoutParams = (MyAbsoluteLayout.LayoutParams) TextSelection.this.mEndSelectionHandle.getLayoutParams();
                        bottom = TextSelection.this.mEndSelectionHandle.getDrawable().getIntrinsicWidth();
                        // The end handle sits 0.25 of its width left of the right edge at the
                        // selection bottom, with the same 0.75-width floor on x and 0 floor on y.
                        endSelectionHandleLayoutParams.x = (int) (TextSelection.this.mSelectionBounds.right - (((float) bottom) * 0.25f));
                        endSelectionHandleLayoutParams.y = TextSelection.this.mSelectionBounds.bottom;
                        endSelectionHandleLayoutParams.x = endSelectionHandleLayoutParams.x >= -((int) (((float) bottom) * 0.75f)) ? endSelectionHandleLayoutParams.x : -((int) (((float) bottom) * 0.75f));
                        endSelectionHandleLayoutParams.y = endSelectionHandleLayoutParams.y >= 0 ? endSelectionHandleLayoutParams.y : 0;
                        TextSelection.this.mEndSelectionHandle.setLayoutParams(endSelectionHandleLayoutParams);
                        int tipsLayerY = startSelectionHandleLayoutParams.y;
                        // Bar x is the selection's centre minus half the bar width. With left 100,
                        // right 300 and bar width 200 this is 100; negative values become 0.
                        int tipsLayerX = TextSelection.this.mSelectionBounds.left + ((TextSelection.this.mSelectionBounds.right - TextSelection.this.mSelectionBounds.left) / 2)
                                - TextSelection.this.getActionBarWidth() / 2;
                        if (tipsLayerX >= 0) {
                            paddingTop = tipsLayerX;
                        }
                        // The bar's x is capped at the WebView width minus 100 dp (answer pages)
                        // or 190 dp, keeping it from running past the right side.
                        bottom = TextSelection.this.mWebView.getWidth() - DeviceUtils2.dipToPx(TextSelection.this.isAnswerActivity ? 100 : 190);
                        if (paddingTop > bottom) {
                            maxX = bottom;
                        } else {
                            maxX = paddingTop;
                        }
                        // Its y is the start handle's y; moveTipsLayer converts it to window
                        // coordinates and lifts it above the text.
                        paddingTop = DeviceUtils2.dipToPx(40);
                        bottom = DeviceUtils2.dipToPx(TextSelection.this.isAnswerActivity ? 100 : 190);
                        TextSelection.this.moveTipsLayer(maxX, tipsLayerY, bottom, paddingTop);
                    } catch (Exception e) {
                    }
                }
            };
    public Activity mActivity;
    public WebView mWebView;
    public boolean isAnswerActivity;
    private ViewGroup mNewsDetailView;
    private ScriptInterface mScriptInterface;

    /**
     * Which handle a view is, stored as its view tag; UNKNOWN when no handle has been pressed
     * since the last onDestroy.
     */
    private enum HandleType {
        START,
        END,
        UNKNOWN
    }

    public interface SelectionCallBack {
        void setRangeInfo(String str);

        void showInputArea(int i, int i2, int i3);
    }

    /**
     * Selection lifecycle events: startSelection when the layer attaches and on each drag start,
     * isDragging around drags, moveSelection with the new text when the script asks for a
     * reposition, and endSelection from onDestroy.
     */
    public interface SelectionListener {
        void endDrag();

        void endSelection();

        void isDragging(boolean dragging);

        void moveSelection(String text);

        void startSelection();
    }

    /**
     * Constructors are private; the support factories build the object and then run setup. This
     * form has no script interface, so setup registers for no page callbacks.
     */
    private TextSelection(Activity activity, WebView webView) {
        this.mActivity = activity;
        this.mWebView = webView;
        this.isAnswerActivity = false;
    }

    private TextSelection(Activity activity, WebView webView, ViewGroup newsDetailView, ScriptInterface scriptInterface) {
        this.mActivity = activity;
        this.mWebView = webView;
        this.mNewsDetailView = newsDetailView;
        this.mScriptInterface = scriptInterface;
        this.isAnswerActivity = false;
    }

    /**
     * Builds a one-element JSON array such as [{"type":"text","word":…,"context":…}]. On a JSON
     * error it returns an empty string, which sendReportRequest takes as a reason not to report.
     */
    private String createReportJson(String type, String word, String context) {
        String reportJson = "";
        try {
            JSONArray cacheJsonArray = new JSONArray();
            JSONObject product = new JSONObject();
            product.put("type", type);
            product.put("word", word);
            product.put("context", context);
            cacheJsonArray.put(product);
            reportJson = cacheJsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reportJson;
    }

    /**
     * Caches the screen dpi for all conversions and seeds mScale with the display density until
     * onScaleChanged replaces it.
     */
    private void getDensityDpi(Context context) {
        this.metricsDensityDpi = DeviceUtils2.getDensityDpi();
        this.mScale = DeviceUtils2.getDensity();
    }

    /**
     * True only above API level 8 and when the device model is none of the three listed names;
     * matches needs the whole model string to equal one of them.
     */
    public static Boolean isSupport() {
        return Boolean.valueOf(Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO && !DeviceUtils2.getDeviceModel().matches("LG-E975|ST18i|C8650"));
    }

    /**
     * Guarded by isCreateTips because WindowManager throws when asked to remove a view that is not
     * attached.
     */
    private void removeTipsLayer() {
        if (this.mActionbar != null && this.isCreateTips) {
            this.mWindowManager.removeView(this.mActionbar);
            this.isCreateTips = false;
        }
    }

    /**
     * Sends the typo report as the JSON string over HTTP; both error and success callbacks end in
     * onRequestEnd so the user always sees a toast.
     */
    private void sendReportRequest(String reportParamJson) {
        ThreadPoolHelper.startHttpTask(DislikeReporter.INSTANCE.buildReportWrongWordRequest(this.articleId, "1", "11", reportParamJson), new HttpRecvListener() {
            @Override
            public void onHttpRecvCancelled(SignedRequest signedRequest) {
            }

            @Override
            public void onHttpRecvError(SignedRequest signedRequest, HttpCode err_code, String err_info) {
                TextSelection.this.onRequestEnd(false);
            }

            @Override
            public void onHttpRecvOK(SignedRequest signedRequest, Object data) {
                // A response counts as success only when its ret is exactly "0".
                TextSelection.this.onRequestEnd("0".equals(((MsgRet) data).getRet()));
            }
        });
    }

    /**
     * Protobuf variant of the typo report, chosen by sendReportRequest when ProtobufSwitch is on.
     */
    private void sendReportRequestByPb() {
        Map<String, String> extra = new HashMap();
        String type = this.isTitle ? "title" : "text";
        extra.put("type", type);
        extra.put("word", this.searchText);
        extra.put("context", this.context_text);
        // Carries the same type, word and context as the JSON path, as a typos map; the rtype and
        // rcode strings are parsed to ints with toIntSafe.
        ReportInvalid.ReportInvalidReq req = ReportInvalid.ReportInvalidReq.newBuilder().setAid2(this.articleId).setRtype2(StringUtils2.toIntSafe("1")).setRcode2(StringUtils2.toIntSafe("11")).putAllTypos(extra).build();
        ResponseCallback<ReportInvalid.ReportInvalidRsp> callback = new ResponseCallback<ReportInvalid.ReportInvalidRsp>() {
            @Override
            public void onError(RequestInfo requestInfo, Integer errCode, String errMsg) {
                TextSelection.this.onRequestEnd(false);
            }

            @Override
            public void onSuccess(RequestInfo requestInfo, ReportInvalid.ReportInvalidRsp response) {
                // A null response or any non-zero ret is reported as a failure.
                boolean succeeded = response != null && response.getRet() == 0;
                TextSelection.this.onRequestEnd(succeeded);
            }
        };
        ThreadPoolHelper.submitHttpRequest(RequestInfo.create("trpc.tkdkb.reportInvalid.report", "/trpc.tkdkb.report_invalid.report/reportInvalid").setProtoMessage(req).build(), callback);
    }

    /**
     * Needs mActivity and mWebView already set. Density comes first because every later conversion
     * divides by metricsDensityDpi.
     */
    private void setup() {
        getDensityDpi(this.mActivity);
        this.mWindowManager = (WindowManager) this.mActivity.getSystemService(Context.WINDOW_SERVICE);
        // Takes the WebView's touch listener; another listener can still see events through
        // setOnTouchListener, which onTouch calls last.
        this.mWebView.setOnTouchListener(this);
        if (this.mScriptInterface != null) {
            // Registers this object as the script interface's listener, which is how page
            // callbacks such as selectionChanged and setContentWidth can arrive here.
            this.mScriptInterface.setTextSelectionControlListener(this);
        }
        this.mStatusBarHeight = DeviceUtils2.getStatusBarHeight(this.mActivity);
    }

    /**
     * Builds and sets up a selection helper without a news detail view or script interface.
     */
    public static TextSelection support(Activity activity, WebView webView) {
        TextSelection selection = new TextSelection(activity, webView);
        selection.setup();
        return selection;
    }

    /**
     * Builds and sets up a selection helper that is also registered with the given script
     * interface.
     */
    public static TextSelection support(Activity activity, WebView webView, ViewGroup newsDetailView, ScriptInterface scriptInterface) {
        TextSelection selection = new TextSelection(activity, webView, newsDetailView, scriptInterface);
        selection.setup();
        return selection;
    }

    /**
     * Adds the bar window on the UI thread and hides the soft keyboard first; any failure, such as
     * a missing window token, is caught and the bar is not shown.
     */
    public void creatTipsLayer() {
        if (this.mActivity != null) {
            this.mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (TextSelection.this.mActivity != null) {
                            if (TextSelection.this.mWindowManager == null) {
                                TextSelection.this.mWindowManager = (WindowManager) TextSelection.this.mActivity.getSystemService(Context.WINDOW_SERVICE);
                            }
                            if (TextSelection.this.mInputMethodManager == null) {
                                TextSelection.this.mInputMethodManager = (InputMethodManager) TextSelection.this.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            }
                            TextSelection.this.mInputMethodManager.hideSoftInputFromWindow(TextSelection.this.mWindowToken, 0);
                            // The bar is a wrap-content panel window. Touches outside it still reach
                            // the page.
                            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, 0, 0, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);
                            // The bar starts 300 px left of the window edge until moveTipsLayer
                            // sets its real place.
                            layoutParams.x = -300;
                            layoutParams.token = TextSelection.this.mWindowToken;
                            // x and y are offsets from the window's top-left corner.
                            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                            TextSelection.this.mLayoutParams = layoutParams;
                            TextSelection.this.mWindowManager.addView(TextSelection.this.mActionbar, layoutParams);
                            TextSelection.this.isCreateTips = true;
                            BossReporter.trackEvent(TextSelection.this.mActivity, "boss_finger_search_show_bar");
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Inflates the handle layer and the bar once; later calls return at once because hasInit stays
     * set.
     */
    public void createSelectionLayer(Context context) {
        if (!this.hasInit) {
            this.hasInit = true;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.mSelectionDragLayer = (DragLayer) inflater.inflate(R.layout.layout_start_selection, null);
            this.mDragController = new DragController(context);
            this.mDragController.setDragListener(this);
            // The drag layer is both the drop target and the layer the handles are dragged within.
            this.mDragController.addDropTarget(this.mSelectionDragLayer);
            this.mSelectionDragLayer.setDragController(this.mDragController);
            this.mStartSelectionHandle = (ImageView) this.mSelectionDragLayer.findViewById(R.id.textselection_SelectionHandleLeft);
            this.mStartSelectionHandle.setTag(HandleType.START);
            this.mEndSelectionHandle = (ImageView) this.mSelectionDragLayer.findViewById(R.id.textselection_SelectionHandleRight);
            this.mEndSelectionHandle.setTag(HandleType.END);
            this.mActionbar = (LinearLayout) inflater.inflate(R.layout.layout_editmenu, null);
            this.mCopy = (TextView) this.mActionbar.findViewById(R.id.copy);
            this.mSearch = (TextView) this.mActionbar.findViewById(R.id.share);
            this.mWrongWord = (TextView) this.mActionbar.findViewById(R.id.report_error);
            // On answer pages the report button and its divider are hidden, matching
            // getActionBarWidth, which then leaves out that label and uses less padding.
            this.mWrongWord.setVisibility(this.isAnswerActivity ? View.GONE : View.VISIBLE);
            View line = this.mActionbar.findViewById(R.id.line2);
            line.setVisibility(this.isAnswerActivity ? View.GONE : View.VISIBLE);
            View.OnTouchListener onTouchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean isStartDrag = false;
                    // DOWN starts the drag and records which handle was grabbed, which
                    // renderselection later uses to choose the start or end script.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        isStartDrag = TextSelection.this.startDrag(v);
                        TextSelection.this.mLastTouchedSelectionHandle = (HandleType) v.getTag();
                    }
                    return isStartDrag;
                }
            };
            this.mStartSelectionHandle.setOnTouchListener(onTouchListener);
            this.mEndSelectionHandle.setOnTouchListener(onTouchListener);
            this.mCopy.setOnClickListener(this);
            this.mSearch.setOnClickListener(this);
            this.mWrongWord.setOnClickListener(this);
            // Layout end clears isRendering, letting onDragMove request the next render.
            this.mSelectionDragLayer.setOnLayoutEventListener(new MyAbsoluteLayout.OnLayoutEvent() {
                @Override
                public void OnLayoutEnd() {
                    TextSelection.this.isRendering = false;
                }
            });
        }
    }

    /**
     * Waits for the login result after the user chose to report while logged out. Any earlier
     * subscription is disposed first so only one listener is live.
     */
    public void dealWithLoginEvent() {
        doUnsubscribe();
        Consumer<AccountValueEvent> subscriber = new Consumer<AccountValueEvent>() {
            @Override
            public void accept(AccountValueEvent event) throws Exception {
                handleEvent(event);
            }

            public void handleEvent(AccountValueEvent event) {
                // An event type other than 1 is logged as a failed login and keeps the
                // subscription; type 1 unsubscribes and sends the pending typo report.
                if (event.mEventType != 1) {
                    BossReporter2.reportTypos(TextSelection.this.mActivity, "logInFailed");
                    return;
                }
                BossReporter2.reportTypos(TextSelection.this.mActivity, "logInSuccess");
                TextSelection.this.doUnsubscribe();
                TextSelection.this.sendReportRequest();
            }
        };
        this.mSubscription = EventBus.getInstance().toObservable(AccountValueEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Disposes and clears the login subscription if it is still active; an already disposed one is
     * left in the field.
     */
    public void doUnsubscribe() {
        if (this.mSubscription != null && !this.mSubscription.isDisposed()) {
            this.mSubscription.dispose();
            this.mSubscription = null;
        }
    }

    /**
     * Handle placement touches views, so it is posted to the UI thread.
     */
    public void drawSelectionHandles() {
        this.mActivity.runOnUiThread(this.drawSelectionHandlesHandler);
    }

    /**
     * Posts onDestroy to the UI thread, making it usable from script callbacks.
     */
    @Override
    public void endSelectionMode() {
        this.mActivity.runOnUiThread(this.endSelectionModeHandler);
    }

    /**
     * Estimates the bar width by measuring the concatenated labels with the copy label's paint
     * plus 50 or 70 dp of padding; 0 before createSelectionLayer has run.
     */
    public int getActionBarWidth() {
        int width = 0;
        if (!(this.mCopy == null || this.mSearch == null || this.mWrongWord == null)) {
            String text = this.mCopy.getText().toString() + this.mSearch.getText().toString();
            if (!this.isAnswerActivity) {
                text = text + this.mWrongWord.getText().toString();
            }
            width = (int) (this.mCopy.getPaint().measureText(text) + DeviceUtils2.dipToPx(this.isAnswerActivity ? 50.0f : 70.0f));
        }
        return width;
    }

    /**
     * Page units to device pixels with 160 dpi as the baseline; at dpi 480, 10 becomes 30.
     */
    public float getDensityDependentValue(float val, Context context) {
        return val * (((float) this.metricsDensityDpi) / 160.0f);
    }

    /**
     * Inverse of getDensityDependentValue; at dpi 480, 30 becomes 10.
     */
    public float getDensityIndependentValue(float val, Context context) {
        return val / (((float) this.metricsDensityDpi) / 160.0f);
    }

    /**
     * Handles are visible exactly when the drag layer has a parent.
     */
    public boolean isHandleVisible() {
        return this.mSelectionDragLayer != null && this.mSelectionDragLayer.getParent() != null;
    }

    /**
     * Selection mode is the same test: the drag layer is attached to the WebView.
     */
    public boolean isInSelectionMode() {
        return this.mSelectionDragLayer != null && this.mSelectionDragLayer.getParent() != null;
    }

    /**
     * Compares the event's raw screen point with each handle's on-screen rectangle; false before
     * the handles exist.
     */
    public boolean isInTouchRange(MotionEvent event) {
        if (this.mStartSelectionHandle == null || this.mEndSelectionHandle == null) {
            return false;
        }
        Rect startSelectionHandleRect = new Rect();
        Rect endSelectionHandleRect = new Rect();
        this.mStartSelectionHandle.getGlobalVisibleRect(startSelectionHandleRect);
        this.mEndSelectionHandle.getGlobalVisibleRect(endSelectionHandleRect);
        return startSelectionHandleRect.contains((int) event.getRawX(), (int) event.getRawY()) || endSelectionHandleRect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    @Override
    public void jsError(String msg) {
    }

    @Override
    public void jsLog(String msg) {
    }

    /**
     * Runs a URL or javascript: string on the WebView, skipping a null view or empty string and
     * printing any exception instead of throwing it.
     */
    public void loadUrl(WebView webView, String url) {
        if (webView != null && !TextUtils.isEmpty(url)) {
            try {
                webView.loadUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Repositions the bar on the UI thread, adding it back first if removeTipsLayer took it off.
     * Relies on creatTipsLayer having stored mLayoutParams; the width and height arguments do not
     * affect the result.
     */
    public void moveTipsLayer(final int x, final int y, final int width, final int height) {
        if (this.mActivity != null) {
            this.mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!(TextSelection.this.isCreateTips || TextSelection.this.mActionbar == null)) {
                            TextSelection.this.mWindowManager.addView(TextSelection.this.mActionbar, TextSelection.this.mLayoutParams);
                            TextSelection.this.isCreateTips = true;
                        }
                        if (TextSelection.this.mActivity != null && TextSelection.this.mActionbar != null) {
                            int[] wvLocation = new int[2];
                            TextSelection.this.mWebView.getLocationInWindow(wvLocation);
                            WindowManager.LayoutParams lp = TextSelection.this.mLayoutParams;
                            lp.x = x;
                            // The handle's content y is turned into window y and then lifted 66
                            // dp. With y 500, WebView top 200, scroll 100 and 66 dp = 198 px, the
                            // bar lands at 402; it never goes above the status bar height.
                            lp.y = (y + wvLocation[1]) - TextSelection.this.mWebView.getScrollY();
                            TextSelection.this.mLayoutParams.y -= DeviceUtils2.dipToPx(66);
                            if (TextSelection.this.mLayoutParams.y < TextSelection.this.mStatusBarHeight) {
                                TextSelection.this.mLayoutParams.y = TextSelection.this.mStatusBarHeight;
                            }
                            TextSelection.this.mWindowManager.updateViewLayout(TextSelection.this.mActionbar, TextSelection.this.mLayoutParams);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Every bar button first needs a non-blank selection; otherwise only a toast is shown.
     */
    @Override
    public void onClick(View v) {
        if (this.searchText.trim().length() == 0) {
            ToastHelper.getInstance().showDefault("所选内容不能为空！");
        } else if (this.mActivity != null) {
            Application application;
            String tag;
            switch (v.getId()) {
                // Copy puts the text on the clipboard, confirms it and ends the selection.
                case R.id.copy /*2131361876*/:
                    ((ClipboardManager) this.mActivity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(this.searchText);
                    ToastHelper.getInstance().showShort(this.mActivity.getString(R.string.news_copy_toast));
                    onDestroy();
                    application = AppGlobals.getApplication();
                    tag = "boss_finger_search_copy_event";
                    BossReporter.trackEvent(application, tag);
                    break;
                // Typo reports need a network, non-empty text of at most 20 characters, and a
                // selection inside one paragraph.
                case R.id.report_error /*2131361881*/:
                    BossReporter2.reportTypos(this.mActivity, "hitReportTyposMenu");
                    if (NetStatusReceiver.isNetworkAvailable()) {
                        if (!StringUtils2.isEmpty(this.searchText) && this.searchText.length() <= 20 && this.isSameParagraph) {
                            new AlertDialog.Builder(this.mActivity, R.style.FullScreenDialogTheme).setMessage("是否举报错别字？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    BossReporter2.reportTypos(TextSelection.this.mActivity, "rejectToReportTypos");
                                    TextSelection.this.onDestroy();
                                }
                            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    BossReporter2.reportTypos(TextSelection.this.mActivity, " confirmToReportTypos");
                                    if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
                                        // When logged in the report goes out at once and the
                                        // selection ends.
                                        TextSelection.this.sendReportRequest();
                                        TextSelection.this.onDestroy();
                                        return;
                                    }
                                    // Otherwise the login listener is armed before the login
                                    // screen opens, so a successful login sends the stored report;
                                    // the selection stays until then.
                                    TextSelection.this.dealWithLoginEvent();
                                    TextSelection.this.startLoginActivity();
                                }
                            }).create().show();
                            break;
                        }
                        // The warning names which rule failed; only the bar is removed, leaving
                        // the handles in place.
                        if (this.isSameParagraph) {
                            ToastHelper.getInstance().showWarning(this.mActivity.getString(R.string.errorword_prompt_length));
                        } else {
                            ToastHelper.getInstance().showWarning(this.mActivity.getString(R.string.errorword_prompt_not_same_paragraph));
                        }
                        removeTipsLayer();
                        break;
                    }
                    ToastHelper.getInstance().showWarning(this.mActivity.getString(R.string.detail_request_error_no_network));
                    break;
                // Search opens the search page with the selected text as its query.
                case R.id.share /*2131361879*/:
                    if (!(this.mActivity == null || StringUtils2.isEmpty(this.searchText))) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("source", 1);
                        bundle.putString("news_search_query", this.searchText);
                        Router.route(this.mActivity, "/detail/search").withExtras(bundle).navigate();
                    }
                    application = AppGlobals.getApplication();
                    tag = "boss_finger_search_news_query";
                    BossReporter.trackEvent(application, tag);
                    break;
                default:
                    break;
            }
        }
        // The click is passed to the event collector for every button, including the
        // blank-selection case.
        EventCollector.getInstance().onViewClicked(v);
    }

    /**
     * Removes the bar and the drag layer, clears the bounds and the pressed handle, tells the
     * script to end its selection and notifies the listener; each step checks its own state, so it
     * can run when nothing is shown.
     */
    public void onDestroy() {
        if (this.isCreateTips) {
            removeTipsLayer();
        }
        if (!(this.mWebView == null || this.mSelectionDragLayer == null)) {
            this.mWebView.removeView(this.mSelectionDragLayer);
        }
        this.mSelectionBounds = null;
        this.mLastTouchedSelectionHandle = HandleType.UNKNOWN;
        if (this.mWebView != null) {
            loadUrl(this.mWebView, "javascript: TencentNewsNote.selection.endSelection();");
        }
        if (this.mSelectionListener != null) {
            this.mSelectionListener.endSelection();
        }
    }

    /**
     * Sends the final handle position, gives back the swipe gesture and parent touch interception,
     * and reports the drag as over.
     */
    @Override
    public void onDragEnd() {
        if (this.mActivity != null) {
            this.mActivity.runOnUiThread(this.renderselection);
        }
        if (this.mActivity != null && (this.mActivity instanceof SlidingBaseActivity)) {
            ((SlidingBaseActivity) this.mActivity).disableSlide(false);
        }
        if (this.mWebView != null) {
            this.mWebView.requestDisallowInterceptTouchEvent(false);
        }
        if (this.mSelectionListener != null) {
            this.mSelectionListener.endDrag();
            this.mSelectionListener.isDragging(false);
        }
    }

    /**
     * Renders only when neither a layout pass nor a script reply is pending, so fast moves are
     * dropped instead of queued.
     */
    @Override
    public void onDragMove() {
        if (!this.isRendering) {
            this.isRendering = true;
            if (this.isJsCallBack) {
                this.isJsCallBack = false;
                this.mActivity.runOnUiThread(this.renderselection);
            }
        }
    }

    /**
     * Turns off the sliding activity's swipe and parent touch interception so the drag keeps the
     * gesture, then reports the drag start.
     */
    @Override
    public void onDragStart(DragSource source, Object info, DragController.DragBehavior dragAction) {
        if (this.mActivity != null && (this.mActivity instanceof SlidingBaseActivity)) {
            ((SlidingBaseActivity) this.mActivity).disableSlide(true);
        }
        if (this.mWebView != null) {
            this.mWebView.requestDisallowInterceptTouchEvent(true);
        }
        if (this.mSelectionListener != null) {
            this.mSelectionListener.startSelection();
            this.mSelectionListener.isDragging(true);
        }
    }

    /**
     * Always reports the long click as handled.
     */
    @Override
    public boolean onLongClick(View v) {
        return true;
    }

    /**
     * Loads the long-pressed image, decodes a QR code from it and, for an http or https result,
     * offers a one-item dialog that opens the link in the web browse page.
     */
    @Override
    public void onLongClickImg(String url) {
        if (!StringUtils2.isEmpty(url)) {
            // Drops the character before the "get_image_scheme_id" marker and all after it. For
            // "a.jpg?get_image_scheme_id=1" the marker is at 6, so the URL becomes "a.jpg"; no cut
            // is made when the marker is absent or starts within the first two characters.
            int index = url.indexOf("get_image_scheme_id") - 1;
            if (index > 0) {
                url = url.substring(0, index);
            }
            ((ImageRequest) ThreadPoolManager.getInstance().createImageLoader(AppGlobals.getApplication()).load(url)).asObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Bitmap>() {
                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                }

                @Override
                public void onNext(Bitmap bitmap) {
                    onBitmapLoaded(bitmap);
                }

                public void onBitmapLoaded(Bitmap bitmap) {
                    super.onNext(bitmap);
                    QRCodeHelper.decodeBitmap(bitmap, new QRCodeCallback() {
                        @Override
                        public void onResult(Bitmap bitmap, boolean isFromCache, String result) {
                            // Only web links are offered; other decoded text or a failed decode
                            // shows nothing.
                            if (!StringUtils2.isEmpty(result) && (result.startsWith("http://") || result.startsWith("https://"))) {
                                final String url = result;
                                final String[] items = new String[]{"识别二维码"};
                                // The QR callback may arrive off the main thread, so the dialog is
                                // built through callInMainThread.
                                QBTask.callInMainThread(new Callable<Void>() {
                                    @Override
                                    public Void call() throws Exception {
                                        return showDialog();
                                    }

                                    public Void showDialog() throws Exception {
                                        new AlertDialog.Builder(TextSelection.this.mActivity, R.style.FullScreenDialogTheme).setItems(items, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (which == 0) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("com.tencent.reading.url", url);
                                                    Router.route(TextSelection.this.mActivity, "/detail/web/browse").withExtras(bundle).navigate();
                                                }
                                            }
                                        }).show();
                                        return null;
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError() {
                        }
                    });
                }
            });
        }
    }

    /**
     * Shows a success toast or an error warning; needs mActivity for the strings.
     */
    public void onRequestEnd(boolean success) {
        if (success) {
            ToastHelper.getInstance().showShort(this.mActivity.getString(R.string.report_typos_success_toast));
        } else {
            ToastHelper.getInstance().showWarning(this.mActivity.getString(R.string.report_typos_error_handle));
        }
    }

    /**
     * Only the second argument is kept as the new zoom basis.
     */
    public void onScaleChanged(float webview_scale, float scale) {
        this.mScale = scale;
    }

    /**
     * Scrolling while the bar is shown ends the selection, since the bar window would no longer
     * match the text.
     */
    public void onScrollChanged() {
        if (this.mActionbar != null && this.isCreateTips) {
            endSelectionMode();
        }
    }

    /**
     * Watches every WebView touch to time the long press and to end selections on taps and
     * scrolls, then defers to the outside listener. Returning false by default lets the WebView
     * handle the touch as usual.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Activity activity = this.mActivity;
        // The dpi factors cancel, so each position is the touch divided by mScale; x 300 with
        // mScale 3.0 gives 100 in page units.
        float xPos = getDensityIndependentValue(event.getX(), activity) / getDensityIndependentValue(this.mScale, activity);
        float yPos = getDensityIndependentValue(event.getY(), activity) / getDensityIndependentValue(this.mScale, activity);
        switch (event.getAction()) {
            // DOWN (0) resets the long-press state, keeps a copy of the event and starts the 450
            // ms long-press timer.
            case 0:
                this.isCanceledByLongClick = false;
                // This keeps a copy of the framework's event. The long-press runnable copies it
                // with obtain before changing its action.
                if (this.lastMotion != null) {
                    recycleMotionEvent(this.lastMotion);
                }
                this.lastMotion = MotionEvent.obtain(event);
                int y = this.mWebView.getScrollY();
                int x = this.mWebView.getScrollX();
                this.mWebView.scrollTo(x, y + 1);
                this.mWebView.scrollTo(x, y);
                this.needHandleLongClick = true;
                this.mHandler.removeCallbacks(this.mLongClickTextRunnable);
                this.mHandler.removeCallbacks(this.mLongClickImageRunnable);
                this.mHandler.postDelayed(this.mLongClickTextRunnable, 450);
                this.inputX = (int) event.getX();
                this.inputY = (int) event.getY();
                // The script gets the touch point in page units so a later long touch can act at
                // that spot.
                loadUrl(this.mWebView, String.format(Locale.US, "javascript:TencentNewsNote.selection.startTouch(%f, %f);", new Object[]{Float.valueOf(xPos), Float.valueOf(yPos)}));
                break;
            // UP (1) stops the timer. A tap that started no selection ends selection mode; the UP
            // after a long press keeps it.
            case 1:
                this.needHandleLongClick = false;
                this.mHandler.removeCallbacks(this.mLongClickTextRunnable);
                if (!this.mScrolling) {
                    endSelectionMode();
                }
                this.mScrolling = false;
                break;
            // MOVE (2) beyond the slop on either axis counts as a scroll: the timer stops and any
            // selection is torn down.
            case 2:
                if (Math.abs(event.getX() - ((float) this.inputX)) > ((float) SCROLLING_THRESHOLD) || Math.abs(event.getY() - ((float) this.inputY)) > ((float) SCROLLING_THRESHOLD)) {
                    this.needHandleLongClick = false;
                    this.mHandler.removeCallbacks(this.mLongClickTextRunnable);
                    onDestroy();
                    if (this.isCanceledByLongClick && this.mWebView != null) {
                        this.isCanceledByLongClick = false;
                        this.mScrolling = false;
                        // If the long press had already cancelled the WebView's gesture, a DOWN at
                        // the current point is replayed so the WebView scrolls from here.
                        MotionEvent touchEvent = MotionEvent.obtain(event);
                        touchEvent.setLocation(event.getX(), event.getY());
                        touchEvent.setAction(0);
                        this.mWebView.onTouchEvent(touchEvent);
                        recycleMotionEvent(touchEvent);
                        break;
                    }
                }
                break;
            // CANCEL (3) stops the timer and tears down the selection.
            case 3:
                this.needHandleLongClick = false;
                this.mHandler.removeCallbacks(this.mLongClickTextRunnable);
                onDestroy();
                break;
        }
        // The outside listener's answer decides whether the WebView still gets the event.
        if (this.mOnTouchListener != null) {
            return this.mOnTouchListener.onTouch(v, event);
        }
        return false;
    }

    /**
     * Recycles an event this object obtained, printing instead of throwing if recycling fails.
     */
    public void recycleMotionEvent(MotionEvent event) {
        try {
            event.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Script callback carrying the new selection. Bounds arrive as JSON in page units and are
     * scaled to content pixels, the handle layer is attached if needed and handles and bar are
     * moved.
     */
    @Override
    public void selectionChanged(String contextText, String text, String rangeJson, boolean resetPos, boolean isTitle, String articleId, boolean isSameParagraph) {
        Activity activity = this.mActivity;
        try {
            JSONObject bounds = new JSONObject(rangeJson);
            float scale = getDensityIndependentValue(this.mScale, activity);
            Rect selectionBoundsTemp = this.mSelectionBoundsTemp;
            // Each edge is multiplied by dpi/160 and the zoom; with dpi 480 and mScale 3.0, a left
            // of 50 becomes 150 px.
            selectionBoundsTemp.left = (int) (getDensityDependentValue((float) bounds.getInt("left"), activity) * scale);
            selectionBoundsTemp.top = (int) (getDensityDependentValue((float) bounds.getInt("top"), activity) * scale);
            selectionBoundsTemp.right = (int) (getDensityDependentValue((float) bounds.getInt("right"), activity) * scale);
            selectionBoundsTemp.bottom = (int) (getDensityDependentValue((float) bounds.getInt("bottom"), activity) * scale);
            // The shared rectangle is reused, so mSelectionBounds changes on every call rather
            // than being replaced.
            this.mSelectionBounds = selectionBoundsTemp;
            if (!isInSelectionMode()) {
                startSelectionMode();
            }
            drawSelectionHandles();
            // moveSelection is sent only when the script asks for a reposition.
            if (this.mSelectionListener != null && resetPos) {
                this.mSelectionListener.moveSelection(text);
            }
            this.searchText = text;
            this.isTitle = isTitle;
            this.context_text = contextText;
            this.articleId = articleId;
            this.isSameParagraph = isSameParagraph;
            // Marks the script reply as arrived, letting onDragMove send the next position.
            this.isJsCallBack = true;
            // A blank selection ends selection mode straight away.
            if (text.trim().length() == 0) {
                endSelectionMode();
            }
        } catch (JSONException e) {
            // A malformed bounds string still re-enables drag renders so the drag does not stall.
            this.isJsCallBack = true;
            e.printStackTrace();
        }
    }

    /**
     * Reports the stored selection as a typo using the protobuf or HTTP path; the JSON is built
     * either way and an empty result stops both the request and the user-action report.
     */
    public void sendReportRequest() {
        String type;
        if (this.isTitle) {
            type = "title";
        } else {
            type = "text";
        }
        String reportParamJson = createReportJson(type, this.searchText, this.context_text);
        if (!StringUtils2.isEmpty(reportParamJson)) {
            if (ProtobufSwitch.isEnabled()) {
                sendReportRequestByPb();
            } else {
                sendReportRequest(reportParamJson);
            }
            UserActionReporter.create().setArea("article").setRef(ParamsFactory.createParams101003()).setElementInfo(ElementInfoFactory.itemElementInfo(new Item(this.articleId))).addParam("typo", this.searchText).send();
        }
    }

    /**
     * Stores the page content width converted to device pixels; at dpi 480, 360 becomes 1080.
     */
    @Override
    public void setContentWidth(float contentWidth) {
        this.mContentWidth = (int) getDensityDependentValue(contentWidth, this.mActivity);
    }

    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.mOnLongClickListener = onLongClickListener;
    }

    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        this.mOnTouchListener = onTouchListener;
    }

    public void setSelectionCallBack(SelectionCallBack callBack) {
        this.mSelectionCallBack = callBack;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.mSelectionListener = selectionListener;
    }

    /**
     * Hands the pressed handle to the drag controller as a move drag within the drag layer;
     * returning true lets the handle consume the DOWN.
     */
    public boolean startDrag(View v) {
        this.mDragController.startDrag(v, this.mSelectionDragLayer, v, DragController.DragBehavior.MOVE);
        return true;
    }

    /**
     * Opens the login dialog activity with a login source extra; the result arrives through
     * dealWithLoginEvent's subscription.
     */
    public void startLoginActivity() {
        Intent intent = new Intent();
        intent.setClass(this.mActivity, AppManifest.getInstance().queryService(ILoginManager.class).getLoginFloatDialogActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("com.tencent.reading.login_from", 30);
        this.mActivity.startActivity(intent);
    }

    /**
     * Posts the start handler to the UI thread; it does nothing visible until mSelectionBounds is
     * set.
     */
    @Override
    public void startSelectionMode() {
        this.mActivity.runOnUiThread(this.mStartSelectionModeHandler);
    }
}
