/*
 * Forwards welfare data for a single scene. subscribe3 listens on the app event bus for sticky
 * WelfareUpdateEvent posts and passes an event's info to the listener only when the event's scene
 * type equals the sceneType set at construction. The single Disposable it keeps is what
 * unsubscribe disposes and clears.
 */
package com.tencent.reading.guide.dialog.welfare.model;

import com.tencent.reading.guide.dialog.base.FloatContract;
import com.tencent.reading.log.LogUploader;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class WelfareDataModel implements FloatContract.FloatModel<WelfareInfo> {
    private Disposable subscription;

    /**
     * Compared with event.scene.type to filter updates meant for other scenes.
     */
    public int sceneType;


    public WelfareDataModel(int sceneType) {
        this.sceneType = sceneType;
    }

    @Override
    public void unsubscribe() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        // Nulling the field makes a repeated unsubscribe do nothing.
        subscription = null;
    }

    @Override
    public void subscribe3(final FloatContract.DataListener<WelfareInfo> listener) {
        subscription = EventBus.getInstance()
                .toObservableSticky(WelfareUpdateEvent.class).subscribe(new Consumer<WelfareUpdateEvent>() {
                    @Override
                    public void accept(WelfareUpdateEvent event) throws Exception {
                        // Posters must set scene, since it is read without a check; for example, a
                        // banner event (type 2) is ignored by a model built with 1.
                        if (event != null && listener != null)
                            if (sceneType == event.scene.type)
                                listener.onDataLoaded(event.info);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Stream errors are only logged; the listener gets nothing.
                        LogUploader.logError("WelfareInfo-DataModel", "Welfare load Data failed.", e);
                    }
                });
    }
}
