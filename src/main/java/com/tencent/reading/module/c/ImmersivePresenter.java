/*
 * Binds immersive data to an ImmersiveContract.Presenter collaborator. The constructor first hands
 * the data to showData, then registers this object via setPresenter. refresh delegates to the
 * collaborator's loadData, and showError resets the ImmersiveService state and then calls
 * notifyImmersiveStateChanged with -1.
 */
package com.tencent.reading.module.c;

import com.tencent.reading.module.ImmersiveService;
import com.tencent.reading.module.data.PulliveImmersiveData;

public class ImmersivePresenter implements ImmersiveContract.View2 {
    private PulliveImmersiveData data;
    private ImmersiveContract.Presenter view;

    public ImmersivePresenter(PulliveImmersiveData pulliveImmersiveData, ImmersiveContract.Presenter presenter) {
        this.data = pulliveImmersiveData;
        this.view = presenter;
        this.view.showData(pulliveImmersiveData);
        this.view.setPresenter(this);
    }

    @Override // com.tencent.reading.module.c.ImmersiveContract.View2
    public void showLoading() {
        this.view.onLoadError();
    }

    @Override // com.tencent.reading.utils.presenter.Refreshable
    public void refresh() {
        this.view.loadData();
    }

    @Override // com.tencent.reading.module.c.ImmersiveContract.View2
    public void showError(int i) {
        ImmersiveService.getInstance().resetImmersiveState();
        ImmersiveService.getInstance().notifyImmersiveStateChanged(-1);
    }
}
