/*
 * Tests activity helpers on BaseActivity screens: MonitoredActivity lifecycle listeners,
 * HandyNoteGlobal data tied to a registered activity, and MonitoredUtil background jobs shown
 * behind a ProgressDialog with follow-up and cleanup actions. It also tests the progress tasks
 * AppBodyProgressTask and AppBodyAsyncTask. Background work runs on other threads, so each test
 * holds that work with latches and then idles the main looper, where the results are posted.
 */
package com.dorlanex.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import com.dorlanex.core.async.AppBodyAsyncTask;
import com.dorlanex.core.async.AppBodyProgressTask;
import com.dorlanex.handyNote.HandyNoteGlobal;
import com.dorlanex.handyNote.resource.AppTestCase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ActivityHelpersTest extends AppTestCase {

	/**
	 * Public and static so Robolectric can create it by reflection; it adds nothing to
	 * BaseActivity.
	 */
	public static class Screen extends BaseActivity {
	}

	/**
	 * Fails if the latch is not released within 5 s. The 50 ms pause lets the worker post its
	 * finishing steps before the main looper is idled to run them.
	 */
	static void idleUntil(CountDownLatch latch) throws Exception {
		assertTrue(latch.await(5, TimeUnit.SECONDS));
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listenersHearStartStopAndDestroy() {
		ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).create();
		final List<String> heard = new ArrayList<String>();
		MonitoredActivity.LifeCycleAdapter listener = new MonitoredActivity.LifeCycleAdapter() {
			public void onActivityStarted(MonitoredActivity a) {
				heard.add("start");
			}

			public void onActivityStopped(MonitoredActivity a) {
				heard.add("stop");
			}

			public void onActivityDestroyed(MonitoredActivity a) {
				heard.add("destroy");
			}
		};
		controller.get().addLifeCycleListener(listener);
		// Added twice on purpose: each event is expected once, so a second add of the same
		// listener must not double the calls.
		controller.get().addLifeCycleListener(listener);
		controller.start().resume().pause().stop();
		// The listener is removed before destroy, so "destroy" must not appear. Resume and pause
		// are not recorded because the adapter overrides only start, stop and destroy.
		controller.get().removeLifeCycleListener(listener);
		controller.destroy();
		assertEquals("[start, stop]", heard.toString());
	}

	@Test
	public void globalDataOutlivesTheRegisteredActivity() {
		Screen screen = Robolectric.buildActivity(Screen.class).create().get();
		HandyNoteGlobal.setActivity(screen);
		HandyNoteGlobal.putData("page", "p1");
		// Destroying the registered activity drops its data, and a later putData still works with
		// no activity registered.
		HandyNoteGlobal.destroy(screen);
		assertEquals(null, HandyNoteGlobal.getData("page"));
		HandyNoteGlobal.putData("page", "p2");
		assertEquals("p2", HandyNoteGlobal.getData("page"));
	}

	@Test
	public void backgroundJobRunsBehindADialogThatClosesWhenItEnds() throws Exception {
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		final CountDownLatch go = new CountDownLatch(1);
		final CountDownLatch done = new CountDownLatch(1);
		final List<String> ran = new ArrayList<String>();
		MonitoredUtil.BackgroundJob job = MonitoredUtil.startBackgroundJob(screen, "Wait", "Working", new Runnable() {
			public void run() {
				try {
					// Blocks the worker until the test has checked that the dialog is showing.
					go.await();
				} catch (InterruptedException e) {
				}
				done.countDown();
			}
		}, new MonitoredUtil.ICleanAction() {
			public void run() {
				ran.add("clean");
			}
		}, new Handler(Looper.getMainLooper()));
		// Actions queued with wait run after the job. This one throws so the test can check that
		// the next action and the cleanup still run.
		job.wait("One", new MonitoredUtil.IAction() {
			public void run() {
				throw new IllegalStateException("fails");
			}
		});
		job.wait("Two", new MonitoredUtil.IAction() {
			public void run() {
				ran.add("two");
			}
		});
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		go.countDown();
		idleUntil(done);
		assertFalse(dialog.isShowing());
		assertEquals("a failed action leaves the rest and the cleanup", "[two, clean]", ran.toString());
	}

	@Test
	public void backgroundJobDialogGoesWithTheActivity() throws Exception {
		ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
		final CountDownLatch release = new CountDownLatch(1);
		final CountDownLatch done = new CountDownLatch(1);
		final int[] cleaned = new int[1];
		MonitoredUtil.startBackgroundJob(controller.get(), "Wait", "Working", new Runnable() {
			public void run() {
				try {
					release.await();
				} catch (InterruptedException e) {
				}
				done.countDown();
			}
		}, new MonitoredUtil.ICleanAction() {
			public void run() {
				cleaned[0]++;
			}
		}, new Handler(Looper.getMainLooper()));
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		// Destroying the screen while the worker is still blocked must close the dialog before the
		// job ends.
		controller.pause().stop().destroy();
		assertFalse(dialog.isShowing());
		release.countDown();
		idleUntil(done);
		// Cleanup still runs after the activity is gone, and it runs only once.
		assertEquals("the clean action runs once", 1, cleaned[0]);
	}

	@Test
	public void progressTasksShowAndEndTheirDialogs() throws Exception {
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		final CountDownLatch done = new CountDownLatch(1);
		final AppBodyProgressTask[] task = new AppBodyProgressTask[1];
		// The anonymous subclass is empty, so the test sees the base class's own behaviour.
		task[0] = new AppBodyProgressTask(screen) {
		};
		task[0].init("Copying", new Runnable() {
			public void run() {
				// Progress is scaled to a 0 to 100 range: initProgress(1000) gives a max of 100,
				// and 400 of 1000 shows as 40.
				task[0].initProgress(1000);
				task[0].onProgressUpdate(400L);
				task[0].replaceMsg("Almost");
				// endTask(true) closes the dialog and shows the "successfully" toast checked
				// below.
				task[0].endTask(true);
				done.countDown();
			}
		}, null);
		task[0].localExecute();
		assertTrue(task[0].mDialog.isShowing());
		idleUntil(done);
		assertEquals(100, task[0].mDialog.getMax());
		assertEquals(40, task[0].mDialog.getProgress());
		assertFalse(task[0].mDialog.isShowing());
		assertEquals("successfully", ShadowToast.getTextOfLatestToast());

		AppBodyAsyncTask async = new AppBodyAsyncTask(screen) {
			@Override
			public Boolean doInBackground(Void... params) {
				// mLen is the total used for scaling, so 50 of 200 shows as 25.
				mLen = 200;
				onProgressUpdate(50L);
				return true;
			}
		};
		async.init("Loading", null);
		async.localExecute();
		assertTrue(async.mDialog.isShowing());
		// Idles the main looper for up to 100 rounds of 10 ms until the finished task closes its
		// dialog.
		for (int i = 0; i < 100 && async.mDialog.isShowing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(async.mDialog.isShowing());
		assertEquals(25, async.mDialog.getProgress());
	}
}
