/*
 * Adds no members to License; Establishment uses it for com_license.
 */
package org.prilaza.sa.data.models.profile;

public class ComLicense extends License {
}
