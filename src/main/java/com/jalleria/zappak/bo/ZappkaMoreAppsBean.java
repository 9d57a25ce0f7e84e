/*
 * Wraps one ArrayList of ZappkaMoreItemsBean, the same element type that App_AppStoreBean keeps in
 * its own MoreAppItems field.
 */
package com.jalleria.zappak.bo;

import java.util.ArrayList;

public class ZappkaMoreAppsBean {

	ArrayList<ZappkaMoreItemsBean> MoreAppItems;

	public ArrayList<ZappkaMoreItemsBean> getMoreAppItems() {
		return MoreAppItems;
	}

	public void setMoreAppItems(
			ArrayList<ZappkaMoreItemsBean> moreAppItems) {
		MoreAppItems = moreAppItems;
	}
	
	
}
