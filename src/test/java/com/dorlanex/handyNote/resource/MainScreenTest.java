/*
 * Tests ResourceActivity, the main screen of the resource app. It covers what the application
 * reads at start, product ad pages advanced by a swipe or the timer task, and taps that open a
 * product or its store page. It also covers install, open and update buttons chosen by installed
 * package versions, the endless resource strip, string parsing, the menu, the back key, and the
 * licence check count kept in preferences. Installed packages are simulated through the shadow
 * package manager before the screen starts, since the screen reads them during setup. Started
 * activities are read back as intents.
 */
package com.dorlanex.handyNote.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dorlanex.core.config.XConfig;
import com.dorlanex.core.option.LongOption;
import com.dorlanex.core.config.PreferencesConfig;
import com.dorlanex.handyNote.license.LicenseManager;
import com.dorlanex.handyNote.resource.themeManage.ThemeManager;
import com.dorlanex.handyNote.resource.view.ParseString;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

public class MainScreenTest extends AppTestCase {

	/** Installs a package as the host would, with a launcher activity. */
	static void install(String packageName, int versionCode) {
		// Also registering a launcher activity named packageName + ".Main" lets a launch intent
		// for the package resolve, which the open paths need.
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = versionCode;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
	}

	static ResourceActivity start() {
		// setup runs create through resume; idling afterwards runs any work the screen posts while
		// starting.
		ActivityController<ResourceActivity> controller = Robolectric.buildActivity(ResourceActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static void touch(View v, int action, float x, long down, long at) {
		// A single-pointer event at height 50; only x matters to the swipe and tap checks.
		MotionEvent e = MotionEvent.obtain(down, at, action, x, 50, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/**
	 * Down, two moves and up within 100 ms, so the gesture reads as a quick horizontal fling from
	 * fromX to toX.
	 */
	private static void swipe(View v, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		touch(v, MotionEvent.ACTION_DOWN, fromX, t, t);
		touch(v, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, t, t + 50);
		touch(v, MotionEvent.ACTION_MOVE, toX, t, t + 100);
		touch(v, MotionEvent.ACTION_UP, toX, t, t + 100);
	}

	@Test
	public void appStartReadsSettingsAppXmlAndCatalogues() {
		// Application start is expected to read the settings and app XML. These give the store,
		// the free flag, the licence check flag, two supported products with the first at version
		// code 10, and two covers. Start is also expected to launch LocalResourceService.
		ResourceApplication app = ResourceApplication.Instance();
		assertTrue(XConfig.Instance() instanceof PreferencesConfig);
		AppBean bean = app.getAppBean();
		assertEquals("google", bean.getAppStore());
		assertTrue(bean.isFree());
		assertTrue(app.isCkeckLicense());
		assertEquals(2, bean.getSupportedProducts().length);
		assertEquals("handyNote", bean.getSupportedProducts()[0].productName);
		assertEquals(10, bean.getSupportedProducts()[0].versionCode);
		assertEquals(2, ThemeManager.getInstance().getCoverBeanMap().size());
		assertNotNull(ThemeManager.getInstance().getDocumentBean("ny2027"));
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(LocalResourceService.class.getName(), service.getComponent().getClassName());
	}

	@Test
	public void productAdsAdvanceBySwipeAndTimerWithPageDots() {
		ResourceActivity activity = start();
		ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.myViewFliper);
		View dots = activity.findViewById(R.id.pageControl);
		// There is one page and one dot per product ad image, which makes four with the bundled
		// ads.
		assertEquals(4, flipper.getChildCount());
		assertEquals(4, ((android.view.ViewGroup) dots).getChildCount());

		View scroll = activity.findViewById(R.id.viewflipper_scrollview);
		// A 150 px swipe to the left moves to the next page, and the reverse swipe moves back.
		swipe(scroll, 250, 100);
		assertEquals(1, flipper.getDisplayedChild());
		swipe(scroll, 100, 250);
		assertEquals(0, flipper.getDisplayedChild());
		// This swipe covers only 30 px.
		swipe(scroll, 100, 130);
		assertEquals("a swipe of 50 px or less does nothing", 0, flipper.getDisplayedChild());

		assertEquals(View.VISIBLE, ((android.view.ViewGroup) dots).getChildAt(0).getVisibility());
	}

	@Test
	public void productAdWithSeveralImagesShowsEachAsAPage() {
		// mProductAds is static and shared with later tests, so the bundled array is put back in
		// finally.
		IGUI.ProductAd[] bundled = ResourceActivity.mProductAds;
		IGUI.ProductAd note = new IGUI.ProductAd(ProductManager.PRODUCT_HandyNote,
				new int[] { R.drawable.handynote_propaganda, R.drawable.handyalbum_propaganda });
		IGUI.ProductAd voice = new IGUI.ProductAd(ProductManager.PRODUCT_TagOnVoice, new int[] { R.drawable.voice_propaganda });
		ResourceActivity.mProductAds = new IGUI.ProductAd[] { note, voice };
		try {
			ResourceActivity activity = start();
			ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.myViewFliper);
			// Two images for one product plus one for the other give three pages, each tagged with
			// its ad, so a tap on any page finds its product.
			assertEquals(3, flipper.getChildCount());
			assertEquals(3, ((android.view.ViewGroup) activity.findViewById(R.id.pageControl)).getChildCount());
			assertEquals(note, flipper.getChildAt(1).getTag());
			assertEquals(voice, flipper.getChildAt(2).getTag());
			assertEquals(voice, activity.clickProductAds[2]);
		} finally {
			ResourceActivity.mProductAds = bundled;
		}
	}

	@Test
	public void destroyEndsTheTimer() {
		ActivityController<ResourceActivity> controller = Robolectric.buildActivity(ResourceActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		controller.pause().stop().destroy();
		try {
			// java.util.Timer rejects new tasks with IllegalStateException once it is cancelled,
			// so this shows that destroy cancelled it.
			controller.get().timer.schedule(new java.util.TimerTask() {
				public void run() {
				}
			}, 0);
			fail("the timer ends with the screen");
		} catch (IllegalStateException e) {
		}
	}

	@Test
	public void timerAdvancesProductAdsUntilASwipe() {
		ResourceActivity activity = start();
		// Cancelled so that only the direct task.run calls move the pages.
		activity.timer.cancel();
		ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.myViewFliper);
		activity.task.run();
		shadowOf(Looper.getMainLooper()).idle();
		// The index after one run is the baseline, and the next run must add exactly one page.
		int shown = flipper.getDisplayedChild();
		activity.task.run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(shown + 1, flipper.getDisplayedChild());
		assertEquals(shown + 1, activity.getCurrentScreenIndex());
		// A left swipe moves one page and also stops the automatic advance, so the later task run
		// leaves the page as it is.
		swipe(activity.findViewById(R.id.viewflipper_scrollview), 250, 100);
		assertEquals(shown + 2, flipper.getDisplayedChild());
		activity.task.run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("a swipe stops the auto-advance", shown + 2, flipper.getDisplayedChild());
	}

	@Test
	public void tapOnProductAdOpensStoreOrProduct() {
		ResourceActivity activity = start();
		View scroll = activity.findViewById(R.id.viewflipper_scrollview);
		long t = SystemClock.uptimeMillis();
		// Down and up at the same x within 50 ms count as a tap on the first page, the handyNote
		// ad.
		touch(scroll, MotionEvent.ACTION_DOWN, 100, t, t);
		touch(scroll, MotionEvent.ACTION_UP, 100, t, t + 50);
		Intent store = nextStarted();
		// The product is not installed yet, so the tap opens its store page.
		assertEquals("market://details?id=com.dorlanex.handyNote.google", store.getDataString());

		install("com.dorlanex.handyNote.google", 10);
		// This gesture starts 500 ms later, so the second tap counts as a separate gesture.
		touch(scroll, MotionEvent.ACTION_DOWN, 100, t + 500, t + 500);
		touch(scroll, MotionEvent.ACTION_UP, 100, t + 500, t + 550);
		Intent open = nextStarted();
		assertEquals("com.dorlanex.handyNote.google", open.getComponent().getPackageName());
	}

	@Test
	public void noProductInstalledShowsTipsAndInstallButtons() {
		ResourceActivity activity = start();
		Button b1 = (Button) activity.findViewById(R.id.installBtn1);
		Button b2 = (Button) activity.findViewById(R.id.installBtn2);
		// With nothing installed, each button offers Install and carries its product name as a
		// tag, the install tip shows, and the bottom view is hidden.
		assertEquals("Install", b1.getText().toString());
		assertEquals("handyNote", b1.getTag());
		assertEquals("HandyAlbum", b2.getTag());
		assertEquals(activity.getString(R.string.tipsContent_install),
				((TextView) activity.findViewById(R.id.tipsTv)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tips_content).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.bottom_view).getVisibility());
		assertEquals(4, activity.clickProductAds.length);
		assertEquals(9, activity.clickResourceAds.length);
		b1.performClick();
		assertEquals("market://details?id=com.dorlanex.handyNote.google", nextStarted().getDataString());
	}

	@Test
	public void buttonStatesForInstalledAndOlderProducts() {
		// The general edition at version code 10 counts as installed and current, so its button
		// opens it. The photo edition at version 4 is expected to offer Update through the store.
		install("com.dorlanex.handyNote.general", 10);
		install("com.dorlanex.handyNote.photo.google", 4);
		ResourceActivity activity = start();
		Button b1 = (Button) activity.findViewById(R.id.installBtn1);
		Button b2 = (Button) activity.findViewById(R.id.installBtn2);
		assertEquals("Open", b1.getText().toString());
		assertEquals("com.dorlanex.handyNote.general", b1.getTag());
		assertEquals("Update", b2.getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_view).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.tips_content).getVisibility());

