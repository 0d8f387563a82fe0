/*
 * Form validator for usernames built only from ASCII letters and digits, with its error text fixed
 * by a string resource.
 */
package org.prilaza.sa.data.validation;

import android.content.Context;
import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

import org.prilaza.sa.R;

public class UsernameValidator extends Validator {

    public UsernameValidator(Context c) {
        super(c.getString(R.string.error_validate_username_invalid));
    }

    @Override
    public boolean isValid(EditText editText) {
        return isValidUsername(editText.getText().toString());
    }

    private static boolean isValidUsername(String username) {
        // The lookahead demands at least one letter anywhere, and {2,} a minimum length of two, so
        // "a1" passes while "12", "a" and "ab_c" fail.
        if (username.matches("(?=.*[A-Za-z])[A-Za-z0-9]{2,}$")) {
            return true;
        }
        return false;
    }

}
