/* Stand-in for the Zopim chat SDK's PreChatForm: which fields the pre-chat form asks for. */
package com.zopim.android.sdk.prechat;

public class PreChatForm {

    /**
     * This stub's Field has only REQUIRED_EDITABLE, whereas the SDK's Field also has values such
     * as REQUIRED and OPTIONAL.
     */
    public enum Field {
        REQUIRED_EDITABLE
    }

    private final Field name;
    private final Field email;
    private final Field phoneNumber;
    private final Field department;
    private final Field message;

    private PreChatForm(Builder builder) {
        name = builder.name;
        email = builder.email;
        phoneNumber = builder.phoneNumber;
        department = builder.department;
        message = builder.message;
    }

    public static class Builder {

        private Field name;
        private Field email;
        private Field phoneNumber;
        private Field department;
        private Field message;

        public Builder name(Field field) {
            name = field;
            return this;
        }

        public Builder email(Field field) {
            email = field;
            return this;
        }

        public Builder phoneNumber(Field field) {
            phoneNumber = field;
            return this;
        }

        public Builder department(Field field) {
            department = field;
            return this;
        }

        public Builder message(Field field) {
            message = field;
            return this;
        }

        public PreChatForm build() {
            return new PreChatForm(this);
        }
    }
}
