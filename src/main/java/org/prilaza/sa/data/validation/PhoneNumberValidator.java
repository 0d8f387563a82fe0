/*
 * Form validator for seven-digit phone numbers.
 */
package org.prilaza.sa.data.validation;

import android.content.Context;
import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

public class PhoneNumberValidator extends Validator {

    public PhoneNumberValidator(String errMsg) {
        super(errMsg);
    }

    public PhoneNumberValidator(Context c, int resId) {
        super(c.getString(resId));
    }

    @Override
    public boolean isValid(EditText editText) {
        return isPhoneNumber(editText.getText().toString());
    }

    private static boolean isPhoneNumber(String phoneNumber) {
        // The whole text must match, with one optional space allowed after the third digit.
        // "1234567" and "123 4567" pass, while area codes or dashes fail.
        return phoneNumber.matches("\\b\\d{3}\\s?\\d{4}\\b");
    }

}
