package com.tencent.mtt.base.wup;

/**
 * Extension told of each guid that GuidFetcher receives.
 */
public interface IGuidListenerExt {
    void setGuid(byte[] guid);
}
