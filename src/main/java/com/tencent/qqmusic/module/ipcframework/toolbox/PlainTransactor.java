/*
 * Passes IPCData across unchanged: pack and unpack return their argument as is, and transact hands
 * it to the ITransactor field, which must be set before any call.
 */
package com.tencent.qqmusic.module.ipcframework.toolbox;

import com.tencent.qqmusic.module.ipcframework.core.IPCData;
import com.tencent.qqmusic.module.ipcframework.core.IpcBridge;
import com.tencent.qqmusic.module.ipcframework.exception.IPCException;
import com.tencent.qqmusic.module.ipcframework.exception.TransactionException;

public class PlainTransactor implements IpcBridge {
    public ITransactor transactor;

    @Override
    public IPCData pack(IPCData ipcData) throws IPCException {
        return ipcData;
    }

    @Override
    public IPCData unpack(IPCData ipcData) throws IPCException {
        return ipcData;
    }

    @Override
    public IPCData transact(IPCData ipcData) throws IPCException {
        try {
            // Thrown inside the try, so a missing transactor, like a null ipcData, surfaces
            // wrapped in a TransactionException.
            if(transactor == null) {
                throw new IPCException("No BinderTransactor Found.");
            }
            if(ipcData.isOneWay()) {
                transactor.invokeOneWay(ipcData);
                // Unlike FileBridgeTransactor, a one-way call here returns the data with its
                // payload and extra still attached.
                return ipcData.setCode(IPCData.Code.SUCCESS);
            }else {
                return transactor.invokeWithResult(ipcData);
            }
        }catch (Exception e){
            throw new TransactionException(e);
        }
    }
}
