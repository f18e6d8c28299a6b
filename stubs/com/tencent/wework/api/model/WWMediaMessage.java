// Stand-in for outside code: the WeWork (enterprise messenger) share SDK, written from its callers.
// A message to share through WeWork, with the sending app's name and ids.
package com.tencent.wework.api.model;

public class WWMediaMessage extends BaseMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public String appPkg;
    public String appName;
    public String appId;
    public String agentId;
}
