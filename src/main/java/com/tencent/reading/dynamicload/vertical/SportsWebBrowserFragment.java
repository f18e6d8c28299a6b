/*
 * Shows sports web pages and lets the page supply share content through a JavaScript prompt. The
 * chrome client parses each prompt message as JSON. A setSportsShare call with at least four
 * arguments stores title, description, url and picture and shows the title bar's right button. Any
 * other message goes to the base client. Clicking the button hands the stored info to the script
 * interface's share manager. Until share info arrives, a click does nothing.
 */
package com.tencent.reading.dynamicload.vertical;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.dynamicload.internal.DLHostShareInfo;
import com.tencent.reading.module.detail.web.WebBrowserFragment;
import com.tencent.reading.webview.jsbridge.BaseWebChromeClient;

import java.io.Serializable;
import java.util.Arrays;

public class SportsWebBrowserFragment extends WebBrowserFragment {
    private DLHostShareInfo shareInfo = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View retView = super.onCreateView(inflater, container, savedInstanceState);
        initListeners();
        return retView;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // 点击右侧按钮时弹出分享列表
        mTitleBar.setOnRightBtnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (shareInfo == null || mScriptInterface == null) {
                    return;
                }
                // The page's title is passed as both the first and the second argument.
                mScriptInterface.setShareArticleInfo(shareInfo.getTitle(), shareInfo.getTitle(), shareInfo.getDesc(), shareInfo.getUrl(), shareInfo.getPic());
                mScriptInterface.getShareManager().showShareList(getContext(), 101);
            }
        });
    }

    @Override
    protected BaseWebChromeClient getReportParams() {
        // Returns the sports chrome client, built on the same script interface, in place of the
        // base client.
        return new SportsWebChromeClient(mScriptInterface);
    }

    public class SportsWebChromeClient extends BaseWebChromeClient {

        public SportsWebChromeClient(final Object o) {
            super(o);
        }

        @Override
        public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
            // s1 is the prompt's message text. Confirming completes the prompt so the page's
            // prompt() call returns without a dialog.
            if (tryHandleShareCommand(s1)) {
                jsPromptResult.confirm(null);
                return true;
            }
            return super.onJsPrompt(webView, s, s1, s2, jsPromptResult);
        }

        public boolean tryHandleShareCommand(String s) {
            if (!TextUtils.isEmpty(s)) {
                try {
                    // Expects text like {"method":"setSportsShare","args":["t","d","u","p"]}. The
                    // method name is matched ignoring case, and arguments after the fourth are
                    // ignored. Parse errors are swallowed, so malformed text returns false and
                    // reaches the base client.
                    JSData data = JSON.parseObject(s, JSData.class);
                    if (data != null && "setSportsShare".equalsIgnoreCase(data.method) && data.args != null && data.args.length >= 4) {
                        // Each accepted call replaces the earlier share info completely.
                        shareInfo = new DLHostShareInfo();
                        shareInfo.setTitle(data.args[0]);
                        shareInfo.setDesc(data.args[1]);
                        shareInfo.setUrl(data.args[2]);
                        shareInfo.setPic(data.args[3]);
                        udpateShareButtonVisibility(true);
                        return true;
                    }
                } catch (Exception e) {
                }
            }
            return false;
        }
    }

    /**
     * Visibility and enabled state change together. Hiding uses INVISIBLE, so the button keeps its
     * layout space.
     */
    public void udpateShareButtonVisibility(boolean isVisible) {
        //更新分享按钮状态
        mTitleBar.getRightBtn().setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        mTitleBar.getRightBtn().setEnabled(isVisible);
    }

    /**
     * fastjson fills the public fields from the JSON keys method and args.
     */
    public static class JSData implements Serializable {

        private static final long serialVersionUID = -9125611286772971496L;
        public String method;
        public String[] args;

        @Override
        public String toString() {
            return "JSData{" +
                    "method='" + method + '\'' +
                    ", args=" + Arrays.toString(args) +
                    '}';
        }
    }
}
