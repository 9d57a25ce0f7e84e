package com.jalleria.zappak.bo;

/**
 * A custom link of a store: its title and URL.
 */
public class LinkBean {

	String link, url;

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
