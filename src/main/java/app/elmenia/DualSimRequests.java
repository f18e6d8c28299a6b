/*
 * Static entry points that each build a fresh request object and run it with the caller's context,
 * SIM id and Bundle, returning a CaseResult of the requested type. The singleton from getInstance
 * carries no state of its own.
 */
package app.elmenia;

import android.content.Context;
import android.os.Bundle;

import com.android.internal.telephony.ITelephony;

import java.util.ArrayList;

public class DualSimRequests {

    private static DualSimRequests instance = null;

    private DualSimRequests() {
    }

    public static DualSimRequests getInstance() {
        if (instance == null) {
            synchronized (DualSimRequests.class) {
                if (instance == null) {
                    instance = new DualSimRequests();
                }
            }
        }
        return instance;
    }

    /**
     * Argument order varies: requestSimString takes simid first, while requestSimInt and
     * requestTelephony take the Context first, and requestSimInt reorders them before calling
     * execute.
     */
    public static CaseResult<String> requestSimString(int simid, Context context,
                                                      Bundle bundle) {
        SimStringRequest request = new SimStringRequest();
        return request.execute(simid, context, bundle);
    }

    public static CaseResult<Integer> requestSimInt(Context context, int simid, Bundle bundle) {
        PermissionCaseRouter mSimIntRequest = new PermissionCaseRouter();
        return mSimIntRequest.execute(simid, context, bundle);
    }

    public static CaseResult<ITelephony> requestTelephony(Context context, int simid,
                                                          Bundle bundle) {
        TelephonyRequest request = new TelephonyRequest();
        return request.execute(context, simid, bundle);
    }

    public static CaseResult<ArrayList<Integer>> requestSimIndexes(Context context, Bundle bundle) {
        SimIndexRequest request = new SimIndexRequest();
        return request.execute(context, bundle);
    }

    /**
     * Only the Bundle is passed on; no Context or SIM id is involved.
     */
    public static CaseResult<Boolean> requestFlag(Bundle bundle) {
        FlagRequest request = new FlagRequest();
        return request.execute(bundle);
    }

    public static CaseResult<Integer> requestSimCount(Context context, Bundle bundle) {
        SettingCaseRouter request = new SettingCaseRouter();
        return request.execute(context, bundle);
    }
}
