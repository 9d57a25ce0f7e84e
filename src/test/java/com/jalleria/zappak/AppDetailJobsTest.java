/*
 * Drives the two app-detail screens against a TestServer rule: one store's page for an app, and
 * the page listing every store that has it. people() registers three users and saves their apps,
 * and openInAnnsStore walks as Cy from home into Ann's store grid, taps the named tile and keeps
 * the started screen in detail. Tests then check the shown text, the intents that buttons start,
 * and the dialogs that likes raise.
 */
package com.jalleria.zappak;

import static com.jalleria.zappak.EntryJobsTest.nextStarted;
import static com.jalleria.zappak.TestServer.row;
import static com.jalleria.zappak.TestServer.rows;
import static com.jalleria.zappak.TestServer.texts;
import static com.jalleria.zappak.TestServer.waitFor;
import static com.jalleria.zappak.TestServer.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.zappka.R;
import com.jalleria.zappak.activity.AppDetailActivity;
import com.jalleria.zappak.activity.AppStoreAppDetailActivity;
import com.jalleria.zappak.activity.AppStoreDetail;
import com.jalleria.zappak.activity.EditAppForm;
import com.jalleria.zappak.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppDetailJobsTest {

	@Rule
	public TestServer server = new TestServer();

	/**
	 * Ids are assigned by register in each call to people(), so they are read from its results
	 * rather than assumed.
	 */
	int ann, bob, cy;
	AppStoreAppDetailActivity detail;

	/** Ann keeps Rocket Race with a review and a video, and Puzzle Box bare; Bob keeps Rocket Race with a review. */
	void people() throws Exception {
		ann = server.register("Ann", "ann@example.com");
		bob = server.register("Bob", "bob@example.com");
		cy = server.register("Cy", "cy@example.com");
		server.save(ann, 2, "", "", 0);
		server.save(ann, 1, "great race", "https://www.youtube.com/watch?v=7HBA20Y5dT8", 4);
		server.save(bob, 1, "fast fun", "", 3);
		// Bob likes Ann's review of app 1, so that review's like count starts at 1.
		server.post("like_app_review", "app_id", "1", "user_id", "" + bob, "store_id", "" + ann);
	}

	/** As Cy: the App Stores tab, Ann's store, then the tile of that app. */
	void openInAnnsStore(String appName) {
		Intent visit = TestServer.visitStore(TestServer.home(cy), "Ann's store");
		AppStoreDetail store = Robolectric.buildActivity(AppStoreDetail.class, visit).setup().get();
		GridView grid = (GridView) store.findViewById(R.id.headerGridView);
		// The grid is filled only once its data arrives, so wait for an adapter before reading any
		// rows.
		waitFor(() -> grid.getAdapter() != null);
		// Starts at position 2, skipping the two cells of the header row that HeaderGridView adds
		// in a two-column grid.
		for (int i = 2; i < grid.getAdapter().getCount(); i++)
			if (texts(row(grid, i)).toLowerCase().startsWith(appName.toLowerCase() + "|"))
				row(grid, i).findViewById(R.id.zappkasearchAdapterAppImageViewAppStore).performClick();
		// nextStarted returns the intent that the tile tap started.
		detail = Robolectric.buildActivity(AppStoreAppDetailActivity.class, nextStarted()).setup().get();
	}

	String text(int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	@Test
	public void appInAStoreShowsTheStoreTheAppItsReviewVideoAndSimilarApps() throws Exception {
		people();
		openInAnnsStore("Rocket Race");
		// The six texts are joined with spaces. Apps is 2 because Ann saved two apps, and likes
		// stays 0 because Bob's like in people() was on a review.
		assertEquals("Ann's store Ann Lee 2 0 0 0", text(R.id.proflNameAppsStoreAppDetail) + " " + text(R.id.NameAppsStoreAppDetail) + " "
				+ text(R.id.appsAppsStoreAppDetail) + " " + text(R.id.likesAppsStoreAppDetail) + " "
				+ text(R.id.followersAppsStoreAppDetail) + " " + text(R.id.downloadsAppsStoreAppDetail));
		assertEquals("Rocket Race", text(R.id.appNameAppDetail));
		assertEquals("Free", text(R.id.priceAppDetail));
		assertEquals("2015-01-10 00:00:00", text(R.id.dateAppDetail));
		assertEquals("Race rockets through the asteroid belt.", text(R.id.descriptionAppDetail).trim());
		// 4 is the rating Ann's save gave Rocket Race; the all-stores page at 658 shows 3.5, the
		// mean of Ann's 4 and Bob's 3.
		assertEquals(4f, ((RatingBar) detail.findViewById(R.id.appRatingAppDetail)).getRating(), 0);
		// Two saves of app 1 carry review text, Ann's and Bob's.
		assertEquals("2", text(R.id.reviewNumberAppDetail));
		assertEquals("great race", text(R.id.reviewAppStoreFollowerAppDetail));
		assertEquals("1", text(R.id.reviewAppStorelikeAppDetail));
		assertEquals("Similar Apps From Ann's store appstore", text(R.id.reviewAppStoreOtherAppAppDetail));
		// Only Puzzle Box is listed, since the open app is left out of its own store's other apps.
		assertEquals("PUZZLE BOX|1|Price: INR 49|\n", rows((GridView) detail.findViewById(R.id.gridLayoutAppstoreAppDetail)));
		// Hidden because Ann's Rocket Race already has a video and review text; the bare Puzzle
		// Box shows them in the add-buttons test.
		assertEquals(View.GONE, detail.findViewById(R.id.addVideoAppDetailImage).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.addReviewAppDetailImage).getVisibility());
		row((GridView) detail.findViewById(R.id.gridLayoutAppstoreAppDetail), 0).findViewById(R.id.zappkasearchAdapterAppImageView1)
				.performClick();
		HomeJobsTest.assertAppPage("Puzzle Box");

		// See-more and hide swap visibility with each tap.
		detail.findViewById(R.id.seeMoreButtonAppDetail).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.hideButtonAppDetail).getVisibility());
		detail.findViewById(R.id.hideButtonAppDetail).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.seeMoreButtonAppDetail).getVisibility());
	}

	@Test
	public void downloadOpensThePlayLinkAndShareOffersTheAppsLink() throws Exception {
		people();
		openInAnnsStore("Rocket Race");
		detail.findViewById(R.id.imageViewDownloadBtn).performClick();
		Intent play = nextStarted();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		// The Play link is built from the app's package name.
		assertEquals("https://play.google.com/store/apps/details?id=com.example.rocketrace", play.getDataString());

		detail.findViewById(R.id.imageViewkjks).performClick();
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share text ends with the server base URL plus "share/app/" and the app id, 1 for
		// Rocket Race.
		assertEquals("Find this app on Zappka\n" + server.server.baseUrl() + "share/app/1",
				((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void likesOfTheAppAndOfTheStoresReview() throws Exception {
		people();
		openInAnnsStore("Rocket Race");
		detail.findViewById(R.id.imageViewsghLikeAppDetail).performClick();
		waitForDialog(com.jalleria.zappak.utility.Engine.SUCCESS_LIKE__MESSAGE);
		// A second like from the other like button is refused, so both buttons act on the same
		// like.
		detail.findViewById(R.id.likeAppButtonAppDetail).performClick();
		waitForDialog("App already Liked by you");

		detail.findViewById(R.id.reviewlikeappStoreAppDetail).performClick();
		waitForDialog("successfully Liked by you");
		// Cy's like raises the count from the 1 set in people() to 2; a repeat tap is refused.
		assertEquals("2", text(R.id.reviewAppStorelikeAppDetail));
		detail.findViewById(R.id.reviewlikeappStoreAppDetail).performClick();
		waitForDialog("Review already Liked by you");
	}

	@Test
	public void addButtonsJoinTheAppToMyStoreAndOpenTheEditForm() throws Exception {
		people();
		openInAnnsStore("Puzzle Box");
		// Each of the three buttons opens the edit form, and together they leave Puzzle Box in
		// Cy's store.
		for (int id : new int[] { R.id.addVideoAppDetailImage, R.id.addReviewAppDetailImage, R.id.addAppButtonAppDetail }) {
			assertEquals(View.VISIBLE, detail.findViewById(id).getVisibility());
			detail.findViewById(id).performClick();
			Intent edit = nextStarted();
			assertEquals(EditAppForm.class.getName(), edit.getComponent().getClassName());
		}
		assertTrue(server.post("mystore_details_apps", "user_id", "" + cy, "filter", "both").contains("Puzzle Box"));
	}

	@Test
	public void aThumbnailShowsAndPlaysItsOwnVideo() throws Exception {
		people();
		openInAnnsStore("Rocket Race");
		View thumbnail = ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.youtubecontainer)).getChildAt(0)).getChildAt(0);
		// A thumbnail's text is "▶ " followed by the id taken from the video link.
		assertEquals("\u25B6 7HBA20Y5dT8", ((TextView) thumbnail).getText().toString());
		thumbnail.performClick();
		Intent play = nextStarted();
		assertEquals(MainActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("7HBA20Y5dT8", play.getStringExtra("vid"));

		// A reply with two videos: each thumbnail loads and plays its own.
		JSONObject reply = new JSONObject(detail.getIntent().getStringExtra("response"));
		// Adds a second store entry with a youtu.be link to the saved reply and rebuilds the
		// screen from it, with no server call.
		reply.getJSONArray("current_store").put(new JSONObject().put("video_link", "https://youtu.be/aaaaaaaaaaa")
				.put("long_desc", "").put("rv_likes", 0).put("vd_likes", 0));
		detail = Robolectric.buildActivity(AppStoreAppDetailActivity.class, new Intent(detail.getIntent())
				.putExtra("response", reply.toString())).setup().get();
		ViewGroup videos = (ViewGroup) detail.findViewById(R.id.youtubecontainer);
		// texts joins each child's text with "|", giving one entry per video in reply order.
		assertEquals("\u25B6 7HBA20Y5dT8|\u25B6 aaaaaaaaaaa|", texts(videos));
		((ViewGroup) videos.getChildAt(1)).getChildAt(0).performClick();
		assertEquals("aaaaaaaaaaa", nextStarted().getStringExtra("vid"));
	}

	@Test
	public void videoIdsComeOnlyFromFullYoutubeLinks() {
		// The id is taken from watch?v=, youtu.be/, embed/ and v/ links, with any trailing query
		// or fragment ignored.
		for (String link : new String[] { "https://www.youtube.com/watch?v=7HBA20Y5dT8", "http://youtu.be/7HBA20Y5dT8",
				"https://www.youtube.com/embed/7HBA20Y5dT8?rel=0", "https://www.youtube.com/v/7HBA20Y5dT8#t=1" })
			assertEquals(link, "7HBA20Y5dT8", AppStoreAppDetailActivity.getYoutubeVideoId(link));
		// Gives "" for null, for empty text, for a link without a scheme, for a 10-character id
		// such as "7HBA20Y5dT" (an id has 11), and for other hosts.
		for (String link : new String[] { null, "", "www.youtube.com/watch?v=7HBA20Y5dT8", "https://youtu.be/7HBA20Y5dT",
				"https://example.com/clip" })
			assertEquals(link, "", AppStoreAppDetailActivity.getYoutubeVideoId(link));
	}

	@Test
	public void anUnknownAppOpensBothPagesWithDefaults() throws Exception {
		people();
		// An unknown app id 99 still opens both pages: the name is empty and the store list has no
		// rows.
		AppDetailActivity page = Robolectric.buildActivity(AppDetailActivity.class, new Intent().putExtra("appId", "99")
				.putExtra("response", server.post("app_detail", "app_id", "99", "user_id", "" + cy))).setup().get();
		assertEquals("", ((TextView) page.findViewById(R.id.appNameAppDetail)).getText().toString());
		assertEquals(0, ((ListView) page.findViewById(R.id.listViewAppDetail)).getAdapter().getCount());
		detail = Robolectric.buildActivity(AppStoreAppDetailActivity.class, new Intent().putExtra("appId", "99").putExtra("response",
				server.post("app_in_store", "app_id", "99", "user_id", "" + cy, "store_id", "" + ann))).setup().get();
		assertEquals("Ann's store", text(R.id.proflNameAppsStoreAppDetail));
		assertEquals("", text(R.id.appNameAppDetail));
		// The store's name still shows, but the review block is hidden since that store has no
		// entry for the app.
		assertEquals(View.GONE, detail.findViewById(R.id.reltivLayoutReviewAppStoreAppDetail).getVisibility());
	}

	@Test
	public void seeAllListsEveryStoreWithTheAppAndItsReview() throws Exception {
		people();
		openInAnnsStore("Rocket Race");
		detail.findViewById(R.id.seeAllReviewButtonAppDetail).performClick();
		AppDetailActivity page = Robolectric.buildActivity(AppDetailActivity.class, nextStarted()).setup().get();
		assertEquals("Rocket Race", ((TextView) page.findViewById(R.id.appNameAppDetail)).getText().toString());
		assertEquals(3.5f, ((RatingBar) page.findViewById(R.id.appRatingAppDetail)).getRating(), 0);
		ListView carriers = (ListView) page.findViewById(R.id.listViewAppDetail);
		// One row per store that keeps the app, with its follower count and review text, in save
		// order.
		assertEquals("Ann's store|0 followers|great race|\nBob's store|0 followers|fast fun|\n", rows(carriers));
		// Tapping Bob's row opens his store's page; the started intent carries that store's reply.
		carriers.performItemClick(row(carriers, 1), 1, 0);
		assertTrue(nextStarted().getStringExtra("response").contains("\"as_name\":\"Bob's store\""));

		page.findViewById(R.id.imageViewDownloadBtn).performClick();
		assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
		page.findViewById(R.id.imageViewkjks).performClick();
		assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
		page.findViewById(R.id.likeAppButtonAppDetail).performClick();
		waitForDialog(com.jalleria.zappak.utility.Engine.SUCCESS_LIKE__MESSAGE);
		page.findViewById(R.id.addAppButtonAppDetail).performClick();
		assertEquals(EditAppForm.class.getName(), nextStarted().getComponent().getClassName());
	}
}
