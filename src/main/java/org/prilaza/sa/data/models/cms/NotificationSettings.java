/*
 * Gson model of a user's notification and newsletter switches. The switches are stored as 0/1
 * Integers and read back as booleans, and the fields are marked @Expose so an expose-only Gson
 * configuration still writes them.
 */
package org.prilaza.sa.data.models.cms;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationSettings {

	@Expose
	@SerializedName("isNotificationsEnabled")
	private Integer isNotificationsEnabled;
	@Expose
	@SerializedName("isNewsletterEnabled")
	private Integer isNewsletterEnabled;
	@Expose
	@SerializedName("user_id")
	private String user_id;

	/**
	 * Each boolean is stored as 1 for true and 0 for false.
	 */
	public NotificationSettings(boolean isNotificationsEnabled, boolean isNewsletterEnabled, String user_id) {
		if (isNotificationsEnabled) {
			this.isNotificationsEnabled = 1;
		} else {
			this.isNotificationsEnabled = 0;
		}
		if (isNewsletterEnabled) {
			this.isNewsletterEnabled = 1;
		} else {
			this.isNewsletterEnabled = 0;
		}
		this.user_id = user_id;
	}

	/**
	 * Any non-zero value counts as enabled. Unboxing throws NullPointerException if the field was
	 * set to null through the setter.
	 */
	public boolean isNotificationsEnabled() {
		return isNotificationsEnabled != 0;
	}

	public void setIsNotificationsEnabled(Integer isNotificationsEnabled) {
		this.isNotificationsEnabled = isNotificationsEnabled;
	}

	public boolean isNewsletterEnabled() {
		return isNewsletterEnabled != 0;
	}

	public void setIsNewsletterEnabled(Integer isNewsletterEnabled) {
		this.isNewsletterEnabled = isNewsletterEnabled;
	}
}
