/*
 * Form validator for ten-digit identifiers starting with 1, 2 or 700. The regex fixes the shape
 * and length, then a checksum over the digits must total a multiple of ten.
 */
package org.prilaza.sa.data.validation;

import android.content.Context;
import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

import org.prilaza.sa.data.models.profile.User;

public class NationalIdValidator extends Validator {

    public NationalIdValidator(String errMessage) {
        super(errMessage);
    }

    public NationalIdValidator(Context c, int resId) {
        super(c.getString(resId));
    }

    @Override
    public boolean isValid(EditText editText) {
        return isValidNationalId(editText.getText().toString());
    }

    private static boolean isValidNationalId(String nationalId) {
        // The shape is checked first, so passesLuhn always gets exactly ten ASCII digits.
        return nationalId.matches("^([12]\\d{9}|700\\d{7})$") && passesLuhn(nationalId);
    }

    // Checksum over the ten digits, doubling those at even positions.
    private static boolean passesLuhn(String nationalId) {
        User user = new User();
        int digits[] = toDigits(nationalId);
        int sum = 0;
        for (int i = 0; i < 10; i++) {
            int digit = digits[i];
            // Digits at indexes 0, 2, 4, 6 and 8 are doubled and split into their decimal digits,
            // so 8 gives 16 and adds 1+6=7. For 7000000005 the sum is 5+5=10, so it passes.
            if (i % 2 == 0) {
                digit = digit * 2;
                sum += digit % 10;
                sum += Math.floor(digit / 10);
            } else {
                sum += digit;
            }
        }
        return (sum % 10 == 0);
    }

    private static int[] toDigits(String number) {
        int digits[] = new int[number.length()];
        for (int i = 0; i < number.length(); i++) {
            digits[i] = number.charAt(i) - '0';
        }
        return digits;
    }

}
