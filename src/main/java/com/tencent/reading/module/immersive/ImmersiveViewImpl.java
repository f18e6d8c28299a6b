/*
 * View side of the immersive contract: it hands the data to the presenter, registers itself as the
 * presenter's view, and turns exit and detach callbacks into presenter calls. A position change
 * resets the shared ImmersiveService state and then notifies listeners with -1.
 */
package com.tencent.reading.module.immersive;

import com.tencent.reading.module.ImmersiveService;
import com.tencent.reading.module.data.PulliveImmersiveData;
import com.tencent.reading.module.immersive.ImmersiveContract.ImmersivePresenter;
import com.tencent.reading.module.immersive.ImmersiveContract.ImmersiveView;

public class ImmersiveViewImpl implements ImmersiveView {

    private ImmersivePresenter presenter;
    private PulliveImmersiveData immersiveData;

    public ImmersiveViewImpl(PulliveImmersiveData immersiveData, ImmersivePresenter presenter) {
        this.immersiveData = immersiveData;
        this.presenter = presenter;
        // showData runs before setPresenter, so the presenter receives the data before it knows
        // its view.
        this.presenter.showData(immersiveData);
        this.presenter.setPresenter(this);
    }

    @Override
    public void onImmersiveExit() {
        presenter.handleExit();
    }

    @Override
    public void onPositionChanged(int index) {
        // The new index is not used; the state is reset first and then a change is notified with
        // -1.
        ImmersiveService.getInstance().resetImmersiveState();
        ImmersiveService.getInstance().notifyImmersiveStateChanged(-1);
    }

    @Override
    public void onViewDetached() {
        presenter.loadImmersiveData();
    }
}
