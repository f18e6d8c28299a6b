/*
 * Runs scripts in an X5 JsContext rather than a visible page. Registering interfaces, evaluating
 * scripts and destroying the context are all handed to ThreadUtils2.post instead of running on the
 * calling thread. The page methods pause, resume and loadUrl do nothing.
 */
package com.tencent.mtt.weapp.transfer;

import android.content.Context;

import com.tencent.mtt.weapp.util.ThreadUtils2;
import com.tencent.smtt.sdk.JsContext;
import com.tencent.smtt.sdk.ValueCallback;

public class JsContextWebView implements PageWebHost
{
    private JsContext jsContext;
    private int webViewId;
    private Context context;

    public JsContextWebView(Context context, int webViewId)
    {
        this.context = context;
        this.webViewId = webViewId;
        // The context itself is created at once on the calling thread; only later uses of it are
        // posted.
        jsContext = new JsContext(context);
    }

    @Override
    public void addJavascriptInterface(final Object object, final String name)
    {
        ThreadUtils2.post(new Runnable()
        {
            @Override
            public void run()
            {
                JsContextWebView.this.jsContext.addJavascriptInterface(object, name);
            }
        });
    }

    /**
     * No-op: there is no page to pause, resume or load, so loadUrl ignores its argument.
     */
    @Override
    public void onPause()
    {

    }

    @Override
    public void onResume()
    {

    }

    @Override
    public void loadUrl(String url)
    {

    }

    @Override
    public void destroy()
    {
        // This destroys the JsContext's virtual machine through ThreadUtils2.post, after earlier posts.
        ThreadUtils2.post(new Runnable()
        {
            @Override
            public void run()
            {
                JsContextWebView.this.jsContext.virtualMachine().destroy();
            }
        });
    }


    @Override
    public void evaluate(final String script, final ValueCallback<String> callback)
    {
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                // The callback is passed through as given, null included; ServiceWebview passes
                // null for scripts whose result it does not need.
                JsContextWebView.this.jsContext.evaluateJavascript(script, callback);
            }
        });

    }

    @Override
    public int getId()
    {
        return webViewId;
    }

}
