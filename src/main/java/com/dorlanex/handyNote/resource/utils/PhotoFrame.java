/*
 * Holds a photo frame's metadata and its photo slots. rect_areas is paired index-for-index with
 * no_free_areas, where true means the slot is taken. setAreas allocates the occupancy array with
 * every slot free. occupationArea and freeArea flip single entries, and getFreeArea and
 * hitFreeSpaceIndex search only unoccupied slots. Queries give -1, null or "occupied" when an
 * index is out of range or the arrays are missing or differ in length.
 */
package com.dorlanex.handyNote.resource.utils;

import android.graphics.Rect;

import com.dorlanex.core.util.ImageUtil;

import java.io.File;

public class PhotoFrame {
	
    /**
     * Side length of the square hit box centered in each free slot. A tap must land inside this
     * box, not just anywhere in the slot.
     */
    public static final int HIT_AREA_WH = 96;

    public String id;
    
    public boolean[] no_free_areas;
    
    public PhotoFrameRect[] rect_areas;
    
    public int width;
    
    public int height;
    
    public String uri;
    
    public String filePath;
    
    public String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    
    /**
     * A null or empty array leaves the previous occupancy array in place. Otherwise every slot
     * starts free, because Java initializes booleans to false.
     */
    public void setAreas(PhotoFrameRect[] sArea) {
        rect_areas = sArea;
        if (rect_areas != null && rect_areas.length > 0) {
            no_free_areas = new boolean[rect_areas.length];
        }
    }
    
    public int getAreaNum() {
        return rect_areas != null ? rect_areas.length : 0;
    }
    
    public PhotoFrameRect getPhotoFrameRect(int index) {
        return index >= 0 && rect_areas != null && rect_areas.length > index
                ? rect_areas[index] 
                : null;
    }
    
    /**
     * Returns the index of the first free slot whose centered box contains (x, y), or -1. Example:
     * a slot with left 100, top 200, width 300 and height 400 gives a box left of 100+(300-96)/2 =
     * 202 and top of 200+(400-96)/2 = 352, reaching to 298 and 448. Rect.contains counts the left
     * and top edges but not the right and bottom edges.
     */
    public int hitFreeSpaceIndex(int x, int y) {
        if (rect_areas == null || rect_areas.length == 0 || no_free_areas == null 
                || no_free_areas.length == 0 || rect_areas.length != no_free_areas.length)
            return -1;
        int index = 0;
        int result = -1;
        for (boolean b : no_free_areas) {
            if (!b) {
                PhotoFrameRect rect = rect_areas[index];
                int w = HIT_AREA_WH;
                int h = HIT_AREA_WH;
                int l = rect.left + (rect.width() - w) / 2;
                int t = rect.top + (rect.height() - h) / 2;
                Rect newRect = new Rect(l, t, l + w, t + h);
                if (newRect.contains(x, y)) {
                    result = index;
                    break;
                }
            }
            index++;
        }
        
        return result;
    }
    
    /**
     * Returns the first unoccupied slot in array order, or null. It does not mark the slot as
     * taken; that needs a separate occupationArea call with the slot's index.
     */
    public PhotoFrameRect getFreeArea() {
        PhotoFrameRect rect = null;
        if (rect_areas == null || rect_areas.length == 0 || no_free_areas == null 
                || no_free_areas.length == 0 || rect_areas.length != no_free_areas.length)
            return rect;
        int index = 0;
        for (boolean b : no_free_areas) {
            if (!b) {
                rect = rect_areas[index];
                break;
            }
            index++;
        }
        
        return rect;
    }
    
    /**
     * Invalid indexes and a missing occupancy array report "occupied", so an invalid index is
     * never treated as usable.
     */
    public boolean isNoSpaceArea(int index) {
        return index >= 0 && no_free_areas != null && no_free_areas.length > index
                ? no_free_areas[index] 
                : true;
    }
    
    public void occupationArea(int index) {
        if (index >= 0 && no_free_areas != null && no_free_areas.length > index) {
            no_free_areas[index] = true;
        }
    }
    
    public void freeArea(int index) {
        if (index >= 0 && no_free_areas != null && no_free_areas.length > index) {
            no_free_areas[index] = false;
        }
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * False for a null path; otherwise true only if a file currently exists at that path.
     */
    public boolean isExist() {
        String path = getFilePath();
        boolean result = (path == null) ? false : new File(path).exists();
        
        return result;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
    
    /**
     * Compares the first value returned by ImageUtil.computeWH with the second. A square image or
     * a null path gives false.
     */
    public boolean isLandscape() {
        boolean result = false;
        String path = getFilePath();
        if (path != null) {
            int[] wh = ImageUtil.computeWH(path);
            result = wh[0] > wh[1];
        }
        
        return result;
    }
}
