/*
 * Form validator that accepts text made only of ASCII digits.
 */
package org.prilaza.sa.data.validation;

import android.content.Context;
import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

public class DigitsValidator extends Validator {

    public DigitsValidator(Context c, int resId) {
        super(c.getString(resId));
    }

    @Override
    public boolean isValid(EditText editText) {
        return isDigitsOnly(editText.getText().toString());
    }

    private static boolean isDigitsOnly(String text) {
        // Empty text matches the * quantifier and passes, while signs, spaces and decimal points
        // fail.
        return text.matches("[0-9]*");
    }
}
