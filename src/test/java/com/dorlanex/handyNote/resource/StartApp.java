/*
 * Runs the resource app's main screen under Robolectric and waits for its start-up work to settle.
 * It then prints the two install buttons, the tips text, the visibility of the tips and resource
 * strip, and the counts of the two ad arrays. Finally it lays the decor view out at the real
 * screen size and draws it into a PNG.
 */
package com.dorlanex.handyNote.resource;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start on Robolectric, which plays the device: it creates ResourceApplication from the
 * manifest, starts ResourceActivity, prints what the screen shows and writes a picture of it.
 * Kept out of the test run; README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		ResourceActivity activity = Robolectric.buildActivity(ResourceActivity.class).setup().get();
		// Idles the main looper up to 50 times with a 20 ms real sleep each time, about one second
		// in all, so work handed back from other threads reaches the views. The loop ends early
		// only if the window is gone.
		for (int i = 0; i < 50 && activity.getWindow() != null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// findViewById gives null for an id that is not in the layout, so a missing view fails
		// here with a NullPointerException rather than printing.
		Button b1 = (Button) activity.findViewById(R.id.installBtn1);
		Button b2 = (Button) activity.findViewById(R.id.installBtn2);
		TextView tips = (TextView) activity.findViewById(R.id.tipsTv);
		System.out.println("install button 1: " + b1.getText() + " (" + b1.getTag() + ")");
		System.out.println("install button 2: " + b2.getText() + " (" + b2.getTag() + ")");
		System.out.println("tips: " + tips.getText());
		System.out.println("tips shown: " + (activity.findViewById(R.id.tips_content).getVisibility() == View.VISIBLE));
		System.out.println("resource strip shown: " + (activity.findViewById(R.id.bottom_view).getVisibility() == View.VISIBLE));
		// clickProductAds and clickResourceAds are read straight off the activity as arrays, so
		// they must be non-null once setup has run.
		System.out.println("product ads: " + activity.clickProductAds.length + ", resource ads: " + activity.clickResourceAds.length);

		// The result holds the width at index 0 and the height at index 1, which is the order
		// measure and layout use below.
		int[] wh = MainActivity.getRealScreenWH(activity);
		View root = activity.getWindow().getDecorView();
		// EXACTLY specs force the decor view to the full screen size. Without measure and layout
		// the views have no size and the drawn picture would be empty.
		root.measure(View.MeasureSpec.makeMeasureSpec(wh[0], View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(wh[1], View.MeasureSpec.EXACTLY));
		root.layout(0, 0, wh[0], wh[1]);
		Bitmap bitmap = Bitmap.createBitmap(wh[0], wh[1], Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory. If the target folder does not exist,
		// FileOutputStream throws FileNotFoundException.
		File png = new File("target/main-screen.png").getAbsoluteFile();
		FileOutputStream out = new FileOutputStream(png);
		// PNG is lossless, so the quality argument of 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: " + png);
	}
}
