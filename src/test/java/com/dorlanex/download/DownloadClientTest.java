package com.dorlanex.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorlanex.appbodyMedia.download.DownloadService;
import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.resource.AppTestCase;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DownloadClientTest extends AppTestCase {

	/**
	 * The action the service broadcasts results with, so the tests can pick their own broadcasts
	 * out of everything the app sent.
	 */
	static final String DONE = "com.dorlanex.test.download.done";
	Application app;
	File source;

	/** Makes the stand-in download app reachable by the service action, as another process. */
	@Before
	public void installDownloadApp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The singleton keeps its connection across tests, so it is cut before each test binds
		// again.
		DownloadServiceConnect.Instance().unconnect(app);
		Intent bind = new Intent(DownloadInstance.DOWNLOAD_SEARVICE_ACTION).setPackage(DownloadInstance.DOWNLOAD_PACKAGENAME);
		DownloadService service = Robolectric.buildService(DownloadService.class, bind).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(DownloadInstance.DOWNLOAD_PACKAGENAME, DownloadService.class.getName()),
				remote(service.onBind(bind)));
		source = new File(app.getCacheDir(), "source.bin");
		FileOutputStream out = new FileOutputStream(source);
		// 20,000 zero bytes, which is where the download size asserted below comes from.
		out.write(new byte[20000]);
		out.close();
	}

	/**
	 * getBroadcastIntents returns every broadcast sent so far, so the list is rebuilt each round.
	 * It polls up to 300 × 10 ms and then requires exactly count DONE broadcasts, no more.
	 */
	List<Intent> waitForBroadcasts(int count) throws Exception {
		List<Intent> done = new ArrayList<Intent>();
		for (int i = 0; i < 300; i++) {
			done.clear();
			for (Intent intent : shadowOf(app).getBroadcastIntents())
				if (DONE.equals(intent.getAction()))
					done.add(intent);
			if (done.size() >= count)
				break;
			Thread.sleep(10);
		}
		assertEquals(count, done.size());
		return done;
	}

	@Test
	public void openingTheServiceTellsTheHandlerWhenReady() {
		final List<Message> heard = new ArrayList<Message>();
		DownloadInstance.openDownloadService(app, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				heard.add(msg);
			}
		});
		Intent started = shadowOf(app).getNextStartedService();
		// Skips started services that have no action, since they are not the download service.
		while (started.getAction() == null)
			started = shadowOf(app).getNextStartedService();
		assertEquals(DownloadInstance.DOWNLOAD_SEARVICE_ACTION, started.getAction());
		// The connection callback arrives through the main looper, so nothing is heard before the
		// looper idles.
		assertTrue(heard.isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, heard.size());
		assertNotNull(DownloadServiceConnect.Instance().myInterface);
	}

	@Test
	public void requestBeforeConnectionIsReplayedAndTheFileArrives() throws Exception {
		DownloadInstance.openDownloadService(app);
		File saved = new File(DownloadInstance.getUpdaterFile("update.bin"));
		DownloadServiceConnect.Instance().downloadTopResource("update", "file://" + source.getPath(), DONE,
				saved.getPath(), DownloadInstance.RESOURCE_TYPE_APPLICATION, "top-7");
		assertNull(DownloadServiceConnect.Instance().myInterface);
		shadowOf(Looper.getMainLooper()).idle();
		Intent done = waitForBroadcasts(1).get(0);
		assertEquals(DownloadInstance.DOWNLOADSTATE_FINISH, done.getIntExtra(DownloadInstance.DOWNLOAD_STATE, -1));
		assertEquals(20000L, done.getLongExtra(DownloadInstance.DOWNLOAD_FILE_SIZE, 0));
		assertEquals(saved.getPath(), done.getStringExtra(DownloadInstance.DOWNLOAD_FILE_NAME));
		assertEquals("top-7", done.getStringExtra(DownloadInstance.DOWNLOAD_RESOURCE_DOWNLOADID));
		assertEquals(20000L, saved.length());
		// getUpdaterFile places the file in an updater directory under the download path.
		assertEquals(Paths.downloadPath() + "/updater/update.bin", saved.getPath());
	}

	@Test
	public void callsBeforeAnyConnectWaitForIt() throws Exception {
		// A new instance that is never connected shows that calls without any connection neither
		// throw nor create an interface.
		DownloadServiceConnect fresh = new DownloadServiceConnect();
		fresh.downloadTopResource("update", "file://" + source.getPath(), DONE,
				new File(app.getCacheDir(), "early.bin").getPath(), DownloadInstance.RESOURCE_TYPE_APPLICATION, "top-8");
		fresh.pause(1);
		assertNull(fresh.myInterface);
	}

	@Test
	public void startPauseDeleteReachTheServiceAndUnconnectStopsIt() throws Exception {
		DownloadInstance.openDownloadService(app);
		shadowOf(Looper.getMainLooper()).idle();
		File saved = new File(app.getCacheDir(), "normal.bin");
		DownloadServiceConnect.Instance().downloadNormal("n", "file://" + source.getPath(), DONE, saved.getPath(), 0);
		// The first DONE broadcast carries the id the service gave the download, and starting that
		// id leads to a second broadcast.
		long id = waitForBroadcasts(1).get(0).getLongExtra(DownloadInstance.DOWNLOAD_ID, -1);
		DownloadServiceConnect.Instance().start(id);
		waitForBroadcasts(2);
		DownloadServiceConnect.Instance().delete(id);
		assertFalse(saved.exists());
		DownloadServiceConnect.Instance().start(id);
		// Gives a start on the deleted item time to broadcast before the count is checked again.
		Thread.sleep(100);
		assertEquals("a deleted item does not start again", 2, waitForBroadcasts(2).size());

		DownloadServiceConnect.Instance().unconnect();
		assertNull(DownloadServiceConnect.Instance().myInterface);
		// unconnect both unbinds the one connection and stops the service.
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
		assertEquals(DownloadInstance.DOWNLOAD_SEARVICE_ACTION, shadowOf(app).getNextStoppedService().getAction());
	}

	@Test
	public void callsWhileNotConnectedConnectAgain() throws Exception {
		DownloadInstance.openDownloadService(app);
		shadowOf(Looper.getMainLooper()).idle();
		DownloadServiceConnect.Instance().unconnect();
		// A call made while unconnected starts a new connection, which is ready only after the
		// main looper idles.
		DownloadServiceConnect.Instance().pause(1);
		assertNull(DownloadServiceConnect.Instance().myInterface);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(DownloadServiceConnect.Instance().myInterface);
	}
}
