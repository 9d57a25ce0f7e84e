package com.jalleria.zappak;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.zappka.R;
import com.jalleria.zappak.activity.ZappkaTopActivity;
import com.jalleria.zappak.dao.SharedPrefClass;

import com.jalleria.zappak.utility.Engine;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import server.ZappkaServer;

/** Starts the replacement server on a free loopback port for one test and points the app at it. */
public class TestServer extends ExternalResource {

	public ZappkaServer server;

	@Override
	protected void before() throws Throwable {
		server = ZappkaServer.start(0);
		Engine.imageUrl = server.baseUrl();
	}

	@Override
	protected void after() {
		server.stop();
	}

	/** Posts a form to api/NAME as the app does (name, value, name, value, ...) and returns the reply. */
	public String post(String name, String... form) {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < form.length; i += 2)
			body.append(i == 0 ? "" : "&").append(form[i]).append('=')
					.append(URLEncoder.encode(form[i + 1], StandardCharsets.ISO_8859_1));
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(server.baseUrl() + "api/" + name).openConnection();
			conn.setDoOutput(true);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.ISO_8859_1));
			}
			return new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}

	/** Registers a user by e-mail and returns the new id. */
	public int register(String first, String email) throws Exception {
		String reply = post("api_registration", "firstName", first, "lastName", "Lee", "email", email, "password", "secret1",
				"radio", "male");
		return new org.json.JSONObject(reply).getInt("response");
	}

	/** Saves an app into a user's store, as the edit form does. */
	public void save(int user, int app, String review, String video, double rating) {
		post("save_app", "app_data", "[{\"app_id\":\"" + app + "\",\"user_id\":" + user + ",\"long_desc\":\"" + review
				+ "\",\"you_tube_link\":\"" + video + "\",\"tags\":\"\",\"app_rating\":" + rating + "}]");
	}

	/** Taps that store's cover on the App Stores tab of the home screen; returns the store screen it starts. */
	public static Intent visitStore(ZappkaTopActivity home, String storeName) {
		ListView stores = (ListView) home.findViewById(R.id.listViewZappkaTop);
		ListAdapter before = stores.getAdapter();
		home.findViewById(R.id.zappkaImageViewAppStore).performClick();
		waitFor(() -> stores.getAdapter() != before);
		for (int i = 0; i < stores.getAdapter().getCount(); i++)
			if (texts(row(stores, i)).startsWith(storeName + "|"))
				row(stores, i).findViewById(R.id.zappkaCoverPicAppStore).performClick();
		return EntryJobsTest.nextStarted();
	}

	/** Runs the main looper until the condition holds; AsyncTasks work on real threads meanwhile. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		throw new AssertionError("condition not met in time");
	}

	/** The row or cell of a list or grid at that position, laid out as on a screen. */
	public static View row(AbsListView list, int position) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Every text a view shows, in order, joined with "|". */
	public static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return "";
		if (view instanceof TextView)
			return ((TextView) view).getText() + "|";
		StringBuilder all = new StringBuilder();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				all.append(texts(((ViewGroup) view).getChildAt(i)));
		return all.toString();
	}

	/** Every row of a list or grid, as texts(), a line each. */
	public static String rows(AbsListView view) {
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < view.getAdapter().getCount(); i++)
			all.append(texts(view.getAdapter().getView(i, null, view))).append("\n");
		return all.toString();
	}

	/** Opens the home screen for that user, once its first list has loaded. */
	public static ZappkaTopActivity home(int user) {
		new SharedPrefClass(RuntimeEnvironment.getApplication()).setUser_id(user + "");
		ZappkaTopActivity home = Robolectric.buildActivity(ZappkaTopActivity.class).setup().get();
		waitFor(() -> ((ListView) home.findViewById(R.id.listViewZappkaTop)).getAdapter() != null);
		return home;
	}

	/** Waits for a message dialog with that text. */
	public static void waitForDialog(String message) {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
	}
}
