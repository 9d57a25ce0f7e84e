/*
 * Posts straight to the endpoints of the TestServer rule and compares the raw replies, fixing the
 * rules the screens rely on: price filters, follow toggling, likes once per user, hidden apps and
 * the shape of search replies. object() parses a reply as a JSON object. names() joins the
 * app_name values from a start index, which lets category replies skip their leading header
 * object.
 */
package com.jalleria.zappak;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest {

	@Rule
	public TestServer server = new TestServer();

	JSONObject object(String reply) throws Exception {
		return new JSONObject(reply);
	}

	/**
	 * A comma follows every name, so an empty name adds a bare comma and an empty range gives an
	 * empty string.
	 */
	String names(JSONArray rows, int from) throws Exception {
		StringBuilder all = new StringBuilder();
		for (int i = from; i < rows.length(); i++)
			all.append(rows.getJSONObject(i).getString("app_name")).append(",");
		return all.toString();
	}

	@Test
	public void freeIsAnEmptyOrZeroPriceAndPaidAnyOther() throws Exception {
		// Index 0 of a category reply is its header, so names start at 1. The fourth game has an
		// empty name and counts as paid, so it appears under both and paid but not under free.
		assertEquals("Rocket Race,Puzzle Box,Chess Club,,", names(new JSONArray(server.post("category_apps", "slug", "games", "filter", "both")), 1));
		assertEquals("Rocket Race,Chess Club,", names(new JSONArray(server.post("category_apps", "slug", "games", "filter", "free")), 1));
		assertEquals("Puzzle Box,,", names(new JSONArray(server.post("category_apps", "slug", "games", "filter", "paid")), 1));
		// An unknown slug still gets a header object with an empty name and a count of 0, and no
		// apps.
		assertEquals("[{\"category_name\":\"\",\"cat_slug\":\"nope\",\"count\":0}]", server.post("category_apps", "slug", "nope", "filter", "both"));
	}

	@Test
	public void followTogglesButNeverOnTheOwnStore() throws Exception {
		int ann = server.register("Ann", "ann@example.com"), bob = server.register("Bob", "bob@example.com");
		// The codes are 100 for a new follow, 101 for an unfollow and 102 when the follow is
		// refused, each returned with the store's follower count after the call.
		assertEquals("{\"success\":100,\"followers\":1}", server.post("status_app_store", "store_id", "" + bob, "user_id", "" + ann));
		assertEquals(bob, new JSONArray(server.post("mystore_following_store", "user_id", "" + ann)).getJSONObject(0).getInt("following_id"));
		assertEquals("{\"success\":101,\"followers\":0}", server.post("status_app_store", "store_id", "" + bob, "user_id", "" + ann));
		assertEquals("[]", server.post("mystore_following_store", "user_id", "" + ann));
		// Following one's own store and following as user 0 are both refused, and the count stays
		// 0.
		assertEquals("{\"success\":102,\"followers\":0}", server.post("status_app_store", "store_id", "" + ann, "user_id", "" + ann));
		assertEquals("{\"success\":102,\"followers\":0}", server.post("status_app_store", "store_id", "" + bob, "user_id", "0"));
	}

	@Test
	public void anAppIsLikedOncePerUser() throws Exception {
		int ann = server.register("Ann", "ann@example.com");
		// 100 means liked and 104 means already liked by this user; 101 comes back when either id
		// is unknown to the server, as with app 99 or user 7.
		assertEquals(100, object(server.post("like_app", "app_id", "3", "user_id", "" + ann)).getInt("response"));
		assertEquals(104, object(server.post("like_app", "app_id", "3", "user_id", "" + ann)).getInt("response"));
		assertEquals(101, object(server.post("like_app", "app_id", "99", "user_id", "" + ann)).getInt("response"));
		assertEquals(101, object(server.post("like_app", "app_id", "3", "user_id", "7")).getInt("response"));
	}

	@Test
	public void reviewAndVideoLikesCountOncePerUserWhereTheStoreCarriesTheApp() throws Exception {
		int ann = server.register("Ann", "ann@example.com"), bob = server.register("Bob", "bob@example.com");
		// A review like needs the app in the given store: app 1 is added to the first user's
		// store, while app 2 never is.
		server.post("add_app_to_mystore", "app_id", "1", "user_id", "" + ann);
		String[] like = { "app_id", "1", "user_id", "" + bob, "store_id", "" + ann };
		assertEquals("{\"success\":100,\"num_like\":1}", server.post("like_app_review", like));
		assertEquals("{\"success\":104,\"num_like\":1}", server.post("like_app_review", like));
		assertEquals("{\"success\":101,\"num_like\":0}", server.post("like_app_review", "app_id", "2", "user_id", "" + bob, "store_id", "" + ann));
		assertEquals("{\"success\":101,\"num_like\":0}", server.post("like_app_review", "app_id", "1", "user_id", "9", "store_id", "" + ann));
		// Video likes use the same rules but answer with a bare response code and no count.
		assertEquals("{\"response\":100}", server.post("like_app_video", like));
		assertEquals("{\"response\":104}", server.post("like_app_video", like));
		// App 1 was never added to the second user's store, so a video like there is refused.
		assertEquals("{\"response\":101}", server.post("like_app_video", "app_id", "1", "user_id", "" + bob, "store_id", "" + bob));

		// A hidden app is listed on the app-wide page for its owner only.
		server.post("app_status", "app_id", "1", "as_id", "" + ann, "status", "0");
		// The stores array lists the app's store entries: the owner still sees the hidden entry,
		// and another user sees none.
		assertEquals(1, object(server.post("app_detail", "app_id", "1", "user_id", "" + ann)).getJSONArray("stores").length());
		assertEquals(0, object(server.post("app_detail", "app_id", "1", "user_id", "" + bob)).getJSONArray("stores").length());
	}

	@Test
	public void searchRepliesInTheShapeOfItsKind() throws Exception {
		int ann = server.register("Ann", "ann@example.com");
		// Gives the store a "puzzles" tag, so a store search for "puzzle" can match it although
		// the store's name does not contain the word.
		server.post("usr_info", "store_id", "" + ann, "data", "[{\"long_desc\":\"\",\"mail\":\"\",\"tags\":\"puzzles\"}]");
		// Search is expected to trim the string and ignore case, so " PUZZLE " finds Puzzle Box.
		JSONArray apps = new JSONArray(server.post("search", "menu3", "app", "search_string", " PUZZLE ", "user_id", "" + ann));
		assertEquals("Puzzle Box,", names(apps, 0));
		JSONArray stores = new JSONArray(server.post("search", "menu3", "appstore", "search_string", "puzzle", "user_id", "" + ann));
		assertEquals("Ann's store", stores.getJSONObject(0).getString("as_name"));
		// For "all" the reply is two arrays, apps and then stores. The app array ends with an
		// extra object whose store_app_rating is "0" and whose empty app_name gives the second
		// comma.
		JSONArray all = new JSONArray(server.post("search", "menu3", "all", "search_string", "puzzle", "user_id", "" + ann));
		assertEquals(2, all.length());
		assertEquals("Puzzle Box,,", names(all.getJSONArray(0), 0));
		assertEquals("0", all.getJSONArray(0).getJSONObject(1).getString("store_app_rating"));
		assertEquals(1, all.getJSONArray(1).length());
		// With no match, "all" still returns both arrays, empty, and a string of spaces gets an
		// empty array rather than every app.
		assertEquals("[[],[]]", server.post("search", "menu3", "all", "search_string", "zzz", "user_id", "" + ann));
		assertEquals("[]", server.post("search", "menu3", "app", "search_string", "  ", "user_id", "" + ann));
	}
}
