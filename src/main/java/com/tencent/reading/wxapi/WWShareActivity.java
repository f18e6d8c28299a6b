/*
 * Relay activity that takes a share request from its launch intent and hands it to the
 * WeWorkShareHandler singleton. It reads an action code plus serialized ShareData and
 * SimpleNewsDetail extras, stores both objects through ShareHelper, then asks the handler to share
 * them for that action. The DO_WHAT constants are the action codes expected in that extra. Once
 * the action extra is found, the handler is always unregistered and the activity finished, even
 * after an exception, so each launch is a single pass.
 */
package com.tencent.reading.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.push.runtime.PushLogger;
import com.tencent.reading.share.content.ShareHelper;
import com.tencent.reading.wxapi.share.WeWorkShareHandler;
import com.tencent.thinker.framework.base.HiddenActivity;
import com.tencent.thinker.framework.base.share.ShareData;

public class WWShareActivity extends Activity implements HiddenActivity {

    /**
     * 涂鸦
     */
    public static final int DO_WHAT_DOODLE = 1;

    /**
     * 文字
     */
    public static final int DO_WHAT_TEXT = 2;

    /**
     * 链接
     */
    public static final int DO_WHAT_LINK = 3;

    /**
     * 日志
     */
    public static final int DO_WHAT_LOG = 4;
    /**
     * 分享文件
     */
    public static final int DO_WHAT_FILE = 5;

    /**
     * Action code from the launch intent; 0 when the extra holds no int, which matches none of the
     * DO_WHAT constants.
     */
    private int action;
    private ShareData shareData;
    private SimpleNewsDetail newsDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is requested on every release except API level 26 (O), where orientation is
        // left as declared.
        if(Build.VERSION_CODES.O != Build.VERSION.SDK_INT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        handleIntent();
    }


    private void handleIntent() {
        Intent intent = getIntent();
        // Intents without the action extra skip all handling below, including the unregister and
        // finish.
        if (intent != null && intent.hasExtra("tencent_news_do_something_with_weixin")) {
            try {
                action = intent.getIntExtra("tencent_news_do_something_with_weixin", 0);

                if (intent.hasExtra("share_data")) {
                    shareData = (ShareData) intent.getSerializableExtra("share_data");
                    ShareHelper.saveShareData(shareData);
                }

                if (intent.hasExtra("news_detail")) {
                    newsDetail = (SimpleNewsDetail) intent.getSerializableExtra("news_detail");
                    ShareHelper.saveNewsDetailData(newsDetail);
                }
                // Sharing needs ShareData, but newsDetail may still be null when its extra was
                // absent.
                if (shareData != null) {
                    WeWorkShareHandler.getInstance().share(action, shareData, newsDetail);
                } else {
                    PushLogger.debug("WWShareActivity", "mShareData is null");
                }
                WeWorkShareHandler.getInstance().handleIntent(getIntent());
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Runs after success or any caught exception, so the handler never stays
                // registered past this launch.
                WeWorkShareHandler.getInstance().unregister();
                finish();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        WeWorkShareHandler.getInstance().handleIntent(getIntent());
    }


}
