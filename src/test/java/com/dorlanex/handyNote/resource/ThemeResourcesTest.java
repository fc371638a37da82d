/*
 * Tests the theme resource side of the app. This covers first-run unpacking of the bundled
 * archives behind a progress dialog, JSON round trips of each theme bean, per-kind version checks,
 * and the local service's broadcasts to installed note apps. It also covers the bound service's
 * content, string and licence answers, template recovery, and the licence limit. The static
 * helpers share Robolectric's application shadow. startedServiceActions removes intents from its
 * started-service queue, so each call sees only the starts since the previous call. waitFor
 * alternates idling the main looper with short real sleeps so work on other threads can finish.
 */
package com.dorlanex.handyNote.resource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Service;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.dorlanex.handyNote.license.LicenseManager;
import com.dorlanex.handyNote.resource.themeManage.BackgroundBean;
import com.dorlanex.handyNote.resource.themeManage.CoverBean;
import com.dorlanex.handyNote.resource.themeManage.DocumentTheme;
import com.dorlanex.handyNote.resource.themeManage.PageTheme;
import com.dorlanex.handyNote.resource.themeManage.PhotoFrameBean;
import com.dorlanex.handyNote.resource.themeManage.ResourceVersionBean;
import com.dorlanex.handyNote.resource.themeManage.ThemeManager;
import com.dorlanex.handyNote.resource.themeManage.ThemePath;
import com.dorlanex.template.TemplateManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

public class ThemeResourcesTest extends AppTestCase {

	/**
	 * Only broadcasts with this action are collected by broadcastsFromStart; any other broadcast
	 * the service sends is ignored.
	 */
	static final String RECEIVER = "com.dorlanex.handyNote.template.resource.receiver";

	/** Idles the main looper until the condition holds, for work on other threads. */
	interface Condition {
		/**
		 * waitFor calls this once per round and once more for its final assert, so it may run up
		 * to 501 times. waitForAction relies on those repeated calls to gather actions.
		 */
		boolean holds();
	}

	static void waitFor(Condition condition) {
		// At most 500 rounds of an idle plus a 10 ms sleep, so roughly five seconds of waiting. An
		// interrupt is swallowed and the loop goes on.
		for (int i = 0; i < 500 && !condition.holds(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
		}
		// Checking once more makes a timeout fail the test instead of letting it continue with the
		// condition unmet.
		assertTrue(condition.holds());
	}

	static List<String> startedServiceActions() {
		List<String> actions = new ArrayList<String>();
		Intent intent;
		// getNextStartedService removes each intent it returns, so this loop empties the queue. A
		// start without an "action" extra adds null to the list.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			actions.add(intent.getStringExtra("action"));
		}
		return actions;
	}

