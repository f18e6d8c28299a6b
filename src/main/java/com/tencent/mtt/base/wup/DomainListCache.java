/*
 * Keeps lists of domain names keyed by an integer type. It combines lists that are set at runtime
 * and saved to a file with lists supplied by IEmbeddedDomainList extensions. The file-backed map
 * is loaded lazily on the first get or set, guarded by lock, and read at most once per process.
 * saveToFile snapshots the map under the lock and writes it on a handler thread. Embedded lists
 * are looked up once per type and cached separately, even for types that have none.
 */
package com.tencent.mtt.base.wup;

import android.os.Handler;
import android.util.SparseArray;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.FileUtilsF;
import com.tencent.mtt.ContextHolder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 域名列表缓存
 *
 */
public class DomainListCache {

    /**
     * Null until the first load; after that it maps each type to its domains, and every access
     * holds lock.
     */
    SparseArray<ArrayList<String>> fileCache = null;
    /**
     * A null value means the extensions were already queried for that type and provided nothing.
     */
    SparseArray<HashSet<String>> embeddedCache = new SparseArray<>();
    /**
     * Set before reading, so a failed or partial read is not retried.
     */
    boolean fileLoaded = false;
    Object lock = new Object();
    /**
     * File writes run on this looper, off the caller's thread.
     */
    private Handler handler = new Handler(BrowserExecutorSupplier.getLooperForRunShortTime());
    DomainListPersister persister = new DomainListPersister(this);

    public static DomainListCache getInstance() {
        // The holder class delays creation until the first getInstance call, and class
        // initialization runs it only once.
        return Holder.INSTANCE;
    }

    public interface SaveCallback {
        void onSaveResult(boolean succ);
    }

    private static class Holder {
        public static final DomainListCache INSTANCE = new DomainListCache();
    }

    private DomainListCache() {
    }

    public ArrayList<String> getDomains(int domainType) {
        ArrayList<String> result = new ArrayList<>();
        // Negative types are rejected here, and they are also skipped when writing the file.
        if (domainType < 0) {
            return result;
        }

        synchronized (lock) {
            if (fileCache == null) {
                fileCache = loadFromFile();
            }
            if (fileCache != null) {
                ArrayList<String> fileCachedList = fileCache.get(domainType);
                if (fileCachedList != null) {
                    // Entries are copied, so callers can change the returned list without touching
                    // the cache; a domain present in both sources appears twice.
                    result.addAll(fileCachedList);
                }
            }
        }

        HashSet<String> embeddedList = getEmbeddedDomains(domainType);

        if (embeddedList != null && !embeddedList.isEmpty()) {
            result.addAll(embeddedList);
        }

        return result;
    }

    public void setDomains(int domainType, ArrayList<String> domainList) {
        if (domainType < 0) {
            return;
        }

        synchronized (lock) {
            if (fileCache == null) {
                fileCache = loadFromFile();
            }
            ArrayList<String> domains = fileCache.get(domainType);
            if (domains == null) {
                // A new type stores the caller's list object itself, so later changes to that list
                // show in the cache. An existing type's list is cleared and refilled instead.
                // Either way, changes stay in memory until saveToFile.
                fileCache.put(domainType, domainList);
            } else {
                domains.clear();
                domains.addAll(domainList);
            }
        }

    }

