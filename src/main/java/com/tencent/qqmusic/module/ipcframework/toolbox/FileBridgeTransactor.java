/*
 * Extends the plain transactor so that large IPCData payloads travel through a file instead of the
 * binder. pack measures the parcelled size and records the decision in the extra flag
 * IPC_FILE_BRIDGE_USE_FILE. When the flag is set, pack writes the arguments as a serialized
 * BridgePackage to a new file and stores the file's name under IPC_FILE_BRIDGE_FILE_NAME. On the
 * receiving side, unpack reads that file back into the data, deletes it and clears the flag. If a
 * send fails as too large while the flag is still false, transact sets the flag, repacks and
 * retries, and that flag stops the retry from repeating.
 */
package com.tencent.qqmusic.module.ipcframework.toolbox;

import android.os.Bundle;
import android.os.Parcel;

import com.tencent.qqmusic.module.ipcframework.core.IPCData;
import com.tencent.qqmusic.module.ipcframework.exception.IPCException;
import com.tencent.qqmusic.module.ipcframework.exception.NullDataException;
import com.tencent.qqmusic.module.ipcframework.exception.TransactionException;

import java.io.File;

/**
 * FileBridgeTransactor可用于传递大批量的数据，它会将传递的数据的放到文件中， 接收方读取文件后会删除文件。
 * 如果传递的数据不是很多的话，FileBridgeTransactor会以正常的方法传递。 另外，如果正常传递时因数据过大而失败的话，会改用文件的方式再尝试一次。
 * <p/>
 * 一般情况下，可以替代PlainTransactor。 FileBridgeTransactor会根据数据大小决定是否将数据放到文件去传递。
 * <p/>
 */
public class FileBridgeTransactor extends PlainTransactor {
    /**
     * Both serializer and fileStore must be non-null for the file path to be taken; if either is
     * null, the class sends everything inline like PlainTransactor.
     */
    private Serializer serializer;
    private FileStore fileStore;

    public FileBridgeTransactor(Serializer sr, FileStore fs) {
        serializer = sr; fileStore = fs;
    }

    /*
    * 判断是否要使用文件的方式传递
    * */
    private boolean shouldUseFile(IPCData ipcData) {
        // A flag that is already true, such as one set by transact before a retry, skips the size
        // measurement.
        boolean need = ipcData.getExtra().getBoolean("IPC_FILE_BRIDGE_USE_FILE");
        if(!need) {
            //NOTE:当判断失误时可能要进行两次InvokeWithResult
            //TODO:判断时是不是要考虑Extra的数据？
            Parcel test = Parcel.obtain();
            try {
                // The size is found by writing the whole IPCData into a throwaway parcel, which
                // finally recycles even if writing throws.
                ipcData.writeToParcel(test, 0);
                int size = test.dataSize();
                // Example: a parcel of 1040384 bytes or more switches to the file path; 1040383
                // bytes stays inline.
                need = size >= 1040384;
                if (need)
                    IpcLogger.info("FileBridge", "[%s][needUseFile] use File, data size=%d", ipcData.getMethod(),size);
            } finally {
                test.recycle();
            }
        }
        return need;
    }


    /*
    * 检查某IPCData是否需要使用文件进行传递
    * */
    private boolean isUsingFile(IPCData ipcData) {
        boolean fb = fileStore != null && serializer != null && ipcData != null;
        return fb && ipcData.getExtra().getBoolean("IPC_FILE_BRIDGE_USE_FILE");
    }

    /*
    * 检查某IPCData是否还可以改用文件的方式重新传递
    * */
    private boolean canFallBackToFile(IPCData ipcData) {
        boolean fb = fileStore != null && serializer != null && ipcData != null;
        return fb && !ipcData.getExtra().getBoolean("IPC_FILE_BRIDGE_USE_FILE");
    }


