/*
 * Signs a payload with HMAC-SHA256, using the UTF-8 bytes of the secret as the key, and returns
 * the digest as Base64 text.
 */
package org.prilaza.sa.util;

import android.util.Base64;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSigner {

    public static String hmacSha256Base64(String payload, String secret) throws GeneralSecurityException {
        String signature;
            try {
                SecretKeySpec signingKey = new SecretKeySpec(secret.getBytes("UTF-8"),
                        "HmacSHA256");
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(signingKey);
                byte[] digest = mac.doFinal(payload.getBytes("UTF-8"));
                // Base64.DEFAULT wraps long output and appends a trailing newline, so callers
                // comparing or sending the value must allow for that.
                signature = Base64.encodeToString(digest, Base64.DEFAULT);
            } catch (Exception e) {
                // Any failure, including a null secret or payload, comes out as one
                // GeneralSecurityException that wraps the cause.
                throw new GeneralSecurityException(e);
            }

        return signature;
    }

}
