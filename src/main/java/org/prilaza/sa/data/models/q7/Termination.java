package org.prilaza.sa.data.models.q7;

import java.util.List;

/**
 * Termination reasons, returned bare (not in ApiResponse) with their own data list.
 */
public class Termination {

    private List<Reason> data;

    public List<Reason> getData() {
        return data;
    }

    /**
     * value is the text that is shown and sent back as termination_reason; key is kept from the
     * wire.
     */
    public static class Reason {

        private String key;
        private String value;

        public String getValue() {
            return value;
        }
    }
}
