package com.tencent.reading.push.alliance;

import android.os.Bundle;

import com.tencent.alliance.alive.holder.AllianceAliveActivity;

/**
 * Reports the caller before handing over to {@link AllianceAliveActivity}.
 */
public class AllianceAliveProxyActivity extends AllianceAliveActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            CallerReporter.reportCallerFromIntent(getIntent());
        } catch (Throwable throwable){ /* IGNORE */ }
    }
}
