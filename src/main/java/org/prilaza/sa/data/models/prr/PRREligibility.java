package org.prilaza.sa.data.models.prr;

/**
 * Answer of the employer eligibility check. reason is a code that StatusTranslator turns into text.
 */
public class PRREligibility {

    private boolean eligible;
    private String reason;

    public boolean isEligible() {
        return eligible;
    }

    public String getReason() {
        return reason;
    }
}
