/*
 * Form validator for ten-digit mobile numbers beginning with 05.
 */
package org.prilaza.sa.data.validation;

import android.content.Context;
import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

public class MobileNumberValidator extends Validator {

    public MobileNumberValidator(String errMsg) {
        super(errMsg);
    }

    public MobileNumberValidator(Context c, int resId) {
        super(c.getString(resId));
    }

    @Override
    public boolean isValid(EditText editText) {
        return isMobileNumber(editText.getText().toString());
    }

    private static boolean isMobileNumber(String mobileNumber) {
        // matches requires the whole text to fit. A single optional space may follow the third and
        // the sixth digit, so "0551234567" and "055 123 4567" pass.
        return mobileNumber.matches("\\b05\\d\\s?\\d{3}\\s?\\d{4}\\b");
    }

}
