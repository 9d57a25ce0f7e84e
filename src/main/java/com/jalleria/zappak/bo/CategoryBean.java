/*
 * Pairs a category label with a slug string, both null until set. The class has only the default
 * constructor and performs no checks.
 */
package com.jalleria.zappak.bo;

public class CategoryBean {
	String categoryString,slugString;

	public String getCategoryString() {
		return categoryString;
	}

	public void setCategoryString(String categoryString) {
		this.categoryString = categoryString;
	}

	public String getSlugString() {
		return slugString;
	}

	public void setSlugString(String slugString) {
		this.slugString = slugString;
	}
	
		
}
