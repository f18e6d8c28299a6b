// Stand-in for outside code: the WeWork (enterprise messenger) share SDK, written from its callers.
// A request to the WeWork app or its answer; transaction ties the two together.
package com.tencent.wework.api.model;

public class BaseMessage {
    public String transaction;
}
