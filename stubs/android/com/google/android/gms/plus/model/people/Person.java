/* Stand-in for Google Play services' Person. */
package com.google.android.gms.plus.model.people;

/**
 * A plain class here; the library's Person is an interface.
 */
public class Person {

	private final String id, displayName, url, imageUrl;

	public Person(String id, String displayName, String url, String imageUrl) {
		this.id = id;
		this.displayName = displayName;
		this.url = url;
		this.imageUrl = imageUrl;
	}

	public String getId() {
		return id;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getUrl() {
		return url;
	}

	public Image getImage() {
		return new Image();
	}

	public class Image {
		public String getUrl() {
			return imageUrl;
		}
	}
}
