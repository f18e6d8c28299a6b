/*
 * Plain holder for the four strings of a query result: id, token, signature and timestamp, all set
 * by the constructor.
 */
package com.tencent.qimei.fingerprint;

public class QueryResult {
    public String id;
    public String token;
    public String signature;
    public String timestamp;

    public QueryResult(String id, String token, String signature, String timestamp) {
        this.id = id;
        this.token = token;
        this.signature = signature;
        this.timestamp = timestamp;
    }
}
