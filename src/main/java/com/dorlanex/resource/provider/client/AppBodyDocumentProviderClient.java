/*
 * Static client helpers for a notes content provider and the screens around it. The nested
 * Document, Page, Recent and NoteRight classes each assemble a selection string, its argument
 * array and a sort clause, pass them through the shared Provider wrappers, and copy cursor rows
 * into plain bean objects that callers read field by field. Sort text from callers is checked
 * against each table's known columns and replaced by a default column when it does not match. Page
 * image paths are derived from page ids under one external-storage folder, and document covers
 * fall back to a page thumbnail. The remaining methods build explicit Intents for opening notes,
 * pages, the shelf, slide shows and a reader, with widget variants that route through a forwarding
 * activity.
 */
package com.dorlanex.resource.provider.client;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.dorlanex.core.GlobalConst;
import com.dorlanex.core.R;
import com.dorlanex.core.config.Paths;
import com.dorlanex.core.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AppBodyDocumentProviderClient
{
    public static final int DOC_TYPE_NORMAL = 1;

    public static final int DOC_TYPE_READER = 2;

    public static final int DOC_TYPE_BROWSER = 3;
    
    public static final String PARAM_APPWIDGET_ID = "appWidgetId";
    
    /**
     * Separator for theme id text read by Document.getModelByString, which splits a value such as
     * "1_3_12" into the segments "1", "3" and "12".
     */
    private static final String SPLIT = "_";

    /**
     * 从文件系统获取书页图片
     * 
     * @param pageId
     * @return
     */
    public static String getPageBitmapPath(String pageId)
    {
        // Only a path string is built; whether the file exists is not checked. For pageId "p7" the
        // result is the pagebitmap folder followed by "/p7.png". The page id is inserted as is, so
        // a slash inside it would add a directory level to the path.
        return pageBitmapPath() + "/" + pageId + ".png";
    }

    /**
     * Turns a page number into its full-size image path by listing every page of the document and
     * scanning for a matching pageNo, so the cost grows with the document's page count. The result
     * is an empty string, never null, when the list is null or no page carries that number. With
     * pageIndex 3 and pages numbered 1, 2, 3, the third bean's pageId is turned into the path.
     */
    public static String getPageBitmapPath(Context context, String sectionID, int pageIndex)
    {
        String tBitmapPath = "";
        // A null order makes listByDocument sort by createTime ascending, so when several pages
        // share one pageNo the oldest of them is found first. The list is null when context is
        // null or sectionID is blank.
        List<Page.PageBean> tPageBeanList = Page.listByDocument(context, sectionID, null);
        if (tPageBeanList == null) {
            return tBitmapPath;
        }
        // Compares the stored pageNo, not the list position, so for a document whose pages are
        // numbered from 1, pageIndex 1 selects the first page.
        for (int i = 0; i < tPageBeanList.size(); i++) {
            if (tPageBeanList.get(i).pageNo == pageIndex) {
                // Only the first page whose pageNo equals pageIndex is used.
                tBitmapPath = getPageBitmapPath(tPageBeanList.get(i).pageId);
                break;
            }
        }
        return tBitmapPath;
    }

    /**
     * 获取小图存放路径
     * 
     * @return
     */
    public static String pageThumbBitmapPath()
    {
        // Thumbnails live in a "thumb" subfolder inside the full-size folder, so both locations
        // move together if pageBitmapPath changes.
        return pageBitmapPath() + "/thumb";
    }

    /**
     * 获取大图存放路径
     * 
     * @return
     */
    public static String pageBitmapPath()
    {
        // Root for all page images; every path helper in this class builds on this value, and it
        // is recomputed from Paths on each call rather than stored.
        return Paths.getNoteExternalStorageDirectory2() + "/pagebitmap";
    }

    /**
     * 从文件系统获取书页缩略图
     * 
     * @param pageId
     * @return
     */
    public static String getPageBitmapThumPath(String pageId)
    {
        // Mirrors getPageBitmapPath with the thumb folder: pageId "p7" gives
        // ".../pagebitmap/thumb/p7.png". Document.getCoverPath and Bean.getDocumentCoverPath use
        // this path as their fallback cover.
        return pageThumbBitmapPath() + "/" + pageId + ".png";
    }

    /**
     * Single authority shared by every content URI below, so all tables are reached through the
     * same provider.
     */
    public static final String AUTHORITY = GlobalConst.HANDYNOTE_DOCUMENT_PROVIDER;

    /**
     * Root URI with no table segment and no notify parameter; each nested table class declares its
     * own CONTENT_URI, which hides this one inside that class.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/");

    /**
     * Base of the table classes. Its static wrappers turn a null Context, a missing
     * ContentResolver or a failure into a sentinel result instead of an exception, so callers test
     * for a null cursor or a negative count.
     */
    public static class Provider
    {
        /**
         * Returns null in three cases: a null context, a null resolver, or any exception from the
         * resolver, SecurityException included. A null returned by the resolver itself also passes
         * through, so every caller checks the cursor before use and is responsible for closing it.
         */
        public static final Cursor query(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
        {
            Cursor cursor = null;
            if (context == null)
                return cursor;
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null)
            {
                try
                {
                    cursor = contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
                }
                catch (SecurityException e)
                {
                    e.printStackTrace();
                    cursor = null;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    cursor = null;
                }
            }

            return cursor;
        }

        /**
         * Returns the resolver's row count, or -1 when context is null, the resolver is missing,
         * or a SecurityException is thrown. Unlike query, other exceptions are not caught and
         * reach the caller.
         */
        public static final int update(Context context, Uri uri, ContentValues values, String selection, String[] selectionArgs)
        {
            int count = -1;
            if (context == null)
                return count;
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null)
            {
                try
                {
                    count = contentResolver.update(uri, values, selection, selectionArgs);
                }
                catch (SecurityException e)
                {
                    e.printStackTrace();
                }
            }

            return count;
        }

        /**
         * Same contract as update: -1 for a null context, a missing resolver or a
         * SecurityException, otherwise the number of deleted rows. Any other exception propagates.
         */
        public static final int delete(Context context, Uri uri, String selection, String[] selectionArgs)
        {
            int count = -1;
            if (context == null)
                return count;
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null)
            {
                try
                {
                    count = contentResolver.delete(uri, selection, selectionArgs);
                }
                catch (SecurityException e)
                {
                    e.printStackTrace();
                }
            }

            return count;
        }
    }

    /**
     * True for null, empty or whitespace-only text, so "  " counts as missing; used throughout to
     * reject ids and values before a query is built.
     */
    private static boolean isNull(String str)
    {
        boolean mb = false;
        if (str == null || str.trim().length() == 0)
        {
            mb = true;
        }
        return mb;
    }

    /**
     * Gives the same answer as isNull for every input: null becomes "" and then the trimmed length
     * is tested.
     */
    private static boolean isBlank(String url)
    {
        return (url == null ? "" : url.trim()).length() <= 0;
    }

    /**
     * Shorthand that falls back to 0 on text that cannot be parsed.
     */
    private static int parse(String value)
    {
        return parse(value, 0);
    }

    /**
     * Any failure yields defaultValue instead of throwing: null, non-numeric text such as "a1",
     * surrounding spaces, or a value beyond int range such as "3000000000".
     */
    private static int parse(String value, int defaultValue)
    {
        try
        {
            return Integer.parseInt(value);
        }
        catch (Exception e)
        {
            return defaultValue;
        }
    }

    /**
     * Reads the list of recently opened items and turns their ids into full document beans through
     * Document.getObj.
     */
    public static class Recent extends Provider
    {
        private static final String TABLE = "RecentOpen";

        /**
         * The two URIs differ only in the notify query parameter, so a caller can pick the plain
         * or the non-notifying form of the same table.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE + "?notify=true");

        public static final Uri CONTENT_URI_NO_NOTIFICATION = Uri.parse("content://" + AUTHORITY + "/" + TABLE + "?notify=false");

        public static final String resType = "resType";

        public static final String resId = "resId";

        /**
         * Column list consulted by enableColumn when a sort column has to be checked.
         */
        public static final String[] PROJACTION = { resId, resType };

        /**
         * Exact, case-sensitive match against PROJACTION; a blank name returns false before the
         * loop starts.
         */
        private static boolean enableColumn(String columnName)
        {
            boolean mb = false;
            if (isNull(columnName))
                return mb;

            for (String tTemp : PROJACTION)
            {
                if (tTemp.equals(columnName))
                {
                    mb = true;
                    return mb;
                }
            }

            return mb;
        }
        
        /**
         * 查询最近打开的笔记列表
         * 
         * @param context
         * @return 若查询失败，返回null。若无数据，返回size为0的list
         */
        public static List<Document.Bean> listDocument(Context context)
        {
            // Works in two stages: first it collects resId values from the recent table, then it
            // loads each one with Document.getObj. Null is returned only for a null context; a
            // failed or empty recent query gives an empty list. Because getObj returns null for an
            // id with no section row, the list can hold null entries, one per stale id, and
            // callers have to skip them.
            List<Document.Bean> mList = null;
            if (context == null)
                return mList;
            mList = new ArrayList<Document.Bean>();

            // set projection
            String[] tProjection = { resId };
            // This single value is bound to the resType=? placeholder, so only rows whose resType
            // equals that text are returned.
            String[] tSelectionArgs_Count = { "10" };

            // set selection
            String tSelection_Count = resType + "=?";

            // set RecentIds
            List<String> tSectionIds = new ArrayList<String>();

            // set order
            String tOrder_By = "asc";
            // Rows come back in ascending recent_index order, and the ids keep that order through
            // the second stage, so the beans appear in the same order.
            String tOrder_Name = "recent_index";
            String tOrder_Count = tOrder_Name + " " + tOrder_By;

            Cursor cursor = Provider.query(context, CONTENT_URI, tProjection, tSelection_Count, tSelectionArgs_Count, tOrder_Count);
            if (cursor != null)
            {
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider leaves out
                // resId, and that exception is not caught here.
                final int COL_resId = cursor.getColumnIndexOrThrow(Recent.resId);
                while (cursor.moveToNext())
                {
                    String tSectionId = cursor.getString(COL_resId);
                    tSectionIds.add(tSectionId);
                }
                cursor.close();
            }

            // Each id triggers its own provider query, so ten recent items mean eleven queries in
            // total.
            if (tSectionIds != null && tSectionIds.size() > 0)
            {
                for (String tSectionId : tSectionIds) {
                    Document.Bean tBean = Document.getObj(context, tSectionId);
                    mList.add(tBean);
                }
            }

            return mList;
        }
    }

    public static final String READER_MAIN_CLASS = "com.dorlanex.wjreader.book.android.XBook";

    public static final String READER_PACKAGE = "com.dorlanex.wjreader";

    /**
     * Explicit component built from the two constants above; openBook targets it directly, so the
     * reader activity has to exist under exactly this package and class name or startActivity
     * throws ActivityNotFoundException.
     */
    public static final ComponentName READER_COMPONENT = new ComponentName(READER_PACKAGE, READER_MAIN_CLASS);

    /**
     * 打开阅读器
     * 
     * @param context
     *            Context
     * @param bookPath
     *            文件路径
     */
    public static final void openBook(Context context, String bookPath)
    {
        // Opens a book file in the reader with ACTION_VIEW and bookPath parsed as the data Uri. No
        // FLAG_ACTIVITY_NEW_TASK is added, so the context should be an Activity, and
        // ActivityNotFoundException is not caught here.
        Intent newIntent = new Intent();
        newIntent.setComponent(READER_COMPONENT);
        newIntent.setData(Uri.parse(bookPath));
        newIntent.setAction(Intent.ACTION_VIEW);
        context.startActivity(newIntent);
    }

    /**
     * 新建笔记
     * 
     * @param context
     */
    public static final void newDocument(Context context)
    {
        // Starts the new-document activity of the main note package in a new task; the flag lets
        // this be called from a service or receiver context. ActivityNotFoundException reaches the
        // caller.
        Intent newIntent = new Intent();
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        newIntent.setClassName(GlobalConst.HANDYNOTE_PACKAGE, GlobalConst.HANDYNOTE_NEW_DOC);
        context.startActivity(newIntent);
    }
    
    /**
     * Only prepares the given Intent with the same flag and target as newDocument(Context); the
     * caller still has to start it, for example through a PendingIntent. A null intent is ignored.
     */
    public static final void newDocument(Intent newIntent)
    {
        if(newIntent != null){
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            newIntent.setClassName(GlobalConst.HANDYNOTE_PACKAGE, GlobalConst.HANDYNOTE_NEW_DOC);
        }
    }

    /**
     * Starts the new-page screen with the document id and the current page id as extras. A missing
     * activity is logged and swallowed, so the caller gets no signal that nothing opened.
     */
    public static final void newPage(Context context,String docId,String currPageId)
    {
        try
        {
            Intent newIntent = new Intent();
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            newIntent.putExtra(PARAM_DOC_ID, docId);
            // Page.pageId is the column name "pageId", the same text as PARAM_PAGE_ID, so the
            // receiver can read this extra with either constant.
            newIntent.putExtra(Page.pageId, currPageId);
            newIntent.setClassName(GlobalConst.HANDYNOTE_PACKAGE, GlobalConst.HANDYNOTE_NEW_CLASS);
            context.startActivity(newIntent);
        }
        catch (ActivityNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Instead of naming the target screen, this starts the forwarder activity and passes
     * FORWARD_NEW_DOC under FORWARD_PARAM, leaving the choice of screen to the forwarder;
     * ActivityNotFoundException is not caught.
     */
    public static final void newDocument2(Context context)
    {
        Intent newIntent = new Intent();
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        newIntent.putExtra(GlobalConst.FORWARD_PARAM, GlobalConst.FORWARD_NEW_DOC);
        newIntent.setClassName(GlobalConst.HANDYNOTE_PACKAGE, "com.dorlanex.handyNote.main.HandyNoteForwarder");
        context.startActivity(newIntent);
    }

    /**
     * Action strings that tell the note component what to open; the open-document and open-page
     * methods below set them on explicit intents together with PARAM_DOC_ID or the pageId extra.
     */
    public static final String PAGE_ACTION_OPEN_DOC = "com.dorlanex.action.page.opendoc";

    public static final String PAGE_ACTION_OPEN_PAGE = "com.dorlanex.action.page.openpage";

    public static final String PAGE_ACTION_NEW_DOC = "com.dorlanex.action.page.newdoc";

    public static final String PAGE_ACTION_NEW_PAGE = "com.dorlanex.action.page.newpage";

    /**
     * Extra keys shared by the intent builders and the delete broadcast; receivers have to read
     * the same names.
     */
    public static final String PARAM_DOC_ID = "docId";
    
    public static final String PARAM_PAGE_NO = "pageNo";

    public static final String PARAM_PAGE_ID = "pageId";
    
    public static final String PARAM_CALLING_ACTIVITY = "callingActivity";

    /**
     * Opens a document in the note component inside the caller's task and then plays a slide-in
     * transition when the context is an Activity. The transition call has to follow startActivity
     * directly, because overridePendingTransition applies to the transition that was just
     * requested.
     */
    public static final void openDocument(Context context, String documentId)
    {
        Intent newIntent = new Intent();
        newIntent.setComponent(GlobalConst.NOTE_COMPONENT);
        newIntent.setAction(PAGE_ACTION_OPEN_DOC);
        newIntent.putExtra(PARAM_DOC_ID, documentId);
        context.startActivity(newIntent);
        
        try{
            // Non-Activity contexts skip the animation, and any exception from the transition is
            // logged so the already started activity is unaffected. ActivityNotFoundException from
            // startActivity above is not caught.
            if(context instanceof Activity){
                ((Activity)context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * Fills a caller-owned Intent with the same component, action and document id as
     * openDocument(Context, String), without starting it and without the transition; a null intent
     * is ignored.
     */
    public static final void openDocument(Intent newIntent, String documentId)
    {
        if(newIntent != null){
            newIntent.setComponent(GlobalConst.NOTE_COMPONENT);
            newIntent.setAction(PAGE_ACTION_OPEN_DOC);
            newIntent.putExtra(PARAM_DOC_ID, documentId);
        }
    }

    /**
     * Like newDocument2, routes through the forwarder, this time with FORWARD_OPEN_SHELF, in a new
     * task.
     */
    public static final void openShelf2(Context context)
    {
        Intent newIntent = new Intent();
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        newIntent.putExtra(GlobalConst.FORWARD_PARAM, GlobalConst.FORWARD_OPEN_SHELF);
        newIntent.setClassName(GlobalConst.HANDYNOTE_PACKAGE, "com.dorlanex.handyNote.main.HandyNoteForwarder");
        context.startActivity(newIntent);
    }

    /**
     * Starts the shelf component with no flags, so the context should be an Activity.
     */
    public static final void openShelf(Context context)
    {
        Intent newIntent = new Intent();
        newIntent.setComponent(GlobalConst.SHELF_COMPONENT);
        context.startActivity(newIntent);
    }
    
    /**
     * Only sets the shelf component on the caller's Intent; flags, action and extras already in it
     * are kept.
     */
    public static final void openShelf(Intent newIntent)
    {
        if(newIntent != null){
            newIntent.setComponent(GlobalConst.SHELF_COMPONENT);
        }
    }
    
    /**
     * Same intent as openDocument plus FLAG_ACTIVITY_NEW_TASK, so it works from non-Activity
     * contexts; no transition is applied.
     */
    public static final void openDocumentNewTask(Context context, String documentId)
    {
        Intent newIntent = new Intent();
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        newIntent.setComponent(GlobalConst.NOTE_COMPONENT);
        newIntent.setAction(PAGE_ACTION_OPEN_DOC);
        newIntent.putExtra(PARAM_DOC_ID, documentId);
        context.startActivity(newIntent);
    }
    
    /**
     * Starts the slide show screen with the document and page ids in a new task; a missing
     * activity is logged and ignored.
     */
    public static final void openSlidShowNewTask(Context context,String docId,String currPageId)
    {
        try
        {
            Intent newIntent = new Intent();
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            newIntent.putExtra(PARAM_DOC_ID, docId);
            newIntent.putExtra(Page.pageId, currPageId);
            newIntent.setClassName(GlobalConst.HANDYNOTE_PACKAGE, GlobalConst.HANDYNOTE_OPEN_SLIDSHOW);
            context.startActivity(newIntent);
        }
        catch (ActivityNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Opens one page by id with PAGE_ACTION_OPEN_PAGE; only the page id is sent, and without a
     * new-task flag the context should be an Activity.
     */
    public static final void openPage(Context context, String pageId)
    {
        Intent newIntent = new Intent();
        newIntent.setComponent(GlobalConst.NOTE_COMPONENT);
        newIntent.setAction(PAGE_ACTION_OPEN_PAGE);
        newIntent.putExtra(Page.pageId, pageId);
        context.startActivity(newIntent);
    }
    
    /**
     * Same as openPage with FLAG_ACTIVITY_NEW_TASK, for use outside an Activity.
     */
    public static final void openPageByNewTask(Context context, String pageId)
    {
        Intent newIntent = new Intent();
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        newIntent.setComponent(GlobalConst.NOTE_COMPONENT);
        newIntent.setAction(PAGE_ACTION_OPEN_PAGE);
        newIntent.putExtra(Page.pageId, pageId);
        context.startActivity(newIntent);
    }

    /**
     * Broadcast action sent by deleteDocument after a successful delete, carrying the document id
     * under PARAM_DOC_ID.
     */
    public static final String ACTION_DELETE = "com.dorlanex.handyNote.doc.delete";

    /**
     * Same text as the notify query parameter that the table URIs write out literally.
     */
    public static final String PARAMETER_NOTIFY = "notify";

    /**
     * 删除笔记，并发送删除广播{@link AppBodyDocumentProviderClient#ACTION_DELETE}
     * 
     * @param context
     * @param id
     */
    public static final void deleteDocument(Context context, String id)
    {
        // The broadcast is sent only when the provider reports at least one deleted row. A blank
        // id or a failure returns -1 and a missing document returns 0, and in neither case are
        // listeners told anything.
        int rows = Document.delete(context, id);
        if (rows > 0)
        {
            Intent newIntent = new Intent();
            newIntent.setAction(ACTION_DELETE);
            newIntent.putExtra(PARAM_DOC_ID, id);
            context.sendBroadcast(newIntent);
        }
    }

    /**
     * Picks a writable storage root: the standard external storage directory when it exists and is
     * writable, otherwise the first path listed in the ro.additionalmounts build property that
     * exists and is writable. If no entry qualifies, the standard path is returned even though it
     * failed the check.
     */
    public static String getExternalStorageDirectory()
    {
        String mPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        {
            // 判断默认目录是否可读写，如不能读写则使用挂载目录
            File file = new File(mPath);
            // The empty branch keeps the default path; only the else branch searches for an
            // alternative.
            if(file.exists() && file.canWrite()){
            }
            else{
                // Null comes back when the property or the file is missing, and the check below
                // treats that like an empty list.
                String needString = AppBodyDocumentProviderClient.getBuildProproperties("ro.additionalmounts");
                if (needString!=null&&needString.length()>0) {
                    // 取第一个可写的目录
                    String[] s = needString.split(";");
                    // Entries are tried in listed order, so with "/mnt/a;/mnt/b" and both
                    // writable, "/mnt/a" wins. Entries are not trimmed, so a space after a
                    // semicolon makes that entry a different path.
                    for (String temp : s){
                        File file2 = new File(temp);
                        if(file2.exists() && file2.canWrite()){
                            mPath = temp;
                            break;
                        }
                    }
                }
            }
        }
        return mPath;
    }

    /**
     * Reads /system/build.prop line by line and returns the text after the first "=" of the first
     * line containing PropertiesName, or null when no line matches or reading fails.
     */
    public static String getBuildProproperties(String PropertiesName)
    {
        File mfile = null;
        InputStream is = null;
        BufferedReader br = null;
        String strTemp;
        String strRs = null;
        try
        {
            mfile = new File("/system/build.prop");

            is = new BufferedInputStream(new FileInputStream(mfile));
            br = new BufferedReader(new InputStreamReader(is));
            while ((strTemp = br.readLine()) != null)
            {
                // The match is a plain substring test anywhere in the line, not a key comparison,
                // so a comment line or a longer key that contains the name, for example
                // "ro.additionalmounts.extra=...", can match first.
                if (strTemp.indexOf(PropertiesName) == -1)
                {
                    continue;
                }
                else
                {
                    // When the matched line has no "=", indexOf gives -1 and substring(0) returns
                    // the whole line. The value is not trimmed.
                    strRs = strTemp.substring(strTemp.indexOf("=") + 1);
                }
                // Stops after the first matching line; later lines with the same key are never
                // read.
                break;
            }
        }
        catch (Exception e)
        {
            // Exceptions with a message, such as a missing or unreadable file, are logged as
            // warnings; others print a stack trace. Either way the method returns null.
            if (e.getMessage() != null)
            {
                String tag = "GetBuildProproperties";
                Log.w(tag, e.getMessage());
            } else {
                e.printStackTrace();
            }
        }
        finally
        {
            // Closing the BufferedReader also closes the streams it wraps, so closing is
            // afterwards repeats a close on the same stream; any close failure is ignored.
            try
            {
                if (br != null)
                {
                    br.close();
                }

                if (is != null)
                {
                    is.close();
                }
            }
            catch (Exception e)
            {
            }
        }
        return strRs;
    }
    
    /**
     * Widget entry point for a new document. It starts the widget forwarder rather than the
     * target, passes the real package and class as PARAM_PACKAGE and PARAM_CLASS extras, and
     * clears any existing task so the flow starts fresh.
     */
    public static final void newDocumentForWidget(Context context){
        try
        {
            Intent newIntent = new Intent();
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // CLEAR_TASK only takes effect together with NEW_TASK, which is set above; it removes
            // the task's existing activities before the forwarder starts.
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            
            newIntent.putExtra(GlobalConst.PARAM_PACKAGE, GlobalConst.HANDYNOTE_PACKAGE);
            newIntent.putExtra(GlobalConst.PARAM_CLASS, GlobalConst.HANDYNOTE_NEW_DOC);
            
            newIntent.setClassName(GlobalConst.HANDYNOTE_PACKAGE, GlobalConst.HANDYNOTE_WIDGET_FORWARD);
            
            context.startActivity(newIntent);
        }
        catch (ActivityNotFoundException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Same forwarding pattern as newDocumentForWidget, but the target is the new-page screen, and
     * the document id and current page id travel as extras next to the target names.
     */
    public static final void newPageForWidget(Context context,String docId,String currPageId)
    {
        try
        {
            Intent newIntent = new Intent();
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            
            newIntent.putExtra(PARAM_DOC_ID, docId);
            newIntent.putExtra(Page.pageId, currPageId);
            
            newIntent.putExtra(GlobalConst.PARAM_PACKAGE, GlobalConst.HANDYNOTE_PACKAGE);
            newIntent.putExtra(GlobalConst.PARAM_CLASS, GlobalConst.HANDYNOTE_NEW_CLASS);
            
            newIntent.setClassName(GlobalConst.HANDYNOTE_PACKAGE, GlobalConst.HANDYNOTE_WIDGET_FORWARD);
            
            context.startActivity(newIntent);
        }
        catch (ActivityNotFoundException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Forwards to the shelf, passing the package and class names taken from SHELF_COMPONENT as the
     * target extras.
     */
    public static final void openShelfForWidget(Context context, String documentId)
    {
        try{
            Intent newIntent = new Intent();
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            
            newIntent.putExtra(GlobalConst.PARAM_PACKAGE, GlobalConst.SHELF_COMPONENT.getPackageName());
            newIntent.putExtra(GlobalConst.PARAM_CLASS, GlobalConst.SHELF_COMPONENT.getClassName());
            
            newIntent.setClassName(GlobalConst.HANDYNOTE_PACKAGE, GlobalConst.HANDYNOTE_WIDGET_FORWARD);
            
            context.startActivity(newIntent);
        }catch (ActivityNotFoundException e){
            e.printStackTrace();
        }
    }

    /**
     * Forwards a document open to the note component: the action and document id are set on the
     * forwarder intent itself, and NOTE_COMPONENT's package and class go in as the target extras.
     */
    public static final void openDocumentForWidget(Context context, String documentId){
        try{
            Intent newIntent = new Intent();
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            
            newIntent.setAction(PAGE_ACTION_OPEN_DOC);
            newIntent.putExtra(PARAM_DOC_ID, documentId);
            
            newIntent.putExtra(GlobalConst.PARAM_PACKAGE, GlobalConst.NOTE_COMPONENT.getPackageName());
            newIntent.putExtra(GlobalConst.PARAM_CLASS, GlobalConst.NOTE_COMPONENT.getClassName());
            
            newIntent.setClassName(GlobalConst.HANDYNOTE_PACKAGE, GlobalConst.HANDYNOTE_WIDGET_FORWARD);
            
            context.startActivity(newIntent);
        }catch(ActivityNotFoundException e){
            e.printStackTrace();
        }
    }

    /**
     * Page variant of openDocumentForWidget: PAGE_ACTION_OPEN_PAGE with the page id, forwarded to
     * the note component.
     */
    public static final void openPageForWidget(Context context, String pageId)
    {
        try{
            Intent newIntent = new Intent();
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            
            newIntent.setAction(PAGE_ACTION_OPEN_PAGE);
            newIntent.putExtra(Page.pageId, pageId);
            newIntent.putExtra(GlobalConst.PARAM_PACKAGE, GlobalConst.NOTE_COMPONENT.getPackageName());
            newIntent.putExtra(GlobalConst.PARAM_CLASS, GlobalConst.NOTE_COMPONENT.getClassName());
            newIntent.setClassName(GlobalConst.HANDYNOTE_PACKAGE, GlobalConst.HANDYNOTE_WIDGET_FORWARD);
            
            context.startActivity(newIntent);
        }catch(ActivityNotFoundException e){
            e.printStackTrace();
        }
    }
    
    /**
     * Slide show variant of the widget forwarding; like the other widget methods it catches only
     * ActivityNotFoundException and logs it.
     */
    public static final void openSlidShowForWidget(Context context,String docId,String currPageId)
    {
        try
        {
            Intent newIntent = new Intent();
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            
            newIntent.putExtra(PARAM_DOC_ID, docId);
            newIntent.putExtra(Page.pageId, currPageId);
            
            newIntent.putExtra(GlobalConst.PARAM_PACKAGE, GlobalConst.HANDYNOTE_PACKAGE);
            newIntent.putExtra(GlobalConst.PARAM_CLASS, GlobalConst.HANDYNOTE_OPEN_SLIDSHOW);
            
            newIntent.setClassName(GlobalConst.HANDYNOTE_PACKAGE, GlobalConst.HANDYNOTE_WIDGET_FORWARD);
            
            context.startActivity(newIntent);
        }
        catch (ActivityNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Accessors for the section table, whose rows are documents and folders. Methods that take an
     * id select rows on the sectionId column; the id column constant is not part of PROJACTION.
     */
    public static class Document extends Provider
    {
        private static final String TABLE = "section";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE + "?notify=true");

        public static final Uri CONTENT_URI_NO_NOTIFICATION = Uri.parse("content://" + AUTHORITY + "/" + TABLE + "?notify=false");

        public static Uri getContentUri(String id, boolean notify)
        {
            return Uri.parse("content://" + AUTHORITY + "/" + TABLE + "/" + id + "?notify=" + notify);
        }

        public static final String id = "id";

        public static final String sectionId = "sectionId";

        public static final String firstPageId = "firstPageId";

        public static final String recentPageId = "recentPageId";

        public static final String pageNum = "pageNum";

        public static final String name = "name";

        public static final String tags = "tags";

        public static final String type = "type";
        
        public static final String docNum = "docNum";
        
        public static final String parentId = "parentId";
        public static final String isFolder = "isFolder";
        
        public static final String orientation = "orientation";

        public static final String fromId = "fromId";

        public static final String fromUrl = "fromUrl";

        public static final String createTime = "createTime";

        public static final String updateTime = "updateTime";

        public static final String description = "description";

        public static final String resourceType = "resourceType";

        public static final String coverPath = "coverPath";

        public static final String theme = "theme";

        public static final String author = "author";

        public static final String sharer = "sharer";

        public static final String shareId = "shareId";

        public static final String backupId = "backupId";
        
        public static final String password = "password";

        /**
         * Columns that enableColumn accepts for sorting, matching the projection used by getObj
         * and both QueryDocument overloads. password is not listed, so it cannot be chosen as a
         * sort column.
         */
        public static final String[] PROJACTION = { sectionId, firstPageId, recentPageId, pageNum, name, type, tags, fromId, fromUrl, createTime, updateTime, description, resourceType, coverPath, theme, author, sharer, shareId, backupId, parentId, docNum, isFolder, orientation};

        /**
         * Besides exact names, a column wrapped as upper(...) or lower(...) is accepted, so
         * "lower(name) desc" is a valid order for case-insensitive sorting. Anything else makes
         * the calling method fall back to updateTime.
         */
        private static boolean enableColumn(String columnName)
        {
            boolean mb = false;
            if (isNull(columnName))
                return mb;

            for (String tTemp : PROJACTION)
            {
                if (tTemp.equals(columnName)|| ("upper(" + tTemp + ")").equals(columnName)|| ("lower(" + tTemp + ")").equals(columnName))
                {
                    mb = true;
                    return mb;
                }
            }

            return mb;
        }
        
        /**
         * 将id转换为图片路径，并集合传递给智能PDF智能转换
         * @param context
         * @param id
         */
        public static void getPdfbyId(Context context ,String id)
        {
            // Collects the full-size image path of every page, in createTime order, and starts the
            // PDF module's activity with them as the "ImageUrlList" string list extra. A blank id
            // returns without starting anything. Context must not be null.
            if (isNull(id)) {
                return;
            }
            ArrayList<String> mImageUrlList = new ArrayList<String>();
            // A path is built for each page whether or not its image file exists, so the receiving
            // activity can get paths to files that are not there.
            List<Page.PageBean> listPageBean = Page.listByDocument(context, id, null);
            for (int i = 0 ; i < listPageBean.size() ; i++)
            {
                mImageUrlList.add(getPageBitmapPath(listPageBean.get(i).pageId));
            }
            Intent intent = new Intent();
            // Explicit component in a separate package; no new-task flag is added and
            // ActivityNotFoundException is not caught.
            ComponentName componentName = new ComponentName("com.dorlanex.handyNote.pdfmodule", "com.dorlanex.handyNote.pdfmodule.SendPdf");
            intent.putStringArrayListExtra("ImageUrlList", mImageUrlList);
            intent.setComponent(componentName);
            intent.setAction(Intent.ACTION_MAIN);
            context.startActivity(intent);
        }
        
        /**
         * 按类型查询图书列表
         * 
         * @param context
         * @param p_type 图书类型
         * @param p_order 排序
         * @return 若查询失败，返回null。若无数据，返回size为0的list
         */
        public static List<Bean> listByType(Context context, String p_type, String p_order)
        {
            // Returns every document of one type, or of all types when p_type is blank, in a
            // checked order. Null means a null context; a failed query gives an empty list. The
            // projection leaves out parentId, docNum, isFolder and orientation, so those bean
            // fields keep their defaults.
            List<Bean> mList = null;
            if (context == null)
                return mList;
            mList = new ArrayList<Bean>();
            // set projection
            String[] tProjection = { sectionId, firstPageId, recentPageId, pageNum, name, type, tags, fromId, fromUrl, createTime, updateTime, description, resourceType, coverPath, theme, author, sharer, shareId, backupId };
            // set selection
            String tSelection_Count = null;
            String[] tSelectionArgs_Count = null;
            // A null selection with null arguments asks for all rows.
            if (!isNull(p_type)) {
                tSelection_Count = type + "=?";
                tSelectionArgs_Count = new String[] { p_type };
            }

            // set order
            String[] tOrder_Strs = null;
            // p_order is split on single spaces. "name desc" becomes column name with direction
            // desc; "name" becomes name asc; "name  desc" with two spaces splits into three parts,
            // matches neither branch below, and falls back to updateTime asc.
            if (p_order != null) {
                tOrder_Strs = p_order.split(" ");
            }
            String tOrder_By = "asc";
            String tOrder_Name = null;
            if (tOrder_Strs != null && tOrder_Strs.length == 2) {
                tOrder_By = tOrder_Strs[1];
                tOrder_Name = tOrder_Strs[0];
            } else if (tOrder_Strs != null && tOrder_Strs.length == 1) {
                tOrder_Name = tOrder_Strs[0];
            }
            // The direction is compared case-sensitively, so "createTime DESC" ends up sorting
            // ascending.
            if (!(tOrder_By.equals("asc") || tOrder_By.equals("desc"))) {
                tOrder_By = "asc";
            }
            // An unknown or blank column is replaced, so the only sort text that reaches the
            // provider is an exact listed name, its upper()/lower() form, or updateTime.
            if (!enableColumn(tOrder_Name)) {
                tOrder_Name = Document.updateTime;
            }

            String tOrder_Count = tOrder_Name + " " + tOrder_By;

            // query
            Cursor tPageCursor = Provider.query(context, CONTENT_URI, tProjection, tSelection_Count, tSelectionArgs_Count, tOrder_Count);
            // Column indexes are resolved once before the loop; getColumnIndexOrThrow throws if
            // the provider drops any projected column, and that exception is not caught here.
            if (tPageCursor != null)
            {
                final int COL_Id = tPageCursor.getColumnIndexOrThrow(Document.sectionId);
                final int COL_FIRSTPAGEID = tPageCursor.getColumnIndexOrThrow(Document.firstPageId);
                final int COL_RECENTPAGEID = tPageCursor.getColumnIndexOrThrow(Document.recentPageId);
                final int COL_PAGENUM = tPageCursor.getColumnIndexOrThrow(Document.pageNum);
                final int COL_NAME = tPageCursor.getColumnIndexOrThrow(Document.name);
                final int COL_TYPE = tPageCursor.getColumnIndexOrThrow(Document.type);
                final int COL_TAGS = tPageCursor.getColumnIndexOrThrow(Document.tags);
                final int COL_FROMID = tPageCursor.getColumnIndexOrThrow(Document.fromId);
                final int COL_FROMURL = tPageCursor.getColumnIndexOrThrow(Document.fromUrl);
                final int COL_CREATETIME = tPageCursor.getColumnIndexOrThrow(Document.createTime);
                final int COL_UPDATETIME = tPageCursor.getColumnIndexOrThrow(Document.updateTime);
                final int COL_DESCRIPTION = tPageCursor.getColumnIndexOrThrow(Document.description);
                final int COL_RESOURCETYPE = tPageCursor.getColumnIndexOrThrow(Document.resourceType);
                final int COL_COVERPATH = tPageCursor.getColumnIndexOrThrow(Document.coverPath);
                final int COL_THEME = tPageCursor.getColumnIndexOrThrow(Document.theme);
                final int COL_AUTHOR = tPageCursor.getColumnIndexOrThrow(Document.author);
                final int COL_SHARER = tPageCursor.getColumnIndexOrThrow(Document.sharer);
                final int COL_SHAREID = tPageCursor.getColumnIndexOrThrow(Document.shareId);
                final int COL_BACKUPID = tPageCursor.getColumnIndexOrThrow(Document.backupId);

                while (tPageCursor.moveToNext())
                {
                    String tId = tPageCursor.getString(COL_Id);
                    String tFirstPageID = tPageCursor.getString(COL_FIRSTPAGEID);
                    String tRecentPageID = tPageCursor.getString(COL_RECENTPAGEID);
                    int tPageNum = tPageCursor.getInt(COL_PAGENUM);
                    String tName = tPageCursor.getString(COL_NAME);
                    String tType = tPageCursor.getString(COL_TYPE);
                    String tTags = tPageCursor.getString(COL_TAGS);
                    String tFormID = tPageCursor.getString(COL_FROMID);
                    String tFormUrl = tPageCursor.getString(COL_FROMURL);
                    long tCreateTime = tPageCursor.getLong(COL_CREATETIME);
                    long tUpdateTime = tPageCursor.getLong(COL_UPDATETIME);
                    String tDescription = tPageCursor.getString(COL_DESCRIPTION);
                    int tResourceType = tPageCursor.getInt(COL_RESOURCETYPE);
                    String tCoverPath = tPageCursor.getString(COL_COVERPATH);
                    String tTheme = tPageCursor.getString(COL_THEME);
                    String tAothor = tPageCursor.getString(COL_AUTHOR);
                    String tSharer = tPageCursor.getString(COL_SHARER);
                    String tShareId = tPageCursor.getString(COL_SHAREID);
                    String tBackupID = tPageCursor.getString(COL_BACKUPID);
                    Bean tSectionBean = new Bean();
                    tSectionBean.sectionId = tId;
                    tSectionBean.firstPageId = tFirstPageID;
                    tSectionBean.recentPageId = tRecentPageID;
                    tSectionBean.pageNum = tPageNum;
                    tSectionBean.name = tName;
                    tSectionBean.type = tType;
                    tSectionBean.tags = tTags;
                    tSectionBean.fromId = tFormID;
                    tSectionBean.fromUrl = tFormUrl;
                    tSectionBean.createTime = tCreateTime;
                    tSectionBean.updateTime = tUpdateTime;
                    tSectionBean.description = tDescription;
                    tSectionBean.resourceType = tResourceType;
                    tSectionBean.coverPath = tCoverPath;
                    tSectionBean.theme = tTheme;
                    tSectionBean.author = tAothor;           
                    tSectionBean.sharer = tSharer;
                    tSectionBean.shareId = tShareId;
                    tSectionBean.backupId = tBackupID;
                    mList.add(tSectionBean);
                }
                tPageCursor.close();
            }

            return mList;

        }

        /**
         * Builds a combined filter from optional parts: each part is appended as " and ..." text
         * with its arguments added in the same order, and a leading " and" is stripped at the end.
         * -1 disables a resource type, blank text disables name and tag matching, and the time
         * range needs both bounds positive and ordered.
         */
        public static List<Bean> QueryDocument(Context context, String p_type, String p_order, String DocumnetName,String DocumnetTags,int p_resourceType1 ,int p_resourceType2,long startTime, long endTime, int startIndex, int documentNum)
        {
            List<Bean> mList = null;
            if (context == null)
                return mList;
            mList = new ArrayList<Bean>();
            // set projection
            String[] tProjection = { sectionId, firstPageId, recentPageId, pageNum, name, type, tags, fromId, fromUrl, createTime, updateTime, description, resourceType, coverPath, theme, author, sharer, shareId, backupId, parentId, docNum, isFolder, orientation};
            // set selection
            String tSelection_Count = "";
            String[] tSelectionArgs_Count = null;
            // Arguments go into this list in the same order as their ? placeholders appear in the
            // text; keeping the two in step is what binds each value to the right placeholder.
            List<String> tSelectionArgsBase = new ArrayList<String>();
            if (!isNull(p_type)) {
                tSelection_Count = type + "=?";
                tSelectionArgsBase.add(p_type);
            }
            // Two resource types are ORed inside parentheses so the group acts as one condition.
            // With p_resourceType1 2 and p_resourceType2 5 the text gains " and (resourceType=?
            // or resourceType=?) " and the arguments "2" and "5".
            if (p_resourceType1 != -1 && p_resourceType2 != -1) {
                tSelection_Count += (" and (" + resourceType + "=? ");
                tSelectionArgsBase.add(String.valueOf(p_resourceType1));
                tSelection_Count += (" or " + resourceType + "=?" + ") ");
                tSelectionArgsBase.add(String.valueOf(p_resourceType2));
            } else if (p_resourceType1 != -1) {
                tSelection_Count += (" and " + resourceType + "=? " );
                tSelectionArgsBase.add(String.valueOf(p_resourceType1));
            } else if (p_resourceType2 != -1) {
                tSelection_Count += (" and " + resourceType + "=? " );
                tSelectionArgsBase.add(String.valueOf(p_resourceType2));
            }

            // With both name and tags, a row matches if either column contains its text. % is
            // added on both sides, so "trip" becomes "%trip%", and any % or _ inside the search
            // text also act as LIKE wildcards.
            if (!isNull(DocumnetName) && !isNull(DocumnetTags))
            {
                tSelection_Count += (" and (" + name + " like ? ");
                tSelectionArgsBase.add("%" + DocumnetName + "%");

                tSelection_Count += (" or " + tags + " like ?" + ") ");
                tSelectionArgsBase.add("%" + DocumnetTags + "%");
            } 
            else if (!isNull(DocumnetName)) 
            {
                tSelection_Count += (" and " + name + " like ? ");
                tSelectionArgsBase.add("%" + DocumnetName + "%");
            } 
            else if (!isNull(DocumnetTags))
            {
                tSelection_Count += (" and " + tags + " like ? ");
                tSelectionArgsBase.add("%" + DocumnetTags + "%");
            }
            
            // The range excludes startTime and includes endTime; a zero, negative or reversed
            // bound drops the time filter entirely instead of failing.
            if (startTime>0 && endTime>0 && startTime<=endTime)
            {
                tSelection_Count += (" and " + createTime + ">?" + " and " + createTime + "<=?" + " ");
                // Selection arguments are strings, so the long bounds go in as decimal text.
                tSelectionArgsBase.add(String.valueOf(startTime));
                tSelectionArgsBase.add(String.valueOf(endTime));
            }
            
            // Paging is appended to the selection text as " limit start,count", so it reaches the
            // provider inside the where string, after every condition. Both values must differ
            // from -1; startIndex 20 with documentNum 10 adds " limit 20,10".
            if (startIndex != -1 && documentNum != -1) 
            {
                tSelection_Count += (" limit " + startIndex + "," + documentNum);
            }
        
            // Removes the first " and" when p_type was blank. Only p_resourceType1 = 4 yields "
            // and resourceType=? ", trimmed to " resourceType=? "; with p_type "1" the text starts
            // with "type=?" and is left alone. When no filter and no limit apply, the selection
            // stays empty.
            if (tSelection_Count != null && tSelection_Count.startsWith(" and"))
            {
                tSelection_Count = tSelection_Count.substring(" and".length(), tSelection_Count.length());
            }
            // Copies the argument list into a String[]; with no arguments the array stays null and
            // the provider receives no arguments.
            if (tSelectionArgsBase.size() > 0)
            {
                Object[] objs = tSelectionArgsBase.toArray();
                tSelectionArgs_Count = new String[objs.length];
                for (int i = 0; i < objs.length; i++) {
                    tSelectionArgs_Count[i] = (String) objs[i];
                }
            }

            // set order
            String[] tOrder_Strs = null;
            if (p_order != null) {
                tOrder_Strs = p_order.split(" ");
            }
            String tOrder_By = "asc";
            String tOrder_Name = null;
            if (tOrder_Strs != null && tOrder_Strs.length == 2) {
                tOrder_By = tOrder_Strs[1];
                tOrder_Name = tOrder_Strs[0];
            } else if (tOrder_Strs != null && tOrder_Strs.length == 1) {
                tOrder_Name = tOrder_Strs[0];
            }
            if (!(tOrder_By.equals("asc") || tOrder_By.equals("desc"))) {
                tOrder_By = "asc";
            }
            // Same order fallback as listByType: an unknown column becomes updateTime and a
            // direction other than asc or desc becomes asc.
            if (!enableColumn(tOrder_Name)) {
                tOrder_Name = Document.updateTime;
            }

            String tOrder_Count = tOrder_Name + " " + tOrder_By;

            // query
            Cursor tPageCursor = Provider.query(context, CONTENT_URI, tProjection, tSelection_Count, tSelectionArgs_Count, tOrder_Count);
            // This overload reads the full projection, so parentId, docNum, isFolder and
            // orientation are filled in, unlike listByType.
            if (tPageCursor != null)
            {
                final int COL_Id = tPageCursor.getColumnIndexOrThrow(Document.sectionId);
                final int COL_FIRSTPAGEID = tPageCursor.getColumnIndexOrThrow(Document.firstPageId);
                final int COL_RECENTPAGEID = tPageCursor.getColumnIndexOrThrow(Document.recentPageId);
                final int COL_PAGENUM = tPageCursor.getColumnIndexOrThrow(Document.pageNum);
                final int COL_NAME = tPageCursor.getColumnIndexOrThrow(Document.name);
                final int COL_TYPE = tPageCursor.getColumnIndexOrThrow(Document.type);
                final int COL_TAGS = tPageCursor.getColumnIndexOrThrow(Document.tags);
                final int COL_FROMID = tPageCursor.getColumnIndexOrThrow(Document.fromId);
                final int COL_FROMURL = tPageCursor.getColumnIndexOrThrow(Document.fromUrl);
                final int COL_CREATETIME = tPageCursor.getColumnIndexOrThrow(Document.createTime);
                final int COL_UPDATETIME = tPageCursor.getColumnIndexOrThrow(Document.updateTime);
                final int COL_DESCRIPTION = tPageCursor.getColumnIndexOrThrow(Document.description);
                final int COL_RESOURCETYPE = tPageCursor.getColumnIndexOrThrow(Document.resourceType);
                final int COL_COVERPATH = tPageCursor.getColumnIndexOrThrow(Document.coverPath);
                final int COL_THEME = tPageCursor.getColumnIndexOrThrow(Document.theme);
                final int COL_AUTHOR = tPageCursor.getColumnIndexOrThrow(Document.author);
                final int COL_SHARER = tPageCursor.getColumnIndexOrThrow(Document.sharer);
                final int COL_SHAREID = tPageCursor.getColumnIndexOrThrow(Document.shareId);
                final int COL_BACKUPID = tPageCursor.getColumnIndexOrThrow(Document.backupId);
                final int COL_PARENTID = tPageCursor.getColumnIndexOrThrow(Document.parentId);
                final int COL_DOCNUM = tPageCursor.getColumnIndexOrThrow(Document.docNum);
                final int COL_ISFOLDER = tPageCursor.getColumnIndexOrThrow(Document.isFolder);
                final int COL_ORIENTATION = tPageCursor.getColumnIndexOrThrow(Document.orientation);

                while (tPageCursor.moveToNext())
                {
                    String tId = tPageCursor.getString(COL_Id);
                    String tFirstPageID = tPageCursor.getString(COL_FIRSTPAGEID);
                    String tRecentPageID = tPageCursor.getString(COL_RECENTPAGEID);
                    int tPageNum = tPageCursor.getInt(COL_PAGENUM);
                    String tName = tPageCursor.getString(COL_NAME);
                    String tType = tPageCursor.getString(COL_TYPE);
                    String tTags = tPageCursor.getString(COL_TAGS);
                    String tFormID = tPageCursor.getString(COL_FROMID);
                    String tFormUrl = tPageCursor.getString(COL_FROMURL);
                    long tCreateTime = tPageCursor.getLong(COL_CREATETIME);
                    long tUpdateTime = tPageCursor.getLong(COL_UPDATETIME);
                    String tDescription = tPageCursor.getString(COL_DESCRIPTION);
                    int tResourceType = tPageCursor.getInt(COL_RESOURCETYPE);
                    String tCoverPath = tPageCursor.getString(COL_COVERPATH);
                    String tTheme = tPageCursor.getString(COL_THEME);
                    String tAothor = tPageCursor.getString(COL_AUTHOR);
                    String tSharer = tPageCursor.getString(COL_SHARER);
                    String tShareId = tPageCursor.getString(COL_SHAREID);
                    String tBackupID = tPageCursor.getString(COL_BACKUPID);
                    String tParentID = tPageCursor.getString(COL_PARENTID);
                    int tDocNum = tPageCursor.getInt(COL_DOCNUM);
                    int tIsFolder = tPageCursor.getInt(COL_ISFOLDER);
                    int tOrientation = tPageCursor.getInt(COL_ORIENTATION);
                    Bean tSectionBean = new Bean();
                    tSectionBean.sectionId = tId;
                    tSectionBean.firstPageId = tFirstPageID;
                    tSectionBean.recentPageId = tRecentPageID;
                    tSectionBean.pageNum = tPageNum;
                    tSectionBean.name = tName;
                    tSectionBean.type = tType;
                    tSectionBean.tags = tTags;
                    tSectionBean.fromId = tFormID;
                    tSectionBean.fromUrl = tFormUrl;
                    tSectionBean.createTime = tCreateTime;
                    tSectionBean.updateTime = tUpdateTime;
                    tSectionBean.description = tDescription;
                    tSectionBean.resourceType = tResourceType;
                    tSectionBean.coverPath = tCoverPath;
                    tSectionBean.theme = tTheme;
                    tSectionBean.author = tAothor;           
                    tSectionBean.sharer = tSharer;
                    tSectionBean.shareId = tShareId;
                    tSectionBean.backupId = tBackupID;
                    tSectionBean.parentId = tParentID;
                    tSectionBean.docNum = tDocNum;
                    tSectionBean.isFolder = tIsFolder;
                    tSectionBean.orientation = tOrientation;
                    
                    mList.add(tSectionBean);
                }
                tPageCursor.close();
            }

            return mList;
        }
        
        /**
         * Extends the previous overload with a folder level and a folder/document filter. Because
         * a parent clause is always appended, the selection is never empty, and each call returns
         * one level of the folder tree only.
         */
        public static List<Bean> QueryDocument(Context context, String p_type, String p_order, String DocumnetName,String DocumnetTags,int p_resourceType1 ,int p_resourceType2,long startTime, long endTime, int startIndex, int documentNum, String p_parentId, int p_typeIsFolder)
        {
            List<Bean> mList = null;
            if (context == null)
                return mList;
            mList = new ArrayList<Bean>();
            // set projection
            String[] tProjection = { sectionId, firstPageId, recentPageId, pageNum, name, type, tags, fromId, fromUrl, createTime, updateTime, description, resourceType, coverPath, theme, author, sharer, shareId, backupId, parentId, docNum, isFolder, orientation};
            // set selection
            String tSelection_Count = "";
            String[] tSelectionArgs_Count = null;
            List<String> tSelectionArgsBase = new ArrayList<String>();
            if (!isNull(p_type)) {
                tSelection_Count = type + "=?";
                tSelectionArgsBase.add(p_type);
            }
            if (p_resourceType1 != -1 && p_resourceType2 != -1) {
                tSelection_Count += (" and (" + resourceType + "=? ");
                tSelectionArgsBase.add(String.valueOf(p_resourceType1));
                tSelection_Count += (" or " + resourceType + "=?" + ") ");
                tSelectionArgsBase.add(String.valueOf(p_resourceType2));
            } else if (p_resourceType1 != -1) {
                tSelection_Count += (" and " + resourceType + "=? " );
                tSelectionArgsBase.add(String.valueOf(p_resourceType1));
            } else if (p_resourceType2 != -1) {
                tSelection_Count += (" and " + resourceType + "=? " );
                tSelectionArgsBase.add(String.valueOf(p_resourceType2));
            }

            if (!isNull(DocumnetName) && !isNull(DocumnetTags))
            {
                tSelection_Count += (" and (" + name + " like ? ");
                tSelectionArgsBase.add("%" + DocumnetName + "%");

                tSelection_Count += (" or " + tags + " like ?" + ") ");
                tSelectionArgsBase.add("%" + DocumnetTags + "%");
            } 
            else if (!isNull(DocumnetName)) 
            {
                tSelection_Count += (" and " + name + " like ? ");
                tSelectionArgsBase.add("%" + DocumnetName + "%");
            } 
            else if (!isNull(DocumnetTags))
            {
                tSelection_Count += (" and " + tags + " like ? ");
                tSelectionArgsBase.add("%" + DocumnetTags + "%");
            }
            
            if (startTime>0 && endTime>0 && startTime<=endTime)
            {
                tSelection_Count += (" and " + createTime + ">?" + " and " + createTime + "<=?" + " ");
                tSelectionArgsBase.add(String.valueOf(startTime));
                tSelectionArgsBase.add(String.valueOf(endTime));
            }
            
            // StringUtils.isNull decides this branch, while the other checks use the local isNull.
            // A blank p_parentId selects top-level rows, where parentId is either an empty string
            // or NULL; both forms are listed because a plain =? comparison never matches NULL.
            if (!StringUtils.isNull(p_parentId)) {
                tSelection_Count += (" and " + Document.parentId + "=? ");
                tSelectionArgsBase.add(p_parentId);
            } else {
                tSelection_Count += (" and (" + Document.parentId + "=''" + " or " + Document.parentId + " is NULL" + ") ");
            }
            // Only 0 and 1 filter on isFolder; any other value, such as -1, returns folders and
            // documents together.
            if (p_typeIsFolder == 0 || p_typeIsFolder == 1) {
                tSelection_Count += (" and " + Document.isFolder + "=? ");
                tSelectionArgsBase.add(String.valueOf(p_typeIsFolder));
            }
            
            // With p_type blank, p_parentId blank, p_typeIsFolder 1, startIndex 0 and documentNum
            // 20 the text becomes " and (parentId='' or parentId is NULL)  and isFolder=?  limit
            // 0,20", trimmed below to start at " (parentId", with the single argument "1".
            if (startIndex != -1 && documentNum != -1) 
            {
                tSelection_Count += (" limit " + startIndex + "," + documentNum);
            }
        
            if (tSelection_Count != null && tSelection_Count.startsWith(" and"))
            {
                tSelection_Count = tSelection_Count.substring(" and".length(), tSelection_Count.length());
            }
            if (tSelectionArgsBase.size() > 0)
            {
                Object[] objs = tSelectionArgsBase.toArray();
                tSelectionArgs_Count = new String[objs.length];
                for (int i = 0; i < objs.length; i++) {
                    tSelectionArgs_Count[i] = (String) objs[i];
                }
            }

            // set order
            String[] tOrder_Strs = null;
            if (p_order != null) {
                tOrder_Strs = p_order.split(" ");
            }
            String tOrder_By = "asc";
            String tOrder_Name = null;
            if (tOrder_Strs != null && tOrder_Strs.length == 2) {
                tOrder_By = tOrder_Strs[1];
                tOrder_Name = tOrder_Strs[0];
            } else if (tOrder_Strs != null && tOrder_Strs.length == 1) {
                tOrder_Name = tOrder_Strs[0];
            }
            if (!(tOrder_By.equals("asc") || tOrder_By.equals("desc"))) {
                tOrder_By = "asc";
            }
            if (!enableColumn(tOrder_Name)) {
                tOrder_Name = Document.updateTime;
            }

            String tOrder_Count = tOrder_Name + " " + tOrder_By;

            // query
            Cursor tPageCursor = Provider.query(context, CONTENT_URI, tProjection, tSelection_Count, tSelectionArgs_Count, tOrder_Count);
            if (tPageCursor != null)
            {
                final int COL_Id = tPageCursor.getColumnIndexOrThrow(Document.sectionId);
                final int COL_FIRSTPAGEID = tPageCursor.getColumnIndexOrThrow(Document.firstPageId);
                final int COL_RECENTPAGEID = tPageCursor.getColumnIndexOrThrow(Document.recentPageId);
                final int COL_PAGENUM = tPageCursor.getColumnIndexOrThrow(Document.pageNum);
                final int COL_NAME = tPageCursor.getColumnIndexOrThrow(Document.name);
                final int COL_TYPE = tPageCursor.getColumnIndexOrThrow(Document.type);
                final int COL_TAGS = tPageCursor.getColumnIndexOrThrow(Document.tags);
                final int COL_FROMID = tPageCursor.getColumnIndexOrThrow(Document.fromId);
                final int COL_FROMURL = tPageCursor.getColumnIndexOrThrow(Document.fromUrl);
                final int COL_CREATETIME = tPageCursor.getColumnIndexOrThrow(Document.createTime);
                final int COL_UPDATETIME = tPageCursor.getColumnIndexOrThrow(Document.updateTime);
                final int COL_DESCRIPTION = tPageCursor.getColumnIndexOrThrow(Document.description);
                final int COL_RESOURCETYPE = tPageCursor.getColumnIndexOrThrow(Document.resourceType);
                final int COL_COVERPATH = tPageCursor.getColumnIndexOrThrow(Document.coverPath);
                final int COL_THEME = tPageCursor.getColumnIndexOrThrow(Document.theme);
                final int COL_AUTHOR = tPageCursor.getColumnIndexOrThrow(Document.author);
                final int COL_SHARER = tPageCursor.getColumnIndexOrThrow(Document.sharer);
                final int COL_SHAREID = tPageCursor.getColumnIndexOrThrow(Document.shareId);
                final int COL_BACKUPID = tPageCursor.getColumnIndexOrThrow(Document.backupId);
                final int COL_PARENTID = tPageCursor.getColumnIndexOrThrow(Document.parentId);
                final int COL_DOCNUM = tPageCursor.getColumnIndexOrThrow(Document.docNum);
                final int COL_ISFOLDER = tPageCursor.getColumnIndexOrThrow(Document.isFolder);
                final int COL_ORIENTATION = tPageCursor.getColumnIndexOrThrow(Document.orientation);

                while (tPageCursor.moveToNext())
                {
                    String tId = tPageCursor.getString(COL_Id);
                    String tFirstPageID = tPageCursor.getString(COL_FIRSTPAGEID);
                    String tRecentPageID = tPageCursor.getString(COL_RECENTPAGEID);
                    int tPageNum = tPageCursor.getInt(COL_PAGENUM);
                    String tName = tPageCursor.getString(COL_NAME);
                    String tType = tPageCursor.getString(COL_TYPE);
                    String tTags = tPageCursor.getString(COL_TAGS);
                    String tFormID = tPageCursor.getString(COL_FROMID);
                    String tFormUrl = tPageCursor.getString(COL_FROMURL);
                    long tCreateTime = tPageCursor.getLong(COL_CREATETIME);
                    long tUpdateTime = tPageCursor.getLong(COL_UPDATETIME);
                    String tDescription = tPageCursor.getString(COL_DESCRIPTION);
                    int tResourceType = tPageCursor.getInt(COL_RESOURCETYPE);
                    String tCoverPath = tPageCursor.getString(COL_COVERPATH);
                    String tTheme = tPageCursor.getString(COL_THEME);
                    String tAothor = tPageCursor.getString(COL_AUTHOR);
                    String tSharer = tPageCursor.getString(COL_SHARER);
                    String tShareId = tPageCursor.getString(COL_SHAREID);
                    String tBackupID = tPageCursor.getString(COL_BACKUPID);
                    String tParentID = tPageCursor.getString(COL_PARENTID);
                    int tDocNum = tPageCursor.getInt(COL_DOCNUM);
                    int tIsFolder = tPageCursor.getInt(COL_ISFOLDER);
                    int tOrientation = tPageCursor.getInt(COL_ORIENTATION);
                    Bean tSectionBean = new Bean();
                    tSectionBean.sectionId = tId;
                    tSectionBean.firstPageId = tFirstPageID;
                    tSectionBean.recentPageId = tRecentPageID;
                    tSectionBean.pageNum = tPageNum;
                    tSectionBean.name = tName;
                    tSectionBean.type = tType;
                    tSectionBean.tags = tTags;
                    tSectionBean.fromId = tFormID;
                    tSectionBean.fromUrl = tFormUrl;
                    tSectionBean.createTime = tCreateTime;
                    tSectionBean.updateTime = tUpdateTime;
                    tSectionBean.description = tDescription;
                    tSectionBean.resourceType = tResourceType;
                    tSectionBean.coverPath = tCoverPath;
                    tSectionBean.theme = tTheme;
                    tSectionBean.author = tAothor;           
                    tSectionBean.sharer = tSharer;
                    tSectionBean.shareId = tShareId;
                    tSectionBean.backupId = tBackupID;
                    tSectionBean.parentId = tParentID;
                    tSectionBean.docNum = tDocNum;
                    tSectionBean.isFolder = tIsFolder;
                    tSectionBean.orientation = tOrientation;
                    
                    mList.add(tSectionBean);
                }
                tPageCursor.close();
            }

            return mList;
        }

        /**
         * Resource-type-only variant of QueryDocument with the shorter projection of listByType,
         * so parentId, docNum, isFolder and orientation keep their defaults.
         */
        public static List<Bean> QueryDocumentByResourceType(Context context, String p_type, String p_order, int p_resourceType1 ,int p_resourceType2, int startIndex, int documentNum)
        {
            List<Bean> mList = null;
            if (context == null)
                return mList;
            mList = new ArrayList<Bean>();
            // set projection
            String[] tProjection = { sectionId, firstPageId, recentPageId, pageNum, name, type, tags, fromId, fromUrl, createTime, updateTime, description, resourceType, coverPath, theme, author, sharer, shareId, backupId };
            // set selection
            String tSelection_Count = "";
            String[] tSelectionArgs_Count = null;
            List<String> tSelectionArgsBase = new ArrayList<String>();
            if (!isNull(p_type)) {
                tSelection_Count = type + "=?";
                tSelectionArgsBase.add(p_type);
            }
            if (p_resourceType1 != -1 && p_resourceType2 != -1) {
                tSelection_Count += (" and (" + resourceType + "=? ");
                tSelectionArgsBase.add(String.valueOf(p_resourceType1));
                tSelection_Count += (" or " + resourceType + "=?" + ") ");
                tSelectionArgsBase.add(String.valueOf(p_resourceType2));
            } else if (p_resourceType1 != -1) {
                tSelection_Count += (" and " + resourceType + "=? " );
                tSelectionArgsBase.add(String.valueOf(p_resourceType1));
            } else if (p_resourceType2 != -1) {
                tSelection_Count += (" and " + resourceType + "=? " );
                tSelectionArgsBase.add(String.valueOf(p_resourceType2));
            }
            // The limit is appended before the leading " and" is removed, which happens further
            // down after the order is built, so the final text has the same shape as in
            // QueryDocument.
            if (startIndex != -1 && documentNum != -1) 
            {
                tSelection_Count += (" limit " + startIndex + "," + documentNum);
            }
            
            if (tSelectionArgsBase.size() > 0)
            {
                Object[] objs = tSelectionArgsBase.toArray();
                tSelectionArgs_Count = new String[objs.length];
                for (int i = 0; i < objs.length; i++) {
                    tSelectionArgs_Count[i] = (String) objs[i];
                }
            }

            // set order
            String[] tOrder_Strs = null;
            if (p_order != null) {
                tOrder_Strs = p_order.split(" ");
            }
            String tOrder_By = "asc";
            String tOrder_Name = null;
            if (tOrder_Strs != null && tOrder_Strs.length == 2) {
                tOrder_By = tOrder_Strs[1];
                tOrder_Name = tOrder_Strs[0];
            } else if (tOrder_Strs != null && tOrder_Strs.length == 1) {
                tOrder_Name = tOrder_Strs[0];
            }
            if (!(tOrder_By.equals("asc") || tOrder_By.equals("desc"))) {
                tOrder_By = "asc";
            }
            if (!enableColumn(tOrder_Name)) {
                tOrder_Name = Document.updateTime;
            }

            String tOrder_Count = tOrder_Name + " " + tOrder_By;
            // With p_type blank and one resource type, " and resourceType=? " becomes "
            // resourceType=? ".
            if (tSelection_Count != null && tSelection_Count.startsWith(" and"))
            {
                tSelection_Count = tSelection_Count.substring(" and".length(), tSelection_Count.length());
            }
            // query
            Cursor tPageCursor = Provider.query(context, CONTENT_URI, tProjection, tSelection_Count, tSelectionArgs_Count, tOrder_Count);
            if (tPageCursor != null)
            {
                final int COL_Id = tPageCursor.getColumnIndexOrThrow(Document.sectionId);
                final int COL_FIRSTPAGEID = tPageCursor.getColumnIndexOrThrow(Document.firstPageId);
                final int COL_RECENTPAGEID = tPageCursor.getColumnIndexOrThrow(Document.recentPageId);
                final int COL_PAGENUM = tPageCursor.getColumnIndexOrThrow(Document.pageNum);
                final int COL_NAME = tPageCursor.getColumnIndexOrThrow(Document.name);
                final int COL_TYPE = tPageCursor.getColumnIndexOrThrow(Document.type);
                final int COL_TAGS = tPageCursor.getColumnIndexOrThrow(Document.tags);
                final int COL_FROMID = tPageCursor.getColumnIndexOrThrow(Document.fromId);
                final int COL_FROMURL = tPageCursor.getColumnIndexOrThrow(Document.fromUrl);
                final int COL_CREATETIME = tPageCursor.getColumnIndexOrThrow(Document.createTime);
                final int COL_UPDATETIME = tPageCursor.getColumnIndexOrThrow(Document.updateTime);
                final int COL_DESCRIPTION = tPageCursor.getColumnIndexOrThrow(Document.description);
                final int COL_RESOURCETYPE = tPageCursor.getColumnIndexOrThrow(Document.resourceType);
                final int COL_COVERPATH = tPageCursor.getColumnIndexOrThrow(Document.coverPath);
                final int COL_THEME = tPageCursor.getColumnIndexOrThrow(Document.theme);
                final int COL_AUTHOR = tPageCursor.getColumnIndexOrThrow(Document.author);
                final int COL_SHARER = tPageCursor.getColumnIndexOrThrow(Document.sharer);
                final int COL_SHAREID = tPageCursor.getColumnIndexOrThrow(Document.shareId);
                final int COL_BACKUPID = tPageCursor.getColumnIndexOrThrow(Document.backupId);

                while (tPageCursor.moveToNext())
                {
                    String tId = tPageCursor.getString(COL_Id);
                    String tFirstPageID = tPageCursor.getString(COL_FIRSTPAGEID);
                    String tRecentPageID = tPageCursor.getString(COL_RECENTPAGEID);
                    int tPageNum = tPageCursor.getInt(COL_PAGENUM);
                    String tName = tPageCursor.getString(COL_NAME);
                    String tType = tPageCursor.getString(COL_TYPE);
                    String tTags = tPageCursor.getString(COL_TAGS);
                    String tFormID = tPageCursor.getString(COL_FROMID);
                    String tFormUrl = tPageCursor.getString(COL_FROMURL);
                    long tCreateTime = tPageCursor.getLong(COL_CREATETIME);
                    long tUpdateTime = tPageCursor.getLong(COL_UPDATETIME);
                    String tDescription = tPageCursor.getString(COL_DESCRIPTION);
                    int tResourceType = tPageCursor.getInt(COL_RESOURCETYPE);
                    String tCoverPath = tPageCursor.getString(COL_COVERPATH);
                    String tTheme = tPageCursor.getString(COL_THEME);
                    String tAothor = tPageCursor.getString(COL_AUTHOR);
                    String tSharer = tPageCursor.getString(COL_SHARER);
                    String tShareId = tPageCursor.getString(COL_SHAREID);
                    String tBackupID = tPageCursor.getString(COL_BACKUPID);
                    Bean tSectionBean = new Bean();
                    tSectionBean.sectionId = tId;
                    tSectionBean.firstPageId = tFirstPageID;
                    tSectionBean.recentPageId = tRecentPageID;
                    tSectionBean.pageNum = tPageNum;
                    tSectionBean.name = tName;
                    tSectionBean.type = tType;
                    tSectionBean.tags = tTags;
                    tSectionBean.fromId = tFormID;
                    tSectionBean.fromUrl = tFormUrl;
                    tSectionBean.createTime = tCreateTime;
                    tSectionBean.updateTime = tUpdateTime;
                    tSectionBean.description = tDescription;
                    tSectionBean.resourceType = tResourceType;
                    tSectionBean.coverPath = tCoverPath;
                    tSectionBean.theme = tTheme;
                    tSectionBean.author = tAothor;           
                    tSectionBean.sharer = tSharer;
                    tSectionBean.shareId = tShareId;
                    tSectionBean.backupId = tBackupID;
                    mList.add(tSectionBean);
                }
                tPageCursor.close();
            }

            return mList;
        }

        /**
         * Returns one page of documents plus the total count in a PageIterator. It runs two
         * queries: count(*) with the same type filter, then the rows of page iPageNumber, counted
         * from 1, with iRowNumber rows per page. Null means a null context.
         */
        public static PageIterator splitPageQuery(Context context, String p_type, String p_order, int iPageNumber, int iRowNumber)
        {
            PageIterator mPage = new PageIterator();
            if (context == null)
            {
                mPage = null;
                return mPage;
            }

            // query all counts
            String[] tProjection_Count = { "count(*)" };
            // set selection
            String tSelection_Count = "";
            // The count query passes an empty selection, not null, when no type is given.
            String[] tSelectionArgs_Count = null;
            if (!isNull(p_type)) {
                tSelection_Count = type + "=?";
                tSelectionArgs_Count = new String[] { p_type };
            }
            // query
            Cursor tCountCursor = Provider.query(context, CONTENT_URI, tProjection_Count, tSelection_Count, tSelectionArgs_Count, null);
            // setAllCount runs only when the count query returned a cursor; on failure the
            // iterator keeps whatever count PageIterator starts with.
            if (tCountCursor != null)
            {
                tCountCursor.moveToFirst();
                int tCount = tCountCursor.getInt(0);
                mPage.setAllCount(tCount);
                tCountCursor.close();
            }

            // query current page
            // set projection
            String[] tProjection = { sectionId, firstPageId, recentPageId, pageNum, name, type, tags, fromId, fromUrl, createTime, updateTime, description, resourceType, coverPath, theme, author, sharer, shareId, backupId };
            // set selection
            String tSelection = "";
            String[] tSelectionArgs = null;
            if (!isNull(p_type)) {
                tSelection = type + "=?";
                tSelectionArgs = new String[] { p_type };
            }
            // set order
            String[] tOrder_Strs = null;
            if (p_order != null) {
                tOrder_Strs = p_order.split(" ");
            }
            String tOrder_By = "asc";
            String tOrder_Name = null;
            if (tOrder_Strs != null && tOrder_Strs.length == 2) {
                tOrder_By = tOrder_Strs[1];
                tOrder_Name = tOrder_Strs[0];
            } else if (tOrder_Strs != null && tOrder_Strs.length == 1) {
                tOrder_Name = tOrder_Strs[0];
            }
            if (!(tOrder_By.equals("asc") || tOrder_By.equals("desc"))) {
                tOrder_By = "asc";
            }
            if (!enableColumn(tOrder_Name)) {
                tOrder_Name = Document.updateTime;
            }

            String tOrder_Count = tOrder_Name + " " + tOrder_By;
            // set limit
            int limit1,limit2;
            // The offset is (page - 1) * rows: page 3 with 20 rows gives " limit 40,20", which is
            // rows 41 to 60 in the chosen order.
            limit1 = (iPageNumber - 1) * iRowNumber;
            limit2 = iRowNumber;
            // The limit is appended to the selection text; with no type filter the selection
            // becomes just " limit 40,20".
            tSelection += (" limit " + limit1 + "," + limit2);

            // query
            List<Bean> mList = new ArrayList<Bean>();
            Cursor tPageCursor = Provider.query(context, CONTENT_URI, tProjection, tSelection, tSelectionArgs, tOrder_Count);
            if (tPageCursor != null)
            {
                final int COL_Id = tPageCursor.getColumnIndexOrThrow(Document.sectionId);
                final int COL_FIRSTPAGEID = tPageCursor.getColumnIndexOrThrow(Document.firstPageId);
                final int COL_RECENTPAGEID = tPageCursor.getColumnIndexOrThrow(Document.recentPageId);
                final int COL_PAGENUM = tPageCursor.getColumnIndexOrThrow(Document.pageNum);
                final int COL_NAME = tPageCursor.getColumnIndexOrThrow(Document.name);
                final int COL_TYPE = tPageCursor.getColumnIndexOrThrow(Document.type);
                final int COL_TAGS = tPageCursor.getColumnIndexOrThrow(Document.tags);
                final int COL_FROMID = tPageCursor.getColumnIndexOrThrow(Document.fromId);
                final int COL_FROMURL = tPageCursor.getColumnIndexOrThrow(Document.fromUrl);
                final int COL_CREATETIME = tPageCursor.getColumnIndexOrThrow(Document.createTime);
                final int COL_UPDATETIME = tPageCursor.getColumnIndexOrThrow(Document.updateTime);
                final int COL_DESCRIPTION = tPageCursor.getColumnIndexOrThrow(Document.description);
                final int COL_RESOURCETYPE = tPageCursor.getColumnIndexOrThrow(Document.resourceType);
                final int COL_COVERPATH = tPageCursor.getColumnIndexOrThrow(Document.coverPath);
                final int COL_THEME = tPageCursor.getColumnIndexOrThrow(Document.theme);
                final int COL_AUTHOR = tPageCursor.getColumnIndexOrThrow(Document.author);
                final int COL_SHARER = tPageCursor.getColumnIndexOrThrow(Document.sharer);
                final int COL_SHAREID = tPageCursor.getColumnIndexOrThrow(Document.shareId);
                final int COL_BACKUPID = tPageCursor.getColumnIndexOrThrow(Document.backupId);

                while (tPageCursor.moveToNext())
                {
                    String tId = tPageCursor.getString(COL_Id);
                    String tFirstPageID = tPageCursor.getString(COL_FIRSTPAGEID);
                    String tRecentPageID = tPageCursor.getString(COL_RECENTPAGEID);
                    int tPageNum = tPageCursor.getInt(COL_PAGENUM);
                    String tName = tPageCursor.getString(COL_NAME);
                    String tType = tPageCursor.getString(COL_TYPE);
                    String tTags = tPageCursor.getString(COL_TAGS);
                    String tFormID = tPageCursor.getString(COL_FROMID);
                    String tFormUrl = tPageCursor.getString(COL_FROMURL);
                    long tCreateTime = tPageCursor.getLong(COL_CREATETIME);
                    long tUpdateTime = tPageCursor.getLong(COL_UPDATETIME);
                    String tDescription = tPageCursor.getString(COL_DESCRIPTION);
                    int tResourceType = tPageCursor.getInt(COL_RESOURCETYPE);
                    String tCoverPath = tPageCursor.getString(COL_COVERPATH);
                    String tTheme = tPageCursor.getString(COL_THEME);
                    String tAothor = tPageCursor.getString(COL_AUTHOR);
                    String tSharer = tPageCursor.getString(COL_SHARER);
                    String tShareId = tPageCursor.getString(COL_SHAREID);
                    String tBackupID = tPageCursor.getString(COL_BACKUPID);
                    Bean tSectionBean = new Bean();
                    tSectionBean.sectionId = tId;
                    tSectionBean.firstPageId = tFirstPageID;
                    tSectionBean.recentPageId = tRecentPageID;
                    tSectionBean.pageNum = tPageNum;
                    tSectionBean.name = tName;
                    tSectionBean.type = tType;
                    tSectionBean.tags = tTags;
                    tSectionBean.fromId = tFormID;
                    tSectionBean.fromUrl = tFormUrl;
                    tSectionBean.createTime = tCreateTime;
                    tSectionBean.updateTime = tUpdateTime;
                    tSectionBean.description = tDescription;
                    tSectionBean.resourceType = tResourceType;
                    tSectionBean.coverPath = tCoverPath;
                    tSectionBean.theme = tTheme;
                    tSectionBean.author = tAothor;           
                    tSectionBean.sharer = tSharer;
                    tSectionBean.shareId = tShareId;
                    tSectionBean.backupId = tBackupID;
                    mList.add(tSectionBean);
                }
                tPageCursor.close();
            }
            mPage.setData(mList);
            // The row number is set to the rows actually returned, so the last page can report
            // fewer than iRowNumber, and a failed page query reports 0 with an empty list.
            mPage.setIRowNumber(mList.size());

            return mPage;
        }

        /**
         * Loads the full bean for one sectionId. Null is returned for a null context, a blank id,
         * a failed query or no matching row; when several rows match, only the first is copied.
         */
        public static Bean getObj(Context context, String id)
        {
            Bean mSectionBean = null;
            if (context == null || isNull(id))
                return mSectionBean;

            // query
            String[] tProjection = { Document.sectionId, firstPageId, recentPageId, pageNum, name, type, tags, fromId, fromUrl, createTime, updateTime, description, resourceType, coverPath, theme, author, sharer, shareId, backupId, parentId, docNum, isFolder, orientation};
            String tSelection = Document.sectionId + "=?";
            String[] tSelectionArgs = new String[] { id };
            Cursor tPageCursor = Provider.query(context, CONTENT_URI, tProjection, tSelection, tSelectionArgs, null);
            if (tPageCursor != null)
            {
                final int COL_Id = tPageCursor.getColumnIndexOrThrow(Document.sectionId);
                final int COL_FIRSTPAGEID = tPageCursor.getColumnIndexOrThrow(Document.firstPageId);
                final int COL_RECENTPAGEID = tPageCursor.getColumnIndexOrThrow(Document.recentPageId);
                final int COL_PAGENUM = tPageCursor.getColumnIndexOrThrow(Document.pageNum);
                final int COL_NAME = tPageCursor.getColumnIndexOrThrow(Document.name);
                final int COL_TYPE = tPageCursor.getColumnIndexOrThrow(Document.type);
                final int COL_TAGS = tPageCursor.getColumnIndexOrThrow(Document.tags);
                final int COL_FROMID = tPageCursor.getColumnIndexOrThrow(Document.fromId);
                final int COL_FROMURL = tPageCursor.getColumnIndexOrThrow(Document.fromUrl);
                final int COL_CREATETIME = tPageCursor.getColumnIndexOrThrow(Document.createTime);
                final int COL_UPDATETIME = tPageCursor.getColumnIndexOrThrow(Document.updateTime);
                final int COL_DESCRIPTION = tPageCursor.getColumnIndexOrThrow(Document.description);
                final int COL_RESOURCETYPE = tPageCursor.getColumnIndexOrThrow(Document.resourceType);
                final int COL_COVERPATH = tPageCursor.getColumnIndexOrThrow(Document.coverPath);
                final int COL_THEME = tPageCursor.getColumnIndexOrThrow(Document.theme);
                final int COL_AUTHOR = tPageCursor.getColumnIndexOrThrow(Document.author);
                final int COL_SHARER = tPageCursor.getColumnIndexOrThrow(Document.sharer);
                final int COL_SHAREID = tPageCursor.getColumnIndexOrThrow(Document.shareId);
                final int COL_BACKUPID = tPageCursor.getColumnIndexOrThrow(Document.backupId);
                final int COL_PARENTID = tPageCursor.getColumnIndexOrThrow(Document.parentId);
                final int COL_DOCNUM = tPageCursor.getColumnIndexOrThrow(Document.docNum);
                final int COL_ISFOLDER = tPageCursor.getColumnIndexOrThrow(Document.isFolder);
                final int COL_ORIENTATION = tPageCursor.getColumnIndexOrThrow(Document.orientation);

                if (tPageCursor.moveToNext())
                {
                    String tId = tPageCursor.getString(COL_Id);
                    String tFirstPageID = tPageCursor.getString(COL_FIRSTPAGEID);
                    String tRecentPageID = tPageCursor.getString(COL_RECENTPAGEID);
                    int tPageNum = tPageCursor.getInt(COL_PAGENUM);
                    String tName = tPageCursor.getString(COL_NAME);
                    String tType = tPageCursor.getString(COL_TYPE);
                    String tTags = tPageCursor.getString(COL_TAGS);
                    String tFormID = tPageCursor.getString(COL_FROMID);
                    String tFormUrl = tPageCursor.getString(COL_FROMURL);
                    long tCreateTime = tPageCursor.getLong(COL_CREATETIME);
                    long tUpdateTime = tPageCursor.getLong(COL_UPDATETIME);
                    String tDescription = tPageCursor.getString(COL_DESCRIPTION);
                    int tResourceType = tPageCursor.getInt(COL_RESOURCETYPE);
                    String tCoverPath = tPageCursor.getString(COL_COVERPATH);
                    String tTheme = tPageCursor.getString(COL_THEME);
                    String tAothor = tPageCursor.getString(COL_AUTHOR);
                    String tSharer = tPageCursor.getString(COL_SHARER);
                    String tShareId = tPageCursor.getString(COL_SHAREID);
                    String tBackupID = tPageCursor.getString(COL_BACKUPID);
                    String tParentID = tPageCursor.getString(COL_PARENTID);
                    int tDocNum = tPageCursor.getInt(COL_DOCNUM);
                    int tIsFolder = tPageCursor.getInt(COL_ISFOLDER);
                    int tOrientation = tPageCursor.getInt(COL_ORIENTATION);
                    mSectionBean = new Bean();
                    mSectionBean.sectionId = tId;
                    mSectionBean.firstPageId = tFirstPageID;
                    mSectionBean.recentPageId = tRecentPageID;
                    mSectionBean.pageNum = tPageNum;
                    mSectionBean.name = tName;
                    mSectionBean.type = tType;
                    mSectionBean.tags = tTags;
                    mSectionBean.fromId = tFormID;
                    mSectionBean.fromUrl = tFormUrl;
                    mSectionBean.createTime = tCreateTime;
                    mSectionBean.updateTime = tUpdateTime;
                    mSectionBean.description = tDescription;
                    mSectionBean.resourceType = tResourceType;
                    mSectionBean.coverPath = tCoverPath;
                    mSectionBean.theme = tTheme;
                    mSectionBean.author = tAothor;           
                    mSectionBean.sharer = tSharer;
                    mSectionBean.shareId = tShareId;
                    mSectionBean.backupId = tBackupID;
                    mSectionBean.parentId = tParentID;
                    mSectionBean.docNum = tDocNum;
                    mSectionBean.isFolder = tIsFolder;
                    mSectionBean.orientation = tOrientation;
                }
                tPageCursor.close();
            }
            return mSectionBean;
        }

        /**
         * Three outcomes: -1 when context or sectionId is missing, 0 when the query fails or finds
         * no row, otherwise the stored value. A stored 0 cannot be told apart from a missing row.
         */
        public static int getResourceType(Context context, String sectionId)
        {
            int mResourceType = -1;
            if (context == null || isNull(sectionId))
                return mResourceType;

            mResourceType = 0;
            // query
            String[] tProjection = { Document.resourceType };
            String tSelection = Document.sectionId + "=?";
            String[] tSelectionArgs = new String[] { sectionId };
            Cursor tPageCursor = Provider.query(context, CONTENT_URI, tProjection, tSelection, tSelectionArgs, null);
            if (tPageCursor != null)
            {
                final int COL_RESOURCETYPE = tPageCursor.getColumnIndexOrThrow(Document.resourceType);
                // Only the first matching row is read; with no row the value set above stays.
                if (tPageCursor.moveToNext())
                {
                    mResourceType = tPageCursor.getInt(COL_RESOURCETYPE);
                }
                tPageCursor.close();
            }
            return mResourceType;
        }

        /**
         * Writes resourceType for the row with this sectionId and returns the provider's row
         * count. A blank id returns -1 without a query, and a null context is reported as -1 by
         * Provider.update.
         */
        public static int setResourceType(Context context, String id, int p_resourceType)
        {
            int result = -1;
            if (isNull(id))
                return result;

            ContentValues mContentValues = new ContentValues();
            mContentValues.put(Document.resourceType, p_resourceType);
            String selection = Document.sectionId + "=?";
            String[] selectionArgs = new String[] { id };
            result = Provider.update(context, CONTENT_URI, mContentValues, selection, selectionArgs);

            return result;
        }

        /**
         * 获取图书的简介
         * 
         * @param context
         * @param sectionId
         *            图书id
         * @return 图书简介
         */
        public static String getDescription(Context context, String sectionId)
        {
            // Single-column read by sectionId; null means missing input, a failed query, no row,
            // or a stored NULL.
            String mDesc = null;
            if (context == null || isNull(sectionId))
                return mDesc;

            // query
            String[] tProjection = { Document.description };
            String tSelection = Document.sectionId + "=?";
            String[] tSelectionArgs = new String[] { sectionId };
            Cursor tPageCursor = Provider.query(context, CONTENT_URI, tProjection, tSelection, tSelectionArgs, null);
            if (tPageCursor != null)
            {
                final int COL_DESC = tPageCursor.getColumnIndexOrThrow(Document.description);
                if (tPageCursor.moveToNext())
                {
                    mDesc = tPageCursor.getString(COL_DESC);
                }
                tPageCursor.close();
            }

            return mDesc;
        }

        /**
         * 获取图书名称
         * 
         * @param context
         * @param sectionId
         * @return 图书名称
         */
        public static String getName(Context context, String sectionId)
        {
            // Same query as getDocumentName below; both return the name column of the first row
            // with this sectionId, or null.
            String mName = null;
            if (context == null || isNull(sectionId))
                return mName;

            // query
            String[] tProjection = { Document.name };
            String tSelection = Document.sectionId + "=?";
            String[] tSelectionArgs = new String[] { sectionId };
            Cursor tPageCursor = Provider.query(context, CONTENT_URI, tProjection, tSelection, tSelectionArgs, null);
            if (tPageCursor != null)
            {
                final int COL_NAME = tPageCursor.getColumnIndexOrThrow(Document.name);
                if (tPageCursor.moveToNext())
                {
                    mName = tPageCursor.getString(COL_NAME);
                }
                tPageCursor.close();
            }

            return mName;
        }

        /**
         * 设置模板
         * 
         * @param context
         * @param id
         *            书的id
         * @param theme
         *            模板
         * @return 影响的内容提供者的行数，失败返回负值
         */
        public static int setTheme(Context context, String id, String theme)
        {
            // A blank id or blank theme is rejected with -1, so this setter cannot clear the
            // theme; otherwise it returns the number of rows updated, which is 0 when no row has
            // this id.
            int result = -1;
            if (isNull(id) || isNull(theme))
                return result;

            ContentValues mContentValues = new ContentValues();
            mContentValues.put(Document.theme, theme);
            String selection = Document.sectionId + "=?";
            String[] selectionArgs = new String[] { id };
            result = Provider.update(context, CONTENT_URI, mContentValues, selection, selectionArgs);

            return result;
        }
        
        /**
         * Decoded theme id produced by getModelByString; mTitle is never set there and keeps its
         * empty default.
         */
        public static class ThemeModel
        {
            public int mID = 0;

            public int mCategory = 0;
            
            public int mTextColor = 0;

            public boolean mCanStretch = false;

            public String mTitle = "";
        }

        /**
         * 获取themeid的封装模型
         * 
         * @param themeid
         * @return
         */
        public static ThemeModel getModelByString(String themeid)
        {
            // themeid must not be null. The text is split on "_" into a stretch flag, a category,
            // the theme's own id and an optional text color.
            ThemeModel model = new ThemeModel();

            // id是否可拉伸_id类别_id自己
            String[] tStrings = themeid.split(SPLIT);
            // Fewer than three segments returns the defaults: all numbers 0 and mCanStretch false.
            // split never returns null, so only the length test decides.
            if (tStrings == null || tStrings.length < 3) {
                return model;
            }

            // Any non-zero first segment means stretchable, and a non-numeric segment parses as 0.
            // "1_3_12" gives mCanStretch true, mCategory 3, mID 12 and mTextColor 0; "x_3_12"
            // gives mCanStretch false.
            model.mCanStretch = (parse(tStrings[0]) != 0);
            model.mCategory = parse(tStrings[1]);
            model.mID = parse(tStrings[2]);
            
            // 可选的第四段为文字颜色
            if(tStrings.length>3){
                // A fourth segment is parsed as a decimal int; segments after the fourth are
                // ignored.
                model.mTextColor = parse(tStrings[3]);
            }
            
            return model;
        }

        /**
         * 获取模板
         * 
         * @param sectionId
         * @return
         */
        public static String getTheme(Context context, String sectionId)
        {
            // Returns the raw theme text for a document, which getModelByString can decode; null
            // for missing input, a failed query or no row.
            String result = null;
            if (context == null || isNull(sectionId))
                return result;

            // query
            String[] tProjection = { Document.theme };
            String tSelection = Document.sectionId + "=?";
            String[] tSelectionArgs = new String[] { sectionId };
            Cursor tCursor = Provider.query(context, CONTENT_URI, tProjection, tSelection, tSelectionArgs, null);
            if (tCursor != null)
            {
                final int COL = tCursor.getColumnIndexOrThrow(Document.theme);
                if (tCursor.moveToNext())
                {
                    result = tCursor.getString(COL);
                }
                tCursor.close();
            }

            return result;
        }

        /**
         * 判定书是否存在
         * 
         * @param context
         * @param sectionId
         * @return
         */
        public static boolean isExist(Context context, String sectionId)
        {
            // Tests only whether a row with this sectionId exists; the name column is projected
            // but never read.
            boolean mb = false;
            if (context == null || isNull(sectionId))
                return mb;

            // query
            String[] tProjection = { Document.name };
            String tSelection = Document.sectionId + "=?";
            String[] tSelectionArgs = new String[] { sectionId };
            Cursor tPageCursor = Provider.query(context, CONTENT_URI, tProjection, tSelection, tSelectionArgs, null);
            if (tPageCursor != null)
            {
                // moveToNext is true when at least one row matched.
                mb = tPageCursor.moveToNext();
                tPageCursor.close();
            }

            return mb;
        }

        /**
         * 设置分享者
         * 
         * @param context
         * @param id
         *            书的id
         * @param sharer
         * @return 影响的内容提供者的行数，失败返回负值
         */
        public static int setSharer(Context context, String id, String sharer)
        {
            // Both id and sharer must be non-blank, otherwise -1 is returned and nothing is
            // updated.
            int result = -1;
            if (isNull(id) || isNull(sharer))
                return result;

            ContentValues mContentValues = new ContentValues();
            mContentValues.put(Document.sharer, sharer);
            String selection = Document.sectionId + "=?";
            String[] selectionArgs = new String[] { id };
            result = Provider.update(context, CONTENT_URI, mContentValues, selection, selectionArgs);

            return result;
        }

        /**
         * 获取分享者
         * 
         * @param context
         * @param sectionId
         * @return
         */
        public static String getSharer(Context context, String sectionId)
        {
            // Null when input is missing, the query fails, no row matches, or the sharer column is
            // NULL.
            String sharer = null;
            if (context == null || isNull(sectionId))
                return sharer;

            // query
            String[] tProjection = { Document.sharer };
            String tSelection = Document.sectionId + "=?";
            String[] tSelectionArgs = new String[] { sectionId };
            Cursor tCursor = Provider.query(context, CONTENT_URI, tProjection, tSelection, tSelectionArgs, null);
            if (tCursor != null)
            {
                final int COL = tCursor.getColumnIndexOrThrow(Document.sharer);
                if (tCursor.moveToNext())
                {
                    sharer = tCursor.getString(COL);
                }
                tCursor.close();
            }

            return sharer;
        }

        /**
         * 设置shareId
         * 
         * @param context
         * @param id
         *            书的id
         * @param shardId
         * @return 影响的内容提供者的行数，失败返回负值
         */
        public static int setShareId(Context context, String id, String shardId)
        {
            // Writes the shareId column for this sectionId; -1 for blank input, otherwise the
            // updated row count.
            int result = -1;
            if (isNull(id) || isNull(shardId))
                return result;

            ContentValues mContentValues = new ContentValues();
            mContentValues.put(Document.shareId, shardId);
            String selection = Document.sectionId + "=?";
            String[] selectionArgs = new String[] { id };
            result = Provider.update(context, CONTENT_URI, mContentValues, selection, selectionArgs);

            return result;
        }

        /**
         * 获取shareId
         * 
         * @param context
         * @param sectionId
         *            书的id
         * @return 书的shareId
         */
        public static String getShareId(Context context, String sectionId)
        {
            // Reads shareId with the same single-row lookup the other getters use.
            String shareId = null;
            if (context == null || isNull(sectionId))
                return shareId;

            // query
            String[] tProjection = { Document.shareId };
            String tSelection = Document.sectionId + "=?";
            String[] tSelectionArgs = new String[] { sectionId };
            Cursor tCursor = Provider.query(context, CONTENT_URI, tProjection, tSelection, tSelectionArgs, null);
            if (tCursor != null)
            {
                final int COL = tCursor.getColumnIndexOrThrow(Document.shareId);
                if (tCursor.moveToNext())
                {
                    shareId = tCursor.getString(COL);
                }
                tCursor.close();
            }

            return shareId;
        }

        /**
         * 设置backupId
         * 
         * @param context
         * @param id
         *            书的id
         * @param backupId
         * @return
         */
        public static int setBackupId(Context context, String id, String backupId)
        {
            // Both values must be non-blank; the returned count is 0 when no row has this
            // sectionId.
            int result = -1;
            if (isNull(id) || isNull(backupId))
                return result;

            ContentValues mContentValues = new ContentValues();
            mContentValues.put(Document.backupId, backupId);
            String selection = Document.sectionId + "=?";
            String[] selectionArgs = new String[] { id };
            result = Provider.update(context, CONTENT_URI, mContentValues, selection, selectionArgs);

            return result;
        }

        /**
         * 获取backupId
         * 
         * @param context
         * @param sectionId
         *            书的id
         * @return 书的backupId
         */
        public static String getBackupId(Context context, String sectionId)
        {
            // Null when backupId was never set, when the row is missing, or when the lookup fails.
            String backupId = null;
            if (context == null || isNull(sectionId))
                return backupId;

            // query
            String[] tProjection = { Document.backupId };
            String tSelection = Document.sectionId + "=?";
            String[] tSelectionArgs = new String[] { sectionId };
            Cursor tCursor = Provider.query(context, CONTENT_URI, tProjection, tSelection, tSelectionArgs, null);
            if (tCursor != null)
            {
                final int COL = tCursor.getColumnIndexOrThrow(Document.backupId);
                if (tCursor.moveToNext())
                {
                    backupId = tCursor.getString(COL);
                }
                tCursor.close();
            }

            return backupId;
        }
        
        /**
         * 设置笔记作者
         * 
         * @param context
         * @param id
         *            书的id
         * @param autor
         *            作者
         * @return 影响的内容提供者的行数，失败返回负值
         */
        public static int setAuthor(Context context, String id, String autor)
        {
            // Writes the author of one document; a blank author is refused, so the field cannot be
            // cleared through this method.
            int result = -1;
            if (isNull(id) || isNull(autor))
                return result;

            ContentValues mContentValues = new ContentValues();
            mContentValues.put(Document.author, autor);
            String selection = Document.sectionId + "=?";
            String[] selectionArgs = new String[] { id };
            result = Provider.update(context, CONTENT_URI, mContentValues, selection, selectionArgs);

            return result;
        }

        /**
         * 获取作者
         * 
         * @param sectionId
         * @return 图书作者
         */
        public static String getAuthor(Context context, String sectionId)
        {
            // Single-column read of author by sectionId, with the same null cases as the other
            // getters.
            String mAuthor = null;
            if (context == null || isNull(sectionId))
                return mAuthor;

            // query
            String[] tProjection = { Document.author };
            String tSelection = Document.sectionId + "=?";
            String[] tSelectionArgs = new String[] { sectionId };
            Cursor tCursor = Provider.query(context, CONTENT_URI, tProjection, tSelection, tSelectionArgs, null);
            if (tCursor != null)
            {
                final int COL = tCursor.getColumnIndexOrThrow(Document.author);
                if (tCursor.moveToNext())
                {
                    mAuthor = tCursor.getString(COL);
                }
                tCursor.close();
            }

            return mAuthor;
        }

        /**
         * 设置笔记简介id对应的描述description
         * 
         * @param context
         * @param id
         *            书的id
         * @param description
         *            描述
         * @return 影响的内容提供者的行数，失败返回负值
         */
        public static int setDescription(Context context, String id, String description)
        {
            // Writes the description of one document; blank text is refused with -1 and no update
            // is made.
            int result = -1;
            if (isNull(id) || isNull(description))
                return result;

            ContentValues mContentValues = new ContentValues();
            mContentValues.put(Document.description, description);
            String selection = Document.sectionId + "=?";
            String[] selectionArgs = new String[] { id };
            result = Provider.update(context, CONTENT_URI, mContentValues, selection, selectionArgs);

            return result;
        }
        
        /**
         * 获取图片地址
         * 
         * @param id
         * @return 简图
         */
        public static String getCoverPath(Context context, String id)
        {
            // Resolves a cover image path in priority order: the stored coverPath when non-blank,
            // else the thumbnail of firstPageId, else the thumbnail of recentPageId, else null. An
            // empty coverPath with firstPageId "p1" gives ".../pagebitmap/thumb/p1.png".
            // Bean.getDocumentCoverPath applies the same rule to a loaded bean without a query.
            String mobdulepath = null;
            String mpath = null;
            String mcoverpath = null;
            String mfirstpageid = null;
            String mrecentpageid = null;
            if (context == null || isNull(id))
                return mcoverpath;

            // query
            String[] tProjection = { Document.theme,Document.coverPath,Document.firstPageId,Document.recentPageId };
            String tSelection = Document.sectionId + "=?";
            String[] tSelectionArgs = new String[] { id };
            Cursor tCursor = Provider.query(context, CONTENT_URI, tProjection, tSelection, tSelectionArgs, null);
            if (tCursor != null)
            {
                final int COL1 = tCursor.getColumnIndexOrThrow(Document.theme);
                final int COL2 = tCursor.getColumnIndexOrThrow(Document.coverPath);
                final int COL3 = tCursor.getColumnIndexOrThrow(Document.firstPageId);
                final int COL4 = tCursor.getColumnIndexOrThrow(Document.recentPageId);
                if (tCursor.moveToNext())
                {
                    mobdulepath = tCursor.getString(COL1);
                    mpath = tCursor.getString(COL2);
                    mfirstpageid = tCursor.getString(COL3);
                    mrecentpageid = tCursor.getString(COL4);
                }
                // isNull and isBlank give the same result, so a coverPath of only spaces falls
                // through to the page thumbnail.
                if (!isNull(mpath) && !isBlank(mpath))
                {
                    mcoverpath = mpath;
                }
                else
                {
                    String tempString = null;
                    if (!isNull(mfirstpageid) && mfirstpageid!="") {
                        tempString = mfirstpageid;
                    } else if (!isNull(mrecentpageid) && mrecentpageid!="") {
                        tempString = mrecentpageid;
                    }
                    
                    // When neither page id is usable the result stays null; the thumbnail file's
                    // existence is not checked.
                    if(!isNull(tempString)){
                        mcoverpath = getPageBitmapThumPath(tempString);
                    }
                }
                tCursor.close();
            }

            return mcoverpath;
        }

        /**
         * 设置图片地址
         * 
         * @param context
         * @param id
         *            书的id
         * @param coverPath
         *            路径
         * @return 影响的内容提供者的行数，失败返回负值
         */
        public static int setCoverPath(Context context, String id, String coverPath)
        {
            // Blank paths are refused with -1; once a non-blank coverPath is stored, getCoverPath
            // returns it ahead of any page thumbnail.
            int result = -1;
            if (isNull(id) || isNull(coverPath))
                return result;

            ContentValues mContentValues = new ContentValues();
            mContentValues.put(Document.coverPath, coverPath);
            String selection = Document.sectionId + "=?";
            String[] selectionArgs = new String[] { id };
            result = Provider.update(context, CONTENT_URI, mContentValues, selection, selectionArgs);

            return result;
        }

        /**
         * 获取标签
         * 
         * @param sectionId
         * @return 标签
         */
        public static String getTags(Context context, String sectionId)
        {
            // Returns the raw tags text; no splitting is done here.
            String mTags = null;
            if (context == null || isNull(sectionId))
                return mTags;

            // query
            String[] tProjection = { Document.tags };
            String tSelection = Document.sectionId + "=?";
            String[] tSelectionArgs = new String[] { sectionId };
            Cursor tCursor = Provider.query(context, CONTENT_URI, tProjection, tSelection, tSelectionArgs, null);
            if (tCursor != null)
            {
                final int COL = tCursor.getColumnIndexOrThrow(Document.tags);
                if (tCursor.moveToNext())
                {
                    mTags = tCursor.getString(COL);
                }
                tCursor.close();
            }

            return mTags;
        }

        /**
         * 设置笔记标签
         * 
         * @param context
         * @param id
         *            书的id
         * @param tags
         *            标签
         * @return 影响的内容提供者的行数，失败返回负值
         */
        public static int setTags(Context context, String id, String tags)
        {
            int result = -1;
            // Unlike the other setters, only a null tags value is refused, so an empty string can
            // be written to clear the tags; the id still has to be non-blank.
            if (isNull(id) || tags == null)
                return result;

            ContentValues mContentValues = new ContentValues();
            mContentValues.put(Document.tags, tags);
            String selection = Document.sectionId + "=?";
            String[] selectionArgs = new String[] { id };
            result = Provider.update(context, CONTENT_URI, mContentValues, selection, selectionArgs);

            return result;
        }

        /**
         * 获取密码
         * 
         * @param Id
         * @return 密码
         */
        public static String getPassword(Context context, String Id)
        {
            // Reads the password column, which is outside PROJACTION and is not loaded by getObj
            // or the list queries; this is the only read of it in the class.
            String password = null;
            if (context == null || isNull(Id))
                return password;

            // query
            String[] tProjection = { Document.password };
            String tSelection = Document.sectionId + "=?";
            String[] tSelectionArgs = new String[] { Id };
            Cursor tCursor = Provider.query(context, CONTENT_URI, tProjection, tSelection, tSelectionArgs, null);
            if (tCursor != null)
            {
                // Throws IllegalArgumentException if the provider's result lacks the password
                // column; that exception is not caught here.
                final int COL = tCursor.getColumnIndexOrThrow(Document.password);
                if (tCursor.moveToNext())
                {
                    password = tCursor.getString(COL);
                }
                tCursor.close();
            }

            return password;
        }

        /**
         * 设置密码
         * 
         * @param context
         * @param id
         *            书的id
         * @param password
         *            密码
         * @return 影响的内容提供者的行数，失败返回负值
         */
        public static int setPassword(Context context, String id, String password)
        {
            // A blank password is refused with -1, so this setter cannot clear the stored value.
            int result = -1;
            if (isNull(id) || isNull(password))
                return result;

            ContentValues mContentValues = new ContentValues();
            mContentValues.put(Document.password, password);
            String selection = Document.sectionId + "=?";
            String[] selectionArgs = new String[] { id };
            result = Provider.update(context, CONTENT_URI, mContentValues, selection, selectionArgs);

            return result;
        }
        
        
        /**
         * 获取文档名称
         * 
         * @param id
         * @return 
         */
        public static String getDocumentName(Context context, String id){
            // Same lookup as getName above; null for missing input, no row or a failed query.
            String name = null;
            if (context == null || isNull(id))
                return name;

            // query
            String[] tProjection = { Document.name };
            String tSelection = Document.sectionId + "=?";
            String[] tSelectionArgs = new String[] { id };
            Cursor tCursor = Provider.query(context, CONTENT_URI, tProjection, tSelection, tSelectionArgs, null);
            if (tCursor != null)
            {
                final int COL = tCursor.getColumnIndexOrThrow(Document.name);
                if (tCursor.moveToNext())
                {
                    name = tCursor.getString(COL);
                }
                tCursor.close();
            }

            return name;
        }
        
        /**
         * 更新文档名称
         * 
         * @param context
         * @param id
         *            书的id
         * @param name
         *            新的名称
         * @return 影响的内容提供者的行数，失败返回负值
         */
        public static int setDocumentName(Context context, String id, String name){
            // Id and name are checked separately but with the same effect: either one blank
            // returns -1 without touching the provider.
            int result = -1;
            if (isNull(id))
                return result;
            if(isNull(name))
                return result;

            ContentValues mContentValues = new ContentValues();
            mContentValues.put(Document.name, name);
            String selection = Document.sectionId + "=?";
            String[] selectionArgs = new String[] { id };
            result = Provider.update(context, CONTENT_URI, mContentValues, selection, selectionArgs);

            return result;
        }
        
        /**
         * 删除文档，不建议使用，请使用
         * {@link AppBodyDocumentProviderClient#deleteDocument(Context, String)}
         * 
         * @param context
         * @param id
         *            书的id
         * @return 影响的内容提供者的行数，失败返回负值
         */
        private static int delete(Context context, String id)
        {
            // Private; outside callers go through deleteDocument so the ACTION_DELETE broadcast
            // follows a successful delete. Returns -1 for a blank id or a failure, otherwise the
            // number of deleted rows with this sectionId.
            int result = -1;
            if (isNull(id))
                return result;

            String selection = Document.sectionId + "=?";
            String[] selectionArgs = new String[] { id };
            result = Provider.delete(context, CONTENT_URI, selection, selectionArgs);

            return result;
        }

        /**
         * Plain holder for one section row; callers read and write its public fields directly.
         * Fields left out of a query's projection keep the defaults declared below.
         */
        public static class Bean
        {
            /**
             * Same fallback order as Document.getCoverPath, applied to this bean's fields:
             * coverPath, then the firstPageId thumbnail, then the recentPageId thumbnail, else
             * null. The empty defaults of firstPageId and recentPageId make a bean built without a
             * query return null.
             */
            public String getDocumentCoverPath(){
                String tCoverPath = null;
                if(!isNull(coverPath) && !isBlank(coverPath)){
                    tCoverPath = coverPath;
                }
                else
                {
                    String tPageId = null;
                    if (!isNull(firstPageId) && firstPageId!="") {
                        tPageId = firstPageId;
                    } else if (!isNull(recentPageId) && recentPageId!="") {
                        tPageId = recentPageId;
                    }
                    if(!isNull(tPageId)){
                        tCoverPath = getPageBitmapThumPath(tPageId);
                    }
                }
                return tCoverPath;
            }
            
            /**
             * 获取文档封面路径
             * @return
             */
            public String getDocumentCoverPath2(){
                // Performs the same coverPath test as getDocumentCoverPath and then delegates to
                // it, so both methods return the same path for any bean.
                String tCoverPath = null;
                if(!isNull(coverPath) && !isBlank(coverPath)){
                    tCoverPath = coverPath;
                }else{
                    tCoverPath = getDocumentCoverPath();
                }
                return tCoverPath;
            }
            
            //top标题颜色
            public int getModelTitleColor(){
                // Always opaque black: 0xFF000000 is ARGB with full alpha and all colour channels
                // at zero.
                int color = 0xFF000000;
                return color;
            }

            public String sectionId;

            /**
             * These defaults apply only until a query copies cursor values over them; a NULL
             * column then sets the field to null rather than "".
             */
            public String firstPageId = "";

            public String recentPageId = "";

            public int pageNum = 0;

            /**
             * Placeholder name kept when a bean is built without a query.
             */
            public String name = "unknow";

            public String tags = "";

            public String type = "1";

            public int docNum = 0;
            
            public String parentId;
            
            public int isFolder = 0;
            
            public int orientation = 0;

            public String fromId;

            public String fromUrl;

            public long createTime;

            public long updateTime;

            public String description;

            public int resourceType;

            public String coverPath;

            public String theme;

            public String author;

            public String sharer;

            public String shareId;

            public String backupId;
            
            /**
             * Never filled by the queries in this class; getPassword reads the value separately.
             */
            public String password;
        }
    }

    /**
     * Accessors for the page table; pages link to their document through sectionId, and
     * listByDocument feeds the image path helpers of the outer class.
     */
    public static class Page extends Provider
    {
        private static final String TABLE = "page";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE + "?notify=true");

        public static final Uri CONTENT_URI_NO_NOTIFICATION = Uri.parse("content://" + AUTHORITY + "/" + TABLE + "?notify=false");

        public static Uri getContentUri(String id, boolean notify)
        {
            return Uri.parse("content://" + AUTHORITY + "/" + TABLE + "/" + id + "?notify=" + notify);
        }

        public static final String pageId = "pageId";

        public static final String sectionId = "sectionId";

        public static final String name = "name";

        public static final String tags = "tags";

        public static final String pageNo = "pageNo";

        public static final String layernum = "layernum";

        public static final String note_id = "note_id";

        public static final String password = "password";

        public static final String fromPosition = "fromPosition";

        public static final String createTime = "createTime";

        public static final String updateTime = "updateTime";

        public static final String theme = "theme";

        public static final String orientation = "orientation";

        public static final String width = "width";

        public static final String height = "height";

        public static final String labels = "labels";
        
        public static final String mark = "mark";

        /**
         * Sort column list for listByDocument; only exact, case-sensitive names pass, unlike
         * Document, which also accepts upper() and lower() forms.
         */
        public static final String[] PROJACTION = { pageId, sectionId, name, tags, pageNo, layernum, note_id, password, fromPosition, createTime, updateTime, theme, orientation, width, height, labels, mark };

        private static boolean enableColumn(String columnName)
        {
            boolean mb = false;
            if (isNull(columnName))
                return mb;

            for (String tTemp : PROJACTION)
            {
                if (tTemp.equals(columnName))
                {
                    mb = true;
                    return mb;
                }
            }

            return mb;
        }

        public static int getPageNo(Context context, String pageId)
        {
            // Defaults to 1, not 0 or -1, so a missing page, a failed query or a blank id looks
            // like the first page to the caller.
            int pageNo = 1;
            if (context == null || isNull(pageId))
                return pageNo;

            // query
            String[] tProjection = { Page.pageNo };
            String tSelection = Page.pageId + "=?";
            String[] tSelectionArgs = new String[] { pageId };
            Cursor tCursor = Provider.query(context, CONTENT_URI, tProjection, tSelection, tSelectionArgs, null);
            if (tCursor != null)
            {
                final int COL = tCursor.getColumnIndexOrThrow(Page.pageNo);
                if (tCursor.moveToNext())
                {
                    pageNo = tCursor.getInt(COL);
                }
                tCursor.close();
            }

            return pageNo;
        }

        /**
         * Name of one page by pageId, or null for missing input, no row or a failed query.
         */
        public static String getName(Context context, String pageId)
        {
            String pageName = null;
            if (context == null || isNull(pageId))
                return pageName;

            // query
            String[] tProjection = { Page.name };
            String tSelection = Page.pageId + "=?";
            String[] tSelectionArgs = new String[] { pageId };
            Cursor tCursor = Provider.query(context, CONTENT_URI, tProjection, tSelection, tSelectionArgs, null);
            if (tCursor != null)
            {
                final int COL = tCursor.getColumnIndexOrThrow(Page.name);
                if (tCursor.moveToNext())
                {
                    pageName = tCursor.getString(COL);
                }
                tCursor.close();
            }

            return pageName;
        }

        /**
         * True when at least one page row has this pageId; the projected name column is not read.
         */
        public static boolean isExist(Context context, String pageId)
        {
            boolean mb = false;
            if (context == null || isNull(pageId))
                return mb;

            // query
            String[] tProjection = { Page.name };
            String tSelection = Page.pageId + "=?";
            String[] tSelectionArgs = new String[] { pageId };
            Cursor tPageCursor = Provider.query(context, CONTENT_URI, tProjection, tSelection, tSelectionArgs, null);
            if (tPageCursor != null)
            {
                mb = tPageCursor.moveToNext();
                tPageCursor.close();
            }

            return mb;
        }

        /**
         * Lists all pages of one document in a checked order. Null for a null context or a blank
         * sectionId; a failed query gives an empty list.
         */
        public static List<PageBean> listByDocument(Context context, String sectionId, String p_order)
        {
            List<PageBean> mList = null;
            if (context == null || isNull(sectionId))
                return mList;

            mList = new ArrayList<PageBean>();
            // set projection
            String[] tProjection = { pageId, Page.sectionId, name, tags, pageNo, layernum, note_id, password, fromPosition, createTime, updateTime, theme, orientation, width, height, labels, mark };
            // set selection
            String tSelection_Count = Page.sectionId + "=?";
            String[] tSelectionArgs_Count = new String[] { sectionId };
            // set order
            String[] tOrder_Strs = null;
            if (p_order != null) {
                tOrder_Strs = p_order.split(" ");
            }
            String tOrder_By = "asc";
            String tOrder_Name = null;
            if (tOrder_Strs != null && tOrder_Strs.length == 2) {
                tOrder_By = tOrder_Strs[1];
                tOrder_Name = tOrder_Strs[0];
            } else if (tOrder_Strs != null && tOrder_Strs.length == 1) {
                tOrder_Name = tOrder_Strs[0];
            }
            if (!(tOrder_By.equals("asc") || tOrder_By.equals("desc"))) {
                tOrder_By = "asc";
            }
            // Unlike the document lists, which fall back to updateTime, pages fall back to
            // createTime ascending when the order is blank or unknown.
            if (!enableColumn(tOrder_Name)) {
                tOrder_Name = Page.createTime;
            }

            String tOrder_Count = tOrder_Name + " " + tOrder_By;

            // query
            Cursor tPageCursor = Provider.query(context, CONTENT_URI, tProjection, tSelection_Count, tSelectionArgs_Count, tOrder_Count);
            if (tPageCursor != null)
            {
                // As in the document lists, a projected column missing from the result throws
                // before any row is read.
                final int COL_pageID = tPageCursor.getColumnIndexOrThrow(Page.pageId);
                final int COL_SECTIONID = tPageCursor.getColumnIndexOrThrow(Page.sectionId);
                final int COL_NAME = tPageCursor.getColumnIndexOrThrow(Page.name);
                final int COL_TAGS = tPageCursor.getColumnIndexOrThrow(Page.tags);
                final int COL_PAGENO = tPageCursor.getColumnIndexOrThrow(Page.pageNo);
                final int COL_LAYERNUM = tPageCursor.getColumnIndexOrThrow(Page.layernum);
                final int COL_NOTEID = tPageCursor.getColumnIndexOrThrow(Page.note_id);
                final int COL_PASSWORD = tPageCursor.getColumnIndexOrThrow(Page.password);
                final int COL_FROMPOSITION = tPageCursor.getColumnIndexOrThrow(Page.fromPosition);
                final int COL_CREATETIME = tPageCursor.getColumnIndexOrThrow(Page.createTime);
                final int COL_UPDATETIME = tPageCursor.getColumnIndexOrThrow(Page.updateTime);
                final int COL_THEME = tPageCursor.getColumnIndexOrThrow(Page.theme);
                final int COL_ORIENTATION = tPageCursor.getColumnIndexOrThrow(Page.orientation);
                final int COL_WIDTH = tPageCursor.getColumnIndexOrThrow(Page.width);
                final int COL_HEIGHT = tPageCursor.getColumnIndexOrThrow(Page.height);
                final int COL_LABELS = tPageCursor.getColumnIndexOrThrow(Page.labels);
                final int COL_MARK = tPageCursor.getColumnIndexOrThrow(Page.mark);

                // Each row becomes a PageBean with every projected column copied, including
                // password and mark, so the bean is complete for this table.
                while (tPageCursor.moveToNext())
                {
                    String tPageId = tPageCursor.getString(COL_pageID);
                    String tSectionId = tPageCursor.getString(COL_SECTIONID);
                    String tName = tPageCursor.getString(COL_NAME);
                    String tTags = tPageCursor.getString(COL_TAGS);
                    int tPageNo = tPageCursor.getInt(COL_PAGENO);
                    int tLayerNum = tPageCursor.getInt(COL_LAYERNUM);
                    String tNoteId = tPageCursor.getString(COL_NOTEID);
                    String tPassword = tPageCursor.getString(COL_PASSWORD);
                    String tFromPosition = tPageCursor.getString(COL_FROMPOSITION);
                    long tCreateTime = tPageCursor.getLong(COL_CREATETIME);
                    long tUpdateTime = tPageCursor.getLong(COL_UPDATETIME);
                    String tTheme = tPageCursor.getString(COL_THEME);
                    String tLabels = tPageCursor.getString(COL_LABELS);
                    int tOrientaion = tPageCursor.getInt(COL_ORIENTATION);
                    int tWidth = tPageCursor.getInt(COL_WIDTH);
                    int tHeigth = tPageCursor.getInt(COL_HEIGHT);
                    int tMark = tPageCursor.getInt(COL_MARK);
                    PageBean tPageBean = new PageBean();
                    tPageBean.pageId = tPageId;
                    tPageBean.sectionId = tSectionId;
                    tPageBean.name = tName;
                    tPageBean.tags = tTags;
                    tPageBean.pageNo = tPageNo;
                    tPageBean.layernum = tLayerNum;
                    tPageBean.note_id = tNoteId;
                    tPageBean.password = tPassword;
                    tPageBean.fromPosition = tFromPosition;
                    tPageBean.createTime = tCreateTime;
                    tPageBean.updateTime = tUpdateTime;
                    tPageBean.theme = tTheme;
                    tPageBean.orientation = tOrientaion;
                    tPageBean.width = tWidth;
                    tPageBean.height = tHeigth;
                    tPageBean.labels = tLabels;
                    tPageBean.mark = tMark;
                    mList.add(tPageBean);
                }
                tPageCursor.close();
            }

            return mList;
        }

        /**
         * Holder for one page row; the defaults below remain only in beans not filled by
         * listByDocument.
         */
        public static class PageBean
        {
            public String pageId = "";

            public String sectionId;

            public String name = "unknow";

            public String tags = "";

            public int pageNo = 0;

            public int layernum = 0;

            public String note_id = "1";

            public String password;

            public String fromPosition;

            public long createTime;

            public long updateTime;

            public String theme;

            public String labels;

            /**
             * The default orientation of 1 differs from Document.Bean, whose orientation defaults
             * to 0.
             */
            public int orientation = 1;

            public int width = 0;

            public int height = 0;

            public int mark = 0;
        }
    }

    /**
     * Access to per-document rights rows, such as edit, print, reading and transmit limits, keyed
     * by documentId.
     */
    public static class NoteRight extends Provider
    {
        private static final String TABLE = "NoteRight";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE + "?notify=true");

        public static final Uri CONTENT_URI_NO_NOTIFICATION = Uri.parse("content://" + AUTHORITY + "/" + TABLE + "?notify=false");

        public static Uri getContentUri(String id, boolean notify)
        {
            return Uri.parse("content://" + AUTHORITY + "/" + TABLE + "/" + id + "?notify=" + notify);
        }

        public static final String rightId = "rightId"; // 权限id
        public static final String documentId = "documentId"; // 笔记id

        public static final String Edit = "Edit";                 // 编辑权限
        public static final String Print = "Print";               // 打印权限
        
        public static final String readerLimit = "readerLimit";   // 阅读限制
        public static final String readerPages = "readerPages";   // 阅读页数
        
        public static final String TransmitLimit = "TransmitLimit"; // 笔记传播限制
        public static final String TransmitNumer = "TransmitNumer"; // 笔记可传播数量
        
        public static final String State = "State";                // 笔记状态
        public static final String secretKey = "secretKey";        // 秘钥
        public static final String updateTime = "updateTime";      // 更新时间

        /**
         * Sort column list and the full projection of QueryNoteRight; all eleven columns are read
         * into NoteRightBean.
         */
        public static final String[] PROJACTION = { rightId, documentId, Edit, readerLimit, readerPages, TransmitLimit, TransmitNumer, Print, State, secretKey, updateTime };

        /**************************************************************************************************************************
         *                                          查询内部类方法
         * ************************************************************************************************************************/

        private static boolean enableColumn(String columnName)
        {
            // Exact, case-sensitive match against PROJACTION; blank names fail.
            boolean mb = false;
            if (isNull(columnName))
                return mb;

            for (String tTemp : PROJACTION)
            {
                if (tTemp.equals(columnName))
                {
                    mb = true;
                    return mb;
                }
            }

            return mb;
        }
        
        /**
         * 查询权限
         * 
         * @param context
         * @param p_order         排序字段
         * @param p_documentId    笔记id
         * @return
         */
        public static List<NoteRightBean> QueryNoteRight(Context context, String p_order, String p_documentId)
        {
            // Returns the rights rows of one document, or of every document when p_documentId is
            // blank; null only for a null context, and a failed query gives an empty list. The
            // default order is documentId ascending.
            List<NoteRightBean> mList = null;
            if (context == null)
                return mList;
            mList = new ArrayList<NoteRightBean>();

            // set projection
            String[] tProjection = { rightId, documentId, Edit, readerLimit, readerPages, TransmitLimit, TransmitNumer, Print, State, secretKey, updateTime};

            // set selection
            String tSelection_Count = null;
            String[] tSelectionArgs_Count = null;
            List<String> tSelectionArgsBase = new ArrayList<String>();
            // Built through a list as in QueryDocument, though at most one argument is ever added
            // here.
            if (!isNull(p_documentId))
            {
                tSelection_Count = NoteRight.documentId + "=?";
                tSelectionArgsBase.add(p_documentId);
            }

            if (tSelectionArgsBase.size() > 0)
            {
                Object[] objs = tSelectionArgsBase.toArray();
                tSelectionArgs_Count = new String[objs.length];
                for (int i = 0; i < objs.length; i++)
                {
                    tSelectionArgs_Count[i] = (String) objs[i];
                }
            }

            // set order
            String[] tOrder_Strs = null;
            if (p_order != null)
            {
                tOrder_Strs = p_order.split(" ");
            }
            String tOrder_By = "asc";
            String tOrder_Name = null;
            if (tOrder_Strs != null && tOrder_Strs.length == 2)
            {
                tOrder_By = tOrder_Strs[1];
                tOrder_Name = tOrder_Strs[0];
            }
            else if (tOrder_Strs != null && tOrder_Strs.length == 1)
            {
                tOrder_Name = tOrder_Strs[0];
            }
            if (!(tOrder_By.equals("asc") || tOrder_By.equals("desc")))
            {
                tOrder_By = "asc";
            }
            // A missing or unknown sort column falls back to documentId rather than to updateTime
            // as in Document.
            if (!enableColumn(tOrder_Name))
            {
                tOrder_Name = NoteRight.documentId;
            }

            String tOrder_Count = tOrder_Name + " " + tOrder_By;

            // query
            Cursor tPageCursor = Provider.query(context, CONTENT_URI, tProjection, tSelection_Count, tSelectionArgs_Count, tOrder_Count);
            if (tPageCursor != null)
            {
                final int COL_rightId = tPageCursor.getColumnIndexOrThrow(NoteRight.rightId);
                final int COL_documentId = tPageCursor.getColumnIndexOrThrow(NoteRight.documentId);
                final int COL_Edit = tPageCursor.getColumnIndexOrThrow(NoteRight.Edit);
                final int COL_readerLimit = tPageCursor.getColumnIndexOrThrow(NoteRight.readerLimit);
                final int COL_readerPages = tPageCursor.getColumnIndexOrThrow(NoteRight.readerPages);
                final int COL_TransmitLimit = tPageCursor.getColumnIndexOrThrow(NoteRight.TransmitLimit);
                final int COL_TransmitNumer = tPageCursor.getColumnIndexOrThrow(NoteRight.TransmitNumer);
                final int COL_Print = tPageCursor.getColumnIndexOrThrow(NoteRight.Print);
                final int COL_State = tPageCursor.getColumnIndexOrThrow(NoteRight.State);
                final int COL_secretKey = tPageCursor.getColumnIndexOrThrow(NoteRight.secretKey);
                final int COL_updateTime = tPageCursor.getColumnIndexOrThrow(NoteRight.updateTime);
                
                // readerPages is read as text while the other limits are read as ints, so the bean
                // keeps it as a String.
                while (tPageCursor.moveToNext())
                {
                    String trightId = tPageCursor.getString(COL_rightId);
                    String tdocumentId = tPageCursor.getString(COL_documentId);
                    int tEdit = tPageCursor.getInt(COL_Edit);
                    int treadLimit = tPageCursor.getInt(COL_readerLimit);
                    String treadPages = tPageCursor.getString(COL_readerPages);
                    int tTransmitLimit = tPageCursor.getInt(COL_TransmitLimit);
                    int tTransmitNumber = tPageCursor.getInt(COL_TransmitNumer);
                    int tPrint = tPageCursor.getInt(COL_Print);
                    int tState = tPageCursor.getInt(COL_State);
                    String tSecretKey = tPageCursor.getString(COL_secretKey);
                    long tupdateTime = tPageCursor.getLong(COL_updateTime);
                    
                    NoteRightBean mNoteRight = new NoteRightBean();
                    mNoteRight.rightId = trightId;
                    mNoteRight.documentId = tdocumentId;
                    mNoteRight.edit = tEdit;
                    mNoteRight.readerLimit = treadLimit;
                    mNoteRight.readerPages = treadPages;
                    mNoteRight.transmitLimit = tTransmitLimit;
                    mNoteRight.transmitNumer = tTransmitNumber;
                    mNoteRight.print = tPrint;
                    mNoteRight.state = tState;
                    mNoteRight.secretKey = tSecretKey;
                    mNoteRight.updateTime = tupdateTime;
                    
                    mList.add(mNoteRight);
                }
                tPageCursor.close();
            }

            return mList;
        }

        /**************************************************************************************************************************
         *                                          使用内部类方法
         * ************************************************************************************************************************/
        public static class NoteRightBean
        {
            /**
             * Holder for one rights row; field names are lower-case forms of the column names, so
             * the Edit column lands in edit and TransmitNumer in transmitNumer.
             */
            public String documentId = "";
            public String rightId;
            public int edit;
            public int readerLimit;
            public String readerPages;
            public int transmitLimit;
            public int transmitNumer;
            public int print;
            public int state;
            public String secretKey;
            public long updateTime;
        }
    }
}
