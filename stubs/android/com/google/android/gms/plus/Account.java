/* Stand-in for Google Play services' Plus account API. */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;

public class Account {

	public String getAccountName(GoogleApiClient client) {
		return client.isConnected() ? People.accountName : null;
	}
}
