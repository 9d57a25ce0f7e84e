/* Stand-in for Google Play services' Plus entry points. Only the members the app calls. */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;

public class Plus {

	public static final GoogleApiClient.Api API = new GoogleApiClient.Api();
	public static final GoogleApiClient.Scope SCOPE_PLUS_LOGIN = new GoogleApiClient.Scope("https://www.googleapis.com/auth/plus.login");
	public static final People PeopleApi = new People();
	public static final Account AccountApi = new Account();

	public static class PlusOptions {
		public static Builder builder() {
			return new Builder();
		}

		public static class Builder {
			public PlusOptions build() {
				return new PlusOptions();
			}
		}
	}
}
