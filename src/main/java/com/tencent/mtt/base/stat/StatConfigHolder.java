/*
 * Lazily supplies one shared StatConfigAdapter. The first call asks AppManifest for an
 * implementation the app registered, and if there is none it falls back to a built-in default.
 * Later calls return the cached instance while holding the class lock.
 */
package com.tencent.mtt.base.stat;

import android.content.Context;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.ContextHolder;

/**
 * 提供默认的 {@link StatConfigAdapter} 实例
 */
public class StatConfigHolder {
    private static StatConfigAdapter adapter;

    public synchronized static StatConfigAdapter getAdapter() {
        if (adapter == null) {
            // 尝试获取应用传入的
            StatConfigAdapter configAdapter = AppManifest.getInstance().queryService(StatConfigAdapter.class);
            // A null service result leaves adapter unset, so the fallback below fills it instead.
            if (configAdapter != null) {
                adapter = configAdapter;
            }
        }

        // 兜底使用默认的
        if (adapter == null) {
            adapter = new DefaultStatConfigAdapter(ContextHolder.getAppContext());
        }

        return adapter;
    }

    private static class DefaultStatConfigAdapter implements StatConfigAdapter {

        public DefaultStatConfigAdapter(Context context) {
        }

        @Override
        public boolean readIMeiPrivacyGranted() {
            // 默认返回true
            return true;

        }
    }
}
