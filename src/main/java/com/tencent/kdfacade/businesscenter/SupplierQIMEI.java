/*
 * Supplies QIMEI values by passing each call to BeaconUploader's singleton. It has one lazily
 * created instance.
 */
package com.tencent.kdfacade.businesscenter;

import com.tencent.mtt.external.beacon.BeaconUploader;
import com.tencent.supplier.IQIMEISupplier;

public class SupplierQIMEI implements IQIMEISupplier {
    /**
     * The holder class loads on the first getInstance call, which creates the instance without
     * explicit locking.
     */
    private static class InstanceHolder {
        public static SupplierQIMEI INSTANCE = new SupplierQIMEI();
    }

    public static SupplierQIMEI getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private SupplierQIMEI() {
    }

    @Override
    public String getQIMEI() {
        return BeaconUploader.getInstance().getQimei();
    }

    @Override
    public String getQIMEI36() {
        return BeaconUploader.getInstance().getQimei36();
    }
}
