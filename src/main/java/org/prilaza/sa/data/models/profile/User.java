package org.prilaza.sa.data.models.profile;

/**
 * Only ever instantiated and not used (NationalIdValidator), so it has no members.
 */
public class User {
}
