/*
 * Holds a token and a user_id, both public fields that also have getters.
 */
package org.prilaza.sa.data.models.profile;

import com.google.gson.annotations.SerializedName;

public class Token {
	@SerializedName("token")
	public String token;
	public String user_id;

	public String getToken() {
		return token;
	}

	public String getUser_id() {
		return user_id;
	}
}
