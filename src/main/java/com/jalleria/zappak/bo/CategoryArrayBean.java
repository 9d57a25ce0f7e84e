/*
 * Wraps one ArrayList of CategoryBean. The field is null until the setter runs, and the getter
 * returns the stored list itself.
 */
package com.jalleria.zappak.bo;

import java.util.ArrayList;

public class CategoryArrayBean {
	ArrayList<CategoryBean> arraCategoryBeans;

	public ArrayList<CategoryBean> getArraCategoryBeans() {
		return arraCategoryBeans;
	}

	public void setArraCategoryBeans(ArrayList<CategoryBean> arraCategoryBeans) {
		this.arraCategoryBeans = arraCategoryBeans;
	}
	
	
}
