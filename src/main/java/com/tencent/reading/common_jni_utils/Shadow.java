package com.tencent.reading.common_jni_utils;

/**
 * The answer to the EM confirm request (HttpTag.POST_EM_CONFIRM), which ApiResponseParser binds
 * with fastjson. No code reads any of its fields, so it declares none.
 */
public class Shadow {
}
