/*
 * Binds to a field layout's FormEditText and label once, at construction, then offers chained
 * setters for label, hint, empty-field validation, decimal input, enabled state and line count.
 * validate runs the edit text's validators, so addValidator must come before validate for the
 * check to apply. The context comes from the wrapped view and is used to resolve string resources.
 */
package org.prilaza.sa.util;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.andreabaccega.widget.FormEditText;

import org.prilaza.sa.R;

/**
 * Wraps a form field view that holds a FormEditText (R.id.edittext) and a
 * label (R.id.label), and offers setters for label, hint, validators and input options.
 */
public class FormFieldView {

    private Context context;
    private FormEditText formEditText;
    private TextView label;

    /**
     * Throws NullPointerException, with a message naming the view's tag, when the layout has no
     * R.id.edittext.
     */
    public FormFieldView(View view) {
        context = view.getContext();
        formEditText = ((FormEditText) view.findViewById(R.id.edittext));
        label = (TextView) view.findViewById(R.id.label);

        if (formEditText == null) {
            String message = String.format("View with tag %s does not contain a FormEditText with id R.id.edittext", view.getTag());
            throw new NullPointerException(message);
        }

        if (formEditText == null) {
            String message = String.format("View with tag %s does not contain a FormEditText with id R.id.label", view.getTag());
            throw new NullPointerException(message);
        }
    }

    /**
     * Uses one string resource as both the label and the hint.
     */
    public FormFieldView setLabelAndHint(int stringId) {
        return setLabel(stringId).setHint(stringId);
    }

    public FormFieldView setLabel(int stringId) {
        String labelString = context.getString(stringId);
        label.setText(labelString);
        return this;
    }

    public FormFieldView setHint(int stringId) {
        String hintString = context.getString(stringId);
        formEditText.setHint(hintString);
        return this;
    }

    public void setText(String text) {
        formEditText.setText(text);
    }

    public CharSequence getText() {
        return formEditText.getText();
    }

    /**
     * Returns the result of the edit text's validators; with none added it reflects the library's
     * default test.
     */
    public boolean validate() {
        return formEditText.testValidity();
    }

    /**
     * Each call adds another empty-value validator whose error text is the given string resource.
     */
    public FormFieldView addValidator(int errorStringId) {
        String errMsg = context.getString(errorStringId);
        formEditText.addValidator(new com.andreabaccega.formedittextvalidator.EmptyValidator(errMsg));
        return this;
    }

    /**
     * setRawInputType changes the keyboard to a numeric one that allows decimals without replacing
     * the field's text transformation.
     */
    public FormFieldView setDecimalInput() {
        formEditText.setRawInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        return this;
    }

    public FormFieldView setEnabled(boolean enabled) {
        formEditText.setEnabled(enabled);
        return this;
    }

    /**
     * A value of 1 makes the field single-line; any other value sets that many lines with wrapping
     * allowed, and the minimum stays at 1.
     */
    public FormFieldView setLineCount(int maxLines) {
        if(maxLines == 1) {
            formEditText.setMinLines(1);
            formEditText.setLines(1);
            formEditText.setSingleLine();
        }
        else {
            formEditText.setMinLines(1);
            formEditText.setLines(maxLines);
            formEditText.setSingleLine(false);
        }

        return this;
    }
}
