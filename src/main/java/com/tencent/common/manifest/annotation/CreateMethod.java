package com.tencent.common.manifest.annotation;

/**
 * How the registry gets an instance of a registered class: NEW calls its no-argument constructor,
 * GET its static getInstance(), NONE creates nothing (the object registers itself with
 * {@link com.tencent.common.manifest.EventEmiter#register(String, Object)}).
 */
public enum CreateMethod {
    NEW,
    GET,
    NONE
}
