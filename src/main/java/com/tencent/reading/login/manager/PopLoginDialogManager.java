/*
 * Turns the server's login-popup frequency config into strings stored through LoginPopManager: the
 * raw config text, the page list, the titles, a wait time for each entry and a start time.
 * saveFreqConfig is the only public entry point. It rewrites everything only when the config's
 * toString differs from the stored text, and a null or empty list clears the stored config. The
 * instance is created lazily from the application context.
 */
package com.tencent.reading.login.manager;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.mainfacade.IPopLoginDialogManagerService;
import com.tencent.reading.model.pojo.PopLoginFreqItem;
import com.tencent.reading.model.pojo.PopLoginFreqOrig;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.base.account.store.LoginPopManager;

import java.util.ArrayList;

/**
 * 登录弹框相关的管理类
 */
public class PopLoginDialogManager implements IPopLoginDialogManagerService {
    /**
     * 单实例
     */
    private static volatile PopLoginDialogManager instance;
    /**
     * 主线程Handler
     */
    private Handler handler;

    private PopLoginDialogManager(Context ctx) {
        handler = new Handler(ctx.getMainLooper());
    }

    public static PopLoginDialogManager getInstance() {
        if (instance == null) {
            synchronized (PopLoginDialogManager.class) {
                if (instance == null) {
                    // Uses the application context, so the singleton holds no activity.
                    instance = new PopLoginDialogManager(AppGlobals.getApplication().getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 清楚当前配置信息
     */
    private void clearConfig() {
        // Pages and titles are left as they are; only the raw text, the frequency record and the
        // start time are reset. Because an ArrayList's text is never empty, the next non-empty
        // config always differs and is saved in full.
        LoginPopManager.setLoginFreqOrig("");
        LoginPopManager.setLoginFreqRecord("");
        LoginPopManager.setLoginFreqStartTime(0L);
    }

    /**
     * 保存需要弹框的页面
     *
     * @param items 需要弹框的Items
     */
    private void savePages(ArrayList<PopLoginFreqOrig> items) {
        String pages = "";
        for (int i = 0, len = items.size(); i < len; i++) {
            // Builds a comma-separated list; for example, pages home and detail give "home,detail"
            // once the trailing comma is cut.
            pages += items.get(i).getPage() + ",";
        }
        if (pages.length() > 0) {
            pages = pages.substring(0, pages.length() - 1);
        }
        LoginPopManager.setLoginPopPageBase(pages);
        // Resets the page record to three zeros on every new config, whatever the number of pages.
        LoginPopManager.setLoginPopPageRecord("0,0,0");
    }

    private void saveLastPopTime() {
        LoginPopManager.setLoginFreqStartTime(System.currentTimeMillis());
    }

    /**
     * 保存登录弹框的标题
     *
     * @param items 弹框配置
     */
    private void saveTitles(ArrayList<PopLoginFreqOrig> items) {
        String titles = "";
        for (int i = 0, len = items.size(); i < len; i++) {
            titles += items.get(i).getTitle() + ",";
        }
        if (titles.length() > 0) {
            titles = titles.substring(0, titles.length() - 1);
        }
        LoginPopManager.setPopTitle(titles);
    }

    /**
     * 保存弹框天数
     */
    private void saveDates(ArrayList<PopLoginFreqOrig> items) {
        String dates = "";
        for (int i = 0, len = items.size(); i < len; i++) {
            dates += items.get(i).getDate() + ",";
        }
        if (dates.length() > 0) {
            dates = dates.substring(0, dates.length() - 1);
        }
        // Returns early only when the joined string is empty, as with a single entry whose date is
        // empty; the frequency record and start time are then left untouched.
        if (TextUtils.isEmpty(dates)) {
            return;
        }
        ArrayList<PopLoginFreqItem> freqItems = new ArrayList<PopLoginFreqItem>();
        // split drops trailing empty strings, so empty dates at the end add no entries, while
        // empty dates in the middle fail to parse below.
        String[] arr = dates.split(",");
        if (arr != null) {
            for (int i = 0; i < arr.length; i++) {
                try {
                    // Days are shifted down by one and clamped at zero, then turned into
                    // milliseconds with long arithmetic: "3" gives 2 days, or 172800000, and "0"
                    // or "1" gives 0.
                    long d = Integer.parseInt(arr[i]) - 1L;
                    if (d < 0) {
                        d = 0;
                    }
                    freqItems.add(new PopLoginFreqItem(0, d * 24 * 60 * 60 * 1000, i));
                } catch (Exception e) {
                    LogUploader.logInfo("PopLoginDialogManager", e.toString());
                    freqItems.add(new PopLoginFreqItem(0, 1 * 24 * 60 * 60 * 1000, i));
                }
            }
        }
        saveFreqItems(freqItems);
        // The start time is stamped only after the record is written, so waits are measured from
        // this save.
        saveLastPopTime();
    }

    private void saveFreqItems(ArrayList<PopLoginFreqItem> items) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0, len = items.size(); i < len; i++) {
            PopLoginFreqItem item = items.get(i);
            // Each entry is stored as mPopTime:mPoped, and entries are joined by commas with no
            // trailing one.
            sb.append(item.mPopTime).append(":").append(item.mPoped);
            if (i < len - 1) {
                sb.append(",");
            }
        }
        LoginPopManager.setLoginFreqRecord(sb.toString());
    }

    /**
     * 保存配置项
     *
     * @param items 需要保存的实体
     */
    @Override
    public void saveFreqConfig(ArrayList<PopLoginFreqOrig> items) {
        if (items != null && items.size() != 0) {
            LogUploader.logInfo("PopLoginDialogManager", "new config = " + items.toString() + " old config = " + LoginPopManager.getLoginFreqOrig());
            // Because toString output is compared, any change in an entry's text counts as a new
            // config, while an identical resend keeps the existing record and start time. The raw
            // text is written last, after dates, pages and titles.
            if (!TextUtils.equals(items.toString(), LoginPopManager.getLoginFreqOrig())) {
                saveDates(items);
                savePages(items);
                saveTitles(items);
                LoginPopManager.setLoginFreqOrig(items.toString());
            }
        } else {
            LogUploader.logInfo("PopLoginDialogManager", "clean config");
            clearConfig();
        }
    }
}
