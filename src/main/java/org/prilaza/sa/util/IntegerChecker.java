/*
 * Tells whether a string parses as a decimal int: "42" and "-7" pass, while null, "4.0", " 5" and
 * values beyond int range such as "2147483648" return false.
 */
package org.prilaza.sa.util;

public class IntegerChecker {

    public static boolean isInteger(String s) {
        boolean result = true;

        try {
            Integer.parseInt( s );
        }
        catch( NumberFormatException e ) {
            result = false;
        }
        catch( NullPointerException e ) {
            result = false;
        }

        return result;
    }
}
