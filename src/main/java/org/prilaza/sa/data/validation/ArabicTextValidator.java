/*
 * Form validator that passes non-empty text containing at least one character from the Arabic
 * block. Empty text is decided by the allowEmpty flag.
 */
package org.prilaza.sa.data.validation;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

public class ArabicTextValidator extends Validator {

    /**
     * Default false; only the three-argument constructor changes it.
     */
    private boolean allowEmpty = false;

    public ArabicTextValidator(Context c, int resId) {
        super(c.getString(resId));
    }

    public ArabicTextValidator(Context c, int resId, boolean allowEmpty) {
        super(c.getString(resId));
        this.allowEmpty = allowEmpty;
    }

    @Override
    public boolean isValid(EditText editText) {
        boolean res = false;
        String text = editText.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            // One qualifying character is enough, so mixed text such as "abc ب" passes while pure
            // Latin text fails.
            for (int i = 0; i < text.length(); i++) {
                int c = text.codePointAt(i);
                // Arabic block range
                if (c >= 0x0600 && c <= 0x06E0) {
                    res = true;
                    break;
                }
            }
            return res;
        } else {
            return allowEmpty;
        }
    }
}
