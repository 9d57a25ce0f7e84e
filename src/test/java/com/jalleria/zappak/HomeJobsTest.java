/*
 * Drives the home screen and the screens it opens against the local backend of the TestServer
 * rule, checking what each list shows after a tap. Most tests seed users and device apps with
 * people(), build the home activity for one user with home(), and then use tap() to click a
 * control and wait until the list's adapter is replaced, since that replacement marks the end of a
 * load. Intents for started activities are taken with nextStarted(), and many are built into
 * activities to check the page they open. Rows are compared as the pipe-joined texts that rows()
 * and texts() produce.
 */
package com.jalleria.zappak;

import static com.jalleria.zappak.EntryJobsTest.assertStarted;
import static com.jalleria.zappak.EntryJobsTest.nextStarted;
import static com.jalleria.zappak.EntryJobsTest.type;
import static com.jalleria.zappak.EntryJobsTest.waitForToast;
import static com.jalleria.zappak.TestServer.row;
import static com.jalleria.zappak.TestServer.rows;
import static com.jalleria.zappak.TestServer.texts;
import static com.jalleria.zappak.TestServer.waitFor;
import static com.jalleria.zappak.TestServer.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.zappka.R;
import com.jalleria.zappak.activity.AppDetailActivity;
import com.jalleria.zappak.activity.AppStoreAppDetailActivity;
import com.jalleria.zappak.activity.AppStoreDetail;
import com.jalleria.zappak.activity.EditAppForm;
import com.jalleria.zappak.activity.SearchActivity;
import com.jalleria.zappak.activity.SignInActivity;
import com.jalleria.zappak.activity.ZappkaTopActivity;
import com.jalleria.zappak.activity.ZappkaTop_CategoriesMore;
import com.jalleria.zappak.dao.SharedPrefClass;
import com.jalleria.zappak.utility.Engine;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	/**
	 * JUnit creates this rule anew for each test method and runs it around that test.
	 */
	@Rule
	public TestServer server = new TestServer();

	Application app = RuntimeEnvironment.getApplication();
	/**
	 * User ids returned by register; people() fills them, and tests that skip it leave them at 0.
	 */
	int ann, bob, cy;
	ZappkaTopActivity home;
	ListView list;

	/** Ann, Bob and Cy; Ann's device has four catalog apps. */
	void people() throws Exception {
		ann = server.register("Ann", "ann@example.com");
		bob = server.register("Bob", "bob@example.com");
		cy = server.register("Cy", "cy@example.com");
		// The device list is a JSON array of one-key objects mapping an index to a package name,
		// the same shape the device-app screen uploads. Only the first user gets apps, so the
		// second user has none.
		server.post("myapp_store", "user_id", "" + ann, "data", "[{\"0\":\"com.example.rocketrace\"},"
				+ "{\"1\":\"com.example.puzzlebox\"},{\"2\":\"com.example.chatter\"},{\"3\":\"com.example.beatmaker\"}]");
	}

	/**
	 * Builds the home screen for a user through TestServer.home and keeps its main list; calling
	 * it again switches user by replacing both fields.
	 */
	void home(int user) {
		home = TestServer.home(user);
		list = (ListView) home.findViewById(R.id.listViewZappkaTop);
	}

	/** Clicks a view of the home screen and waits for the list to get its new rows. */
	void tap(int id) {
		ListAdapter before = list.getAdapter();
		home.findViewById(id).performClick();
		// The check is by identity, so a reload with equal contents still ends the wait, while a
		// tap that never installs a new adapter never satisfies it.
		waitFor(() -> list.getAdapter() != before);
	}

	/** The first two-app row of the first My Apps category. */
	View firstPair() {
		// Row 0 is built fresh with a null convert view, so it reflects the current adapter data
		// rather than a laid-out child.
		View games = list.getAdapter().getView(0, null, list);
		return ((ViewGroup) games.findViewById(R.id.layout_childItems)).getChildAt(0);
	}

	/** A descendant by child indexes; the My Apps cells carry item indexes as their ids. */
	static View child(View view, int... path) {
		// Each index goes one level down: child(v, 0, 0, 5, 1) takes v's first child, then that
		// child's first child, then its sixth child, then that child's second child. A view that
		// is not a ViewGroup on the way throws ClassCastException.
		for (int i : path)
			view = ((ViewGroup) view).getChildAt(i);
		return view;
	}

	@Test
	public void myAppsGroupsTheDeviceAppsByCategoryAndFiltersThem() throws Exception {
		people();
		home(ann);
		// The More labels are stripped before comparing. Categories follow the device list's
		// first-seen order (games, social, music), but inside Games, Puzzle Box comes before
		// Rocket Race, unlike the device order.
		assertEquals("GAMES|PUZZLE BOX|0|Price: INR 49|ROCKET RACE|0|FREE|\nSOCIAL|CHATTER|0|FREE|\nMUSIC|BEAT MAKER|0|Price: INR 99|\n",
				rows(list).replaceAll("More\\|", ""));
		tap(R.id.checkBoxFreeZappkaTop);
		assertEquals("GAMES|ROCKET RACE|0|FREE|\nSOCIAL|CHATTER|0|FREE|\n", rows(list));
		// Ticking Paid is expected to untick Free, so the two filters exclude each other.
		tap(R.id.checkBoxPaidZappkaTop);
		assertTrue(!((CheckBox) home.findViewById(R.id.checkBoxFreeZappkaTop)).isChecked());
		assertEquals("GAMES|PUZZLE BOX|0|Price: INR 49|\nMUSIC|BEAT MAKER|0|Price: INR 99|\n", rows(list));
		// A second tap on Paid unticks it and brings back all three categories.
		tap(R.id.checkBoxPaidZappkaTop);
		assertEquals(3, list.getAdapter().getCount());

		// The second user has no device apps, so the screen shows the empty dialog instead of
		// rows.
		home(bob);
		waitForDialog("No Apps for this appstore");
	}

	@Test
	public void appStoreTabsListStoresFollowThemAndOpenThem() throws Exception {
		people();
		// The second user follows the first user's store before the screen loads, which later puts
		// that store in both the Following and Followers tabs.
		server.post("status_app_store", "store_id", "" + ann, "user_id", "" + bob);
		home(ann);
		// A visit to the own store first, as the my-store button does.
		home.getSupportActionBar().getCustomView().findViewById(R.id.zappkaTopPrpfileAppStoreButton).performClick();
		assertTrue(nextStarted().hasExtra("myAppStoreData"));

		tap(R.id.zappkaImageViewAppStore);
		assertEquals(3, list.getAdapter().getCount());
		tap(R.id.zappkaTopDiscoverAppStore);
		// Discover lists only the two other stores, neither followed yet and each with zero
		// followers and apps.
		assertEquals("Bob's store|FOLLOW|0|followers|0|apps|\nCy's store|FOLLOW|0|followers|0|apps|\n", rows(list));
		// Each click toggles the follow and redraws the row with the new follower count: follow,
		// unfollow, then follow again, so the later tabs find one followed store.
		row(list, 0).findViewById(R.id.zappkaFollowingTextAppStore).performClick();
		waitFor(() -> texts(row(list, 0)).equals("Bob's store|FOLLOWING|1|followers|0|apps|"));
		row(list, 0).findViewById(R.id.zappkaFollowingTextAppStore).performClick();
		waitFor(() -> texts(row(list, 0)).equals("Bob's store|FOLLOW|0|followers|0|apps|"));
		row(list, 0).findViewById(R.id.zappkaFollowingTextAppStore).performClick();
		waitFor(() -> texts(row(list, 0)).startsWith("Bob's store|FOLLOWING|1|"));
		tap(R.id.zappkaTopFollowingAppStore);
		assertEquals("Bob's store|FOLLOWING|1|followers|0|apps|\n", rows(list));
		// Followers shows the same store because its owner already follows the viewer's store.
		tap(R.id.zappkaTopFollowersAppStore);
		assertEquals("Bob's store|FOLLOWING|1|followers|0|apps|\n", rows(list));

		// A store's cover opens that store's page, which shows the owner's full name.
		row(list, 0).findViewById(R.id.zappkaCoverPicAppStore).performClick();
		Intent visit = nextStarted();
		assertEquals(AppStoreDetail.class.getName(), visit.getComponent().getClassName());
		AppStoreDetail store = Robolectric.buildActivity(AppStoreDetail.class, visit).setup().get();
		assertEquals("Bob Lee", ((TextView) store.findViewById(R.id.NameAppsStoreDetailActivity)).getText().toString());

		// In the All tab the first row is the viewer's own store, and it opens with the own-store
		// extra instead.
		tap(R.id.zappkaTopALlAppStore);
		row(list, 0).findViewById(R.id.zappkaCoverPicAppStore).performClick();
		assertTrue(nextStarted().hasExtra("myAppStoreData"));
	}

	@Test
	public void activityFeedTellsWhatFollowedPeopleDidAndOpensIt() throws Exception {
		people();
		// Seeds the feed: the viewer follows the second user, who adds app 4, likes app 7 and
		// follows the third user's store. The third user's like comes from someone the viewer does
		// not follow and is not among the four entries.
		server.post("status_app_store", "store_id", "" + bob, "user_id", "" + ann);
		server.post("add_app_to_mystore", "app_id", "4", "user_id", "" + bob);
		server.post("like_app", "app_id", "7", "user_id", "" + bob);
		server.post("status_app_store", "store_id", "" + cy, "user_id", "" + bob);
		server.post("like_app", "app_id", "9", "user_id", "" + cy);
		home(ann);
		tap(R.id.zappkaTopImageViewActivity);
		String feed = rows(list);
		// The most recent action heads the feed; the other entries are checked with contains, so
		// this test does not fix their order.
		assertTrue(feed, feed.startsWith("Bob Lee is now following Cy's store appstore|"));
		assertTrue(feed, feed.contains("\nBob Lee has liked Tune In app through Bob's store|"));
		assertTrue(feed, feed.contains("\nBob Lee has added Chatter to Bob's store|"));
		assertTrue(feed, feed.contains("\nAnn Lee is now following Bob's store appstore|"));
		assertEquals(4, list.getAdapter().getCount());

		// A follow entry opens the followed store and carries the server's raw reply in the
		// "response" extra; row 2 is expected to be an app entry and opens the store's app page.
		list.performItemClick(row(list, 0), 0, 0);
		assertTrue(nextStarted().getStringExtra("response").contains("\"as_name\":\"Cy's store\""));
		list.performItemClick(row(list, 2), 2, 0);
		assertStarted(AppStoreAppDetailActivity.class);

		tap(R.id.zappkaPrflImageButton);
		// After leaving the feed for the profile tab, the list has no item click listener left, so
		// feed clicks cannot fire on other rows.
		assertNull(list.getOnItemClickListener());
	}

	@Test
	public void topTabShowsTwoAppsPerCategoryAndMoreOpensTheCategory() throws Exception {
		people();
		home(ann);
		// The store tab is opened first so that choosing Top has to reset the store label's colour
		// to black.
		tap(R.id.zappkaImageViewAppStore);
		tap(R.id.zappkaTopImageViewTop);
		assertEquals(Color.BLACK, ((TextView) home.findViewById(R.id.zappkaImageViewAppStore)).getCurrentTextColor());
		assertEquals(4, list.getAdapter().getCount());
		// Each Top row holds a category, its More button and up to two apps; names here are upper
		// case but "Free" is mixed case, unlike My Apps.
		assertTrue(rows(list), rows(list).startsWith("Games|More|ROCKET RACE|0|Free|PUZZLE BOX|0|Price: INR 49|\n"));
		// Row 1 is Social, so its More button starts the category screen with that heading.
		row(list, 1).findViewById(R.id.zappakMoreButton).performClick();
		Intent more = nextStarted();
		assertEquals("Social", more.getStringExtra("heading"));
		assertEquals(ZappkaTop_CategoriesMore.class.getName(), more.getComponent().getClassName());
		tap(R.id.zappkaPrflImageButton);
		assertEquals(Color.BLACK, ((TextView) home.findViewById(R.id.zappkaTopImageViewTop)).getCurrentTextColor());
	}

	@Test
	public void categoriesStoredAtLoginOpenTheirAppsWithFilters() throws Exception {
		server.register("Ann", "ann@example.com");
		SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
		type(signIn, R.id.emailEditSignIn, "ann@example.com");
		type(signIn, R.id.passwordEditSignIn, "secret1");
		signIn.findViewById(R.id.signInButtonSignIn).performClick();
		// Home is built from the intent the sign-in click starts rather than through home(), so it
		// starts from the state a real login leaves.
		home = Robolectric.buildActivity(ZappkaTopActivity.class, nextStarted()).setup().get();

		home.findViewById(R.id.zappkaTopImageViewOption).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Games", shadowOf(dialog).getItems()[0].toString());
		// The options dialog lists five categories with Games first; item 0 opens that category's
		// app list.
		assertEquals(5, shadowOf(dialog).getItems().length);
		shadowOf(dialog).clickOnItem(0);
		Intent moreIntent = nextStarted();
		ZappkaTop_CategoriesMore more = Robolectric.buildActivity(ZappkaTop_CategoriesMore.class, moreIntent).setup().get();
		ListView apps = (ListView) more.findViewById(R.id.zappkaMorelistView);
		// The Games list shows two apps per row: Rocket Race and Puzzle Box, then Chess Club.
		assertEquals("Rocket Race|0|Free|Puzzle Box|0|Price: INR 49|\nChess Club|0|Free|\n", rows(apps));
		ListAdapter before = apps.getAdapter();
		more.findViewById(R.id.checkBoxFreeZappkaTopMore).performClick();
		// Besides a new adapter, the wait needs Chess Club in the rows, so it ends only once the
		// filtered list is filled.
		waitFor(() -> apps.getAdapter() != before && rows(apps).contains("Chess Club"));
		assertTrue(rows(apps).startsWith("Rocket Race|0|Free|Chess Club|0|Free|"));
		ListAdapter free = apps.getAdapter();
		more.findViewById(R.id.checkBoxPaidZappkaTopMore).performClick();
		waitFor(() -> apps.getAdapter() != free);
		assertEquals("Puzzle Box|0|Price: INR 49|\n", rows(apps));

		// A failed filter request says so instead of showing the body of the one before.
		Engine.imageUrl = "http://127.0.0.1:1/";
		// Nothing listens on port 1, so the next filter request fails to connect; the adapter is
		// saved first to check that it is kept.
		ListAdapter paid = apps.getAdapter();
		more.findViewById(R.id.checkBoxPaidZappkaTopMore).performClick();
		waitForToast("No more Apps in this Category");
		// The same adapter object remains, so the previous Paid rows stay on screen.
		assertSame(paid, apps.getAdapter());
	}

	@Test
	public void searchFindsAppsStoresOrBoth() throws Exception {
		people();
		// The user id is stored before the activity is built, so it is in place for the searches
		// below.
		new SharedPrefClass(app).setUser_id(ann + "");
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		Spinner kind = (Spinner) search.findViewById(R.id.spinnerSearch);
		GridView grid = (GridView) search.findViewById(R.id.gridViewSearch);
		ListView found = (ListView) search.findViewById(R.id.listViewSearch);
		shadowOf(search).setCurrentFocus(search.findViewById(R.id.editTextSearch));
		search.findViewById(R.id.buttonSearch).performClick();
		assertEquals("Please enter the search criteria", ShadowToast.getTextOfLatestToast());

		// Spinner index 1 searches apps into the grid, index 2 searches stores into the list, and
		// index 0 searches both into the list.
		kind.setSelection(1);
		type(search, R.id.editTextSearch, "race");
		search.findViewById(R.id.buttonSearch).performClick();
		waitFor(() -> grid.getAdapter() != null);
		assertEquals("ROCKET RACE|0|FREE|\n", rows(grid));

		kind.setSelection(2);
		type(search, R.id.editTextSearch, "bob");
		search.findViewById(R.id.buttonSearch).performClick();
		waitFor(() -> found.getAdapter() != null);
		assertEquals("Bob's store|FOLLOW|0|followers|0|apps|\n", rows(found));

		kind.setSelection(0);
		type(search, R.id.editTextSearch, "o");
		// The list already holds the store results, so the wait compares against that adapter to
		// catch the combined one.
		ListAdapter stores = found.getAdapter();
		search.findViewById(R.id.buttonSearch).performClick();
		waitFor(() -> found.getAdapter() != stores);
		String all = rows(found);
		assertTrue(all, all.startsWith("ROCKET RACE|0|FREE|Puzzle Box|0|Price: INR 49|\nPHOTO WALL|0|Price: INR 5.0|"));
		// The combined search for "o" fills six rows, starting with app rows of two cells.
		assertEquals(6, found.getAdapter().getCount());

		type(search, R.id.editTextSearch, "zzz");
		search.findViewById(R.id.buttonSearch).performClick();
		waitForDialog("Sorry!!  No result found.");
	}

	@Test
	public void likeFromAListAndFromTheLongPressDialog() throws Exception {
		people();
		home(ann);
		// The path 5,1 reaches the like control of the first cell in the first pair, next to the
		// add control at 5,0.
		View like = child(firstPair(), 0, 0, 5, 1);
		like.performClick();
		waitForDialog(Engine.SUCCESS_LIKE__MESSAGE);
		// Liking the same app again gets the already-liked dialog, as the server allows one like
		// per user.
		like.performClick();
		waitForDialog("App already Liked by you");

		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		((Spinner) search.findViewById(R.id.spinnerSearch)).setSelection(1);
		type(search, R.id.editTextSearch, "race");
		shadowOf(search).setCurrentFocus(search.findViewById(R.id.editTextSearch));
		search.findViewById(R.id.buttonSearch).performClick();
		GridView grid = (GridView) search.findViewById(R.id.gridViewSearch);
		waitFor(() -> grid.getAdapter() != null);
		row(grid, 0).findViewById(R.id.zappkasearchAdapterAppImageView1).performLongClick();
		// A long press on a search result opens a dialog whose negative button likes the app.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitForDialog(Engine.SUCCESS_LIKE__MESSAGE);
		row(grid, 0).findViewById(R.id.zappkasearchAdapterAppImageView1).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitForDialog("App already Liked by you");
	}

	@Test
	public void addFromAListJoinsMyStoreAndOpensTheEditForm() throws Exception {
		people();
		home(ann);
		// The add control puts the app in the user's store and opens the edit form for it; the
		// server's store listing confirms it was added.
		child(firstPair(), 0, 0, 5, 0).performClick();
		Intent edit = nextStarted();
		assertEquals(EditAppForm.class.getName(), edit.getComponent().getClassName());
		EditAppForm form = Robolectric.buildActivity(EditAppForm.class, edit).setup().get();
		assertEquals("Puzzle Box", ((TextView) form.findViewById(R.id.appNameEditTextEditApp)).getText().toString());
		assertTrue(server.post("mystore_details_apps", "user_id", "" + ann, "filter", "both").contains("Puzzle Box"));
	}

	@Test
	public void actionBarOpensTheOwnStoreAndSearch() throws Exception {
		people();
		home(ann);
		home.getSupportActionBar().getCustomView().findViewById(R.id.zappkaTopPrpfileAppStoreButton).performClick();
		Intent own = nextStarted();
		AppStoreDetail store = Robolectric.buildActivity(AppStoreDetail.class, own).setup().get();
		assertEquals("Ann's store", ((TextView) store.findViewById(R.id.proflNameAppsStoreDetailActivity)).getText().toString());
		home.getSupportActionBar().getCustomView().findViewById(R.id.zappkaTopSearchButton).performClick();
		assertStarted(SearchActivity.class);
	}

	/** The app page opened by the last tap shows that app. */
	static void assertAppPage(String name) {
		// Takes the next started intent, so it must follow exactly one tap that opens an app page.
		AppDetailActivity page = Robolectric.buildActivity(AppDetailActivity.class, nextStarted()).setup().get();
		assertEquals(name, ((TextView) page.findViewById(R.id.appNameAppDetail)).getText().toString());
	}

	@Test
	public void appIconsInEveryListOpenThatAppsPage() throws Exception {
		people();
		home(ann);
		// The path 1,0 is the icon of the second cell in the first pair, which is Rocket Race
		// because My Apps lists Puzzle Box first.
		child(firstPair(), 0, 1, 0).performClick();
		assertAppPage("Rocket Race");
		tap(R.id.zappkaTopImageViewTop);
		// In Top the Games row lists Rocket Race first, so its second image is Puzzle Box.
		row(list, 0).findViewById(R.id.zappkaAdapterAppImageView2).performClick();
		assertAppPage("Puzzle Box");
		row(list, 0).findViewById(R.id.zappakMoreButton).performClick();
		ZappkaTop_CategoriesMore more = Robolectric.buildActivity(ZappkaTop_CategoriesMore.class, nextStarted()).setup().get();
		ListView apps = (ListView) more.findViewById(R.id.zappkaMorelistView);
		waitFor(() -> apps.getAdapter() != null);
		row(apps, 0).findViewById(R.id.zappkaMoreAdapterAppImageView1).performClick();
		assertAppPage("Rocket Race");

		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		type(search, R.id.editTextSearch, "o");
		shadowOf(search).setCurrentFocus(search.findViewById(R.id.editTextSearch));
		search.findViewById(R.id.buttonSearch).performClick();
		ListView found = (ListView) search.findViewById(R.id.listViewSearch);
		waitFor(() -> found.getAdapter() != null);
		// The first combined-search row holds Rocket Race and Puzzle Box, so the path 1,0 reaches
		// the second cell's icon.
		child(row(found, 0), 1, 0).performClick();
		assertAppPage("Puzzle Box");
	}
}
