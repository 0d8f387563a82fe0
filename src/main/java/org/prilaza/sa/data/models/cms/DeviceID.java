/*
 * Holds one access token string, set only through the constructor.
 */
package org.prilaza.sa.data.models.cms;

public class DeviceID {

    private String access_token;

    public DeviceID(String access_token) {
        this.access_token = access_token;
    }
}
