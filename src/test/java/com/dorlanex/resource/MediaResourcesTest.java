/*
 * Tests the resource layer against rows held by the providers from HostProviders: the
 * LocalResource timeout sweep and post-scan reset, thumbnails saved to the provider and to files,
 * ResourceManager's intent parsing, image loading and page bitmaps, and the book client's path
 * building. Before each test, @Before looks up the application again and registers the providers.
 * The static helpers build solid-colour bitmaps, PNG files of a chosen size and LocalResource
 * records with a chosen age and state, so each test sets up its own rows.
 */
package com.dorlanex.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Base64;
import android.provider.MediaStore;

import com.dorlanex.core.GlobalConst;
import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.resource.AppTestCase;
import com.dorlanex.resource.provider.client.BookProviderClient;
import com.dorlanex.resource.provider.client.ResourceProviderClient.DownloadResource;
import com.dorlanex.resource.provider.client.ResourceProviderClient.LocalResource;
import com.dorlanex.resource.provider.client.ResourceProviderClient.NetWorkResource;
import com.dorlanex.resource.provider.client.ResourceThumbnailProviderClient.ThumbnailResource;
import com.dorlanex.resource.provider.client.ThumbnailProviderClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics gives Canvas drawing, PNG encoding and decoding real pixels and sizes, which the
 * width and height checks rely on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaResourcesTest extends AppTestCase {

	/**
	 * A creation time 1000 ms beyond the resource timeout, so a record stamped with it counts as
	 * timed out; it is computed once, when the class loads.
	 */
	static final long OLD = System.currentTimeMillis() - ResourceUtils.RESOURCE_TIMEOUT - 1000;
	Application app;

	@Before
	public void hostApps() {
		app = RuntimeEnvironment.getApplication();
		// Registering in every test means each test talks to a freshly built provider.
		HostProviders.register();
	}

	static Bitmap bitmap(int w, int h, int color) {
		// ARGB_8888 with one fill colour gives a bitmap of exactly w by h, which the size
		// assertions compare against.
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		new Canvas(b).drawColor(color);
		return b;
	}

	static File png(File file, int w, int h) throws Exception {
		// Parent folders are created first because the download and thumbnail folders may not
		// exist yet; the same File is returned so callers can chain it.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap(w, h, 0xFF336699).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	static LocalResource.Bean record(String id, int type, String uri, long createTime, int state) {
		// Fills only the fields the sweep and scans read: id, type, path, age and state.
		LocalResource.Bean bean = new LocalResource.Bean();
		bean.id = id;
		bean.resource_type = type;
		bean.uri = uri;
		bean.createTime = createTime;
		bean.state = state;
		return bean;
	}

	@Test
	public void timeoutSweepDropsOldRecordsAndMovesTheRestFromState0To1() throws Exception {
		// kept.png really exists in the download folder, unlike gone.png, which has a path there
		// but no file.
		File kept = png(new File(Paths.downloadPath(), "kept.png"), 4, 4);
		LocalResource.insert(app, record("old", 6, "/sdcard/pic/old.png", OLD, 0));
		LocalResource.insert(app, record("new", 6, "/sdcard/pic/new.png", System.currentTimeMillis(), 0));
		LocalResource.insert(app, record("gone", 6, Paths.downloadPath() + "/gone.png", OLD, 0));
		LocalResource.insert(app, record("file", 6, kept.getPath(), OLD, 0));
		LocalResource.insert(app, record("seen", 6, "/sdcard/pic/seen.png", System.currentTimeMillis(), 1));
		LocalResource.insert(app, record("video", 5, "/sdcard/v.mp4", OLD, 0));
		// A thumbnail under the id old lets the test check that deleting a record also deletes its
		// thumbnail.
		ThumbnailResource.Bean thumb = new ThumbnailResource.Bean();
		thumb.id = "old";
		thumb.resource_type = 6;
		thumb.source = bitmap(8, 8, 0xFFFF0000);
		ThumbnailResource.insert(app, thumb);

		// Only type 6 is swept, so the type 5 video record serves as a control.
		ResourceUtils.batchDoTimeoutResource(app, 6);

		HashMap<String, LocalResource.Bean> state0 = LocalResource.list4ScanByState(app, 6, 0);
		HashMap<String, LocalResource.Bean> state1 = LocalResource.list4ScanByState(app, 6, 1);
		assertEquals(0, state0.size());
		// Three rows end in state 1: new because it is fresh, file because its download file still
		// exists although it is old, and seen because it was already 1; old and gone are deleted,
		// leaving nothing in state 0.
		assertEquals(3, state1.size());
		assertNotNull(LocalResource.getByUri(app, "/sdcard/pic/new.png"));
		assertNotNull(LocalResource.getByUri(app, kept.getPath()));
		assertNull(LocalResource.getByUri(app, "/sdcard/pic/old.png"));
		assertNull(LocalResource.getByUri(app, Paths.downloadPath() + "/gone.png"));
		assertNull("its thumbnail goes with it", ThumbnailResource.getById(app, "old"));
		// The old video record of type 5 is still in state 0, so the sweep filters by type.
		assertEquals("other types are left alone", 1, LocalResource.list4ScanByState(app, 5, 0).size());
	}

	@Test
	public void postscanResetsLiveDownloadsAndTheirRecords() {
		String lost = Paths.downloadPath() + "/lost.png";
		// lost is fresh and its file is missing from the download folder; stale is in state 1 but
		// older than the timeout.
		LocalResource.insert(app, record("lost", 6, lost, System.currentTimeMillis(), 1));
		LocalResource.insert(app, record("stale", 6, "/sdcard/stale.png", OLD, 1));
		// A download-history row and a network row with download_state 5 both point at resource id
		// lost, and the scan is expected to clean up after them.
		HostProviders.row("com.dorlanex.appbodyMedia.resource.operator", "xmedia_downloadHistory", DownloadResource.id, "h1",
				DownloadResource.resource_id, "lost", DownloadResource.resource_type, 6);
		HostProviders.row("com.dorlanex.appbodyMedia.resource.operator", "xmedia_network_resource", NetWorkResource.id, "lost",
				NetWorkResource.download_state, 5);

		// After the post-scan, lost is back in state 0, stale is removed and type 6 has no
		// download history left.
		ResourceUtils.postscan(app, LocalResource.list4Scan(app, 6));

		assertEquals(0, LocalResource.getByUri(app, lost).state);
		assertNull(LocalResource.getByUri(app, "/sdcard/stale.png"));
		assertEquals(0, DownloadResource.list4Scan(app, 6).size());
	}

	@Test
	public void thumbnailsIntoTheProviderAndFiles() throws Exception {
		// A 300 by 200 image is stored at the fixed size getThumbnailSize gives for images, not at
		// its source size.
		ThumbnailUtil.saveThumbnail2Db_local(app, bitmap(300, 200, 0xFF00FF00), "img", ResourceManager.RESOURCE_TYPE_IMAGE, "en", "US");
		Bitmap stored = ThumbnailResource.getBitmapById(app, "img");
		int[] size = ResourceManager.getThumbnailSize(ResourceManager.RESOURCE_TYPE_IMAGE);
		assertEquals(size[0], stored.getWidth());
		assertEquals(size[1], stored.getHeight());
		// For the application type nothing is stored, so getById returns null.
		ThumbnailUtil.saveThumbnail2Db_local(app, bitmap(30, 20, 0xFF00FF00), "app", ResourceManager.RESOURCE_TYPE_APPLICATION, "en", "US");
		assertNull("only images and videos", ThumbnailResource.getById(app, "app"));

		File photo = png(new File(app.getCacheDir(), "photo.png"), 400, 300);
		// The File overload decodes the PNG from disk; empty language and country strings are
		// accepted.
		ThumbnailUtil.saveThumbnail2Db_local(app, photo, "photo", ResourceManager.RESOURCE_TYPE_IMAGE, "", "");
		assertNotNull(ThumbnailResource.getById(app, "photo"));
		// The file variant writes under the image thumbnail folder with the given name, scaled to
		// the same thumbnail width.
		ThumbnailUtil.saveThumbnail2File_local(photo, "photo.png", ResourceManager.RESOURCE_TYPE_IMAGE);
		File thumbFile = new File(ResourceManager.thumbnailPath(ResourceManager.RESOURCE_TYPE_IMAGE), "photo.png");
		assertEquals(size[0], BitmapFactory.decodeFile(thumbFile.getPath()).getWidth());

		// The copy gets a row of its own, so deleting copy returns a count of 1 and leaves photo
		// in place.
		ThumbnailUtil.copyThumbnail2Db(app, "photo", "copy");
		assertNotNull(ThumbnailResource.getById(app, "copy"));
		assertEquals(1, ThumbnailResource.delete(app, "copy"));
		assertNull(ThumbnailResource.getById(app, "copy"));

		// t1 and t2 differ only in the last argument, 2 and 5.
		ThumbnailUtil.saveThumbnail2Db(app, bitmap(10, 10, 0xFF0000FF), "t1", 6, 1, "en", "US", 2);
		ThumbnailUtil.saveThumbnail2Db(app, bitmap(10, 10, 0xFF0000FF), "t2", 6, 1, "en", "US", 5);
		// With 6 and 3, one row is deleted: t1, saved with 2. t2, saved with 5, stays. The same
		// call with 1 in place of 6 is expected to return -1.
		assertEquals(1, ThumbnailResource.delete4Top100(app, 6, 3, "en", "US"));
		assertNotNull(ThumbnailResource.getById(app, "t2"));
		assertEquals(-1, ThumbnailResource.delete4Top100(app, 1, 3, "en", "US"));

		// The returned string is a MediaStore external image content URI, so the bitmap goes to
		// the shared media store, not the app's files.
		String uri = ThumbnailProviderClient.saveThumbnail(app, bitmap(10, 10, 0xFF000000), "shot");
		assertTrue(uri.startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));

		// The bucket folder is named from the first three characters of the Base64 text of the
		// path with its slashes replaced by underscores, which the test expects
		// getThumbnailPath4initPath to use for /old/a.png.
		String bucket = Paths.NotesDirectoryOption.getValue() + "/doc/resource/thumbnail/"
				+ Base64.encodeToString("_old_a.png".getBytes(), Base64.DEFAULT).substring(0, 3);
		File stale = png(new File(bucket, "stale.png"), 2, 2);
		// stale is dated one minute past THUMB_TIMEOUT, while fresh keeps its current modification
		// time.
		stale.setLastModified(System.currentTimeMillis() - Paths.THUMB_TIMEOUT - 60000);
		File fresh = png(new File(bucket, "fresh.png"), 2, 2);
		// Asking for a path in that bucket is what triggers the cleanup of timed-out files in it.
		Paths.getThumbnailPath4initPath("/old/a.png");
		// Polls up to 100 times at 10 ms, about one second, so the deletion may finish after the
		// call has returned.
		for (int i = 0; i < 100 && stale.exists(); i++)
			Thread.sleep(10);
		assertFalse("timed-out thumbnails are removed", stale.exists());
		assertTrue(fresh.exists());
	}

	@Test
	public void thumbnailSizePerType() {
		assertEquals(ResourceManager.app_thumbnailWidth, ResourceManager.getThumbnailSize(ResourceManager.RESOURCE_TYPE_GAME)[0]);
		assertEquals(ResourceManager.book_thumbnailWidth, ResourceManager.getThumbnailSize(ResourceManager.RESOURCE_TYPE_BOOK)[0]);
		assertEquals(ResourceManager.doc_thumbnailWidth, ResourceManager.getThumbnailSize(ResourceManager.RESOURCE_TYPE_DOCUMENT)[0]);
		assertEquals(ResourceManager.vedio_thumbnailWidth, ResourceManager.getThumbnailSize(ResourceManager.RESOURCE_TYPE_BROWSER)[0]);
	}

	@Test
	public void resourceManagerIntentsNamesAndImages() throws Exception {
		// Fields are split on ###. Two fields give a page intent for the note screen with page id
		// p7. Three fields give a data URI and the third field as the index extra. Four fields add
		// a package and class. Five fields put the index before the package and class.
		Intent page = ResourceManager.parseUri2Intent("p7###10");
		assertEquals(GlobalConst.NOTE_COMPONENT, page.getComponent());
		assertEquals("p7", page.getStringExtra(ResourceManager.PARAM_PAGE_ID));
		Intent web = ResourceManager.parseUri2Intent("http://x.org###8###3");
		assertEquals("http://x.org", web.getDataString());
		assertEquals("3", web.getStringExtra("index"));
		Intent four = ResourceManager.parseUri2Intent("http://x.org###8###com.a###com.a.Main");
		assertEquals(new ComponentName("com.a", "com.a.Main"), four.getComponent());
		Intent five = ResourceManager.parseUri2Intent("http://x.org###8###2###com.b###com.b.Main");
		assertEquals(new ComponentName("com.b", "com.b.Main"), five.getComponent());
		// A string with no ### separator gives null, not an intent.
		assertNull(ResourceManager.parseUri2Intent("no-type"));

		// The file holds PNG data, but only its path and .mp3 extension matter here: the expected
		// intent has audio/mpeg as its type and the music package as its target.
		File song = png(new File(app.getCacheDir(), "song.mp3"), 2, 2);
		Intent audio = ResourceManager.genMediaIntent(ResourceManager.RESOURCE_TYPE_AUDIO, song.getPath());
		assertEquals(Uri.fromFile(song), audio.getData());
		assertEquals("audio/mpeg", audio.getType());
		assertEquals("com.android.music", audio.getComponent().getPackageName());
		// A type number with no name, such as 99, falls back to the unknown-resource string.
		assertEquals(app.getString(com.dorlanex.core.R.string.resourcename_unknow),
				ResourceManager.getResourceName(app.getResources(), 99));

		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		// With a null third argument, the audio intent is still expected to be started unchanged
		// from the caller.
		ResourceManager.startActivitySafely(caller, audio, null);
		assertEquals(audio, shadowOf(caller).getNextStartedActivity());

		// A book with no stored thumbnail gets a 64-wide default image, while a game gets null.
		assertEquals(64, ResourceManager.getThumbnail4Db(app, ResourceManager.RESOURCE_TYPE_BOOK, "none").getWidth());
		assertNull(ResourceManager.getThumbnail4Db(app, ResourceManager.RESOURCE_TYPE_GAME, "none"));

		File big = png(new File(app.getCacheDir(), "big.png"), 400, 400);
		// A budget of 100 × 100 pixels brings the 400 by 400 PNG down to 100 wide;
		// shrinkBitmapFromFile aims for the 80 by 60 box and ends up 80 wide.
		assertEquals(100, ResourceManager.getImageFromFile(app, big.getPath(), 100 * 100).getWidth());
		assertEquals(80, ResourceManager.shrinkBitmapFromFile(app, big.getPath(), 80, 60, false, false).getWidth());
		// A missing asset path returns null, while an asset that exists opens as a stream that the
		// test must close.
		assertTrue(ResourceManager.getImageFromFile(app, "file:///android_asset/themes/cover.zip.png", 0) == null);
		InputStream asset = ResourceManager.getInputStreamFromFile(app, "file:///android_asset/app.xml");
		assertNotNull(asset);
		asset.close();
		// The copy goes to the image copy folder under the source name with .cp appended, for
		// example big.png.cp.
		String copy = ResourceManager.instanceBitmap(big.getPath());
		assertEquals(ResourceManager.copyPath(ResourceManager.RESOURCE_TYPE_IMAGE) + "/big.png.cp", copy);
		assertTrue(new File(copy).isFile());

		// The returned path points to a file that now exists.
		String clip = ResourceManager.saveClipBitmap("clip1", bitmap(50, 40, 0xFF123456), Bitmap.CompressFormat.PNG, true);
		assertTrue(new File(clip).isFile());
		// The page is saved as pg1.png but read back by the id pg1; getPageBitmap scales 200 by
		// 100 to the asked width of 100.
		ResourceManager.savePageBitmap("pg1.png", bitmap(200, 100, 0xFF654321), Bitmap.CompressFormat.PNG, true);
		assertEquals(200, ResourceManager.getPageBitmapOriginal("pg1").getWidth());
		assertEquals(100, ResourceManager.getPageBitmap("pg1", 100, 50).getWidth());
		assertTrue(ResourceManager.deletePageBitmap("pg1.png"));
		// After deletePageBitmap returns true, reading the original gives null.
		assertNull(ResourceManager.getPageBitmapOriginal("pg1"));
	}

	@Test
	public void thumbnailsLeaveTheBitmapsTheyDoNotOwn() throws Exception {
		// A hand-built ResolveInfo points at the app's own icon, so loadIcon below returns the
		// bitmap the package manager shares.
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = app.getPackageName();
		info.activityInfo.applicationInfo = app.getApplicationInfo();
		info.activityInfo.icon = com.dorlanex.core.R.drawable.icon;
		ResourceManager.createThumbnail(app.getPackageManager(), info, "app1");
		assertTrue(new File(ResourceManager.thumbnailPath(ResourceManager.RESOURCE_TYPE_APPLICATION), "app1").isFile());
		// Making the thumbnail must not recycle the shared icon bitmap, which would make later
		// draws fail.
		assertFalse("the icon the package manager shares stays drawable",
				((BitmapDrawable) info.loadIcon(app.getPackageManager())).getBitmap().isRecycled());

		int[] size = ResourceManager.getThumbnailSize(ResourceManager.RESOURCE_TYPE_IMAGE);
		// The bitmap already has the exact thumbnail size, so no scaled copy is made and the
		// source itself is written.
		Bitmap exact = Bitmap.createBitmap(new int[size[0] * size[1]], size[0], size[1], Bitmap.Config.ARGB_8888);
		ResourceManager.savePageThumbnail(exact, ResourceManager.RESOURCE_TYPE_IMAGE, "exact.png", Bitmap.CompressFormat.PNG, false);
		assertFalse("recycle false keeps a bitmap already at the size", exact.isRecycled());
		ResourceManager.saveThumbnail(exact, ResourceManager.RESOURCE_TYPE_IMAGE, "exact2.png", Bitmap.CompressFormat.PNG, false);
		assertFalse(exact.isRecycled());
	}

	@Test
	public void booksAndTheRootFoldersFiles() {
		new File(Paths.BooksDirectoryOption.getValue()).mkdirs();
		String books = "com.dorlanex.wjreader.book.operator";
		// The book row refers to file 11, and the list below is keyed by file id, not by book_id
		// 1.
		HostProviders.row(books, "Books", BookProviderClient.BookResource.book_id, 1, BookProviderClient.BookResource.title,
				"Snow", BookProviderClient.BookResource.file_id, 11, BookProviderClient.BookResource.encoding, "utf-8",
				BookProviderClient.BookResource.language, "en");
		HostProviders.row(books, "Files", BookProviderClient.FilesResource.file_id, 10, BookProviderClient.FilesResource.name, "/books");
		HostProviders.row(books, "Files", BookProviderClient.FilesResource.file_id, 11, BookProviderClient.FilesResource.name, "snow.txt",
				BookProviderClient.FilesResource.parent_id, 10);
		HostProviders.row(books, "Files", BookProviderClient.FilesResource.file_id, 12, BookProviderClient.FilesResource.name, "deep.txt",
				BookProviderClient.FilesResource.parent_id, 11);

		HashMap<Integer, BookProviderClient.BookResource.Bean> list = BookProviderClient.BookResource.list4Scan(app);
		assertEquals("Snow", list.get(11).title);
		HashMap<Integer, BookProviderClient.FilesResource.FilesBean> files = BookProviderClient.FilesResource.list4Scan(app);
		// Only snow.txt counts: its path is the parent's name joined with its own,
		// /books/snow.txt, while deep.txt, one level further down, is left out.
		assertEquals(1, files.size());
		assertEquals("/books/snow.txt", files.get(11).path);
		assertEquals("snow.txt", files.get(11).title);
		assertFalse(files.containsKey(12));
	}
}
