package com.tencent.mtt.base.wup;

import java.util.List;

/**
 * Extension that supplies the domains built into the app for one domain-list type.
 */
public interface IEmbeddedDomainList {
    List<String> provideEmbeddedDomainList(int type);
}
