/*
 * Notification record whose fields are filled from outside this class. The creation time is stored
 * as a string and converted to a Date the first time it is requested, then cached in
 * lazyCreatedDate. The news link is an optional Integer; hasNews reports whether one is present.
 */
package org.prilaza.sa.data.models.cms;

import java.io.Serializable;
import java.util.Date;

public class Notification implements Serializable {

	private String id;
	private String userId;
	private String message;
	private String link;
	private String source;
	private String type;
	private String createdDate;
	private Date lazyCreatedDate;
	private Integer newsId;

	public String getId() {
		return id;
	}

	public String getUserId() {
		return userId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getLink() {
		return link;
	}

	public String getSource() {
		return source;
	}

	public String getType() {
		return type;
	}

	/**
	 * Returns null when createdDate is null. If parsing fails, it prints the stack trace, returns
	 * null, and tries the parse again on the next call. Example: "1500000000" becomes
	 * 1500000000000 milliseconds.
	 */
	public Date getCreatedDate() {
		if (lazyCreatedDate == null && createdDate != null) {
			try {
				// createdDate holds seconds since the epoch
				long timestamp = Long.parseLong(createdDate);
				lazyCreatedDate = new Date(timestamp * 1000);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return lazyCreatedDate;
	}

	/**
	 * Unboxes newsId, so it throws NullPointerException when hasNews() is false; check hasNews()
	 * first.
	 */
	public int getNewsId() {
		return newsId;
	}

	public void setNewsId(int newsId) {
		this.newsId = newsId;
	}

	public boolean hasNews() {
		return newsId != null;
	}
}
