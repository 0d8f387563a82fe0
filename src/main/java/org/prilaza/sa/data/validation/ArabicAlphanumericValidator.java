package org.prilaza.sa.data.validation;

import android.content.Context;
import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

public class ArabicAlphanumericValidator extends Validator {

    public ArabicAlphanumericValidator(Context c, int resId) {
        super(c.getString(resId));
    }

    @Override
    public boolean isValid(EditText editText) {
        return isArabicAlphanumeric(editText.getText().toString());
    }

    private static boolean isArabicAlphanumeric(String text) {
        // The * quantifier lets empty text pass, while spaces fail: "12/3-ب" passes but "ب ب" does
        // not.
        return text.matches("[\\u0621-\\u064A0-9-/]*");
    }
}
