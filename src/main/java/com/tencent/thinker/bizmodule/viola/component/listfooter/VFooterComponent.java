/*
 * A Viola component whose host is a VFooter loading/retry bar, letting script set its type and
 * status and call its show methods. The host is created bound to this component with type 2 and
 * shows the loading state. Status values 0, 1 and 2 map to loading, complete and error, and any
 * other value is ignored.
 */
package com.tencent.thinker.bizmodule.viola.component.listfooter;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.viola.annotation.JSMethod;
import com.tencent.viola.annotation.VComponentProp;
import com.tencent.viola.core.ViolaInstance;
import com.tencent.viola.ui.baseComponent.VComponent;
import com.tencent.viola.ui.baseComponent.VComponentContainer;
import com.tencent.viola.ui.dom.DomObject;

public class VFooterComponent extends VComponent<VFooter> {
    public VFooterComponent(ViolaInstance instance, DomObject dom, VComponentContainer parent) {
        super(instance, dom, parent);
    }

    public VFooterComponent(ViolaInstance instance, DomObject dom, VComponentContainer parent, int type) {
        super(instance, dom, parent, type);
    }

    @Override
    protected VFooter initComponentHostView(Context context) {
        VFooter footer = new VFooter(context);
        footer.bindComponent(this);
        // Because type 2 is recorded here, a later type prop of 2 is skipped by the footer's
        // repeat check, though setType still resets the bar to loading.
        footer.setTypeAndApplyTheme(2);

        footer.showLoadingBar();
        return footer;
    }

    @VComponentProp(name = "status")
    public void setStatus(int status) {
        switch (status) {
            case 0:
                showLoading();
                break;
            case 1:
                showComplete();
                break;
            case 2:
                showError("");
                break;
        }

    }

    @VComponentProp(name = "type")
    public void setType(int type) {
        getHostView().setTypeAndApplyTheme(type);
        // Changing the type always returns the bar to the loading state, whatever status was
        // showing before.
        getHostView().showLoadingBar();
    }

    @JSMethod
    public void showLoading() {
        getHostView().showLoadingBar();
    }

    @JSMethod
    public void showComplete() {
        getHostView().showComplete();
    }

    @JSMethod
    public void showError(String errorText) {
        // A null or empty text shows the bar's default error message; status 2 takes this path
        // because it passes an empty string.
        if (TextUtils.isEmpty(errorText)) {
            getHostView().showErrorMsg();
        } else {
            getHostView().showUserDefinedMsgFootBar(errorText);
        }
    }
}
