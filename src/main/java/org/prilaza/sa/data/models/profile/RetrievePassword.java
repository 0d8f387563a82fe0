package org.prilaza.sa.data.models.profile;

/**
 * Request body for the forgotten username or password call.
 */
public class RetrievePassword {

	private String email;
	private String login;

	public void setEmail(String email) {
		this.email = email;
	}

	public void setLogin(String login) {
		this.login = login;
	}
}
