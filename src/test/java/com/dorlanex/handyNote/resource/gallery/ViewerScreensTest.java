package com.dorlanex.handyNote.resource.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlanex.core.GlobalConst;
import com.dorlanex.core.exception.UncaughtExceptionHandler;
import com.dorlanex.handyNote.resource.AppTestCase;
import com.dorlanex.handyNote.resource.R;
import com.dorlanex.note.reader.GalleryPageItemPreviewView;
import com.dorlanex.note.reader.GlideView;
import com.dorlanex.note.reader.NoteReader;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerScreensTest extends AppTestCase {

	static ArrayList<String> images(int count) throws Exception {
		ArrayList<String> paths = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
			new Canvas(bitmap).drawColor(0xFF000000 | (0x402010 * (i + 1)));
			File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page" + i + ".png");
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			paths.add(file.getPath());
		}
		return paths;
	}

	/** Starts the screen with the intent that GalleryManager.slideShow sends. */
	static <T extends Activity> T show(Class<T> screen, int firstPage, ArrayList<String> pageIds, ArrayList<String> urls) {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		GalleryManager.slideShow(caller, firstPage, pageIds, urls);
		Intent intent = shadowOf(caller).getNextStartedActivity();
		assertEquals(Gallery.class.getName(), intent.getComponent().getClassName());
		intent.setClass(RuntimeEnvironment.getApplication(), screen);
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 320, 480);
		idle();
		return activity;
	}

	/** Runs the main thread for about 600 ms, one animation frame of 16 ms at a time. */
	static void idle() {
		frames(40);
	}

	static void frames(int count) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (int i = 0; i < count; i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			for (int n = 0; n < 50 && looper.getNextScheduledTaskTime().toMillis() != 0
					&& looper.getNextScheduledTaskTime().toMillis() <= SystemClock.uptimeMillis(); n++) {
				looper.runOneTask();
			}
		}
	}

	static void touch(View v, int action, float x, long down, long at) {
		MotionEvent e = MotionEvent.obtain(down, at, action, x, 200, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	static void swipe(View v, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		touch(v, MotionEvent.ACTION_DOWN, fromX, t, t);
		touch(v, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, t, t + 30);
		touch(v, MotionEvent.ACTION_MOVE, toX, t, t + 60);
		touch(v, MotionEvent.ACTION_UP, toX, t, t + 60);
		for (int i = 0; i < 10; i++)
			idle();
	}

	static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		touch(v, MotionEvent.ACTION_DOWN, 150, t, t);
		touch(v, MotionEvent.ACTION_UP, 150, t, t + 40);
		idle();
	}

	static int iconOf(Activity activity) {
		return shadowOf(((ImageView) activity.findViewById(R.id.Gallery_Play)).getDrawable()).getCreatedFromResId();
	}

	/** Plays the slideshow until it has stopped by itself. */
	static void playToTheEnd(Activity activity, GlideView glide) {
		activity.findViewById(R.id.Gallery_Play).performClick();
		assertEquals(R.drawable.pause, iconOf(activity));
		for (int i = 0; i < 200 && glide.getSelectID() < glide.all - 1; i++) {
			frames(6);
		}
		for (int i = 0; i < 100 && iconOf(activity) != R.drawable.play; i++) {
			frames(6);
		}
		assertEquals(glide.all - 1, glide.getSelectID());
		assertEquals(R.drawable.play, iconOf(activity));
	}

	@Test
	public void galleryOpensOnTheGivenImageAndSwipesToTheEnds() throws Exception {
		Gallery gallery = show(Gallery.class, 2, null, images(3));
		GlideView glide = (GlideView) gallery.findViewById(R.id.glideview);
		assertEquals(1, glide.getSelectID());
		assertEquals("2/3", ((TextView) gallery.findViewById(R.id.Gallery_Text)).getText().toString());
		swipe(glide, 250, 50);
		assertEquals(2, glide.getSelectID());
		swipe(glide, 250, 50);
		assertEquals(2, glide.getSelectID());
		assertEquals(gallery.getString(R.string.playimage_lastimage), ShadowToast.getTextOfLatestToast());
		swipe(glide, 50, 250);
		swipe(glide, 50, 250);
		assertEquals(0, glide.getSelectID());
		swipe(glide, 50, 250);
		assertEquals(gallery.getString(R.string.playimage_firstimage), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void firstPageOutOfBoundsOpensTheFirstImage() throws Exception {
		assertEquals(0, ((GlideView) show(Gallery.class, 7, null, images(3)).findViewById(R.id.glideview)).getSelectID());
		assertEquals(0, ((GlideView) show(Gallery.class, -1, null, images(3)).findViewById(R.id.glideview)).getSelectID());
	}

	@Test
	public void tapTogglesBarsAndThumbnailsSelectTheImage() throws Exception {
		Gallery gallery = show(Gallery.class, 1, null, images(3));
		GlideView glide = (GlideView) gallery.findViewById(R.id.glideview);
		android.widget.Gallery strip = (android.widget.Gallery) gallery.findViewById(R.id.thumb_gallery);
		assertEquals(View.GONE, gallery.findViewById(R.id.toolbar_top).getVisibility());
		assertEquals(View.INVISIBLE, strip.getVisibility());
		tap(glide);
		assertEquals(View.VISIBLE, gallery.findViewById(R.id.toolbar_top).getVisibility());
		assertEquals(View.VISIBLE, strip.getVisibility());

		GalleryPageItemPreviewView thumb = (GalleryPageItemPreviewView) strip.getAdapter().getView(2, null, strip);
		assertEquals("3", ((TextView) thumb.findViewById(R.id.pageNum)).getText().toString());
		ImageView image = (ImageView) thumb.findViewById(R.id.GridViewImage);
		Object placeholder = image.getDrawable();
		for (int i = 0; i < 100 && image.getDrawable() == placeholder; i++) {
			idle();
			Thread.sleep(10);
		}
		assertNotSame("the thumbnail loads in the background", placeholder, image.getDrawable());
		strip.performItemClick(thumb, 2, 2);
		assertEquals(2, glide.getSelectID());

		tap(glide);
		assertEquals(View.GONE, gallery.findViewById(R.id.toolbar_top).getVisibility());
	}

	@Test
	public void gallerySlideshowStopsAtTheLastImage() throws Exception {
		Gallery gallery = show(Gallery.class, 1, null, images(3));
		playToTheEnd(gallery, (GlideView) gallery.findViewById(R.id.glideview));
	}

	@Test
	public void editOpensThePageInTheNoteAppOnlyWithPageIds() throws Exception {
		Gallery plain = show(Gallery.class, 1, null, images(2));
		assertEquals(View.GONE, plain.findViewById(R.id.edit).getVisibility());

		Gallery gallery = show(Gallery.class, 2, new ArrayList<String>(Arrays.asList("p1", "p2")), images(2));
		assertEquals(View.VISIBLE, gallery.findViewById(R.id.edit).getVisibility());
		gallery.findViewById(R.id.edit).performClick();
		Intent open = shadowOf(gallery).getNextStartedActivity();
		assertEquals(GlobalConst.NOTE_COMPONENT, open.getComponent());
		assertEquals("com.dorlanex.action.page.openpage", open.getAction());
		assertEquals("p2", open.getStringExtra("pageId"));
		assertTrue(gallery.isFinishing());
	}

	@Test
	public void exitAndBackClose() throws Exception {
		Gallery gallery = show(Gallery.class, 1, null, images(2));
		gallery.findViewById(R.id.Gallery_Exit).performClick();
		assertTrue(gallery.isFinishing());
		Gallery other = show(Gallery.class, 1, null, images(2));
		other.onBackPressed();
		assertTrue(other.isFinishing());
	}

	@Test
	public void noteReaderShowsTheSameViewer() throws Exception {
		NoteReader reader = show(NoteReader.class, 3, null, images(3));
		GlideView glide = (GlideView) reader.findViewById(com.dorlanex.core.R.id.glideview);
		assertEquals(2, glide.getSelectID());
		swipe(glide, 50, 250);
		assertEquals(1, glide.getSelectID());
		playToTheEnd(reader, glide);
	}

	@Test
	public void crashHandlerHandsTheCrashOn() throws Exception {
		final Throwable[] seen = new Throwable[1];
		Thread.UncaughtExceptionHandler before = new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) {
				seen[0] = e;
			}
		};
		Thread.setDefaultUncaughtExceptionHandler(before);
		show(Gallery.class, 1, null, images(1));
		Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
		assertTrue(installed instanceof UncaughtExceptionHandler);
		RuntimeException crash = new RuntimeException("crash");
		installed.uncaughtException(Thread.currentThread(), crash);
		assertSame(crash, seen[0]);
	}
}
