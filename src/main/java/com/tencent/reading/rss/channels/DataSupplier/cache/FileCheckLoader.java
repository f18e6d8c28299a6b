/*
 * Runs a one-time check of whether the disk cache can serve a channel, and swaps the cache's
 * strategy to match. If cacheFilesExist is true and the file picked by fromCache loads,
 * CacheOnlyLoader is installed; otherwise RemoteLoader is. Whatever the outcome, the same request
 * is then handed to dataSource.loadData. The verbose logging runs only in debuggable builds and
 * does not change the outcome.
 */
package com.tencent.reading.rss.channels.DataSupplier.cache;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.utils.MobileUtil;

/**
 * 检查磁盘的缓存可以用于读取
 */
public class FileCheckLoader extends LoadStrategy {

    public FileCheckLoader(BaseChannelCache dataSource) {
        super(dataSource);
    }

    @Override
    public ChannelListResultWrapper load(LoadRequest request) {
        // When cacheFilesExist reports false, no file is read at all, and control falls through to
        // the final finishLoad with false.
        if (dataSource.cacheFilesExist()) {
            if (MobileUtil.isDebuggable()) {
                UploadLogManager.verbose("testChannelload", "isAllIdFileExist true fileName= " +
                        (request.fromCache ? dataSource.firstFile : dataSource.otherFile).getName() + "  url= " + dataSource.channelId + " startLoadTime=" + System.currentTimeMillis());
            }
            if (request.fromCache ?
                    dataSource.loadFirstFile(request.channelKey) :
                    dataSource.loadSecondFile(request.channelKey)) {
                if (MobileUtil.isDebuggable()) {
                    UploadLogManager.verbose("testChannelload", "fileName= " +
                            dataSource.firstFile.getName() + "  url= " + dataSource.channelId + "  successTime=" + System.currentTimeMillis());
                }
                return finishLoad(request, true);
            }
            if (MobileUtil.isDebuggable()) {
                UploadLogManager.verbose("testChannelload", "fileName= " +
                        dataSource.otherFile.getName() + "  url= " + dataSource.channelId + " failTime1=" + System.currentTimeMillis());
            }
            return finishLoad(request, false);
        }
        if (MobileUtil.isDebuggable()) {
            UploadLogManager.verbose("testChannelload", "isAllIdFileExist false fileName= " +
                    (request.fromCache ? dataSource.firstFile : dataSource.otherFile).getName() + "  url= " + dataSource.channelId + " failTime2=" + System.currentTimeMillis());
        }
        return finishLoad(request, false);
    }

    /**
     * needLoad runs before loadData, so the replacement strategy is already installed when the
     * request is handed back to the cache.
     */
    private ChannelListResultWrapper finishLoad(LoadRequest request, boolean isCacheLoadSuccess) {
        needLoad(isCacheLoadSuccess);
        return dataSource.loadData(request);
    }

    @Override
    public void needLoad(boolean isNeedLoad) {
        // True means the disk read succeeded, so later loads stay on disk. False installs
        // RemoteLoader, which itself installs a CacheOnlyLoader on its next needLoad call.
        if (isNeedLoad) {
            dataSource.setLoadStrategy(new CacheOnlyLoader(dataSource));
        } else {
            dataSource.setLoadStrategy(new RemoteLoader(dataSource));
        }
    }
}
