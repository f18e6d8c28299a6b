/*
 * Image module manifest declaring, via ModuleManifest, one event receiver and no services or
 * extensions.
 */
package com.tencent.thinker.bizmodule.image.manifest;

import com.tencent.common.manifest.EventReceiverImpl;
import com.tencent.common.manifest.Implementation;
import com.tencent.common.manifest.ModuleManifest;
import com.tencent.common.manifest.annotation.CreateMethod;

 public class M6bizmoduleimageManifest implements ModuleManifest {
    @Override
    public EventReceiverImpl[] eventReceivers()
    {
        // Binds the "Router.Init" event to InitImg, created with CreateMethod.NEW, naming its init
        // method.
        return new EventReceiverImpl[]{ 
            new EventReceiverImpl(M6bizmoduleimageManifest.class, "Router.Init", "com.tencent.thinker.bizmodule.image.router.InitImg", CreateMethod.NEW, 1073741823, "init", "EMITER")
        };
    }

    @Override
    public Implementation[] serviceImpl()
    {
        // Empty arrays, not null, are returned when nothing is provided.
        return new Implementation[]{  };
    }

    @Override
    public Implementation[] extensionImpl()
    {
        return new Implementation[]{  };
    }
 }
