/*
 * Carries the parsed value from doRequestAndParse to handleSuccess; the value is null when there
 * is no callback.
 */
package com.tencent.vas.adsdk.component.request;

class ParsedResult {
    Object value;
}
