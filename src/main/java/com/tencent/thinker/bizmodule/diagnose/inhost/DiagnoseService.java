/*
 * Singleton IDiagnoseService whose uploadLog delegates to WoodPeckerHelper.sendKeyLog, which
 * fetches an upload key and then uploads log files in the background.
 */
package com.tencent.thinker.bizmodule.diagnose.inhost;

import com.tencent.reading.kbcontext.diagnose.IDiagnoseService;
import com.tencent.thinker.bizmodule.diagnose.woodpecker.WoodPeckerHelper;

public class DiagnoseService implements IDiagnoseService {

    private DiagnoseService() {

    }

    public static DiagnoseService getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class defers creating the single instance until getInstance first runs.
     */
    private static final class InstanceHolder {
        public static final DiagnoseService INSTANCE = new DiagnoseService();
    }

    @Override
    public void uploadLog() {
        WoodPeckerHelper.sendKeyLog();
    }
}
