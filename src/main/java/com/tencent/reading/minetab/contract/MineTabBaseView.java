package com.tencent.reading.minetab.contract;

import com.tencent.reading.utils.presenter.PresenterView;

/**
 * An entry row of the mine tab: it is keyed by its cloud id (alone or combined with its type),
 * shows a hint text beside its title and loads its icon from a url.
 */
public interface MineTabBaseView<T> extends PresenterView<T> {
    String getCloudId();

    String getCombinedKey();

    void setHint(String text);

    void setImageUrl(String url);

    void loadImage();
}
