/*
 * Exposes the footer bar to Viola scripts. The type prop re-themes the bar, and the status prop
 * and the JS methods switch it between loading, complete and error states by calling the host
 * view.
 */
package com.tencent.reading.viola.component.listfooter;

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
        VFooter vFooter = new VFooter(context);
        vFooter.bindComponent(this);
        vFooter.setTypeAndApplyTheme(2);
        vFooter.showLoadingBar();
        return vFooter;
    }

    @VComponentProp(name = "type")
    public void setType(int type) {
        getHostView().setTypeAndApplyTheme(type);
        getHostView().showLoadingBar();
    }

    @VComponentProp(name = "status")
    public void setStatus(int status) {
        // Status 0 means loading, 1 complete and 2 error with the default message; any other value
        // is ignored.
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

    @JSMethod
    public void showLoading() {
        getHostView().showLoadingBar();
    }

    @JSMethod
    public void showComplete() {
        getHostView().showComplete();
    }

    @JSMethod
    public void showError(String errorMsg) {
        // A null or empty message shows the bar's default error text; anything else is shown as
        // given.
        if (TextUtils.isEmpty(errorMsg)) {
            getHostView().showErrorMsg();
        } else {
            getHostView().showUserDefinedMsgFootBar(errorMsg);
        }
    }
}
