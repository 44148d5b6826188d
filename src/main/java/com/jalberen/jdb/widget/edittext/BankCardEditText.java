/*
 * Regroups the text after each edit: spaces are stripped, one space is inserted after every fourth
 * character, and the cursor is put back behind the same character. getTextWithoutSpace returns the
 * text without the grouping spaces.
 */
package com.jalberen.jdb.widget.edittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Bank card number input that shows the digits in groups of four ("6222 0200 1234 5678").
 */
public class BankCardEditText extends AppCompatEditText {

    /**
     * True while this watcher rewrites the text, because s.replace calls afterTextChanged again.
     */
    private boolean mFormatting;

    public BankCardEditText(Context context) {
        super(context);
        init();
    }

    public BankCardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mFormatting)
                    return;
                String raw = s.toString();
                String digits = raw.replace(" ", "");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i > 0 && i % 4 == 0)
                        sb.append(' ');
                    sb.append(digits.charAt(i));
                }
                // Text that is already grouped is left unchanged, keeping the cursor where the
                // edit put it.
                if (sb.toString().equals(raw))
                    return;
                // Keeps the cursor behind the same digit it followed before regrouping.
                int cursor = Math.max(0, Math.min(getSelectionEnd(), raw.length()));
                int digitsBefore = raw.substring(0, cursor).replace(" ", "").length();
                mFormatting = true;
                s.replace(0, s.length(), sb);
                mFormatting = false;
                // One space precedes each full group before the cursor. With 5 digits before it
                // the result is 5 + 1 = 6, just after "1234 5"; with 4 digits it is 4, just before
                // the space.
                int pos = digitsBefore + (digitsBefore > 0 ? (digitsBefore - 1) / 4 : 0);
                // Capped at the new length, so the selection never points past the regrouped text.
                setSelection(Math.min(pos, s.length()));
            }
        });
    }

    public String getTextWithoutSpace() {
        return getText() == null ? "" : getText().toString().replace(" ", "");
    }
}
