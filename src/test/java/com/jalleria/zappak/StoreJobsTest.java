/*
 * Drives the store screen, AppStoreDetail, end to end against the local server that the TestServer
 * rule runs for each test. Each test seeds users, saved apps and follows through people(), opens a
 * home screen as one user and reaches a store, either as its owner through the action-bar button
 * or as a visitor through the App Stores tab. It then asserts on the view texts that texts()
 * flattens into "|"-joined strings. The helpers keep the opened store, its header grid and its tab
 * list in fields, so open() must run before tiles(), tab() or any row(grid, ...) lookup. waitFor
 * pumps the main looper while AsyncTasks reach the server on real threads.
 */
package com.jalleria.zappak;

import static com.jalleria.zappak.EntryJobsTest.nextStarted;
import static com.jalleria.zappak.EntryJobsTest.type;
import static com.jalleria.zappak.TestServer.row;
import static com.jalleria.zappak.TestServer.rows;
import static com.jalleria.zappak.TestServer.texts;
import static com.jalleria.zappak.TestServer.waitFor;
import static com.jalleria.zappak.TestServer.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.zappka.R;
import com.jalleria.zappak.activity.AddAnAppForm;
import com.jalleria.zappak.activity.AppDetailActivity;
import com.jalleria.zappak.activity.AppStoreDetail;
import com.jalleria.zappak.activity.EditAppForm;
import com.jalleria.zappak.activity.SearchActivity;
import com.jalleria.zappak.activity.ZappkaTopActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {

	/**
	 * TestServer starts a fresh server before each test and stops it after, so seeded data never
	 * carries over between tests.
	 */
	@Rule
	public TestServer server = new TestServer();

	Application app = RuntimeEnvironment.getApplication();
	/**
	 * User ids that the server assigns at registration; every later post uses these variables, and
	 * this test also passes them as store ids.
	 */
	int ann, bob, cy;
	/**
	 * Each home() or open() call replaces these, so later lookups always read the screen opened
	 * most recently.
	 */
	ZappkaTopActivity home;
	AppStoreDetail store;
	GridView grid;
	ListView list;

	/** Ann keeps three apps and follows Bob; Bob keeps two, follows Ann and Cy. */
	void people() throws Exception {
		// register() returns the id from the server's JSON reply, so no id is hard-coded.
		ann = server.register("Ann", "ann@example.com");
		bob = server.register("Bob", "bob@example.com");
		cy = server.register("Cy", "cy@example.com");
		server.post("myapp_store", "user_id", "" + ann, "data", "[{\"0\":\"com.example.puzzlebox\"}]");
		// Arguments are user, app id, review, video link and rating; app 1 is the one the
		// dashboard later names Rocket Race, and app 2 is Puzzle Box, whose 3.5 rating the tile
		// test reads back.
		server.save(ann, 1, "great race", "https://www.youtube.com/watch?v=7HBA20Y5dT8", 4);
		server.save(ann, 2, "", "", 3.5);
		// App 4 is the one the dashboard later names Chatter.
		server.save(ann, 4, "", "", 0);
		server.save(bob, 7, "", "", 0);
		server.save(bob, 9, "", "", 0);
		// A status of "0" for app 9 leaves a visitor to bob's store a single tile, as the visitor
		// test expects; the owner's public toggle produces the same "0".
		server.post("app_status", "app_id", "9", "as_id", "" + bob, "status", "0");
		// The first argument follows the second's store, so ann's store gets one follower (bob)
		// and bob follows two stores.
		follow(ann, bob);
		follow(bob, ann);
		follow(bob, cy);
	}

	void follow(int user, int store) throws Exception {
		server.post("status_app_store", "store_id", "" + store, "user_id", "" + user);
	}

	void home(int user) {
		home = TestServer.home(user);
	}

	void open(Intent intent) {
		// Started intents are never launched by Robolectric, so each store screen is built here
		// from the intent that was caught.
		store = Robolectric.buildActivity(AppStoreDetail.class, intent).setup().get();
		grid = (GridView) store.findViewById(R.id.headerGridView);
		list = (ListView) store.findViewById(R.id.listViewStoreDetails);
		// The grid is filled only after the server replies, so rows are read only once an adapter
		// is set.
		waitFor(() -> grid.getAdapter() != null);
	}

	void ownStore(int user) {
		home(user);
		// The profile button lives in the action bar's custom view, not in the activity layout.
		home.getSupportActionBar().getCustomView().findViewById(R.id.zappkaTopPrpfileAppStoreButton).performClick();
		open(nextStarted());
	}

	/** Opens another store from the App Stores tab of the home screen. */
	void visit(String storeName) {
		// Requires home() first; the store is found by the start of its row text, such as "Bob's
		// store|".
		open(TestServer.visitStore(home, storeName));
	}

	String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	String tiles() {
		StringBuilder all = new StringBuilder();
		// Position 0 is the header and grid rows start at 2, with the owner's "ADD AN APP" tile
		// first; each tile becomes one line of its "|"-joined texts.
		for (int i = 2; i < grid.getAdapter().getCount(); i++)
			all.append(texts(row(grid, i))).append("\n");
		return all.toString();
	}

	/** Taps a tab of the store screen and waits for the list to get new rows. */
	void tab(int id) {
		ListAdapter before = list.getAdapter();
		store.findViewById(id).performClick();
		// The tab swaps in a new adapter when its reply arrives, so waiting only for a non-null
		// adapter would read the old tab; callers read data rows from position 1.
		waitFor(() -> list.getAdapter() != before && list.getAdapter().getCount() > 1);
	}

	@Test
	public void ownStoreShowsItsHeaderAndTilesAndFilters() throws Exception {
		people();
		// One like and one download give the header its "1 Likes" and "1 Downloads" counts.
		server.post("like_app", "app_id", "1", "user_id", "" + bob);
		server.post("app_playstore_link", "app_id", "2", "user_id", "" + cy);
		ownStore(ann);
		View header = row(grid, 0);
		// Reads as store name, owner's full name, then the counts for apps, likes, followers and
		// downloads, then the Free and Paid filter boxes.
		assertEquals("Ann's store|Ann Lee|3|Apps|1|Likes|1|Followers|1|Downloads|Free|Paid|", texts(header));
		assertEquals("Ann Store", text(store, R.id.zappkaTopPositionTextView));
		assertTrue(texts(row(grid, 2)).startsWith("ADD AN APP|"));
		// The first app tile must be laid out below the header, and the header must have real
		// height.
		assertTrue(row(grid, 3).getTop() >= header.getBottom() && header.getBottom() > 0);
		assertEquals("CHATTER|Ratings|1|appstores|FREE|\nPUZZLE BOX|Ratings|1|appstores|Price: INR 49|\nROCKET RACE|Ratings|1|appstores|FREE|\n",
				tiles().replaceFirst("^[^\n]*\n", ""));
		// Position 4 is Puzzle Box, saved with a 3.5 rating.
		assertEquals(3.5f, ((RatingBar) row(grid, 4).findViewById(R.id.zappkasearchRatingBar11)).getRating(), 0);
		assertEquals(View.VISIBLE, row(grid, 4).findViewById(R.id.installImageView).getVisibility());
		assertEquals(View.GONE, row(grid, 3).findViewById(R.id.installImageView).getVisibility());

		// The filter swaps the grid's adapter, so the old one is kept to detect the change.
		ListAdapter both = grid.getAdapter();
		header.findViewById(R.id.checkBoxPaidAppStore).performClick();
		waitFor(() -> grid.getAdapter() != both);
		// Empty TextViews each leave a bare "|", so runs of them are collapsed before comparing;
		// only the priced app remains beside the add tile.
		assertEquals("ADD AN APP|\nPUZZLE BOX|Ratings|1|appstores|Price: INR 49|\n", tiles().replaceAll("\\|\\|+", "|"));
	}

	@Test
	public void visitedStoreShowsItsFollowStateAndToggles() throws Exception {
		people();
		home(ann);
		visit("Bob's store");
		assertEquals("Bob's store", text(store, R.id.proflNameAppsStoreDetailActivity));
		// The hidden app leaves one tile, and the "Ratings|" labels are stripped.
		assertEquals("TUNE IN|1|appstores|FREE|\n", tiles().replaceAll("Ratings\\|", ""));
		Button follow = (Button) store.findViewById(R.id.imageViewDownloadBtnAppStore);
		// ann follows bob, so the button starts as FOLLOWING and each tap waits for the server
		// round trip before checking the label.
		assertEquals("FOLLOWING", follow.getText().toString());
		follow.performClick();
		waitFor(() -> follow.getText().toString().equals("FOLLOW"));
		follow.performClick();
		waitFor(() -> follow.getText().toString().equals("FOLLOWING"));

		visit("Cy's store");
		// ann does not follow cy's store.
		assertEquals("FOLLOW", ((Button) store.findViewById(R.id.imageViewDownloadBtnAppStore)).getText().toString());

		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		type(search, R.id.editTextSearch, "bob");
		shadowOf(search).setCurrentFocus(search.findViewById(R.id.editTextSearch));
		search.findViewById(R.id.buttonSearch).performClick();
		ListView found = (ListView) search.findViewById(R.id.listViewSearch);
		waitFor(() -> found.getAdapter() != null);
		// Search rows carry their position as the cover's id; the cover is the row's first child.
		((android.view.ViewGroup) row(found, 0)).getChildAt(0).performClick();
		open(nextStarted());
		// After the two toggles ann follows bob again, so the store opened from search shows
		// FOLLOWING too.
		assertEquals("FOLLOWING", ((Button) store.findViewById(R.id.imageViewDownloadBtnAppStore)).getText().toString());
	}

	@Test
	public void dashboardTellsWhoFollowedAndUsedTheStore() throws Exception {
		people();
		server.post("like_app", "app_id", "2", "user_id", "" + bob);
		server.post("app_playstore_link", "app_id", "2", "user_id", "" + bob);
		server.post("like_app_review", "app_id", "1", "user_id", "" + cy, "store_id", "" + ann);
		server.post("like_app_video", "app_id", "1", "user_id", "" + cy, "store_id", "" + ann);
		server.post("app_playstore_link", "app_id", "4", "user_id", "" + cy);
		ownStore(ann);
		tab(R.id.dashboardImageAppsStoreDetail);
		// Position 0 plus five events: bob's follow, two downloads, cy's review like and cy's
		// video like.
		assertEquals(6, list.getAdapter().getCount());
		String rows = "";
		for (int i = 1; i < 6; i++)
			rows += texts(row(list, i)) + "\n";
		assertTrue(rows, rows.startsWith("Bob Lee is now following your App store|"));
		assertTrue(rows, rows.contains("\nBob has Liked & Downloaded Puzzle Box through your appstore|"));
		// (?s) lets .* span lines; the download row carries a timestamp of the form 2024-01-31
		// 12:00:00.
		assertTrue(rows, rows.matches("(?s).*\nCy has downloaded Chatter through your appstore\\|\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\|\n.*"));
		assertTrue(rows, rows.contains("\nCy Lee has liked your review for Rocket Race|\n"));
		assertTrue(rows, rows.endsWith("\nCy Lee liked your video for Rocket Race|\n"));

		// The two download rows may come in either order, so their offsets in the joined text pick
		// the row: bob's row is position 2 when it comes before cy's, else 3.
		row(list, rows.indexOf("\nBob has") < rows.indexOf("\nCy has") ? 2 : 3).findViewById(R.id.zappkaImageViewActivityApp).performClick();
		AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, nextStarted()).setup().get();
		assertEquals("Puzzle Box", text(detail, R.id.appNameAppDetail));
		assertEquals("Price: INR 49", text(detail, R.id.priceAppDetail));
		ListView carriers = (ListView) detail.findViewById(R.id.listViewAppDetail);
		// getView builds row 0 directly; it lists ann's store, with one follower, as carrying the
		// app.
		assertEquals("Ann's store|1 followers||", texts(carriers.getAdapter().getView(0, null, carriers)));
		carriers.performItemClick(row(carriers, 0), 0, 0);
		// The store screen receives its data as a JSON string in the "response" extra.
		assertTrue(nextStarted().getStringExtra("response").contains("\"as_name\":\"Ann's store\""));
		// Rows 4 and 5 are cy's two likes; tapping the picture on either opens cy's store.
		for (int i = 4; i < 6; i++) {
			row(list, i).findViewById(R.id.ImageViewChildDpActivity).performClick();
			assertTrue(nextStarted().getStringExtra("response").contains("\"as_name\":\"Cy's store\""));
		}
	}

	@Test
	public void followerAndFollowingTabsListStoresThatToggleAndOpen() throws Exception {
		people();
		ownStore(ann);
		tab(R.id.followersImageAppsStoreDetail);
		// Row text is store name, button label, follower count and app count.
		assertEquals("Bob's store|FOLLOWING|1|followers|2|apps|", texts(row(list, 1)));
		tab(R.id.followingImageAppsStoreDetail);
		assertEquals("Bob's store|FOLLOWING|1|followers|2|apps|", texts(row(list, 1)));
		row(list, 1).findViewById(R.id.FollowingTextAppStoreDetail).performClick();
		// Unfollowing drops bob's follower count from 1 to 0 once the server replies; a second tap
		// restores it.
		waitFor(() -> texts(row(list, 1)).equals("Bob's store|FOLLOW|0|followers|2|apps|"));
		row(list, 1).findViewById(R.id.FollowingTextAppStoreDetail).performClick();
		waitFor(() -> texts(row(list, 1)).equals("Bob's store|FOLLOWING|1|followers|2|apps|"));

		home(ann);
		visit("Bob's store");
		tab(R.id.followersImageAppsStoreDetail);
		assertEquals("Ann's store|FOLLOW|1|followers|3|apps|", texts(row(list, 1)));
		tab(R.id.followingImageAppsStoreDetail);
		// bob follows two stores, so the list holds them plus position 0.
		assertEquals(3, list.getAdapter().getCount());
		assertTrue(texts(row(list, 2)).startsWith("Ann's store|"));
		row(list, 1).findViewById(R.id.FollowingTextAppStoreDetail).performClick();
		// ann now follows cy too, so cy's store has two followers: bob and ann.
		waitFor(() -> texts(row(list, 1)).startsWith("Cy's store|FOLLOWING|2|"));
		row(list, 1).findViewById(R.id.CoverPicAppStoreDetail).performClick();
		assertTrue(nextStarted().getStringExtra("response").contains("\"as_name\":\"Cy's store\""));
	}

	@Test
	public void aboutIsEditedByTheOwnerAndReadByVisitors() throws Exception {
		people();
		ownStore(ann);
		store.findViewById(R.id.aboutImageAppsStoreDetail).performClick();
		// Only the owner's About tab shows the business e-mail fields.
		assertEquals(View.VISIBLE, store.findViewById(R.id.relativeLayoutEmail).getVisibility());
		type(store, R.id.descriptionEditTextAbout, "Games & tools I like");
		type(store, R.id.eMailForBusinessEditText, "shop@example.com");
		type(store, R.id.tagsForBusinessEditText, "games");
		store.findViewById(R.id.eMailForBusinessDoneButton).performClick();
		waitForDialog("Successfully updated");

		type(store, R.id.EditTextCustomTittle1, "Blog");
		type(store, R.id.EditTextCustomUrl, "http://blog.example.com");
		for (int i = 0; i < 2; i++)
			store.findViewById(R.id.addViewButton).performClick();
		ViewGroupRows rows = new ViewGroupRows(store.findViewById(R.id.addLayoutView));
		rows.fill(1, "Shop", "http://shop.example.com");
		rows.fill(2, "Old", "http://old.example.com");
		rows.row(2).findViewById(R.id.deleteButtonAbo).performClick();
		// Clears recorded dialogs so the count below covers only this save.
		ShadowDialog.reset();
		store.findViewById(R.id.customDoneButtonDetail).performClick();
		waitForDialog("Successfully updated");
		// ProgressDialog extends AlertDialog, so it is excluded; exactly one message dialog may
		// follow a save.
		assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
				&& !(d instanceof android.app.ProgressDialog)).count());
		rows.row(1).findViewById(R.id.deleteButtonAbo).performClick();
		// This save is not awaited; the visitor below still expects both links from the first
		// save.
		rows.fill(0, "", "");
		store.findViewById(R.id.customDoneButtonDetail).performClick();

		home(bob);
		visit("Ann's store");
		store.findViewById(R.id.aboutImageAppsStoreDetail).performClick();
		assertEquals(View.VISIBLE, store.findViewById(R.id.linearLayoutAbout).getVisibility());
		// The visitor sees the description, the e-mail and the links Blog and Shop; the deleted
		// Old row is absent.
		assertEquals("Games & tools I like|shop@example.com|Blog\nhttp://blog.example.com\nShop\nhttp://shop.example.com|",
				texts(store.findViewById(R.id.linearLayoutAbout)));
	}

	/** The custom-link rows of the About tab. */
	static class ViewGroupRows {
		/**
		 * Child i is one link row; its first child holds the title field, then the URL field.
		 */
		final android.view.ViewGroup rows;

		ViewGroupRows(View rows) {
			this.rows = (android.view.ViewGroup) rows;
		}

		View row(int i) {
			return rows.getChildAt(i);
		}

		void fill(int i, String title, String url) {
			android.view.ViewGroup fields = (android.view.ViewGroup) ((android.view.ViewGroup) row(i)).getChildAt(0);
			((EditText) fields.getChildAt(0)).setText(title);
			((EditText) fields.getChildAt(1)).setText(url);
		}
	}

	@Test
	public void renameShowsAndKeepsTheNewName() throws Exception {
		people();
		ownStore(ann);
		for (String name : new String[] { "Ann's games", "Ann's apps" }) {
			// Each rename dialog must open filled with the current name: first "Ann's store", then
			// "Ann's games".
			store.findViewById(R.id.imageView3).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			EditText field = (EditText) dialog.findViewById(R.id.editTextCustomAppStoreNameChange);
			assertEquals(name.equals("Ann's games") ? "Ann's store" : "Ann's games", field.getText().toString());
			field.setText(name);
			dialog.findViewById(R.id.buttonAppstoreNameChange).performClick();
			waitFor(() -> !dialog.isShowing());
			assertEquals(name, text(store, R.id.proflNameAppsStoreDetailActivity));
		}
		// Confirms the last name reached the server, not just the screen.
		assertTrue(server.post("my_store_details_api", "user_id", "" + ann).contains("\"as_name\":\"Ann's apps\""));
	}

	@Test
	public void storePictureComesFromTheCameraOrTheGallery() throws Exception {
		people();
		ownStore(ann);
		ImageView picture = (ImageView) store.findViewById(R.id.zappkaProfilePicAppStoreDetailActivity);
		Bitmap photo = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		// The About tab is opened before the picture is tapped.
		store.findViewById(R.id.aboutImageAppsStoreDetail).performClick();
		picture.performClick();
		// Item 0 of the picture dialog starts the camera; item 1 starts the gallery pick.
		shadowOf(ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null)
				.clickOnItem(0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(store).getNextStartedActivityForResult().intent.getAction());
		// A camera result carries its bitmap in the "data" extra, here a 160 by 120 red image.
		shadowOf(store).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK,
				new Intent().putExtra("data", photo));
		// The screen shows the new picture at 512 pixels wide once processing ends.
		waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 512);
		String dp = new JSONObject(server.post("my_store_details_api", "user_id", "" + ann)).getJSONArray("user_record")
				.getJSONObject(0).getString("as_dp");
		// The upload is stored under a name that starts with the owner's id.
		assertTrue(dp, dp.startsWith("uploads/dp_" + ann + "_"));

		File file = new File(app.getCacheDir(), "gallery.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Gallery.path = file.getAbsolutePath();
		Robolectric.setupContentProvider(Gallery.class, "media");
		picture.performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		Intent pick = shadowOf(store).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(store).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		// The 256 by 256 gallery file must appear 512 pixels high.
		waitFor(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight() == 512);
		String second = new JSONObject(server.post("my_store_details_api", "user_id", "" + ann)).getJSONArray("user_record")
				.getJSONObject(0).getString("as_dp");
		// A second upload must store a new name.
		assertTrue(!second.equals(dp) && second.startsWith("uploads/"));

		// A gallery that gives no file path still gives the picture itself.
		Gallery.path = null;
		Uri third = Uri.parse("content://media/external/images/media/2");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(128, 256, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// With no DATA path, the picture can only come from the stream registered for this URI, a
		// 128 by 256 image expected to show 1024 pixels high.
		shadowOf(app.getContentResolver()).registerInputStream(third, new FileInputStream(file));
		picture.performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		shadowOf(store).receiveResult(shadowOf(store).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(third));
		waitFor(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight() == 1024);
	}

	/** A gallery that holds one picture file. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static so the test can change the path between picks; each query reads it at call time.
		 */
		static String path;

		public boolean onCreate() {
			return true;
		}

		/**
		 * Ignores the URI and arguments and always returns one row whose DATA column holds path,
		 * which may be null.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		public String getType(Uri uri) {
			return "image/jpeg";
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void bannerIsPickedFromTheServersListAndShareSendsTheLink() throws Exception {
		people();
		ownStore(ann);
		store.findViewById(R.id.aboutImageAppsStoreDetail).performClick();
		store.findViewById(R.id.zappkaCoverPicAppStoreDetailActivity).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.alertDialogListView) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView banners = (ListView) dialog.findViewById(R.id.alertDialogListView);
		// The server offers three banners; the one at position 1 is saved as
		// "images/banners/2.png".
		assertEquals(3, banners.getAdapter().getCount());
		row(banners, 1).findViewById(R.id.imageViewBannerCustom).performClick();
		waitFor(() -> !dialog.isShowing());
		assertTrue(server.post("my_store_details_api", "user_id", "" + ann).contains("\"as_cover\":\"images/banners/2.png\""));

		store.findViewById(R.id.imageViewkjksAppStore).performClick();
		Intent chooser = nextStarted();
		// The chooser wraps the send intent in EXTRA_INTENT, whose text is a fixed line plus the
		// server's share link for the store id.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Like my appstore on Zappka\n" + server.server.baseUrl() + "share/store/" + ann,
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void tilesDeleteSwitchAndEditTheOwnApps() throws Exception {
		people();
		ownStore(ann);
		assertTrue(texts(row(grid, 4)).startsWith("PUZZLE BOX|"));
		// A long press on a tile's picture asks to add or like the app, and is consumed, so lifting
		// the finger does not open the app too.
		assertTrue(row(grid, 4).findViewById(R.id.zappkasearchAdapterAppImageViewAppStore).performLongClick());
		waitForDialog("Add this app to your store or like it");
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		row(grid, 4).findViewById(R.id.publicImageView).performClick();
		// waitFor re-evaluates its condition each turn, so this posts to the server repeatedly
		// until the app's status reads "0".
		waitFor(() -> server.post("mystore_details_apps", "user_id", "" + ann, "filter", "both").contains("\"app_status\":\"0\""));
		row(grid, 4).findViewById(R.id.editAppBtnAppStore).performClick();
		Intent editIntent = nextStarted();
		// The edit form opens filled with the saved name and the 3.5 rating.
		EditAppForm form = Robolectric.buildActivity(EditAppForm.class, editIntent).setup().get();
		assertEquals("Puzzle Box", text(form, R.id.appNameEditTextEditApp));
		assertEquals(3.5f, ((RatingBar) form.findViewById(R.id.ratingBarAddApp)).getRating(), 0);
		type(form, R.id.descriptionEditTextAddApp, "hard puzzles");
		((RatingBar) form.findViewById(R.id.ratingBarAddApp)).setRating(5);
		form.findViewById(R.id.submitButtonAddApp).performClick();
		// Submitting starts the store screen again, so it is rebuilt before the tile's new rating
		// of 5 is read.
		open(nextStarted());
		assertEquals(5f, ((RatingBar) row(grid, 4).findViewById(R.id.zappkasearchRatingBar11)).getRating(), 0);
		assertTrue(server.post("edit_app", "app_id", "2", "user_id", "" + ann).contains("\"long_desc\":\"hard puzzles\""));

		row(grid, 3).findViewById(R.id.deleteAppBtnAppStore).performClick();
		// The message must match exactly, including its spacing and case.
		waitForDialog("App successFully deleted ");
		// Keeps only each tile's first text; Chatter at position 3 is gone.
		assertEquals("ADD AN APP|\nPUZZLE BOX|\nROCKET RACE|\n", tiles().replaceAll("\\|[^\n]*", "|"));
	}

	@Test
	public void addAnAppSearchesTheCatalogAndSavesThePick() throws Exception {
		people();
		ownStore(ann);
		// The add tile's picture opens AddAnAppForm.
		row(grid, 2).findViewById(R.id.zappkasearchAdapterAppImageViewAppStore).performClick();
		Intent formIntent = nextStarted();
		assertEquals(AddAnAppForm.class.getName(), formIntent.getComponent().getClassName());
		AddAnAppForm form = Robolectric.buildActivity(AddAnAppForm.class, formIntent).setup().get();
		EditText name = (EditText) form.findViewById(R.id.appNameEditTextAddApp);
		name.setText("er");
		// The search runs on the keyboard's search action, and matches appear in a list dialog.
		name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.alertDialogListView) != null);
		ListView matches = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.alertDialogListView);
		assertEquals("Beat Maker|\nChatter|\nFile Keeper|\nUnit Converter|\n", rows(matches));
		// Tapping the third match, File Keeper, copies its name into the field.
		row(matches, 2).findViewById(R.id.adapterAppNameTextView).performClick();
		assertEquals("File Keeper", name.getText().toString());
		type(form, R.id.descriptionEditTextAddApp, "keeps files");
		type(form, R.id.youTubeLinkEditTextAddApp, "https://youtu.be/7HBA20Y5dT8");
		((RatingBar) form.findViewById(R.id.ratingBarAddApp)).setRating(4.5f);
		form.findViewById(R.id.submitButtonAddApp).performClick();
		open(nextStarted());
		// The new app's tile appears at position 3, ahead of the others.
		assertTrue(texts(row(grid, 3)).startsWith("FILE KEEPER|"));
		String saved = server.post("edit_app", "app_id", "11", "user_id", "" + ann);
		// The rating is stored as the string "4.5" right after the review.
		assertTrue(saved, saved.contains("\"long_desc\":\"keeps files\",\"rating\":\"4.5\""));

		name.setText("zzz");
		name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// A search with no matches shows a toast instead of a dialog.
		waitFor(() -> "No match found".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
	}
}
