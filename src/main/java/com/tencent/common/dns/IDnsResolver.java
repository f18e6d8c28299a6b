package com.tencent.common.dns;

public interface IDnsResolver {
    /**
     * Whatever is returned, null included, reaches callers of resolveIPAddress unchanged.
     */
    String resolveDomain(String domain);
}
