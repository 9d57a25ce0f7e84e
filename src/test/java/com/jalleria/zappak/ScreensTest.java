package com.jalleria.zappak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.zappka.R;
import com.app.zappka.UploadDeviceApp;
import com.jalleria.zappak.activity.AppDetailActivity;
import com.jalleria.zappak.activity.GetApplicationDetailActivity;
import com.jalleria.zappak.activity.MainActivity;
import com.jalleria.zappak.activity.SkipActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Rule
	public TestServer server = new TestServer();

	static void installLaunchable(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.name = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		ResolveInfo resolve = new ResolveInfo();
		resolve.activityInfo = new ActivityInfo();
		resolve.activityInfo.packageName = packageName;
		resolve.activityInfo.name = packageName + ".Main";
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, resolve);
	}

	@Test
	public void deviceAppsAreListedCheckedAndConfirmUploadsThem() {
		installLaunchable("com.example.rocketrace");
		GetApplicationDetailActivity activity = Robolectric.buildActivity(GetApplicationDetailActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.listViewApplication);
		boolean listed = false;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView packageName = list.getAdapter().getView(i, null, list).findViewById(R.id.app_paackage);
			listed |= packageName.getText().toString().equals("com.example.rocketrace");
		}
		assertTrue(listed);

		activity.findViewById(R.id.buttonConfirmApplication).performClick();
		Intent upload = shadowOf(activity).getNextStartedService();
		assertEquals(new ComponentName(activity, UploadDeviceApp.class), upload.getComponent());
		assertTrue(upload.getStringExtra("data").contains("{\"0\":"));
		assertTrue(upload.getStringExtra("data").contains("\"com.example.rocketrace\""));
		assertEquals("api/myapp_store", upload.getStringExtra("url"));
		assertEquals(SkipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void appDetailShowsTheAppAndTheStoresCarryingIt() {
		String reply = "{\"app_details\":[{\"idapps\":2,\"app_id\":2,\"app_name\":\"Puzzle Box\",\"resource_path\":\"images/apps/2.png\","
				+ "\"store_app_rating\":\"3.5\",\"app_price\":\"49\",\"total_store\":1,\"app_total_store\":1,\"category_id\":1,"
				+ "\"category_name\":\"Games\",\"cat_slug\":\"games\",\"date\":\"2015-02-14 00:00:00\",\"long\":\"<p>Puzzles</p>\","
				+ "\"review\":1,\"download\":4,\"analytics_rating\":\"3.5\",\"app_play_id\":\"com.example.puzzlebox\","
				+ "\"app_play_url\":\"https://play.google.com/store/apps/details?id=com.example.puzzlebox\"}],"
				+ "\"stores\":[{\"idzadb_app_store\":3,\"as_name\":\"Ann's store\",\"as_dp\":\"images/dp/default.png\",\"name\":\"Ann\","
				+ "\"lname\":\"Lee\",\"followers\":2,\"apps\":5,\"following_id\":0,\"long_desc\":\"great app\",\"video_link\":\"\","
				+ "\"rv_likes\":1,\"vd_likes\":0}],\"other_apps\":[]}";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailActivity.class).putExtra("response", reply)
				.putExtra("appId", "2");
		AppDetailActivity activity = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
		assertEquals("Puzzle Box", ((TextView) activity.findViewById(R.id.appNameAppDetail)).getText().toString());
		assertEquals("Price: INR 49", ((TextView) activity.findViewById(R.id.priceAppDetail)).getText().toString());
		ListView stores = (ListView) activity.findViewById(R.id.listViewAppDetail);
		assertEquals(1, stores.getAdapter().getCount());
		View row = stores.getAdapter().getView(0, null, stores);
		assertEquals("Ann's store", ((TextView) row.findViewById(R.id.reviewAppStoreName1AppDetail)).getText().toString());
		assertEquals("great app", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
	}

	@Test
	public void videoScreenPlaysTheGivenVideo() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("vid", "7HBA20Y5dT8");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		TextView player = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(player.getText().toString().contains("7HBA20Y5dT8"));
	}
}
