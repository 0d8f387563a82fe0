package org.prilaza.sa.data.validation;

import android.content.Context;
import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

/**
 * At least eight characters, with at least one letter and one digit.
 */
public class PasswordValidator extends Validator {

    public PasswordValidator(Context c, int errorMessage) {
        super(c.getString(errorMessage));
    }

    @Override
    public boolean isValid(EditText editText) {
        return editText.getText().toString().matches("(?=.*[A-Za-z])(?=.*\\d).{8,}");
    }
}
