package com.tencent.mtt.base.wup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes the domain list file that {@link DomainListCache#saveToFile} has just written durable:
 * its data is synced to the storage device, so a crash right after the save keeps the list.
 */
class DomainListPersister {

    private final DomainListCache cache;

    DomainListPersister(DomainListCache cache) {
        this.cache = cache;
    }

    void persist() {
        File file = cache.getCacheFile();
        if (file == null || !file.exists()) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, true);
            out.getFD().sync();
        } catch (IOException ignored) {
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
