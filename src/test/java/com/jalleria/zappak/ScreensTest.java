/*
 * Checks two screens outside the home flow: the device-app picker, fed a package registered in
 * Robolectric's package manager, and the video screen, built from an intent extra.
 * installLaunchable runs before the picker is built so the package is present when the picker
 * loads its list.
 */
package com.jalleria.zappak;

import static org.junit.Assert.assertEquals;
import static com.jalleria.zappak.TestServer.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.zappka.R;
import com.app.zappka.UploadDeviceApp;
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

	/**
	 * Registers both a PackageInfo and a launcher ResolveInfo, so the package shows up in queries
	 * for installed packages and in queries for launcher activities. The activity name is the
	 * package name plus ".Main".
	 */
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
		ListView list = (ListView) activity.findViewById(R.id.listViewApplication);
		waitFor(() -> list.getAdapter() != null);
		boolean listed = false;
		// Rows are built with getView rather than read from laid-out children, so rows off screen
		// are checked too.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView packageName = list.getAdapter().getView(i, null, list).findViewById(R.id.app_paackage);
			listed |= packageName.getText().toString().equals("com.example.rocketrace");
		}
		assertTrue(listed);

		activity.findViewById(R.id.buttonConfirmApplication).performClick();
		// Confirm passes the upload to a service intent: "data" holds the index-keyed JSON array
		// of packages and "url" holds the relative endpoint.
		Intent upload = shadowOf(activity).getNextStartedService();
		assertEquals(new ComponentName(activity, UploadDeviceApp.class), upload.getComponent());
		assertTrue(upload.getStringExtra("data").contains("{\"0\":"));
		assertTrue(upload.getStringExtra("data").contains("\"com.example.rocketrace\""));
		assertEquals("api/myapp_store", upload.getStringExtra("url"));
		// The picker then starts the skip screen and finishes itself.
		assertEquals(SkipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void videoScreenPlaysTheGivenVideo() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("vid", "7HBA20Y5dT8");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// The first child of the content view is expected to be a TextView whose text contains the
		// id given in the "vid" extra.
		TextView player = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(player.getText().toString().contains("7HBA20Y5dT8"));
	}
}
