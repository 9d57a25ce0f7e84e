/*
 * Checks low-level pieces the screens build on, each under Robolectric. The bundled database keeps
 * its rows across a second create call. The email check accepts only whole addresses. The image
 * loader lets the last request for a view decide its picture. The header grid shifts item
 * positions past its header row. The tests share no state, and the image test runs its own local
 * HTTP server, which it stops in a finally block.
 */
package com.jalleria.zappak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.zappka.R;
import com.jalleria.zappak.dao.DatabaseHelper;
import com.jalleria.zappak.utility.Engine;
import com.jalleria.zappak.utility.ImageLoader;
import com.jalleria.zappka.adapters.HeaderGridView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

	@Test
	public void databaseComesFromTheAssetAndKeepsItsCategories() throws Exception {
		DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
		helper.createDataBase();
		SQLiteDatabase database = helper.openDataBase();
		ContentValues values = new ContentValues();
		values.put("categoryName", "Games");
		values.put("categorySlug", "games");
		database.insert("Category", null, values);
		// The connection is closed before the second createDataBase call, so that call meets a
		// file this test no longer holds open.
		database.close();
		// A second start finds the database and does not copy the empty asset over it.
		helper.createDataBase();
		Cursor cursor = helper.openDataBase().rawQuery("select categoryName, categorySlug from Category", null);
		assertTrue(cursor.moveToFirst());
		assertEquals("games", cursor.getString(1));
		// A count of exactly one shows that the inserted category is the only row, with nothing
		// added or lost by the second create.
		assertEquals(1, cursor.getCount());
		cursor.close();
	}

	@Test
	public void emailValidatorAcceptsOnlyAddresses() {
		// Spaces around an otherwise valid address are expected to be accepted; the second
		// argument is null in every case here.
		assertTrue(Engine.EmailValidator("ann.lee@example.com", null));
		assertTrue(Engine.EmailValidator(" ann@example.co.uk ", null));
		// Each rejected string lacks one part: it is empty, has no at-sign, has nothing after it,
		// has no dot in the domain, has no local part, or has a space inside. The string is also
		// the assertion message, so a failure names it.
		for (String bad : new String[] { "", "ann", "ann@", "ann@example", "@example.com", "ann lee@example.com" })
			assertFalse(bad, Engine.EmailValidator(bad, null));
	}

	@Test
	public void aReusedViewNeverGetsTheOlderUrlsPicture() throws Exception {
		// Port 0 lets the system choose a free port, which is read back through getAddress when
		// the base URL is built.
		HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		images.createContext("/", ex -> {
			// A path containing "slow" waits 700 ms and returns a 10-pixel-wide PNG, and any other
			// path returns a 30-pixel-wide one at once, so the final width tells which download
			// ended up on the view.
			boolean slow = ex.getRequestURI().getPath().contains("slow");
			try {
				if (slow)
					Thread.sleep(700);
			} catch (InterruptedException e) {
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(new BufferedImage(slow ? 10 : 30, 10, BufferedImage.TYPE_INT_RGB), "png", png);
			// The declared length is the exact body size, so the client reads a fixed-length
			// reply.
			ex.sendResponseHeaders(200, png.size());
			try (OutputStream out = ex.getResponseBody()) {
				out.write(png.toByteArray());
			}
		});
		images.start();
		try {
			String base = "http://127.0.0.1:" + images.getAddress().getPort() + "/";
			ImageView view = new ImageView(RuntimeEnvironment.getApplication());
			ImageLoader loader = new ImageLoader(RuntimeEnvironment.getApplication());
			// The slow URL is requested first and the fast one second on the same view, so the
			// older request finishes last.
			loader.DisplayImage(base + "slow.png", view);
			loader.DisplayImage(base + "fast.png", view);
			TestServer.waitFor(() -> view.getDrawable() instanceof BitmapDrawable);
			// The 1200 ms sleep outlasts the 700 ms delay, so the slow picture has arrived by the
			// final check; a width of 30 means it did not replace the newer one.
			Thread.sleep(1200);
			TestServer.waitFor(() -> true);
			assertEquals(30, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
		} finally {
			// stop(0) does not wait for open exchanges, and the finally block frees the port even
			// when an assertion fails.
			images.stop(0);
		}
	}

	@Test
	public void headerTakesTheFirstRowAndItemsFollowIt() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The grid comes from a real layout and is measured and laid out at 480 by 800, so its
		// children exist for getChildAt.
		activity.setContentView(R.layout.activity_appstore_detail);
		HeaderGridView grid = activity.findViewById(R.id.headerGridView);
		ArrayList<String> items = new ArrayList<String>(Arrays.asList("a", "b", "c"));
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Any convert view passed to the item adapter must be null or a TextView, so a
				// header row's container is never handed over for reuse.
				assertTrue(convertView == null || convertView instanceof TextView);
				return super.getView(position, convertView, parent);
			}
		};
		View header = new TextView(activity);
		grid.addHeaderView(header);
		grid.setAdapter(adapter);
		grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 480, 800);

		// Five positions for three items means the header row takes two positions: the header at 0
		// and a disabled filler at 1, which puts item "a" at position 2.
		assertEquals(5, grid.getAdapter().getCount());
		assertEquals("a", grid.getItemAtPosition(2));
		assertEquals(3, grid.getPositionForView(grid.getChildAt(3)));
		// The header sits inside a wrapper that is the grid's first child, not directly in the
		// grid.
		assertSame(header, ((ViewGroup) grid.getChildAt(0)).getChildAt(0));
		assertFalse(grid.getAdapter().isEnabled(1));

		// Adding to the inner adapter raises the wrapper's count from 5 to 6, so its changes must
		// reach the wrapper.
		adapter.add("d");
		assertEquals(6, grid.getAdapter().getCount());
	}
}
