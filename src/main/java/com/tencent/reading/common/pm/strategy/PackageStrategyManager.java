/*
 * Picks and runs a list of installed-package queries, trying several registered PackageQuery
 * strategies in a stored order until one returns enough packages. init() registers the strategies
 * into a SparseArray and then builds activeStrategies, whose order comes from a comma-separated id
 * list in PmPrefs. testAllStrategies() later runs every active strategy once a day in the
 * background, reports each count, and saves a new order sorted by count, which the next
 * buildActiveStrategies() call will use. Returned PackageInfo objects pass through
 * checkPackageVersion, which can overwrite their versionCode in place.
 */
package com.tencent.reading.common.pm.strategy;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.reading.common.pm.PmDebug;
import com.tencent.reading.common.pm.PmPrefs;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.thread.TaskScheduler;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.TimeFormatter;
import com.tencent.thinker.bootloader.init.utils.InitAppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Des: 获取安装包列表策略管理类
 */
public class PackageStrategyManager {

    private final static String TAG = "OSPackageManagerImpl";

    /**
     * Registered strategies keyed by their own getId(), so SparseArray iteration runs in ascending
     * id order.
     */
    protected SparseArray<PackageQuery> strategies;

    /**
     * Strategies in the order getInstalledPackages and testAllStrategies try them; stays null
     * until init() runs buildActiveStrategies().
     */
    protected ArrayList<PackageQuery> activeStrategies;

    /**
     * Pairs a strategy with the list it returned during a test run so results can be reported and
     * sorted by list size.
     */
    private static class StrategyResult {
        PackageQuery strategy;
        List<PackageInfo> packages;

        public StrategyResult(PackageQuery strategy) {
            this.strategy = strategy;
        }
    }

    /**
     * 0 为初始状态
     * 1 为表示正在测试中
     * 2 为已测试
     */
    private byte testState = 0;

    // 当前策略ID
    private ThreadLocal<Integer> currentStrategyId = new ThreadLocal<>();
    /**
     * Read once when the object is built; with the default of Integer.MAX_VALUE - 1000,
     * checkPackageVersion only calls the checker for packages whose versionCode is at least that
     * large.
     */
    private int defenseVersionCode = getDefenseVersionCode();
    /**
     * isEnoughPackages needs strictly more than this many packages; later changes to the
     * preference take effect only in a new instance.
     */
    private int minPackagesListSize = PmPrefs.getInstance().getInt("KEY_MIN_PACKAGES_LIST_SIZE", 5);

    /**
     * Must be called before getInstalledPackages; otherwise the loop over a null activeStrategies
     * throws, the outer catch logs it, and the method returns null.
     */
    public void init() {
        registerStrategies();
        buildActiveStrategies();
    }

    /*
 * Get all installed packages
 */
    public List<PackageInfo> getInstalledPackages(int flag, Context context) {
        List<PackageInfo> list = null;
        try {
            // -1 stays as this thread's strategy id if activeStrategies is empty.
            currentStrategyId.set(-1);
            PackageManager packageManager = context.getPackageManager();
            for (PackageQuery query : activeStrategies) {
                try {
                    list = query.queryPackages(flag, context, packageManager);
                } catch (Throwable throwable) {
                    UploadLogManager.error(TAG, "getInstalledPackages error:" + throwable.getMessage(), throwable);
                }
                currentStrategyId.set(query.getId());
                // Stops at the first strategy whose result is large enough; if none is, the loop
                // runs to the end and the last result is returned with that strategy's id.
                if (isEnoughPackages(list)) {
                    break;
                }
            }
            // Its count is not used here, but each call to checkPackageVersion may rewrite
            // versionCode in the returned PackageInfo objects.
            countPassedPackages(list);
        } catch (Throwable t) {
            UploadLogManager.error(TAG, "getInstalledPackages error:" + t.getMessage(), t);
        }
        return list;
    }

    /**
     * 获取当前用到的策略 id
     *
     * @return 策略 id，返回 -1 表示为获取到任何数据
     */
    public int getCurrentStrategyId() {
        // Stored per thread, so only a thread that called getInstalledPackages sees a real id;
        // other threads get -1.
        Integer id = currentStrategyId.get();
        return null == id ? -1 : id;
    }

    /**
     * Every exception, including NameNotFoundException, is caught and logged, so callers get null
     * rather than an exception.
     */
    public PackageInfo getPackageInfo2(String packageName, int flag, Context context) throws PackageManager.NameNotFoundException {
        PackageInfo result = null;
        try {
            PackageManager pm = context.getPackageManager();
            result = pm.getPackageInfo(packageName, flag);
            checkPackageVersion(result);
        } catch (Throwable t) {
            UploadLogManager.error(TAG, "getPackageInfo error:" + t.getMessage(), t);
        }
        return result;
    }

