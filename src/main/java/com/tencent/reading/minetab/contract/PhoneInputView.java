/*
 * Generic view for a phone-number and code form, typed by its presenter, with getters, setters and
 * a clear call.
 */
package com.tencent.reading.minetab.contract;

import com.tencent.reading.utils.presenter.PresenterView;

public interface PhoneInputView<T> extends PresenterView<T> {
    void clearInput();

    String getCode();

    String getPhoneNumber();

    void setCode(String code);

    void setPhoneNumber(String phoneNumber);
}
