/*
 * Contract for page entry transitions, plus a holder that carries a view through the event bus.
 */
package com.tencent.reading.utils.transition;

import android.app.Activity;
import android.view.View;

public interface Transition2<T> {

    void start3();

    void attach(Activity activity, View view);

    void setItem(T t);

    void bindViews();

    class ViewHolder {
        public View view;
    }
}
