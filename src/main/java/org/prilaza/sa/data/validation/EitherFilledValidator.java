/*
 * Form validator tied to a second field that fails only when both this field and the other are
 * blank after trimming.
 */
package org.prilaza.sa.data.validation;

import android.content.Context;
import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;
import com.andreabaccega.widget.FormEditText;

public class EitherFilledValidator extends Validator {

    private FormEditText otherField;

    public EitherFilledValidator(Context c, int resId, FormEditText otherField) {
        super(c.getString(resId));
        this.otherField = otherField;
    }

    @Override
    public boolean isValid(EditText editText) {
        // Trimming means whitespace-only input counts as empty.
        String fieldVal = editText.getText().toString().trim();
        String otherFieldVal = otherField.getText().toString().trim();

        // Either side being non-empty is enough, so the check is symmetric and gives the same
        // result whichever field it is attached to.
        if (fieldVal.isEmpty() && otherFieldVal.isEmpty()) {
            return false;
        }

        return true;
    }

}
