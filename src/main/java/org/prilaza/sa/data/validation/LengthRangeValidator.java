/*
 * Form validator that accepts text between 3 and 50 characters long, both ends included.
 */
package org.prilaza.sa.data.validation;

import android.content.Context;
import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

public class LengthRangeValidator extends Validator {

    public LengthRangeValidator(Context c, int resId) {
        super(c.getString(resId));
    }

    @Override
    public boolean isValid(EditText editText) {
        String text = editText.getText().toString();
        // Length counts UTF-16 units with no trimming, so "ab " passes with three characters.
        return text.length() >= 3 && text.length() <= 50;
    }

}