		b1.performClick();
		assertEquals("com.dorlanex.handyNote.general", nextStarted().getComponent().getPackageName());
		b2.performClick();
		assertEquals("market://details?id=com.dorlanex.handyNote.photo.google", nextStarted().getDataString());
	}

	@Test
	public void olderVersionOnlyShowsTheUpdateTip() {
		// Version code 3 is below 10, so the tip switches to the version text.
		install("com.dorlanex.handyNote.google", 3);
		ResourceActivity activity = start();
		assertEquals("Update", ((Button) activity.findViewById(R.id.installBtn1)).getText().toString());
		assertEquals(activity.getString(R.string.tipsContent_version),
				((TextView) activity.findViewById(R.id.tipsTv)).getText().toString());
	}

	@Test
	public void resourceStripTapOpensPackageOrStore() {
		install("com.dorlanex.handyNote.google", 10);
		install("com.dorlanex.handyNote.resourcePackageAlbum1.free", 1);
		ResourceActivity activity = start();
		Gallery strip = (Gallery) activity.findViewById(R.id.other_template);
		assertTrue("the strip draws its images", strip.getChildCount() > 0);
		// Positions start in the middle of a very long range so the strip can scroll both ways.
		// 1,073,741,823 has a digit sum of 36, so it is a multiple of 9 and classic equals middle.
		int middle = Integer.MAX_VALUE / 2;
		assertEquals(middle, strip.getSelectedItemPosition());
		// Position modulo 9 picks one of the nine resource ads. Position 0 is the classic package,
		// which is not installed and goes to the store; classic + 3 is Album1, which is installed
		// and opens.
		int classic = middle - middle % 9;
		strip.performItemClick(strip.getSelectedView(), middle, middle);
		assertEquals("market://details?id=com.dorlanex.handyNote.resourcePackageClassic.free", nextStarted().getDataString());
		strip.performItemClick(strip, classic + 3, classic + 3);
		assertEquals("com.dorlanex.handyNote.resourcePackageAlbum1.free", nextStarted().getComponent().getPackageName());
	}

	@Test
	public void parseStringReadsFeatureTitlesAndConvertsWidths() throws Exception {
		// The title is trimmed of spaces, the category is not returned, and the text after the
		// tags becomes the trimmed content.
		java.util.HashMap<String, String> feature = ParseString.parseFeatureContent(new java.util.HashMap<String, String>(),
				"<feature><title> Snow </title><category>x</category> Body");
		assertEquals("Snow", feature.get("title"));
		assertEquals("Body", feature.get("content"));
		// Change turns ASCII letters into their Unicode fullwidth forms and drops the outer
		// spaces; QBchange turns them back.
		assertEquals("\uFF21\uFF22", ParseString.Change(" AB "));
		assertEquals("AB", ParseString.QBchange("\uFF21\uFF22"));
	}

	@Test
	public void menuAndBack() {
		ResourceActivity activity = start();
		RoboMenu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertNotNull(menu.findItem(R.id.menu_settings));
		// Pressing back on the main screen finishes the activity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void licenceGraceCountSurvivesRestart() {
		// Each allowed check is counted, and after three the remaining uses read 47.
		for (int i = 0; i < 3; i++) {
			assertTrue(LicenseManager.isAllowAccess());
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(47, LicenseManager.AllowUseNum());
		// a new store and option over the same app storage, as after a restart
		new PreferencesConfig(RuntimeEnvironment.getApplication());
		// Reads the count written under group "system", key "checkedLicenseCount".
		assertEquals(3, new LongOption("system", "checkedLicenseCount", 0).getValue());
	}
}
