/*
 * The agreement acceptance answer; a missing accepted key reads as false.
 */
package org.prilaza.sa.data.models.q7;

public class ElectronicAgreement {

    private boolean accepted;

    public boolean isAccepted() {
        return accepted;
    }
}
