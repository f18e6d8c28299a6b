package com.tencent.omgid.env;

/**
 * The ids known in this process: the omgid (localRecord, "oi") and the other id (serverRecord,
 * "ohi"). instance is the one the SDK last got from its server.
 */
public class OmgIdHolder {

    public static volatile OmgIdHolder instance;

    public OmgIdRecord localRecord;

    public OmgIdRecord serverRecord;
}
