package org.prilaza.sa.ui.fragments;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.andreabaccega.widget.FormEditText;

import org.prilaza.sa.core.BaseFragment;

/**
 * This fragment is a base one for all fragments that have a form to fill. It will house common
 * functionality that is shared between.
 */
public class BaseFormFragment extends BaseFragment {

    /**
     * Iterate all the {@link FormEditText}s in the given parent and validate each non-empty one
     * of them.
     *
     * @return true in case that the validation of all the fields is successful. Otherwise it will return false.
     */
    protected boolean validateFormEditTexts(ViewGroup parent) {
        // Empty fields are skipped, so a blank field passes here. Only direct children are
        // scanned. &= keeps testing after a failure, so each invalid field shows its own error.
        boolean isValid = true;

        // Loop through the fields and test each one.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof FormEditText) {
                FormEditText editText = (FormEditText) child;
                String value = editText.getText().toString();
                if (!TextUtils.isEmpty(value)) {
                    isValid &= editText.testValidity();
                }
            }
        }

        return isValid;
    }


    /**
     * Use this method to validate all the visible
     * {@link EditText}s inside this container.
     *
     * @return true if all the validations passed. Otherwise false.
     */
    protected boolean validateVisibleEditTexts(ViewGroup parent) {
        boolean isValid = true;

        // Only direct children are checked, and every visible EditText is cast to FormEditText, so
        // they must all be FormEditTexts. Unlike validateFormEditTexts, empty fields are tested
        // too.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof EditText && child.getVisibility() == View.VISIBLE) {
                isValid &= ((FormEditText) child).testValidity();
            }
        }

        return isValid;
    }

    /**
     * Get the text of a form edit text if the text is not empty.
     *
     * @param id ID of the form edit text.
     * @return String if the field is not empty. Otherwise null.
     */
    protected String getFormText(int id) {
        // Returns null when there is no such view or the text is only whitespace. Otherwise it
        // returns the text untrimmed.
        String text = null;

        FormEditText field = ButterKnife.findById(getView(), id);
        if (field != null) {
            text = field.getText().toString();
            text = TextUtils.isEmpty(text.trim()) ? null : text;
        }

        return text;
    }
}