    /**
     * 如果判断要使用文件传递，则将数据写入文件
     * @param source IPCData
     * @return source
     */
    @Override
    public IPCData pack(IPCData source) {
        boolean file = shouldUseFile(source);
        Bundle extra = source.getExtra();
        // The decision is always written into the extra, overwriting any earlier value, so the
        // receiver's unpack reads the same flag.
        extra.putBoolean("IPC_FILE_BRIDGE_USE_FILE", file);

        // Checks again through isUsingFile, so a true flag without a serializer or store still
        // sends the data inline.
        if(isUsingFile(source)) {
            IpcLogger.info("FileBridge", "[%s][pack] use file", source.getMethod());

            // If no file can be created, the flag stays true but no file name is stored, and the
            // arguments go out inline.
            File targetFile = fileStore.createFile();
            if(targetFile != null) {
                IpcLogger.debug("FileBridge", "[%s][pack] file create success:%s", source.getMethod(),targetFile.getPath());
                BridgePackage bp = BridgePackage.IPCDataToPackage(source);
                if(fileStore.writeData(targetFile, serializer.pack(bp))) {
                    IpcLogger.info("FileBridge", "[%s][pack] write data success", source.getMethod());
                    // Set only after a successful write, at which point the arguments in source
                    // are index placeholders.
                    extra.putString("IPC_FILE_BRIDGE_FILE_NAME", targetFile.getName());
                }else {
                    fileStore.deleteFile(targetFile);
                    // 还原数据；标记保持为true，transact不会再次改用文件
                    source = bp.toIPCData(source);
                    IpcLogger.error("FileBridge", "[%s][pack] write data fail and delete", source.getMethod());
                }
            }
        }
        return source;
    }

    /**
     * 如果在数据在文件中，则从文件中读取数据
     * @param source IPCData
     * @return source
     */
    @Override
    public IPCData unpack(IPCData source) {
        if(isUsingFile(source)) {
            Bundle extra = source.getExtra();
            IpcLogger.info("FileBridge", "[%s][unpack] use file", source.getMethod());
            File targetFile = fileStore.openFile(extra.getString("IPC_FILE_BRIDGE_FILE_NAME"));
            if(targetFile != null) {
                // The stored name is resolved by fileStore.openFile, which returns null for a
                // missing file or a name outside its directory, so nothing is read in that case.
                BridgePackage bp = serializer.unpack(fileStore.readData(targetFile), BridgePackage.CREATOR);
                if(bp != null) {
                    source = bp.toIPCData(source);
                }else {
                    IpcLogger.error("FileBridge", "[%s][unpack] read data and get nothings", source.getMethod());
                }
                // The file is deleted whether or not its content could be deserialized, so each
                // file is consumed at most once.
                fileStore.deleteFile(targetFile);
                IpcLogger.debug("FileBridge", "[%s][unpack] delete ipc file:%s", source.getMethod(),targetFile.getPath());
            }
            // The flag is cleared even when the file was missing, so a later isUsingFile check on
            // this object returns false.
            extra.putBoolean("IPC_FILE_BRIDGE_USE_FILE", false);
        }
        return source;
    }

    /**
     * 传递{@link IPCData}，如果数据过大会自动改用文件的方式传递
     * @param ipcData 要传递的数据
     * @return 传递结果
     * @throws IPCException 数据为空、没有可用的Transactor或传递失败时
     */
    @Override
    public IPCData transact(IPCData ipcData) throws IPCException {
        if(ipcData != null) {
            if(transactor != null) {
                try {
                    if(ipcData.isOneWay()) {
                        transactor.invokeOneWay(ipcData);
                        // One-way calls return no payload: data and extra are removed before the
                        // success code is set.
                        return ipcData.removeData().removeExtra().setCode(IPCData.Code.SUCCESS);
                    }else {
                        return transactor.invokeWithResult(ipcData);
                    }
                }catch (Exception e) {
                    // The fallback happens at most once: canFallBackToFile needs the flag to be
                    // false, and the flag is set to true just before recursing, so a second
                    // too-large failure is thrown.
                    if (DefaultValues.isTransactionTooLarge(e) && canFallBackToFile(ipcData)) {
                        IpcLogger.error("FileBridge", "[%s][transact] TransactionTooLargeException, try transact using file", ipcData.getMethod());
                        ipcData.getExtra().putBoolean("IPC_FILE_BRIDGE_USE_FILE", true);
                        // pack sees the flag already true, skips the size test and goes straight
                        // to writing the file.
                        return transact(pack(ipcData));
                    }else {
                        // Any other failure, and any too-large failure once the flag is set, is
                        // wrapped and rethrown.
                        throw new TransactionException(e);
                    }
                }
            }else {
                throw new IPCException("No BinderTransactor Found.");
            }
        }else {
            throw new NullDataException();
        }
    }
}