    protected boolean isEnoughPackages(List<PackageInfo> packages) {
        // With the default minimum of 5, a list of 6 packages is enough and a list of 5 is not;
        // null and empty lists never are.
        return !(null == packages || packages.isEmpty()) && packages.size() > minPackagesListSize;
    }

    /*
     * Check package installation.
     */
    protected int checkPackageVersion(PackageInfo packageInfo) {
        // Returns 1 when versionCode is below the threshold; at or above it, returns 0 after
        // replacing versionCode with a nonzero code from the checker, or 2 when the checker gives
        // 0 or throws.
        if (packageInfo.versionCode >= defenseVersionCode) {
            System.currentTimeMillis();
            int code;
            try {
                code = PackageVersionChecker.checkVersion(packageInfo.packageName);
            } catch (Throwable t) {
                code = 0;
            }
            if (code != 0) {
                packageInfo.versionCode = code;
                return 0;
            }
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Sends one line shaped "id|name|count|manufacturer|model"; srr.packages must be non-null,
     * which testAllStrategies ensures.
     */
    public void reportStrategyResult(StrategyResult srr) {
        StringBuilder sb = new StringBuilder();
        sb.append(srr.strategy.getId()).append("|")
                .append(srr.strategy.getName()).append("|")
                .append(srr.packages.size()).append("|")
                .append(MobileUtil.getManufacturer()).append("|")
                .append(MobileUtil.getModel());
        reportResult(sb.toString());
    }

    public void reportResult(String result) {
        PropertiesSafeWrapper props = new PropertiesSafeWrapper();
        props.put(PmStrategyConfig.RESULT_KEY, result);
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), PmStrategyConfig.REPORT_TABLE, props);
    }

    /**
     * Each strategy is stored under its own id, so two strategies with the same id would leave
     * only the last one.
     */
    protected void registerStrategies() {
        strategies = new SparseArray<>();
        PackageQuery strategy = new PrimaryPackageStrategy();
        strategies.put(strategy.getId(), strategy);
        strategy = new SecondaryPackageStrategy();
        strategies.put(strategy.getId(), strategy);
        strategy = new TertiaryPackageStrategy();
        strategies.put(strategy.getId(), strategy);
    }

    /**
     * Parses the saved order, for example "2,1,3" into {2,1,3}; an empty string or any piece that
     * is not an integer (such as " 1") gives null, and the caller then falls back to ascending
     * ids.
     */
    private int[] loadStrategyOrder() {
        PmPrefs prefs = PmPrefs.getInstance();
        String order = prefs.getString("KEY_GET_INSTALLED_PACKAGES_STRATEGY_ORDER", "");
        if (TextUtils.isEmpty(order)) {
            return null;
        }
        String[] strs = order.split(",");
        if (strs == null || strs.length == 0) {
            return null;
        }
        int[] ids = new int[strs.length];
        try {
            for (int i = 0; i < strs.length; i++) {
                ids[i] = Integer.parseInt(strs[i]);
            }
        } catch (Exception ex) {
            ids = null;
        }
        return ids;
    }

    /**
     * Writes ids joined by commas, the same format loadStrategyOrder parses; null or empty lists
     * leave the saved order unchanged.
     */
    private void saveStrategyOrder(List<PackageQuery> strategies) {
        if (null != strategies && !strategies.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            int size = strategies.size();
            for (int i = 0; i < size; i++) {
                if (i > 0) {
                    sb.append(",");
                }
                sb.append(strategies.get(i).getId());
            }
            PmPrefs.getInstance().putString("KEY_GET_INSTALLED_PACKAGES_STRATEGY_ORDER", sb.toString());
        }
    }

    /**
     * Running or finished tests in this process count as reported; otherwise the saved date is
     * compared with today's date string.
     */
    private boolean isReportedToday() {
        if (testState == 1 || testState == 2) {
            return true;
        }
        PmPrefs prefs = PmPrefs.getInstance();
        String lastDate = prefs.getString("key_last_report_date", "");
        return null != lastDate && lastDate.equalsIgnoreCase(String.valueOf(TimeFormatter.getCurrentDateString()));
    }

