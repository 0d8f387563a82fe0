/*
 * Form validator for short codes that begin with a digit, with empty input decided by the
 * allowEmpty flag.
 */
package org.prilaza.sa.data.validation;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

public class LeadingDigitValidator extends Validator {

    private boolean allowEmpty = true;

    public LeadingDigitValidator(Context c, int resId, boolean allowEmpty) {
        super(c.getString(resId));
        this.allowEmpty = allowEmpty;
    }

    @Override
    public boolean isValid(EditText editText) {
        // Null and empty text both return allowEmpty before the pattern is tried.
        if (editText.getText() == null) {
            return allowEmpty;
        }
        if (TextUtils.isEmpty(editText.getText().toString())) {
            return allowEmpty;
        }
        return matchesLeadingDigit(editText.getText().toString());
    }

    private static boolean matchesLeadingDigit(String text) {
        // The pattern is one digit followed by up to five letters, digits or underscores, so the
        // total length is 1 to 6: "1ab" passes, while "a1" and "1234567" fail.
        return text.matches("[0-9]\\w{0,5}");
    }

}
