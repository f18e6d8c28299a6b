package com.tencent.common.utils;

/**
 * The keys that the push report (id 13) and the search transport (id 7) encrypt with, by id. The
 * keys themselves are not part of the source and none is shipped: asking for one throws, and each
 * caller then skips its encrypted request, as it does for any key failure.
 */
public class QBKeyStore {

    public static byte[] getKeyBytesById(int id) throws Exception {
        throw new Exception("no key " + id + " in this build");
    }
}