    /**
     * Each guard returns silently, so a run happens at most once per process and, once finished,
     * not again on the same day.
     */
    public void testAllStrategies() {
        if (!PmStrategyConfig.getInstance().isTestStrategyEnabled()) {
            return;
        }
        if (this.isReportedToday()) {
            return;
        }
        if (!InitAppUtils.isMainProcess()) {
            return;
        }
        if (null == activeStrategies || activeStrategies.isEmpty()) {
            return;
        }

        // Set before posting so a second call during the 6-second delay sees state 1 and skips.
        testState = 1;

        // 延迟6s后执行
        TaskScheduler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    System.currentTimeMillis();
                    ArrayList<StrategyResult> results = new ArrayList<>(activeStrategies.size());

                    Context context = AppGlobals.getApplication();
                    PackageManager packageManager = context.getPackageManager();
                    List<PackageInfo> emptyPackages = new ArrayList<>(0);
                    for (PackageQuery query : activeStrategies) {
                        StrategyResult srr = new StrategyResult(query);
                        try {
                            // 默认无检查的结果
                            srr.packages = query.queryPackages(0, context, packageManager);
                        } catch (Throwable t) {
                            UploadLogManager.error(TAG, "testAllStrategies error:" + t.getMessage(), t);
                        }
                        // A failed or null query becomes the shared empty list so reporting and
                        // sorting can call size() safely.
                        if (srr.packages == null) {
                            srr.packages = emptyPackages;
                        }
                        results.add(srr);
                        reportStrategyResult(srr);
                    }

                    // The date is saved only after every strategy has been queried and reported;
                    // if an exception escapes first, the date is not written.
                    testState = 2;

                    PmPrefs prefs = PmPrefs.getInstance();
                    prefs.putString("key_last_report_date", String.valueOf(TimeFormatter.getCurrentDateString()));

                    // Largest list first; Collections.sort is stable, so strategies with equal
                    // counts keep their current relative order (counts 40, 120, 40 give order 120,
                    // 40, 40).
                    Collections.sort(results, new Comparator<StrategyResult>() {
                        @Override
                        public int compare(StrategyResult lhs, StrategyResult rhs) {
                            int ls = lhs.packages.size();
                            int rs = rhs.packages.size();
                            if (ls > rs) {
                                return -1;
                            } else if (ls < rs) {
                                return 1;
                            }
                            return 0;
                        }
                    });
                    ArrayList<PackageQuery> sorted = new ArrayList<>(results.size());
                    for (StrategyResult srr : results) {
                        sorted.add(srr.strategy);
                    }
                    // Only persisted here; activeStrategies keeps its current order until
                    // buildActiveStrategies() runs again.
                    saveStrategyOrder(sorted);
                    if (PmDebug.DEBUG) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("Test result: \n");
                        for (StrategyResult srr : results) {
                            sb.append("Strategy: ").append(srr.strategy.getName()).append("-").append(srr.strategy.getId());
                            sb.append(" read installed packages: " + srr.packages.size()).append("\n");
                        }
                    }
                } catch (Throwable t) {
                    UploadLogManager.error(TAG, "testAllStrategies error:" + t.getMessage(), t);
                }
            }
        }, 6 * 1000L);
    }

    /**
     * Returns keys in the SparseArray's ascending order, or null when nothing is registered.
     */
    private int[] getStrategyIds() {
        if (null == strategies || strategies.size() <= 0) {
            return null;
        }
        int[] ids = new int[strategies.size()];
        for (int i = 0, size = strategies.size(); i < size; i++) {
            ids[i] = strategies.keyAt(i);
        }
        return ids;
    }

    /**
     * Clears and refills the list in place, so repeated calls rebuild it rather than appending.
     */
    protected void buildActiveStrategies() {
        if (null == activeStrategies) {
            activeStrategies = new ArrayList<>();
        } else {
            activeStrategies.clear();
        }

        if (null == strategies || strategies.size() <= 0) {
            return;
        }

        int[] ids = loadStrategyOrder();

        // A saved order is used only when it has as many ids as there are registered strategies;
        // otherwise ascending registered ids are used.
        if (null == ids || ids.length != strategies.size()) {
            ids = getStrategyIds();
        }

        if (null == ids || ids.length != strategies.size()) {
            for (int i = 0, size = strategies.size(); i < size; i++) {
                activeStrategies.add(strategies.valueAt(i));
            }
            if (PmDebug.DEBUG) {
                logStrategyList(activeStrategies);
            }
            return;
        }

        // Each id is looked up by key, so the list follows the saved order exactly.
        for (int i = 0; i < ids.length; i++) {
            activeStrategies.add(strategies.get(ids[i]));
        }

        if (PmDebug.DEBUG) {
            logStrategyList(activeStrategies);
        }
    }

    private static void logStrategyList(ArrayList<PackageQuery> list) {
        for (int i = 0; i < list.size(); i++) {
        }
    }

    /**
     * Counts packages for which checkPackageVersion returned 0, that is, those whose versionCode
     * was replaced.
     */
    private int countPassedPackages(List<PackageInfo> packages) {
        int count = 0;

        if (packages == null || packages.isEmpty()) {
            return count;
        }

        System.currentTimeMillis();

        StringBuilder deniedPks = new StringBuilder();

        for (PackageInfo pi : packages) {
            int retCode = checkPackageVersion(pi);
            if (retCode == 0) {
                count++;
            } else if (retCode == 2) {
                deniedPks.append(pi.packageName).append(" ");
            }
        }

        return count;
    }

    private static int getDefenseVersionCode() {
        return PmPrefs.getInstance().getInt("KEY_DEFENSE_VERSION_CODE", Integer.MAX_VALUE - 1000);
    }
}