	static ResourceInterface bindAsOtherApp() {
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
				"com.dorlanex.handyNote.resource.ResourceService");
		// onBind is called directly on a created service. For a binder from the same process,
		// Stub.asInterface would return the service object itself, so it is given what remote
		// returns instead.
		IBinder local = Robolectric.buildService(ResourceService.class, intent).create().get().onBind(intent);
		return ResourceInterface.Stub.asInterface(remote(local));
	}

	static List<Intent> broadcastsFromStart(Intent start) {
		// Clearing first means only the broadcasts sent by this one start are counted.
		shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
		// startCommand with flags 0 and start id 1 runs onStartCommand synchronously, so the
		// broadcasts are already recorded when the loop below reads them.
		Robolectric.buildService(LocalResourceService.class, start).create().startCommand(0, 1);
		List<Intent> sent = new ArrayList<Intent>();
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			// Matching intents are kept in the order they were sent, which the callers rely on
			// when checking positions.
			if (RECEIVER.equals(i.getAction()))
				sent.add(i);
		}
		return sent;
	}

	@Test
	public void firstRunImportsTheArchivesOnceBehindItsDialog() {
		ThemeManager tm = ThemeManager.getInstance();
		// The test expects a fresh data folder, in which nothing has been unpacked yet.
		assertTrue(tm.isNeedUnZipResource());
		// Drains starts queued earlier so that the contains check after the import sees only what
		// the import asked for.
		startedServiceActions();
		MainScreenTest.start();
		// The progress dialog must be the latest dialog shown right after the start; importEnded
		// reads the same latest dialog, and is reused after the third start.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ProgressDialog);
		assertTrue(shadowOf((ProgressDialog) dialog).getMessage().toString().startsWith("Importing"));
		Condition importEnded = new Condition() {
			public boolean holds() {
				return !ShadowDialog.getLatestDialog().isShowing();
			}
		};
		waitFor(importEnded);
		// A finished import queues a service start whose action is load_all_resource_action.
		assertTrue(startedServiceActions().contains("load_all_resource_action"));

		// One file per kind, checked in the first path of each kind. themeDataPaths is joined to
		// the theme id by plain string concatenation, so it must end with a separator.
		assertTrue(new File(ThemePath.themeBackgroundPaths()[0], "ny_bg_gold.png").isFile());
		assertTrue(new File(ThemePath.themePhotoFramePaths()[0], "ny_frame_twin.png").isFile());
		assertTrue(new File(ThemePath.themeCoverPaths()[0], "ny_cover_snow.png").isFile());
		assertTrue(new File(ThemePath.symbolPaths()[0], "ny_lanterns/lantern.png").isFile());
		assertTrue(new File(ThemePath.themeDataPaths()[0] + "ny2027", "ny2027_p2.png").isFile());
		// Each kind's index XML lies directly under themeXmlPath, which is concatenated and so
		// also ends with a separator.
		for (String xml : new String[] { "background.xml", "photoframe.xml", "cover.xml", "symbol_category.xml", "documents.xml", "pages.xml" }) {
			assertTrue(xml, new File(ThemePath.themeXmlPath() + xml).isFile());
		}
		assertEquals("1", tm.getBackgroundVersion());
		assertEquals("1", tm.getCoverVersion());
		assertEquals("1", tm.getFreeDocumentVersion());
		assertEquals("1", tm.getDocumentVersion("ny2027"));
		assertTrue(tm.getInstalledDocumentThemes().containsKey("ny2027"));
		assertTrue(tm.getInstalledPageThemes().containsKey("ny2027_p2"));

		// After a successful import the flag is false, and a second start must add no dialog; the
		// count of shown dialogs is compared before and after.
		assertFalse(tm.isNeedUnZipResource());
		int dialogs = ShadowDialog.getShownDialogs().size();
		MainScreenTest.start();
		assertEquals("no import at the second start", dialogs, ShadowDialog.getShownDialogs().size());

		// Resetting the document version to "0" and dropping the cached version bean makes the
		// next start import again. For this run the test expects no load_all_resource_action
		// start.
		tm.setDocumentVersion("ny2027", "0");
		tm.mResourceVersionBean = null;
		MainScreenTest.start();
		waitFor(importEnded);
		assertFalse("a failed import asks for no load", startedServiceActions().contains("load_all_resource_action"));
	}

	@Test
	public void bundledThemesComeBackFromTheirJsonAndSitInTheirFolders() {
		ThemeManager tm = ThemeManager.getInstance();
		DocumentTheme document = tm.getDocumentBean("ny2027");
		// Clearing desc checks that a null field survives toJson and getTheme and stays null.
		document.setDesc(null);
		DocumentTheme doc = DocumentTheme.getTheme(document.toJson(), false);
		assertArrayEquals(new String[] { "newyear" }, doc.getCategorys());
		assertArrayEquals(new String[] { "ny2027_p1.png", "ny2027_p2.png" }, doc.getPreviewFiles());
		assertNull(doc.getIapRefrence());
		assertNull(doc.getDesc());
		PageTheme first = tm.getPageBean("ny2027_p1");
		// Same check for a null background id on a page theme.
		first.setBackgroundId(null);
		PageTheme page = PageTheme.getTheme(first.toJson(), false);
		assertArrayEquals(new String[] { "newyear_page" }, page.getCategorys());
		assertEquals("ny2027_p2", page.getNextId());
		assertNull(page.getBackgroundId());
		assertArrayEquals(new String[] { "newyear" },
				CoverBean.getTheme(tm.getCoverBean("ny_cover_lantern").toJson(), false).getCategorys());
		BackgroundBean background = BackgroundBean.getTheme(tm.getBackgroundBean("ny_bg_gold").toJson(), false);
		// The parsed bean's files are compared with the manager's own bean rather than with fixed
		// names.
		assertArrayEquals(tm.getBackgroundBean("ny_bg_gold").getFiles(), background.getFiles());
		assertTrue(background.getStretchs()[0]);
		PhotoFrameBean frame = PhotoFrameBean.getTheme(tm.getPhotoFrameBean("ny_frame_twin").toJson(), false);
		assertEquals(2, frame.getAreas().length);

		// The temp, resource and preview paths are the root plus "/temp/", "/resource/" and
		// "/preview/", each with a trailing slash.
		String root = ThemePath.themeRootPaths()[0];
		assertEquals(root + "/temp/", ThemePath.themeTempPaths()[0]);
		assertEquals(root + "/resource/", ThemePath.themeResourcePaths()[0]);
		assertEquals(root + "/preview/", ThemePath.themePreviewPaths()[0]);
	}

	@Test
	public void kindsNeedUnpackingByStoredVersion() {
		ThemeManager tm = ThemeManager.getInstance();
		// The bean is fetched once; the asserts show it reflects later setCoverVersion calls
		// without being fetched again.
		ResourceVersionBean bean = tm.getResourceVersionBean();
		assertTrue(bean.isNeedUnZipCover());
		tm.setCoverVersion("1");
		assertFalse(bean.isNeedUnZipCover());
		// A stored "0.9" is older than the shipped "1", so covers need unpacking again.
		tm.setCoverVersion("0.9");
		assertTrue(bean.isNeedUnZipCover());
		// Font ships version 0, so it never needs unpacking, even with nothing stored.
		assertFalse("version 0 ships nothing", bean.isNeedUnZipFont());
		// Document themes are checked per id through mFreeDocumentBean, by the version stored for
		// that id.
		assertTrue(tm.mFreeDocumentBean.isNeedUnZipDocumentTheme("ny2027"));
		tm.setDocumentVersion("ny2027", "1");
		assertFalse(tm.mFreeDocumentBean.isNeedUnZipDocumentTheme("ny2027"));
	}

	@Test
	public void localServiceBroadcastsToInstalledProductsOrTheCaller() {
		// Three packages are installed with a version each. The load request is expected to reach
		// only the first two, in that order.
		MainScreenTest.install("com.dorlanex.handyNote.google", 10);
		MainScreenTest.install("com.dorlanex.handyNote.general", 12);
		MainScreenTest.install("com.dorlanex.handyNote.photo.google", 4);
		Intent start = new Intent().putExtra("action", "load_cover_action");
		List<Intent> sent = broadcastsFromStart(start);
		assertEquals(2, sent.size());
		assertEquals("com.dorlanex.handyNote.google", sent.get(0).getPackage());
		assertEquals("com.dorlanex.handyNote.general", sent.get(1).getPackage());
		assertEquals("load_cover_action", sent.get(0).getStringExtra("action"));
		// Every broadcast carries the resource app's own package name as resource_package.
		assertEquals(RuntimeEnvironment.getApplication().getPackageName(), sent.get(0).getStringExtra("resource_package"));

		// With callor_package set, only that package gets the broadcast. When the start intent has
		// no action, the broadcast has none either.
		sent = broadcastsFromStart(new Intent().putExtra("callor_package", "com.dorlanex.handyNote.general"));
		assertEquals(1, sent.size());
		assertEquals("com.dorlanex.handyNote.general", sent.get(0).getPackage());
		assertFalse(sent.get(0).hasExtra("action"));

		// Creating the service starts one thread named LocalResourceService.TAG. Destroying it
		// ends that thread later, hence waitFor rather than an immediate assert.
		final int before = serviceThreads();
		ServiceController<LocalResourceService> service = Robolectric.buildService(LocalResourceService.class, start).create();
		assertEquals(before + 1, serviceThreads());
		service.startCommand(0, 1).destroy();
		waitFor(new Condition() {
			public boolean holds() {
				return serviceThreads() == before;
			}
		});
	}

	static int serviceThreads() {
		// Counts live threads by name only, so any other thread that has the same name is counted
		// too.
		int n = 0;
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (LocalResourceService.TAG.equals(t.getName()))
				n++;
		return n;
	}

	@Test
	public void boundServiceReadsAssetsAndStrings() throws Exception {
		ResourceInterface service = bindAsOtherApp();
		assertTrue(service.isConnecting());
		assertTrue(service.isAllowAccess());
		// getContent returns the text of an asset path.
		assertTrue(service.getContent("themes/cover.xml").contains("ny_cover_lantern"));
		File cach = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cach/pages.xml");
		// getContentAndCach returns the text and also writes it, as UTF-8, to the given path; the
		// folder "cach" is under the cache directory.
		String pages = service.getContentAndCach("themes/pages.xml", cach.getPath());
		assertTrue(pages.contains("ny2027_p1"));
		assertEquals(pages, new String(java.nio.file.Files.readAllBytes(cach.toPath()), "UTF-8"));
		// getString looks up a string resource by its name, and gives null for a name that does
		// not exist.
		assertEquals("Open", service.getString("open"));
		assertNull(service.getString("no_such_string"));
		assertFalse(service.checkLicense());
	}

	@Test
	public void recoverTemplateUnpacksAgainAndAsksForReload() throws Exception {
		ResourceInterface service = bindAsOtherApp();
		startedServiceActions();
		// An empty type and "page" start no service at all, as the zero count below checks.
		service.recoverTemplate("");
		service.recoverTemplate("page");
		assertEquals(0, startedServiceActions().size());

		// Recovering covers unpacks them again on another thread and then asks for
		// load_cover_action.
		service.recoverTemplate("cover");
		waitForAction("load_cover_action");
		assertTrue(new File(ThemePath.themeCoverPaths()[0], "ny_cover_lantern.png").isFile());
		assertTrue(new File(ThemePath.themeXmlPath() + "cover.xml").isFile());

		File lantern = new File(ThemePath.themeCoverPaths()[0], "ny_cover_lantern.png");
		// With the lantern file deleted, starting ResourceService with the recover event and type
		// "cover" must bring the file back.
		lantern.delete();
		Intent start = new Intent(TemplateManager.PARAM_TEMPLATE_EVENT_RECOVER).putExtra(TemplateManager.PARAM_TEMPLATE_TYPE, "cover");
		ResourceService started = Robolectric.buildService(ResourceService.class, start).create().startCommand(0, 1).get();
		waitForAction("load_cover_action");
		assertTrue(lantern.isFile());
		// Later starts with a null intent, or an intent without extras, still return
		// START_NOT_STICKY.
		assertEquals(Service.START_NOT_STICKY, started.onStartCommand(null, 0, 2));
		assertEquals(Service.START_NOT_STICKY, started.onStartCommand(new Intent(), 0, 3));

		service.recoverTemplate("symbol");
		waitForAction("copye_symbol");
		assertTrue(new File(ThemePath.symbolPaths()[0], "ny_fireworks/firework.png").isFile());

		service.recoverTemplate("note");
		// waitForAction returns every action gathered while waiting, so copye_photoFrame, asked
		// for before load_note_action, is still in the list.
		assertTrue(waitForAction("load_note_action").contains("copye_photoFrame"));
		assertTrue(new File(ThemePath.themeBackgroundPaths()[0], "ny_bg_pine.png").isFile());
		assertTrue(new File(ThemePath.themeDataPaths()[0] + "ny2027", "ny2027_p1.png").isFile());
		// Recovering "note" also stores photo frame version "1".
		assertEquals("1", ThemeManager.getInstance().getPhotoFrameVersion());
	}

	/** Waits for the work on other threads to ask for the action; gives all that was asked. */
	static List<String> waitForAction(final String action) {
		// Actions are kept across polls because each startedServiceActions call empties the queue;
		// without this list, an action seen in an earlier poll would be lost.
		final List<String> actions = new ArrayList<String>();
		waitFor(new Condition() {
			public boolean holds() {
				actions.addAll(startedServiceActions());
				return actions.contains(action);
			}
		});
		return actions;
	}

	@Test
	public void licenceGraceThenRefusal() throws Exception {
		// The counter is set to 49, just before the limit this test reaches: one more content
		// request still answers. After the main looper is idled, AllowUseNum is 0 and every later
		// request is refused.
		ResourceApplication.Instance().CHECKEDLICENSE_COUNT.setValue(49);
		ResourceInterface service = bindAsOtherApp();
		assertTrue(service.getContent("app.xml").contains("isCheckLicense"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, LicenseManager.AllowUseNum());
		assertNull(service.getContent("app.xml"));
		assertNull(service.getContentAndCach("app.xml", null));
		assertFalse(service.isAllowAccess());
		assertFalse(service.checkLicense());

		MainScreenTest.install("com.dorlanex.handyNote.google", 10);
		// Once access is refused, a load_all_resource_action start is broadcast as
		// unload_all_resource_action.
		List<Intent> sent = broadcastsFromStart(new Intent().putExtra("action", "load_all_resource_action"));
		assertEquals("unload_all_resource_action", sent.get(0).getStringExtra("action"));
	}
}
