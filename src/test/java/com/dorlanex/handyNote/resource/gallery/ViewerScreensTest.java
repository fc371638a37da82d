/*
 * Drives Gallery and NoteReader on a 400 by 640 dp screen with native graphics. Pages are coloured
 * PNGs, and each screen is opened with the intent that GalleryManager.slideShow produces. The
 * tests feed touch events and 16 ms clock steps to check paging, the bars, the thumbnail strip,
 * the slideshow, Edit and Exit. They also check the crash handler and the default step counts of
 * the two scroller helpers. Main-thread time moves through frames: press, tap, swipe and idle all
 * call it, so animations advance only as far as those helpers step them.
 */
package com.dorlanex.handyNote.resource.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.dorlanex.note.reader.AlphaCalc;
import com.dorlanex.note.reader.GalleryPageItemPreviewView;
import com.dorlanex.note.reader.GlideView;
import com.dorlanex.note.reader.MoveScroller;
import com.dorlanex.note.reader.NoteReader;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h640dp")
public class ViewerScreensTest extends AppTestCase {

	static ArrayList<String> images(int count) throws Exception {
		ArrayList<String> paths = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			// Each page is 60 by 80 px and filled with colourOf(i). The file names page0.png,
			// page1.png and so on repeat between calls, so a later call overwrites the earlier
			// files.
			Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
			new Canvas(bitmap).drawColor(colourOf(i));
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
		// A throwaway activity takes the start request. Its intent is checked to target Gallery
		// and is then retargeted to the requested screen, so NoteReader gets the very same extras.
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		GalleryManager.slideShow(caller, firstPage, pageIds, urls);
		Intent intent = shadowOf(caller).getNextStartedActivity();
		assertEquals(Gallery.class.getName(), intent.getComponent().getClassName());
		intent.setClass(RuntimeEnvironment.getApplication(), screen);
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	/** Runs the main thread for about 600 ms, one animation frame of 16 ms at a time. */
	static void idle() {
		// 40 frames of 16 ms each is 640 ms of clock.
		frames(40);
	}

	static void frames(int count) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (int i = 0; i < count; i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			// Within each frame, runs at most 50 tasks that are due by the advanced clock. A next
			// task time of 0 is taken as an empty queue, and tasks due later wait for a later
			// frame.
			for (int n = 0; n < 50 && looper.getNextScheduledTaskTime().toMillis() != 0
					&& looper.getNextScheduledTaskTime().toMillis() <= SystemClock.uptimeMillis(); n++) {
				looper.runOneTask();
			}
		}
	}

	static void touch(View v, int action, float x, long down, long at) {
		// Every event from this overload is at y = 200 px.
		touch(v, action, x, 200, down, at);
	}

