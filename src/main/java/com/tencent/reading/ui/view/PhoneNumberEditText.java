/*
 * Reformats whatever is typed or pasted into the field. After every edit, the watcher rebuilds the
 * text from its digits alone and keeps at most eleven. It puts a space after the third and the
 * seventh digit and writes the result back only when it differs from what is there. The write-back
 * fires afterTextChanged again, and the formatting flag makes that nested call return at once. The
 * caret is then moved to the end, even when the edit was in the middle of the number.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Phone number input that shows a mainland mobile number in 3-4-4 groups, "138 1234 5678". Its
 * callers take 13 characters as a full number and strip the spaces before sending it.
 */
public class PhoneNumberEditText extends EditText {

    /**
     * A full number therefore shows as 13 characters, counting the two spaces.
     */
    private static final int MAX_DIGITS = 11;

    private boolean formatting;

    public PhoneNumberEditText(Context context) {
        super(context);
        init();
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The phone keypad can still offer symbols such as '+' or '#'; format drops every
        // non-digit anyway.
        setInputType(InputType.TYPE_CLASS_PHONE);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String formatted = format(s.toString());
                // Without this check every edit would replace the text and retrigger the watcher.
                if (!formatted.contentEquals(s)) {
                    formatting = true;
                    s.replace(0, s.length(), formatted);
                    // The replace leaves the caret at an arbitrary place, so it is pinned to the
                    // end.
                    setSelection(s.length());
                    formatting = false;
                }
            }
        });
    }

    /** Keeps at most 11 digits and puts a space after the third and the seventh. */
    static String format(String text) {
        StringBuilder sb = new StringBuilder();
        int digits = 0;
        // Stops once eleven digits are kept, so anything typed past a full number is discarded.
        for (int i = 0; i < text.length() && digits < MAX_DIGITS; i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                continue;
            }
            // A space goes in only before a fourth or an eighth digit, so "138" has no trailing
            // space and typing a fourth digit gives "138 1". Tracing "13812345678" through this
            // gives "138 1234 5678".
            if (digits == 3 || digits == 7) {
                sb.append(' ');
            }
            sb.append(c);
            digits++;
        }
        return sb.toString();
    }
}
