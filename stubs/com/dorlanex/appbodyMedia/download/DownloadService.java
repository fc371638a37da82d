/*
 * Stand-in for the download service of the maker's download app (package
 * com.dorlanex.appbodyMedia.download, action com.dorlanex.download.service), which can't be had
 * here. It does the work: it fetches each URL (a file or an HTTP address) into its save path and
 * then sends the broadcast named by the request's action. See README.md, "Stand-ins".
 */
package com.dorlanex.appbodyMedia.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dorlanex.download.DownloadInstance;
import com.dorlanex.download.DownloaderInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class DownloadService extends Service {

	/** One requested download. */
	static class Item {
		long id;
		String url, action, savePath, downloadId;
		int resourceType;
		volatile int state = DownloadInstance.DOWNLOADSTATE_NEW;
	}

	private final Map<Long, Item> items = new HashMap<Long, Item>();
	private long lastId;

	private final DownloaderInterface.Stub binder = new DownloaderInterface.Stub() {
		@Override
		public void downloadTopResource(String title, String url, String action, String savePath,
				int resourceType, String downloadId) {
			Item item = new Item();
			synchronized (items) {
				item.id = ++lastId;
				items.put(item.id, item);
			}
			item.url = url;
			item.action = action;
			item.savePath = savePath;
			item.resourceType = resourceType;
			item.downloadId = downloadId;
			run(item);
		}

		@Override
		public void start(long itemId) {
			Item item = item(itemId);
			if (item != null && item.state != DownloadInstance.DOWNLOADSTATE_DOWNLOADING)
				run(item);
		}

		@Override
		public void pause(long itemId) {
			Item item = item(itemId);
			if (item != null && item.state == DownloadInstance.DOWNLOADSTATE_DOWNLOADING)
				item.state = DownloadInstance.DOWNLOADSTATE_PAUSE;
		}

		@Override
		public void delete(long itemId) {
			Item item;
			synchronized (items) {
				item = items.remove(itemId);
			}
			if (item != null) {
				item.state = DownloadInstance.DOWNLOADSTATE_DELETE;
				new File(item.savePath).delete();
			}
		}
	};

	private Item item(long id) {
		synchronized (items) {
			return items.get(id);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	private void run(final Item item) {
		item.state = DownloadInstance.DOWNLOADSTATE_DOWNLOADING;
		new Thread() {
			@Override
			public void run() {
				long size = 0;
				try {
					File file = new File(item.savePath);
					if (file.getParentFile() != null)
						file.getParentFile().mkdirs();
					InputStream in = new URL(item.url).openStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buf = new byte[8192];
					int n;
					while (item.state == DownloadInstance.DOWNLOADSTATE_DOWNLOADING && (n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
						size += n;
					}
					out.close();
					in.close();
					if (item.state != DownloadInstance.DOWNLOADSTATE_DOWNLOADING)
						return;
					item.state = DownloadInstance.DOWNLOADSTATE_FINISH;
				} catch (Exception e) {
					e.printStackTrace();
					item.state = DownloadInstance.DOWNLOADSTATE_ERROR;
				}
				Intent done = new Intent(item.action);
				done.putExtra(DownloadInstance.DOWNLOAD_ID, item.id);
				done.putExtra(DownloadInstance.DOWNLOAD_STATE, item.state);
				done.putExtra(DownloadInstance.DOWNLOAD_FILE_NAME, item.savePath);
				done.putExtra(DownloadInstance.DOWNLOAD_FILE_SIZE, size);
				done.putExtra(DownloadInstance.DOWNLOAD_RESOURCE_DOWNLOADID, item.downloadId);
				done.putExtra(DownloadInstance.DOWNLOAD_RESOURCE_TYPEID, item.resourceType);
				sendBroadcast(done);
			}
		}.start();
	}
}
