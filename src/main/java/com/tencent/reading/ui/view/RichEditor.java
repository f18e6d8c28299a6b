/*
 * Hosts an HTML editor page from the app's assets in a WebView and drives it by running script
 * calls on an RE object in that page. Java sends commands through loadUrlSafely, which holds each
 * one back until onPageFinished reports that the editor page itself has loaded. The page reports
 * back through the JavaScriptInterface registered as "RichEditor", which caches the latest HTML
 * and plain text and forwards events to the public listener fields. On API levels below KitKat a
 * hidden 1x1 EditText is added, and loadUrl hands focus to it before each load so the WebView can
 * take focus afterwards.
 */
package com.tencent.reading.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.tencent.qqlive.module.videoreport.inject.webview.jsinject.JsInjector;
import com.tencent.qqlive.module.videoreport.inject.webview.webclient.ReportWebChromeClient;
import com.tencent.reading.R;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.basecomponent.base.webview.BaseWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class RichEditor extends BaseWebView {

    public int                  pixelOffset;
    public String               contents;
    public EditText             editText;
    public CaretPositionListener caretPositionListener;
    public boolean              pageLoaded;
    public int                  fontSize;
    public String               plainText;
    public int                  textAlignment;
    private   String                editorTag;
    private   String                logTag;
    private   String                editorUrl;
    private   String                clipboardText;
    public    OnTextChangeListener  onTextChangeListener;
    public    OnLoadListener        onLoadListener;
    private   OnImageRemovedListener onImageRemovedListener;
    private float touchY;

    public RichEditor(Context context) {
        super(context);
        textAlignment = 17;
        fontSize = 13;
        contents = "";
        plainText = "";
        editorUrl = "";
        editorTag = "";
        clipboardText = "";
        logTag = "RichEditor";
        // All three constructors set the same defaults before this call, because initWebView
        // finishes by loading the editor page.
        initWebView();
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        textAlignment = 17;
        fontSize = 13;
        contents = "";
        plainText = "";
        editorUrl = "";
        editorTag = "";
        clipboardText = "";
        logTag = "RichEditor";
        initWebView();
    }

    public RichEditor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textAlignment = 17;
        fontSize = 13;
        contents = "";
        plainText = "";
        editorUrl = "";
        editorTag = "";
        clipboardText = "";
        logTag = "RichEditor";
        initWebView();
    }

    @SuppressLint("AddJavascriptInterface")
    private void initWebView() {
        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);

        ReportWebChromeClient client = new ReportWebChromeClient();
        setWebChromeClient(client);
        setWebViewClient(createWebViewClient());
        addJavascriptInterface(new JavaScriptInterface(), "RichEditor");
        pixelOffset = AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.news_content_textsize_min);
        // KITKAT
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            editText = new EditText(getContext());
            editText.setBackgroundResource(android.R.color.transparent);
            addView(editText);
            editText.getLayoutParams().width = 1;
            editText.getLayoutParams().height = 1;
            editText.requestFocus();
        }

        loadUrl("file:///android_asset/editor.html");
    }

    /**
     * On KitKat and newer the script is evaluated directly with no result callback, so any value
     * the script returns is discarded. Older versions route it through the loadUrl override as a
     * javascript: URL.
     */
    private void evaluateScript(String script) {
        // KITKAT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(script, null);
        } else {
            loadUrl(script);
        }
    }

    /**
     * Returns nothing; it only runs the script. Caret updates reach Java through
     * updateCaretPosition and caretPositionListener. The same holds for getHtml and getText: their
     * script results are not read here.
     */
    public void getCaretPosition() {
        loadUrlSafely("javascript:RE.getCaretPosition()");
    }

    /**
     * Returns the HTML cached by setHtml or by the last onTextChange callback, not a live read
     * from the page.
     */
    public String getContents() {
        return contents;
    }

    public void getHtml() {
        loadUrlSafely("javascript:RE.getHtml()");
    }

    public OnImageRemovedListener getOnImageRemovedListener() {
        return onImageRemovedListener;
    }

    public OnLoadListener getOnLoadListener() {
        return onLoadListener;
    }

    public OnTextChangeListener getOnTextChangeListener() {
        return onTextChangeListener;
    }

    public void getText() {
        loadUrlSafely("javascript:RE.getText()");
    }

    public float getTouchEventY() {
        return touchY;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void loadUrl(final String url) {
        // 4.4以下先让editText获得焦点，再加载并让webview获得焦点
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Posted to the main thread so that, below KitKat, the EditText takes focus before the
            // load and the WebView reclaims it afterwards. A failure to reclaim focus is logged
            // and ignored.
            MainThreadHandler.getInstance().post(new Runnable() {
                public void run() {
                    if (editText != null) {
                        editText.requestFocus();
                        RichEditor.super.loadUrl(url);
                        try {
                            requestFocus();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            });
        } else {
            // KITKAT
            super.loadUrl(url);
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The input connection is wrapped only when the manufacturer string equals "Xiaomi"
        // exactly and the SDK is below 21. In that case key events are routed through
        // DeleteKeyInputConnection.
        if (!TextUtils.isEmpty(DeviceUtils2.getManufacturer())
                && DeviceUtils2.getManufacturer().equals("Xiaomi") && DeviceUtils2.getSdkVersion() < 21) {
            return new DeleteKeyInputConnection(super.onCreateInputConnection(outAttrs), true);
        } else {
            return super.onCreateInputConnection(outAttrs);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Records the last touch Y in view pixels for getTouchEventY before normal touch handling
        // runs.
        touchY = event.getY();
        return super.onTouchEvent(event);
    }

    public void setEditMinHeight() {
        // Posted so the height is read after layout. A zero height sends nothing, and the pixel
        // height is converted to dp before it is passed to the page.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                int height = getHeight();
                if (height > 0) {
                    loadUrlSafely("javascript:RE.setEditorMinHeight(" + DeviceUtils2.pxToDp(height) + ");");
                }
            }
        });
    }

    public void setHtml(String contents) {
        // Null becomes an empty string, and the cache is updated at once even though the script
        // may run later.
        if (contents == null) {
            contents = "";
        }

        this.contents = contents;
        try {
            // URL-encoding keeps quotes and newlines out of the JS string literal. For example, "a
            // b'c" is sent as "a+b%27c", so the page side must decode it. UTF-8 is always
            // supported, so the catch block never runs in practice.
            loadUrlSafely("javascript:RE.setHtml('" + URLEncoder.encode(contents, "UTF-8") + "');");
        } catch (UnsupportedEncodingException e) {
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        // The padding is applied both to the WebView and, as CSS pixel strings, to the editor
        // page. If the page is not ready yet, the script part waits in loadUrlSafely.
        loadUrlSafely("javascript:RE.setPadding('" + left + "px', '" + top + "px', '" + right + "px', '" + bottom + "px');");
    }

    public void setPlaceholder(String placeholder) {
        // 转义后再拼入JS字符串字面量
        String escaped = placeholder == null ? ""
                : placeholder.replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r");
        loadUrlSafely("javascript:RE.setPlaceholder('" + escaped + "');");
    }

    protected EditorWebViewClient createWebViewClient() {
        return new EditorWebViewClient();
    }


    public void deleteImageIfNeeded() {
        loadUrlSafely("javascript:RE.deleteImageIfNeed()");
    }

    //********HELPER FUNCTION**********//
    protected void loadUrlSafely(final String url) {
        if (pageLoaded) {
            evaluateScript(url);
        } else {
            // 延迟
            postDelayed(new Runnable() {
                public void run() {
                    loadUrlSafely(url);
                }
            }, 100);
        }
    }

    public interface CaretPositionListener {
        void onCaretPositionChanged(int lineIndex, int charIndex);
    }

    public interface OnImageRemovedListener {
    }

    public interface OnLoadListener {
        void onLoad();
    }

    public interface OnTextChangeListener {
        void onTextChanged(String html, String text);
    }

    /**
     * The page calls these methods under the name "RichEditor". WebView invokes them on a
     * background thread, not the UI thread, so the listeners run there too.
     */
    private class JavaScriptInterface {

        @JavascriptInterface
        public String getClipboardText() {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            String result = "";
            if (clipboard != null) {
                CharSequence text = clipboard.getText();
                if (text != null) {
                    result = text.toString();
                }
            }
            return result;
        }

        @JavascriptInterface
        public void onLoad() {
            if (onLoadListener != null) {
                onLoadListener.onLoad();
            }
        }

        @JavascriptInterface
        public void onTextChange(String html, String text) {
            if (onTextChangeListener != null) {
                onTextChangeListener.onTextChanged(html, text);
                // The caches are refreshed only when a text-change listener is set. Without one,
                // getContents keeps the value last passed to setHtml.
                contents = html;
                plainText = text;
            }
        }

        @JavascriptInterface
        public void updateCaretPosition(int lineIndex, int charIndex) {
            if (null != caretPositionListener) {
                caretPositionListener.onCaretPositionChanged(lineIndex, charIndex);
            }
        }

    }

    protected class EditorWebViewClient extends WebViewClient {

        public void onPageFinished(WebView view, String url) {
            // This is assigned on every finished page. Finishing any URL other than the editor
            // asset sets it back to false, which pauses all queued script calls.
            pageLoaded = url.equalsIgnoreCase("file:///android_asset/editor.html");
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            JsInjector.getInstance().onPageStarted(view);
            super.onPageStarted(view, url, favicon);
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return false;
            }
            if (TextUtils.indexOf(url, "re-callback://") == 0) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

    }

    public class DeleteKeyInputConnection extends InputConnectionWrapper {

        public DeleteKeyInputConnection(InputConnection target,
                                        boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only key code 67 triggers deleteImageIfNeeded, which runs before the event is
            // forwarded. Every event, including that one, is still passed to the wrapped
            // connection.
            if (event.getKeyCode() == 67) {
                deleteImageIfNeeded();
            }
            return super.sendKeyEvent(event);
        }

    }

}
