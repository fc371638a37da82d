/*
 * Row of page-indicator dots that follows a MainActivity's current screen. bindScrollViewGroup
 * records the page count, draws the dots for the current index and registers a screen-change
 * listener that redraws them. Each redraw removes all children and builds count new ImageViews,
 * with the focused drawable at currentIndex.
 */
package com.dorlanex.handyNote.resource.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlanex.handyNote.resource.MainActivity;
import com.dorlanex.handyNote.resource.R;

public class PageControlView extends LinearLayout {
   private int count;
   private Context context;

   /**
    * The constructors draw nothing, so no dots appear until this is called. A count of 0 produces
    * an empty row.
    */
   public void bindScrollViewGroup(MainActivity scrollViewGroup, int count) {
      this.count = count;
      this.generatePageControl(scrollViewGroup.getCurrentScreenIndex());
      scrollViewGroup.setOnScreenChangeListener(new MainActivity.OnScreenChangeListener() {
         @Override
         public void onScreenChange(int currentIndex) {
            generatePageControl(currentIndex);
         }
      });
   }

   public PageControlView(Context context) {
      super(context);
      init(context);
   }

   public PageControlView(Context context, AttributeSet attrs) {
      super(context, attrs);
      init(context);
   }

   private void init(Context context) {
      this.context = context;
   }

   private void generatePageControl(int currentIndex) {
      removeAllViews();
      ImageView imageView[] = new ImageView[count];
      for (i = 0; i < count; i++) {
         imageView[i] = new ImageView(context);
         if (currentIndex == i) {
            imageView[i].setImageResource(R.drawable.page_focused);
            // Both branches pad 10 pixels on the left, which spaces the dots evenly.
            imageView[i].setPadding(10, 0, 0, 0);
         } else {
            imageView[i].setImageResource(R.drawable.page_indicator);
            imageView[i].setPadding(10, 0, 0, 0);
         }
         addView(imageView[i]);
      }
   }
   /**
    * Loop counter for generatePageControl, kept as a field. After each redraw it holds count.
    */
   public int i;
}