    public void saveToFile(final SaveCallback callback) {
        synchronized (lock) {
            // With nothing cached, it returns without posting anything, and the callback is never
            // called.
            if (fileCache == null || fileCache.size() <= 0) {
                return;
            }
        }

        handler.post(new Runnable() {
            @Override
            public void run() {

                SparseArray<ArrayList<String>> cacheToSave =
                        new SparseArray<>();
                // Copies every list under the lock, so the slow write below works on a snapshot
                // while other threads keep changing the cache.
                synchronized (lock) {
                    int cSize = fileCache.size();
                    for (int i = 0; i < cSize; i++) {
                        int key = fileCache.keyAt(i);
                        ArrayList<String> domainList = fileCache.get(key);
                        if (domainList != null) {
                            ArrayList<String> copyList = new ArrayList<>();
                            copyList.addAll(domainList);
                            cacheToSave.put(key, copyList);
                        }
                    }
                }

                if (cacheToSave.size() <= 0) {
                    return;
                }

                File file = getCacheFile();

                if (file == null) {
                    return;
                }

                boolean success = false;
                DataOutputStream out = null;
                try {
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    out = new DataOutputStream(new BufferedOutputStream(
                            FileUtilsF.openOutputStream(file)));

                    {
                        int fsize = cacheToSave.size();
                        for (int i = 0; i < fsize; i++) {
                            int key = cacheToSave.keyAt(i);
                            ArrayList<String> domains = cacheToSave
                                    .get(key);
                            if (key < 0 || domains == null) {
                                continue;
                            }
                            // Each record is the type as an int, the count as an int, then each
                            // domain as modified UTF-8, repeated per type with no end marker;
                            // loadFromFile reads the same layout.
                            out.writeInt(key);
                            out.writeInt(domains.size());
                            for (int nIndex = 0; nIndex < domains
                                    .size(); nIndex++) {
                                out.writeUTF(domains.get(nIndex));
                            }
                        }
                    }

                    // Reached only when every write finished. Any Throwable leaves success false,
                    // and the callback still receives that result.
                    success = true;
                } catch (Throwable th) {
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ioEx) {
                        }
                    }
                }

                if (callback != null) {
                    callback.onSaveResult(success);
                }

                // persister runs after every write attempt, whether it succeeded or not.
                persister.persist();
            }

        });

    }

    /**
     * This method synchronizes on the instance, a different monitor from lock, so embedded lookups
     * do not wait on file loading.
     */
    private synchronized HashSet<String> getEmbeddedDomains(int type) {

        HashSet<String> embeddedDomains = null;
        // indexOfKey separates a type already queried with no result, stored as null, from one
        // never queried, so extensions are asked only once per type.
        if (embeddedCache.indexOfKey(type) >= 0) {
            embeddedDomains = embeddedCache.get(type);
        } else {
            IEmbeddedDomainList[] servers =
                    AppManifest.getInstance().queryExtensions(IEmbeddedDomainList.class, type);
            if (servers != null && servers.length > 0) {
                embeddedDomains = new HashSet<>();
                for (IEmbeddedDomainList server : servers) {
                    List<String> domains = null;
                    try {
                        // A provider that throws is skipped while the others still contribute, and
                        // the set drops domains repeated across providers.
                        domains = server.provideEmbeddedDomainList(type);
                    } catch (Throwable ignored) {
                    }

                    if (domains != null && !domains.isEmpty()) {
                        embeddedDomains.addAll(domains);
                    }
                }

                embeddedCache.put(type, embeddedDomains);
            } else {
                embeddedCache.put(type, null);
            }

        }

        return embeddedDomains;
    }

    File getCacheFile() {
        File dir = FileUtilsF.getDataDir(ContextHolder.getAppContext());
        return new File(dir, "dwl.inf");
    }

    private SparseArray<ArrayList<String>> loadFromFile() {
        SparseArray<ArrayList<String>> newCache = new SparseArray<>();

        synchronized (lock) {
            // A call made after loading returns the current map instead of reading the file again.
            if (fileLoaded) {
                return fileCache;
            } else {

                fileLoaded = true;
                File file = getCacheFile();
                if (file != null && file.exists()) {
                    DataInputStream in = null;
                    try {
                        in = new DataInputStream(new BufferedInputStream(
                                FileUtilsF.openInputStream(file)));

                        while (true) {
                            int domain;
                            int len = 0;
                            ArrayList<String> domains = null;
                            // Reading ends at a -1 type or when a read throws, as at end of file.
                            // Types read fully before that point are kept, and a partly read type
                            // is dropped.
                            domain = in.readInt();
                            if (domain == -1) {
                                break;
                            }
                            len = in.readInt();
                            domains = new ArrayList<>();
                            for (int i = 0; i < len; i++) {
                                String domainName = in.readUTF();
                                // Empty names are skipped, so a type's stored count can exceed its
                                // list size.
                                if (domainName != null && domainName.length() > 0) {
                                    domains.add(domainName);
                                }
                            }
                            newCache.put(domain, domains);
                        }

                    } catch (Throwable ignored) {

                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException ioEx) {
                            }
                        }
                    }

                    int size = newCache.size();
                    if (size > 0) {
                        DomainListReporter.IDomainListReporter reporter =
                                DomainListReporter.ReporterHolder.getReporter();
                        // The reporter sees the map only when at least one type was read.
                        reporter.onLoad(newCache);
                    }
                }
            }
        }

        return newCache;
    }

}
