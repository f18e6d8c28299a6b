/*
 * Declares this module to the manifest system: serviceImpl registers ProtoBufferService as the
 * implementation of IProtoBufferService with CreateMethod.GET, while eventReceivers and
 * extensionImpl return empty arrays, so the module adds no receivers or extensions.
 */
package com.tencent.thinker.bizmodule.protobuffer.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

public class M6bizmoduleprotobufferManifest implements ModuleManifest {

  @Override
  public Implementation[] serviceImpl() {
    return new Implementation[] {
        new Implementation(M6bizmoduleprotobufferManifest.class,
        "com.tencent.reading.model.pojo.proto.IProtoBufferService", CreateMethod.GET, "com.tencent.thinker.bizmodule.protobuffer.ProtoBufferService")
    };
  }

  @Override
  public EventReceiverImpl[] eventReceivers() {
    return new EventReceiverImpl[] {
    };
  }

  @Override
  public Implementation[] extensionImpl() {
    return new Implementation[] {
    };
  }

}
