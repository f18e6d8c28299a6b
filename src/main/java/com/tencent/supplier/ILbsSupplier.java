package com.tencent.supplier;

import com.tencent.common.manifest.annotation.Service;

/**
 * What the host app supplies for location: the dialog that asks the user to turn location on.
 * The manifest registers the app's implementation.
 */
@Service
public interface ILbsSupplier {

    void showLbsDialog();
}
