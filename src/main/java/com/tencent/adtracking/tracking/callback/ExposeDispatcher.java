package com.tencent.adtracking.tracking.callback;

import android.os.Bundle;
import android.view.View;

/**
 * Takes an exposure of a view to check: the bundle carries "adurl", "explorerID" and "vbresult".
 */
public interface ExposeDispatcher {
    void postExpose(Bundle bundle, View view);
}
