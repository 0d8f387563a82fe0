package org.prilaza.sa.data.models.cms;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A CMS news story, event or page. Serializable, because it is passed whole as an intent extra.
 */
public class Post implements Serializable {

	/**
	 * Kept from the wire (the news and page ids are ints); no caller reads it.
	 */
	private int id;
	private String title;
	/**
	 * HTML.
	 */
	private String content;
	/**
	 * An uploads file name, not a URL. Callers append it to a fixed uploads base URL.
	 */
	@SerializedName("featured_image")
	private String featuredImage;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getFeaturedImage() {
		return featuredImage;
	}
}
