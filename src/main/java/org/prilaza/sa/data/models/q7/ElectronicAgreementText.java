package org.prilaza.sa.data.models.q7;

import java.io.Serializable;

/**
 * Serializable, because it is passed as an intent extra. content is HTML.
 */
public class ElectronicAgreementText implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }
}
