/*
 * Declares a context-initialized cache of results keyed by integer provider id, read either from
 * memory or from persisted storage.
 */
package com.tencent.gathererga.core.internal.cache.store;

import com.tencent.gathererga.core.internal.ContextInitializer;

public interface ProviderResultCache extends ContextInitializer {

    public Object getResult(int providerId);

    public void putResult(int providerId, Object result, boolean isFile);

    public Object loadResult(int providerId);

}
