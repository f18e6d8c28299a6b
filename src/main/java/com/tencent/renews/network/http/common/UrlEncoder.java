package com.tencent.renews.network.http.common;

/**
 * The same encoder as {@link PercentEncoder}, under the name some requests use.
 */
public class UrlEncoder extends PercentEncoder {
}
