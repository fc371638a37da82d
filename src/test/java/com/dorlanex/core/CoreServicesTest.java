/*
 * Exercises core services under Robolectric's Android. It covers the update check, which asks a
 * local UpdateServer at most every six hours and offers a newer build in a dialog. It also covers
 * the shell command runners, the resource database check, three-state options kept in XConfig,
 * storage paths, a property map and reflective field access through a superclass. The tests share
 * no state except XConfig, and the option test removes its "test" group when it ends.
 */
package com.dorlanex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.dorlanex.core.command.Command;
import com.dorlanex.core.config.Paths;
import com.dorlanex.core.config.XConfig;
import com.dorlanex.core.db.FieldUtils;
import com.dorlanex.core.option.Boolean3Option;
import com.dorlanex.core.upgrade.UpgradePreferences;
import com.dorlanex.core.upgrade.UpgradeUtils;
import com.dorlanex.core.util.Boolean3;
import com.dorlanex.core.util.ClassUtil;
import com.dorlanex.handyNote.resource.AppTestCase;
import com.dorlanex.host.update.UpdateServer;

import java.io.File;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class CoreServicesTest extends AppTestCase {

	/**
	 * Polls the server for up to 300 rounds of 10 ms, about 3 s, until it has seen count requests.
	 * It then waits 200 ms more for the response to be handled and idles the main looper, so any
	 * dialog the check posts there exists before the caller asserts.
	 */
	static void waitForRequests(UpdateServer server, int count) throws Exception {
		for (int i = 0; i < 300 && server.requests() < count; i++)
			Thread.sleep(10);
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void updateCheckAsksTheServerAtMostEverySixHours() throws Exception {
		// Listens on port 8080, which the update check is expected to reach; it is stopped in
		// finally so a failed assertion does not leave the port bound for later tests.
		UpdateServer server = new UpdateServer(8080);
		try {
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			// Version code 1 is not newer than the app's own, which AppHelper.getVersionCode
			// reports as 1 in the device test, so no dialog is expected.
			server.put("newyear-free", "NewYear", 1, "1.0", "same", "http://update-server.example/a.apk");
			new UpgradeUtils().CheckUpdate(activity);
			waitForRequests(server, 1);
			assertEquals(1, server.requests());
			assertNull("no newer version, no dialog", ShadowAlertDialog.getLatestAlertDialog());

			server.put("newyear-free", "NewYear", 2, "2.0", "Snow themes", "http://update-server.example/ny2.apk");
			new UpgradeUtils().CheckUpdate(activity);
			// The check must send nothing here, so waiting for a request count would not work; a
			// fixed 300 ms pause gives any request time to arrive before the count is read.
			Thread.sleep(300);
			assertEquals("within six hours nothing is asked", 1, server.requests());

			// Moves the last check time back by 21,600,001 ms, which is six hours (6 × 3,600,000)
			// plus one millisecond, so the next check is due.
			UpgradePreferences.getInstance(activity).setUpdateTime(new Date().getTime() - 21600001L);
			new UpgradeUtils().CheckUpdate(activity);
			waitForRequests(server, 2);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			String message = shadowOf(dialog).getMessage().toString();
			// The message must name both the installed and the offered version, as well as the new
			// release notes.
			assertTrue(message, message.contains("1.0") && message.contains("2.0") && message.contains("Snow themes"));
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Intent download = shadowOf(activity).getNextStartedActivity();
			assertEquals("http://update-server.example/ny2.apk", download.getDataString());

			// The offered build was never installed, so this check is expected to go out at once
			// although the last one was moments ago.
			new UpgradeUtils().CheckUpdate(activity);
			waitForRequests(server, 3);
			assertEquals("an update still pending asks again at once", 3, server.requests());
		} finally {
			server.stop();
		}
	}

	@Test
	public void shellCommands() throws Exception {
		File marker = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ran");
		// excuteCmd is judged only by its side effect: the touched file must exist afterwards.
		Command.excuteCmd("touch " + marker.getPath());
		assertTrue(marker.exists());
		assertTrue(Command.runCommand("true"));
		File made = new File(RuntimeEnvironment.getApplication().getCacheDir(), "made");
		File script = new File(RuntimeEnvironment.getApplication().getCacheDir(), "later.sh");
		// The script sleeps 0.3 s before it creates its file, so the file exists right after
		// runCommand only if runCommand waits for the process to end.
		java.nio.file.Files.write(script.toPath(), ("#!/bin/sh\nsleep 0.3\ntouch " + made.getPath() + "\n").getBytes("UTF-8"));
		script.setExecutable(true);
		assertTrue(Command.runCommand(script.getPath()));
		assertTrue("runCommand waits for its command", made.exists());
		assertFalse(Command.runCommand("/no/such/program"));
		// runRootCommand is expected to succeed exactly when an su binary exists at one of these
		// three paths on the machine running the test.
		assertEquals(new File("/system/xbin/su").exists() || new File("/usr/bin/su").exists() || new File("/bin/su").exists(),
				Command.runRootCommand("true"));
	}

	@Test
	public void resourceDatabaseIsCreatedAndRunsTransactions() {
		// Passes as long as check() returns without throwing.
		com.dorlanex.handyNote.resource.database.DatabaseAccess.check();
	}

	@Test
	public void optionsStoreOnlyWhatDiffersFromTheDefault() {
		assertEquals("undefined", Boolean3.getName(Boolean3.UNDEFINED));
		assertEquals(Boolean3.TRUE, Boolean3.getByString("true"));
		assertEquals(Boolean3.UNDEFINED, Boolean3.getByString("maybe"));
		Boolean3Option option = new Boolean3Option("test", "b3", Boolean3.UNDEFINED);
		option.setValue(Boolean3.FALSE);
		// Setting a non-default value writes its text form under group "test", key "b3", and a
		// second option object over the same key reads it back.
		assertEquals("false", XConfig.Instance().getValue("test", "b3", null));
		assertEquals(Boolean3.FALSE, new Boolean3Option("test", "b3", Boolean3.UNDEFINED).getValue());
		// Going back to the default UNDEFINED removes the stored key instead of writing
		// "undefined".
		option.setValue(Boolean3.UNDEFINED);
		assertNull(XConfig.Instance().getValue("test", "b3", null));

		assertTrue(Paths.docPath().startsWith(Paths.getAppbodyExternalStorageDirectory()));
		// Derived paths follow NotesDirectoryOption: once it changes, fontsPath is that directory
		// plus "/fonts".
		Paths.NotesDirectoryOption.setValue("/sdcard/elsewhere");
		assertEquals("/sdcard/elsewhere/fonts", Paths.fontsPath());
		XConfig.Instance().removeGroup("test");
	}

	static class Base {
		/**
		 * The field is private and declared on the superclass, so the reflection helpers must
		 * search up from Child to Base to find it.
		 */
		private String secret = "s";
	}

	static class Child extends Base {
		int n = 1;
	}

	@Test
	public void propertiesAndFieldsByReflection() {
		PropertyMap map = new PropertyMap();
		map.setProperty(new Property("a", 1));
		map.setProperty(new Property("b", null));
		assertEquals(1, map.getProperty("a"));
		// The property set with a null value is not kept, so only "a" is counted and named.
		assertEquals(1, map.getProperties().size());
		assertEquals("a", map.getPropertyNames().get(0));

		Child child = new Child();
		assertEquals("s", FieldUtils.getFieldValue(child, "secret"));
		// setFieldValue returns the object it changed, and it returns null when neither Child nor
		// Base has a field of that name.
		assertSame(child, FieldUtils.setFieldValue(child, "secret", "t"));
		assertEquals("t", FieldUtils.getFieldValue(child, "secret"));
		assertNull(FieldUtils.setFieldValue(child, "nothing", "x"));
		assertNotNull(ClassUtil.getField(child, "n"));
		assertNull(ClassUtil.getField(child, "nothing"));
	}
}
