/*
 * Plain holder for a token string plus its source and type.
 */
package com.tencent.reading.rss.channels.DataSupplier;

public class RefreshTokens {
    public String token;

    public String tokenSource;

    public String tokenType;
}
