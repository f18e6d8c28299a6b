/*
 * Declares the calls a history list page makes on its presenter, from opening and feeding articles
 * to teardown and setting queries; it fixes no call order.
 */
package com.tencent.reading.articlehistory.base;

import android.app.Activity;
import android.content.Intent;

import com.tencent.reading.model.pojo.Item;

import java.util.List;
import java.util.Map;

/**
 * 历史列表Presenter对页面提供的操作，由BaseChannelListPresenter实现
 */
public interface BaseView {
    void openArticle(int position, Activity activity, Intent intent, Item item, Map<String, String> transferInfo);

    void dispatchItems(List<Item> itemList);

    void dispose();

    String getChannelId();

    boolean canDelete();

    void onTextSizeChanged();
}
