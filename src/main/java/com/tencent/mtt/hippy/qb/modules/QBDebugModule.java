/*
 * Forwards an event description sent from the script side to the operation logger. There is no
 * reply.
 */
package com.tencent.mtt.hippy.qb.modules;

import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.annotation.HippyMethod;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;
import com.tencent.mtt.operation.log.OperationLogger;

@HippyNativeModule(name = "QBDebugModule")
public class QBDebugModule extends HippyNativeModuleBase {

    public QBDebugModule(HippyEngineContext context) {
        super(context);
    }

    @HippyMethod(name = "eventLog")
    public void eventLog(HippyMap param) {
        // The script side must send the keys bussiness, group, massage, detail and owner, all read
        // as strings, and result, which is read as an int.
        OperationLogger.logEvent(param.getString("bussiness"), param.getString("group"), param.getString("massage"), param.getString("detail"),
                param.getString("owner"), param.getInt("result"));
    }

}
