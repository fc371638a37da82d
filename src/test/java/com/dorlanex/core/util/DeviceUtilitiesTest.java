/*
 * Tests device helpers and the zip helper against Robolectric shadows. It covers combined GPS and
 * network location, phone call state broadcasts, connectivity and common properties, small string
 * and colour helpers, and app store links. It also covers zip unpacking and reading picked photos
 * and their EXIF data. Each test first sets the shadow state it needs, such as granted
 * permissions, enabled providers, installed packages or a content provider. It then calls the code
 * and checks either the results or the intents the code starts.
 */
package com.dorlanex.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.dorlanex.core.zip.ZipUtil;
import com.dorlanex.handyNote.resource.AppTestCase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Native graphics make Bitmap drawing and JPEG compression produce real image data, which the
 * photo test reads back.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceUtilitiesTest extends AppTestCase {

	/**
	 * Builds a fix for one provider; only latitude and time vary between calls, so they tell the
	 * fixes apart.
	 */
	static Location at(String provider, double lat, long time) {
		Location l = new Location(provider);
		l.setLatitude(lat);
		l.setLongitude(1);
		l.setTime(time);
		return l;
	}

	@Test
	public void locationFromGpsAndNetwork() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		final CombinedLocationProvider provider = CombinedLocationProvider.getInstance(app);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// GPS has latitude 10 at time 2000 and network has latitude 20 at time 1000; the GPS fix,
		// which is also the newer one, is expected.
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(LocationManager.GPS_PROVIDER, 10, 2000));
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, at(LocationManager.NETWORK_PROVIDER, 20, 1000));
		assertEquals(10, provider.getLastKnownLocation().getLatitude(), 0);

		final Location[] fresh = new Location[1];
		// getLocation is expected to block until a new fix arrives, so it runs on its own thread
		// while this thread feeds the fix.
		Thread asking = new Thread() {
			public void run() {
				fresh[0] = provider.getLocation();
			}
		};
		asking.start();
		// Gives the asking thread 300 ms to register for updates before the network fix at
		// latitude 30 is delivered.
		Thread.sleep(300);
		shadowOf(lm).simulateLocation(at(LocationManager.NETWORK_PROVIDER, 30, 3000));
		// Idles the main looper, where location updates are delivered, for up to 100 rounds of 20
		// ms while the asking thread waits.
		for (int i = 0; i < 100 && asking.isAlive(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(30, fresh[0].getLatitude(), 0);
	}

	@Test
	public void phoneStatesReachTheListenerUntilDestroyed() {
		Application app = RuntimeEnvironment.getApplication();
		final List<String> heard = new ArrayList<String>();
		PhoneCallTracker tracker = new PhoneCallTracker(app, new PhoneCallTracker.PhoneCallTrackerListener() {
			public void onRinging() {
				heard.add("ringing");
			}

			public void onIdle() {
				heard.add("idle");
			}

			public void onOffHook() {
				heard.add("offhook");
			}
		});
		for (String state : new String[] { TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK,
				TelephonyManager.EXTRA_STATE_IDLE, null }) {
			app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE").putExtra(TelephonyManager.EXTRA_STATE, state));
			shadowOf(Looper.getMainLooper()).idle();
		}
		// After destroy the tracker must no longer receive broadcasts, so the final ringing is not
		// heard.
		tracker.destroy();
		app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE").putExtra(TelephonyManager.EXTRA_STATE,
				TelephonyManager.EXTRA_STATE_RINGING));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[ringing, offhook, idle]", heard.toString());
	}

	@Test
	public void connectivityPropertiesLogAndStrings() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(ConnectivityHelper.isInternetConnectionAvailable(app));
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The shadow starts with an active network; removing it and all other networks should make
		// the check report no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		shadowOf(cm).clearAllNetworks();
		assertFalse(ConnectivityHelper.isInternetConnectionAvailable(app));

		// "level" is expected as 2 and GA_CODE as an empty string from the stored properties,
		// while a missing key returns the caller's default of 7.
		assertEquals(2, CommonProperties.getInstance(app).getInt("level", 9));
		assertEquals("", CommonProperties.getInstance(app).getString(CommonProperties.GA_CODE, "x"));
		assertEquals(7, CommonProperties.getInstance(app).getInt("absent", 7));
		// Only checked to run without throwing.
		LogUtil.setupLogLevel(app);

		assertEquals("en", LanguageUtil.languageByCode(0x09, 0));
		assertNull(LanguageUtil.languageByCode(0x7f, 0));
		assertEquals("OK", ResoureUtil.getOkBntDesc(app));
		assertEquals("Cancel", ResoureUtil.getCancelBntDesc(app));
		assertEquals("Quit", ResoureUtil.getQuitBntDesc(app));
		assertTrue(PermissionUtils.isExistPermission(app, Manifest.permission.WRITE_EXTERNAL_STORAGE));
		// The app declares WRITE_EXTERNAL_STORAGE but not the vibrate permission.
		assertFalse(PermissionUtils.isExistPermission(app, PermissionUtils.PERMISSION_VIBRATE));
		assertTrue(CharacterUtil.isLetter('q'));
		assertFalse(CharacterUtil.isLetter('7'));
	}

	@Test
	public void objectsColoursAndAppHelper() {
		ArrayList<String> list = new ArrayList<String>();
		list.add("snow");
		// A list turned into a string and back must equal the original.
		assertEquals(list, ObjectUtil.string2Object(ObjectUtil.object2String(list), null));
		int first = ColorUtil.getRandomColor();
		// The array lists colours to exclude, so the second colour must differ from the first.
		assertTrue(first != ColorUtil.getRandomColor(new int[] { first }));
		// 0x123456 splits into red 0x12, green 0x34 and blue 0x56, and the three-component
		// constructor must build an equal colour.
		Color3 c = new Color3(0x123456);
		assertEquals(0x12, c.Red);
		assertEquals(0x123456, c.getIntValue());
		assertEquals(new Color3(0x12, 0x34, 0x56), c);

		Application app = RuntimeEnvironment.getApplication();
		assertEquals(1, AppHelper.getVersionCode(app));
		assertEquals(AppHelper.PACKAGE_FLAG_NO_INSTALLED, AppHelper.isPackageInstalled(app, "com.none", 1));
		assertFalse(AppHelper.isHasGooglePlay(app));
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		AppHelper.goAppStore2(caller, "com.a", AppHelper.APPSTORE_AMAZON);
		assertFalse(shadowOf(caller).getNextStartedActivity().getDataString().startsWith("market://"));
		PackageInfo play = new PackageInfo();
		play.packageName = "com.android.vending";
		shadowOf(app.getPackageManager()).installPackage(play);
		assertTrue(AppHelper.isHasGooglePlay(app));
		AppHelper.goAppStore2(caller, "com.a", AppHelper.APPSTORE_AMAZON);
		assertEquals("market://details?id=com.a", shadowOf(caller).getNextStartedActivity().getDataString());
		assertEquals(35, AppHelper.getSystemVersion());
	}

	@Test
	public void zipUnpacksAndReadsARootEntry() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File zip = new File(app.getCacheDir(), "t.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		// One entry sits at the root and one in a subdirectory, so unpacking has to create dir/,
		// and lookup by name can be checked on both.
		out.putNextEntry(new ZipEntry("a.txt"));
		out.write("alpha".getBytes("UTF-8"));
		out.putNextEntry(new ZipEntry("dir/b.txt"));
		out.write("beta".getBytes("UTF-8"));
		out.close();
		File dest = new File(app.getCacheDir(), "unzipped");
		assertTrue(ZipUtil.unZipFile(new java.io.FileInputStream(zip), dest.getPath()));
		// "beta" is 4 bytes long.
		assertEquals(4, new File(dest, "dir/b.txt").length());
		// Lookup by name ignores case, so "A.TXT" finds a.txt.
		InputStream in = ZipUtil.getFileInputStreamByFileName(zip.getPath(), "A.TXT");
		assertEquals('a', in.read());
		in.close();
		// b.txt sits under dir/, and a bare name is expected not to match it.
		assertNull(ZipUtil.getFileInputStreamByFileName(zip.getPath(), "b.txt"));

		java.io.ByteArrayOutputStream whole = new java.io.ByteArrayOutputStream();
		out = new ZipOutputStream(whole);
		out.putNextEntry(new ZipEntry("big.bin"));
		byte[] noise = new byte[50000];
		// The fixed seed 7 gives the same 50,000 random bytes on each run. Random data barely
		// compresses, so the entry's data runs past the 30,000-byte cut below.
		new java.util.Random(7).nextBytes(noise);
		out.write(noise);
		out.close();
		File cut = new File(app.getCacheDir(), "cut");
		// The stream exposes only the first 30,000 bytes, so the entry ends early.
		assertFalse("a cut archive fails", ZipUtil.unZipFile(new java.io.ByteArrayInputStream(whole.toByteArray(), 0, 30000), cut.getPath()));
		assertFalse("and leaves no partial file", new File(cut, "big.bin").exists());
	}

	@Test
	public void photosPickedReadAndTheirExif() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// 7 is the request code passed along with the pick intent.
		PhotoUtil.callGalleryForInputImage(activity, 7);
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals("image/*", pick.getType());

		Bitmap b = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		new Canvas(b).drawColor(0xFF884422);
		// The space in the name checks that the path taken from a file Uri comes back decoded and
		// equal to the file path.
		File jpg = new File(activity.getCacheDir(), "New Year.jpg");
		FileOutputStream out = new FileOutputStream(jpg);
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		PhotoUtil.PhotoBean bean = PhotoUtil.getPhotoFromURI(activity, Uri.fromFile(jpg));
		assertEquals(jpg.getPath(), bean.uri);
		// A file Uri for a file that does not exist gives null.
		assertNull(PhotoUtil.getPhotoFromURI(activity, Uri.parse("file:///no/such.jpg")));
		assertNotNull(PhotoUtil.getPhotoExif(jpg.getPath()));
		// No file is written at this path, and null is expected.
		assertNull(PhotoUtil.getPhotoExif(new File(activity.getCacheDir(), "p.gif").getPath()));
		assertSame(null, PhotoUtil.getPhotoFromURI(null, null));

		final MatrixCursor picked = new MatrixCursor(new String[] { "_id", "title", "_size", "mime_type", "_data" });
		picked.addRow(new Object[] { 5, "Fireworks", 1234, "image/jpeg", "/sdcard/DCIM/Fireworks.JPG" });
		// Registers a provider for the "media" authority whose every query returns the one row
		// above, so a content Uri is resolved through its _data and title columns.
		ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
			public boolean onCreate() {
				return true;
			}

			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
				return picked;
			}

			public String getType(Uri uri) {
				return null;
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
		});
		bean = PhotoUtil.getPhotoFromURI(activity, Uri.parse("content://media/external/images/media/5"));
		assertEquals("/sdcard/DCIM/Fireworks.JPG", bean.uri);
		assertEquals("Fireworks", bean.name);
	}
}
