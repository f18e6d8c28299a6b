package com.tencent.thinker.bizmodule.protobuffer;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.model.pojo.proto.IProtoBufferService;

/**
 * Whether requests and reports go over the protobuf protocol: the registered protobuf service
 * decides (remote config, or the debug switch in debug builds); without one, they don't.
 */
public class ProtobufSwitch {

    public static boolean isUsePb() {
        IProtoBufferService service = AppManifest.getInstance().queryService(IProtoBufferService.class);
        return service != null && service.isUsePb();
    }

    public static boolean isEnabled() {
        return isUsePb();
    }
}
