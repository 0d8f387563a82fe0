/*
 * Form validator that accepts IBAN text of 24 characters: SA, then four digits, then eighteen
 * digits or uppercase letters.
 */
package org.prilaza.sa.data.validation;

import android.content.Context;
import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

public class IbanValidator extends Validator {

    public IbanValidator(Context c, int resId) {
        super(c.getString(resId));
    }

    @Override
    public boolean isValid(EditText editText) {
        return isValidIban(editText.getText().toString());
    }

    private static boolean isValidIban(String iban) {
        // Spaces and lowercase letters are rejected, so grouped or lowercase input fails.
        return iban.matches("SA\\d{4}[0-9A-Z]{18}");
    }
}
