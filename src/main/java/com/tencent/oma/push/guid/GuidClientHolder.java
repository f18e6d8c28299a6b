package com.tencent.oma.push.guid;

/**
 * Holds the one GuidClient, made when first asked for.
 */
class GuidClientHolder {
    static final GuidClient instance = new GuidClient();
}
