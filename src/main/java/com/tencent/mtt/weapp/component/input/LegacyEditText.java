/*
 * Deprecated EditText subclass whose only constructor is protected and hands a null context to
 * EditText.
 */
package com.tencent.mtt.weapp.component.input;

import android.widget.EditText;

@Deprecated
public class LegacyEditText extends EditText {

    protected LegacyEditText() {
        super(null); // 不应该被构建出来
    }
}
