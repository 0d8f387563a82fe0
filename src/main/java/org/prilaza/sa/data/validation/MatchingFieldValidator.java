/*
 * Form validator that passes only when this field's text equals another field's text exactly.
 */
package org.prilaza.sa.data.validation;

import android.content.Context;
import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

public class MatchingFieldValidator extends Validator {

    private EditText otherField;

    public MatchingFieldValidator(EditText otherField, String errMessage) {
        super(errMessage);
        this.otherField = otherField;
    }

    public MatchingFieldValidator(Context c, EditText otherField, int resId) {
        this(otherField, c.getString(resId));
    }

    @Override
    public boolean isValid(EditText editText) {
        // With no second field to compare against, validation always fails.
        if (otherField == null) {
            return false;
        }
        // Comparison is case- and whitespace-sensitive, and two empty fields count as matching.
        return otherField.getText().toString().equals(editText.getText().toString());
    }

}
