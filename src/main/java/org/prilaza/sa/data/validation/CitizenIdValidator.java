/*
 * Form validator for ten-digit identifiers that start with 1 or 2. The regex checks the shape
 * first, and only then the checksum runs over the digits.
 */
package org.prilaza.sa.data.validation;

import android.content.Context;
import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

public class CitizenIdValidator extends Validator {

    public CitizenIdValidator(Context c, int resId) {
        super(c.getString(resId));
    }

    @Override
    public boolean isValid(EditText editText) {
        return isValidCitizenId(editText.getText().toString());
    }

    private static boolean isValidCitizenId(String citizenId) {
        // The regex runs first, so passesLuhn always sees exactly ten ASCII digits and never
        // indexes past the array.
        return citizenId.matches("^([12]\\d{9})$") && passesLuhn(citizenId);
    }

    // Checksum over the ten digits, doubling those at even positions.
    private static boolean passesLuhn(String citizenId) {
        int digits[] = toDigits(citizenId);
        int sum = 0;
        for (int i = 0; i < 10; i++) {
            int digit = digits[i];
            // A doubled digit adds its two decimal digits: 7 becomes 14 and adds 1+4=5. For
            // 1000000008 the sum is 2+8=10, so it passes.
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