	static void touch(View v, int action, float x, float y, long down, long at) {
		// Events come from a shared pool, so each one is recycled once dispatched.
		MotionEvent e = MotionEvent.obtain(down, at, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A finger on the window at the centre of the view with this id. */
	static void press(Activity activity, int id) {
		View v = activity.findViewById(id);
		int[] xy = new int[2];
		// getLocationInWindow gives the view's top-left corner in window coordinates. Adding half
		// the width and height aims at its centre, and sending the events to the decor view lets
		// normal hit-testing find the view.
		v.getLocationInWindow(xy);
		View window = activity.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		touch(window, MotionEvent.ACTION_DOWN, xy[0] + v.getWidth() / 2, xy[1] + v.getHeight() / 2, t, t);
		touch(window, MotionEvent.ACTION_UP, xy[0] + v.getWidth() / 2, xy[1] + v.getHeight() / 2, t, t + 40);
		// One frame runs the click; a fading slideshow may already have reached its last image by
		// then, but the icon returns to play only half a second later.
		frames(1);
	}

	static int centrePixel(Activity activity) {
		View window = activity.getWindow().getDecorView();
		// Draws the whole decor view into a new bitmap and reads its middle pixel, which the tests
		// compare with a page colour or the placeholder.
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		return screen.getPixel(window.getWidth() / 2, window.getHeight() / 2);
	}

	static void swipe(View v, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		touch(v, MotionEvent.ACTION_DOWN, fromX, t, t);
		// Down, then two moves 30 ms apart, then up at the time of the last move. Afterwards, 10
		// idles give 400 frames, or 6.4 s of clock, for the page animation. For example,
		// swipe(glide, 250, 50) drags 200 px to the left.
		touch(v, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, t, t + 30);
		touch(v, MotionEvent.ACTION_MOVE, toX, t, t + 60);
		touch(v, MotionEvent.ACTION_UP, toX, t, t + 60);
		for (int i = 0; i < 10; i++)
			idle();
	}

	/** A finger on the window over the image. */
	static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		// Both events are at (150, 200) on the root view, 40 ms apart.
		touch(v.getRootView(), MotionEvent.ACTION_DOWN, 150, t, t);
		touch(v.getRootView(), MotionEvent.ACTION_UP, 150, t, t + 40);
		idle();
	}

	static int iconOf(Activity activity) {
		// The play button's icon is identified by the resource id its drawable was created from.
		return shadowOf(((ImageView) activity.findViewById(R.id.Gallery_Play)).getDrawable()).getCreatedFromResId();
	}

	/** Plays the slideshow until it has stopped by itself. */
	static void playToTheEnd(Activity activity, GlideView glide) {
		// Tapping first shows the bars so that Play can be pressed. Both waits are bounded: up to
		// 200 × 6 frames to reach the last page, then up to 100 × 6 frames for the icon to turn
		// back to play.
		tap(glide);
		press(activity, R.id.Gallery_Play);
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

	/** On the last image Play only says so, however often it is pressed. */
	static void playTwiceOnTheLast(Activity activity, int colour) {
		GlideView glide = (GlideView) activity.findViewById(R.id.glideview);
		// Two rounds check that a repeated press changes nothing. Each round taps first, because
		// the press hides or shows nothing by itself.
		for (int i = 0; i < 2; i++) {
			tap(glide);
			press(activity, R.id.Gallery_Play);
			assertEquals(activity.getString(R.string.playimage_lastimage), ShadowToast.getTextOfLatestToast());
			assertEquals(R.drawable.play, iconOf(activity));
		}
		assertEquals(glide.all - 1, glide.getSelectID());
		// The counter shows the count twice, for example "3/3", and the centre pixel must be the
		// last page's colour.
		assertEquals(glide.all + "/" + glide.all, ((TextView) activity.findViewById(R.id.Gallery_Text)).getText().toString());
		assertEquals(colour, centrePixel(activity));
	}

	static int colourOf(int image) {
		// Channels step by 0x40, 0x20 and 0x10 per image, with alpha forced to 0xFF. For example,
		// colourOf(0) is 0xFF402010 and colourOf(2) is 0xFFC06030.
		return 0xFF000000 | (0x402010 * (image + 1));
	}

	@Test
	public void galleryOpensOnTheGivenImageAndSwipesToTheEnds() throws Exception {
		ArrayList<String> urls = images(3);
		// The second URL points to a file that does not exist. firstPage 2 counts from 1, so index
		// 1, the missing page, opens first.
		urls.set(1, new File(urls.get(1) + ".missing").getPath());
		Gallery gallery = show(Gallery.class, 2, null, urls);
		GlideView glide = (GlideView) gallery.findViewById(R.id.glideview);
		assertEquals(1, glide.getSelectID());
		assertEquals("2/3", ((TextView) gallery.findViewById(R.id.Gallery_Text)).getText().toString());
		Bitmap placeholder = BitmapFactory.decodeResource(gallery.getResources(), R.drawable.imagethumb);
		assertEquals("the missing image shows the placeholder",
				placeholder.getPixel(placeholder.getWidth() / 2, placeholder.getHeight() / 2), centrePixel(gallery));
		// Swiping right to left moves to the next page. On the last page another swipe stays put
		// and shows the last-image toast.
		swipe(glide, 250, 50);
		assertEquals(2, glide.getSelectID());
		swipe(glide, 250, 50);
		assertEquals(2, glide.getSelectID());
		assertEquals(gallery.getString(R.string.playimage_lastimage), ShadowToast.getTextOfLatestToast());
		// Two swipes left to right return to index 0, and a third shows the first-image toast.
		swipe(glide, 50, 250);
		swipe(glide, 50, 250);
		assertEquals(0, glide.getSelectID());
		swipe(glide, 50, 250);
		assertEquals(gallery.getString(R.string.playimage_firstimage), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void firstPageOutOfBoundsOpensTheFirstImage() throws Exception {
		// A first page past the end (7 of 3) and a negative one (-1) both open at index 0.
		assertEquals(0, ((GlideView) show(Gallery.class, 7, null, images(3)).findViewById(R.id.glideview)).getSelectID());
		assertEquals(0, ((GlideView) show(Gallery.class, -1, null, images(3)).findViewById(R.id.glideview)).getSelectID());
	}

	@Test
	public void slideShowFromTheApplicationOpensInATask() throws Exception {
		// Started from the application rather than from an activity, the intent must carry
		// FLAG_ACTIVITY_NEW_TASK.
		GalleryManager.slideShow(RuntimeEnvironment.getApplication(), 1, null, images(2));
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Gallery.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void tapTogglesBarsAndThumbnailsSelectTheImage() throws Exception {
		Gallery gallery = show(Gallery.class, 1, null, images(3));
		GlideView glide = (GlideView) gallery.findViewById(R.id.glideview);
		android.widget.Gallery strip = (android.widget.Gallery) gallery.findViewById(R.id.thumb_gallery);
		// At first the top bar is GONE and the strip INVISIBLE, until a tap shows them.
		assertEquals(View.GONE, gallery.findViewById(R.id.toolbar_top).getVisibility());
		assertEquals(View.INVISIBLE, strip.getVisibility());
		tap(glide);
		assertEquals(View.VISIBLE, gallery.findViewById(R.id.toolbar_top).getVisibility());
		assertEquals(View.VISIBLE, strip.getVisibility());
		assertTrue("a strip of several thumbnails", strip.getChildCount() > 1);
		assertTrue("below the top bar", strip.getTop() >= gallery.findViewById(R.id.toolbar_top).getBottom());
		assertEquals(gallery.getResources().getDimensionPixelSize(R.dimen.page_review_height),
				strip.getChildAt(0).findViewById(R.id.GridViewImage).getHeight());

		// Position 2 shows the page number "3", since the numbers count from 1.
		GalleryPageItemPreviewView thumb = (GalleryPageItemPreviewView) strip.getAdapter().getView(2, null, strip);
		assertEquals("3", ((TextView) thumb.findViewById(R.id.pageNum)).getText().toString());
		ImageView image = (ImageView) thumb.findViewById(R.id.GridViewImage);
		// The thumbnail shows the icon drawable until its image loads. The image loads off the
		// main thread, so each round idles and also sleeps in real time.
		for (int i = 0; i < 100 && shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.icon; i++) {
			idle();
			Thread.sleep(10);
		}
		assertNotEquals("the thumbnail's image loads", R.drawable.icon, shadowOf(image.getDrawable()).getCreatedFromResId());
		// Clicking position 2 in the strip selects index 2 in the viewer.
		strip.performItemClick(thumb, 2, 2);
		assertEquals(2, glide.getSelectID());

		tap(glide);
		assertEquals(View.GONE, gallery.findViewById(R.id.toolbar_top).getVisibility());
	}

	@Test
	public void gallerySlideshowStopsAtTheLastImage() throws Exception {
		Gallery gallery = show(Gallery.class, 1, null, images(3));
		playToTheEnd(gallery, (GlideView) gallery.findViewById(R.id.glideview));
		// The second screen opens on page 3 of 3, already the last page.
		playTwiceOnTheLast(show(Gallery.class, 3, null, images(3)), colourOf(2));
	}

	@Test
	public void editOpensThePageInTheNoteAppOnlyWithPageIds() throws Exception {
		// With no page ids, Edit stays GONE.
		Gallery plain = show(Gallery.class, 1, null, images(2));
		assertEquals(View.GONE, plain.findViewById(R.id.edit).getVisibility());

		// firstPage 2 selects "p2", which is the id sent in the openpage intent; the gallery then
		// finishes.
		Gallery gallery = show(Gallery.class, 2, new ArrayList<String>(Arrays.asList("p1", "p2")), images(2));
		tap(gallery.findViewById(R.id.glideview));
		assertEquals(View.VISIBLE, gallery.findViewById(R.id.edit).getVisibility());
		press(gallery, R.id.edit);
		Intent open = shadowOf(gallery).getNextStartedActivity();
		assertEquals(GlobalConst.NOTE_COMPONENT, open.getComponent());
		assertEquals("com.dorlanex.action.page.openpage", open.getAction());
		assertEquals("p2", open.getStringExtra("pageId"));
		assertTrue(gallery.isFinishing());
	}

	@Test
	public void exitAndBackClose() throws Exception {
		Gallery gallery = show(Gallery.class, 1, null, images(2));
		// The tap shows the bars so that Exit can be pressed.
		tap(gallery.findViewById(R.id.glideview));
		press(gallery, R.id.Gallery_Exit);
		assertTrue(gallery.isFinishing());
		Gallery other = show(Gallery.class, 1, null, images(2));
		other.onBackPressed();
		assertTrue(other.isFinishing());
	}

	@Test
	public void noteReaderShowsTheSameViewer() throws Exception {
		NoteReader reader = show(NoteReader.class, 3, null, images(3));
		GlideView glide = (GlideView) reader.findViewById(com.dorlanex.core.R.id.glideview);
		// Page 3 counts from 1, so index 2.
		assertEquals(2, glide.getSelectID());
		tap(glide);
		assertEquals(View.VISIBLE, reader.findViewById(R.id.toolbar_top).getVisibility());
		assertEquals("no Edit without page ids", View.GONE, reader.findViewById(R.id.edit).getVisibility());
		// The second tap hides the bars again, because playTwiceOnTheLast taps before each press.
		tap(glide);
		playTwiceOnTheLast(reader, colourOf(2));
		// Back at index 1, the slideshow can play again to the last page.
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
		// The previous default handler is set before the screen starts. The screen replaces it
		// with an UncaughtExceptionHandler that must pass each crash on to it unchanged.
		Thread.setDefaultUncaughtExceptionHandler(before);
		show(Gallery.class, 1, null, images(1));
		Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
		assertTrue(installed instanceof UncaughtExceptionHandler);
		RuntimeException crash = new RuntimeException("crash");
		installed.uncaughtException(Thread.currentThread(), crash);
		assertSame(crash, seen[0]);
	}

	@Test
	public void stepsWithNoFrameCountFallBackToTheDefault() {
		AlphaCalc fade = new AlphaCalc();
		// A frame count of 0 falls back to the default. frames begins at 1 for the starting value,
		// so 10 means nine true calls before the fade reaches alpha 0.
		fade.startScroll(255, -255, 0);
		int frames = 1;
		while (fade.computeScrollOffset())
			frames++;
		assertEquals(10, frames);
		assertEquals(0, fade.getCurrentAlpha());
		MoveScroller move = new MoveScroller();
		// The last argument of 0 also falls back to the default, and the move must still finish at
		// x = 300.
		move.startScroll(0, 0, 300, 0, 0);
		while (move.computeScrollOffset())
			;
		assertEquals(300, move.getCurrX());
	}
}
