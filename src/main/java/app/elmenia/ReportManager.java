/*
 * Forwards action reports to ReportDispatcher under a fixed id. As a lazily created singleton, it
 * also holds the DualSimRequests instance and the host's IActionReportService, both fetched once
 * in the constructor.
 */
package app.elmenia;

import tmsdk.common.gourd.GourdEnv;
import tmsdk.common.gourd.vine.IActionReportService;

public class ReportManager {
    private static ReportManager instance = null;
    private DualSimRequests requestFactory = null;
    private IActionReportService reportService = null;

    private ReportManager() {
        this.requestFactory = DualSimRequests.getInstance();
        this.reportService = GourdEnv.getInstance().getService(IActionReportService.class);
    }

    /**
     * Static, so reporting does not create the singleton or run its constructor.
     */
    public static void report(String params) {
        ReportDispatcher.getInstance().report(399380, params);
    }

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }
}
