/*
 * A static toolbox for media and app resources with three jobs: building storage paths and launch
 * intents per resource type, writing and reading thumbnail and page bitmaps, and opening asset or
 * file streams. Resource kinds are plain int codes, and per-type folders are built as a Paths root
 * plus "/" plus that code. Intents come from a "###"-separated string via parseUri2Intent, or from
 * a type and path via genMediaIntent, which asks getComponentName for a fixed target activity. The
 * save methods scale a bitmap to the type's thumbnail box, create the folder and compress the
 * result to a file; getThumbnail4Db reads thumbnails from the thumbnail provider first and falls
 * back to cached default icons. The statics AUTO_SCANNING, SCAN_MANU_MAP, defaultIcon_map and the
 * lastTime option are mutable state shared by every caller.
 */
package com.dorlanex.resource;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.dorlanex.core.GlobalConst;
import com.dorlanex.core.R;
import com.dorlanex.core.config.Paths;
import com.dorlanex.core.option.LongOption;
import com.dorlanex.core.util.ImageUtil;
import com.dorlanex.core.util.StringUtils;
import com.dorlanex.image.thumbnail.WjThumbnailUtils;
import com.dorlanex.media.MediaConstante;
import com.dorlanex.resource.provider.client.AppBodyDocumentProviderClient;
import com.dorlanex.resource.provider.client.ResourceThumbnailProviderClient;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Every member is static and the class holds no per-instance state, so callers use it without
 * creating an instance.
 */
public class ResourceManager {
    public final static boolean ALLOW_SEARCH_OWNER = true; // 允许查找资源所有者
    public final static String INIT_URI = "/init"; // 初始化URI根目录
    /**
     * Resolves to "/init/resources.xml"; the category, images and entry URIs below are built from
     * INIT_URI the same way.
     */
    public final static String RESOURCE_URI = INIT_URI + "/resources.xml"; // 资源文件
                                                                           // URI
    public final static String CATEGORY_URI = INIT_URI + "/categorys.xml"; // 分类文件
                                                                           // URI
    public final static String IMAGES_URI = INIT_URI + "/images"; // 图片文件 URI
    public final static String ENTRYS_URI = INIT_URI + "/entrys"; // 程序入口 URI
    public final static String INIT_ZIP_URI = INIT_URI + "/init.zip"; // 初始化器压缩文件
                                                                      // URI
    public final static String INIT_ZIP_RESOURCE_URI = "content.json"; // 资源文件 URI
    public final static String INIT_ZIP_CATEGORY_URI = "category.json"; // 分类文件
                                                                        // URI
    public final static String INIT_ZIP_THUMB = "thumb";// 图片文件目录
    /**
     * Action strings that mark the start and end of a manual or automatic scan; the scan state is
     * also tracked in the flags and map below.
     */
    public final static String SCAN_MANUAL_START = "com.dorlanex.manual.scan.start"; // 开始扫描
                                                                                    // (手动)
    public final static String SCAN_MANUAL_END = "com.dorlanex.manual.scan.end"; // 结束扫描(手动)
    public final static String SCAN_AUTO_START = "com.dorlanex.auto.scan.start"; // 开始扫描
                                                                                // (自动)
    public final static String SCAN_AUTO_END = "com.dorlanex.auto.scan.end"; // 结束扫描(自动)
    /**
     * Keyed by the resource type written as a decimal string ("" + type), so books are stored
     * under "4"; isResourceScanning builds its key the same way, and any other key format would
     * never match.
     */
    public final static HashMap<String, Boolean> SCAN_MANU_MAP = new HashMap<String, Boolean>(); // 按资源类型记录的手动扫描状态

    /**
     * The automatic flag wins over everything: while AUTO_SCANNING is true, every type reports
     * scanning. Otherwise the manual map is consulted, and a missing key or a null value counts as
     * not scanning. For example, with the map holding {"7": true}, type 7 returns true and type 4
     * returns false.
     */
    public static boolean isResourceScanning(int resourceType)
    {
        if (AUTO_SCANNING)
            return true;

        Boolean scanning = SCAN_MANU_MAP.get("" + resourceType);
        return scanning != null && scanning.booleanValue();
    }

    /**
     * Global switch read by isResourceScanning; while it is set, every resource type is reported
     * as scanning.
     */
    public static boolean AUTO_SCANNING = false;
    /**
     * isResourceScanning does not read this flag; per-type manual state is held only in
     * SCAN_MANU_MAP.
     */
    public static boolean MANUAL_SCANNING = false;
    
    /**
     * Buffer size for the BufferedOutputStream in the thumbnail writers; saveBitmap uses the
     * stream's default buffer instead.
     */
    public final static int BUFFER_SIZE = 1024;

    public final static String HOVER = "hover";
    public final static String NORMAL = "normal";
    public final static String ORDER_ASC = "asc";
    public final static String ORDER_DESC = "desc";

    /**
     * Lists only codes 0 to 8, category through browser; email, document and the later codes 9 to
     * 16 are not in it.
     */
    public final static int RESOURCE_TYPE_ARRAY[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
    public final static int RESOURCE_TYPE_CATEGORY = 0; // 分类
    public final static int RESOURCE_TYPE_APPLICATION = 1; // 应用程序
    public final static int RESOURCE_TYPE_GAME = 2; // 游戏
    public final static int RESOURCE_TYPE_TOOL = 3; // 工具
    public final static int RESOURCE_TYPE_BOOK = 4; // 电子图书
    public final static int RESOURCE_TYPE_VEDIO = 5; // 视频
    public final static int RESOURCE_TYPE_IMAGE = 6; // 图象
    public final static int RESOURCE_TYPE_AUDIO = 7; // 音频
    public final static int RESOURCE_TYPE_BROWSER = 8; // 浏览器
    public final static int RESOURCE_TYPE_EMAIL = 9; // 电子邮件
    public final static int RESOURCE_TYPE_DOCUMENT = 10; // 文档
    public final static int RESOURCE_TYPE_NETWORKMARK = 11;// 书签
    public final static int RESOURCE_TYPE_COMMON = 12; // 常用
    public final static int RESOURCE_TYPE_TEMP = 13; // 临时
    public final static int RESOURCE_TYPE_OFFICE_WORLD = 14; // Office文档
    public final static int RESOURCE_TYPE_GOOGLEMAP = 15; // 谷歌地图
    public final static int RESOURCE_TYPE_CLOCK = 16; // 时钟

    public final static int RESOURCE_VERSION_INVALID_DEFAULT = 0;
    public final static int RESOURCE_VERSION_DEFAULT = 1;

    /**
     * 各类资源缩略图的尺寸
     */
    public final static int app_thumbnailWidth = 48;
    /**
     * These boxes are read by getThumbnailSize for scaling and by getOperation for its tolerance
     * check, so changing one changes both the saved size and what counts as already
     * thumbnail-sized.
     */
    public final static int app_thumbnailHeight = 48;
    public final static int book_thumbnailWidth = 100;
    public final static int book_thumbnailHeight = 133;
    public final static int doc_thumbnailWidth = 120;
    public final static int doc_thumbnailHeight = 200;

    public final static int vedio_thumbnailWidth = 130;
    public final static int vedio_thumbnailHeight = 100;

    public final static int img_thumbnailWidth = 100;
    public final static int img_thumbnailHeight = 100;

    public final static int audio_thumbnailWidth = 100;
    public final static int audio_thumbnailHeight = 100;

    /**
     * Fallback box for any type without its own case in getThumbnailSize, such as category, email
     * or clock.
     */
    public final static int thumbnailWidth = 100; // 默认缩略图宽度
    public final static int thumbnailHeight = 100; // 默认缩略图高度

    public final static String ACTION_SCANNER_BOOK = "com.dorlanex.media.scanner.book";// 扫描书
    public final static String ACTION_SCANNER_VEDIO = "com.dorlanex.media.scanner.vedio";// 扫描视频
    public final static String ACTION_SCANNER_AUDIO = "com.dorlanex.media.scanner.audio";// 扫描音频
    public final static String ACTION_SCANNER_IMAGE = "com.dorlanex.media.scanner.image";// 扫描图片

    /**
     * Bounds used by instanceBitmap when it shrinks an image before copying it.
     */
    public static final int CLIP_IMG_MAX_WIDTH = 512; // 最大裁剪长度
    public static final int CLIP_IMG_MAX_HEIGHT = 512; // 最大裁剪长度
    public static final float maxLength = 512.0F;

    /**
     * Tolerance in pixels for each dimension in getOperation; an image type file measuring 103x97
     * passes, since both differences are at most 5.
     */
    public final static int D_VALUE = 5; // 允差值
    /**
     * The width and height are declared below, but because they are compile-time constants and
     * referenced through the class name, this is not an illegal forward reference and it evaluates
     * to 140 * 38 = 5320, the same pixel budget getResourceToolBnt passes to the decoder.
     */
    public final static int TOOL_BUTTONPIXEL = ResourceManager.TOOL_BUTTON_HEIGHT
            * ResourceManager.TOOL_BUTTON_WIDTH;// 工具图标像素
    public final static int TOOL_BUTTON_WIDTH = 140; // 工具图标宽
    public final static int TOOL_BUTTON_HEIGHT = 38;// 工具图标高

    /**
     * Cache of decoded default icons keyed by drawable resource id as a string; makeDefaultIcon
     * replaces an entry when the stored bitmap has been recycled.
     */
    public static HashMap<String, Bitmap> defaultIcon_map = new HashMap<String, Bitmap>();


    /**
     * Each per-type path is root + "/" + type code, so books under the download root end in "/4";
     * innerThumbnailPath and thumbnailPath return the same string.
     */
    public static String downloadPath(int resType)
    {
        return Paths.downloadPath() + "/" + resType;
    }
    public static String innerThumbnailPath(int resType)
    {
        return Paths.thumbnailPath() + "/" + resType;
    }
    public static String thumbnailPath(int resType)
    {
        return Paths.thumbnailPath() + "/" + resType;
    }
    public static String top100Path(int resType)
    {
        return Paths.top100Path() + "/" + resType;
    }
    /**
     * Tool buttons sit one level deeper, under "/tools/<type>" inside the top100 root.
     */
    public static String top100ToolPath(int resType)
    {
        return Paths.top100Path() + "/tools/" + resType;
    }
    public static String top100ThumbnailPath(int resType)
    {
        return Paths.top100ThumbnailPath() + "/" + resType;
    }


    public static int TOOL_NUM = 3;

    /**
     * Application, game and tool (codes 1 to 3) all count as installed apps; every other code
     * returns false.
     */
    public static boolean isApplication(int resourceType)
    {
        if (resourceType == RESOURCE_TYPE_APPLICATION
                || resourceType == RESOURCE_TYPE_GAME
                || resourceType == RESOURCE_TYPE_TOOL)
        {
            return true;
        }
        return false;
    }

    /**
     * Only the four media kinds (book 4, video 5, image 6, audio 7) count as file resources;
     * document (10) does not.
     */
    public static boolean isFile(int resourceType)
    {
        if (resourceType == RESOURCE_TYPE_AUDIO
                || resourceType == RESOURCE_TYPE_BOOK
                || resourceType == RESOURCE_TYPE_IMAGE
                || resourceType == RESOURCE_TYPE_VEDIO)
        {
            return true;
        }
        return false;
    }

    /**
     * A null or empty path is ignored, and the result of the delete is not reported to the caller.
     */
    public static void deleteResourceFile(String file)
    {
        if (!StringUtils.isNull(file))
        {
            File f = new File(file);
            if (f.exists())
            {
                f.delete();
            }
        }
    }

    /**
     * Intent extra keys; parseUri2Intent stores the page id of a document resource under
     * PARAM_PAGE_ID.
     */
    public final static String PARAM_DOC_ID = "docId";
    public final static String PARAM_PAGE_ID = "pageId";
    public final static String PARAM_APPWIDGET_ID = "appWidgetId";
    public final static String PAGE_ACTION_OPEN_DOC = "com.dorlanex.action.page.opendoc"; // 打开文档
    public final static String PAGE_ACTION_NEW_DOC = "com.dorlanex.action.page.newdoc"; // 新建文档

    public final static String PAGE_ACTION_OPEN_PAGE = "com.dorlanex.action.page.openpage"; // 打开页面
    public final static String PAGE_ACTION_NEW_PAGE = "com.dorlanex.action.page.newpage"; // 新建页面

    /**
     * String.split takes a regular expression, but '#' has no special meaning in one, so this
     * splits on the literal three-character separator.
     */
    public final static String SPLIT_3 = "###";

    /**
     * Parses "path###type[###index][###package###class]". A null or empty string, or one without
     * the separator, returns null. An unparsable type falls back to browser (8). With 3 parts the
     * third is an index extra; with 4 parts the third is used both as the index extra and as the
     * package name, with the fourth as the class; with 5 or more, parts 3 to 5 are index, package
     * and class. For example, "p###8###pkg###pkg.Main" targets pkg/pkg.Main instead of the default
     * browser component.
     */
    public static final Intent parseUri2Intent(String uri)
    {
        if (!StringUtils.isNull(uri))
        {
            String[] uris = uri.split(SPLIT_3);
            if (uris.length > 1)
            {
                String path = uris[0];
                int type = RESOURCE_TYPE_BROWSER;
                try
                {
                    type = Integer.parseInt(uris[1]);
                } catch (Exception e)
                {
                }

                // Documents bypass the media intent entirely: the path is sent as the page id
                // extra, not as intent data, and any index or component parts are ignored.
                if (type == ResourceManager.RESOURCE_TYPE_DOCUMENT) // 文档资源
                {

                    Intent intent = new Intent();
                    intent.setComponent(getComponentName(RESOURCE_TYPE_DOCUMENT));
                    intent.setAction(ResourceManager.PAGE_ACTION_OPEN_PAGE);
                    intent.putExtra(ResourceManager.PARAM_PAGE_ID, path);
                    return intent;
                }

                Intent intent = null;
                String index = null;
                if (uris.length > 2)
                    index = uris[2];

                // Built with bDefault false, so the per-type component from getComponentName is
                // applied first and may be overridden by an explicit package and class below.
                intent = genMediaIntent(type, path);
                if (index != null)
                    intent.putExtra("index", index);

                if (uris.length >= 4)
                {
                    String packageName;
                    if (uris.length == 4)
                        packageName = uris[2];
                    else
                        packageName = uris[3];

                    String className;
                    if (uris.length == 4)
                        className = uris[3];
                    else
                        className = uris[4];

                    // Both names must be non-empty by StringUtils.isNull; if either is missing,
                    // the component chosen by genMediaIntent stays in place.
                    if (!StringUtils.isNull(packageName, true)
                            && !StringUtils.isNull(className, true))
                    {
                        ComponentName componentName = new ComponentName(
                                packageName, className);
                        intent.setComponent(componentName);
                    }
                }
                return intent;
            }
        }
        return null;
    }

    /**
     * Looks up the string field "resourcename_<type>" by reflection, e.g. "resourcename_4" for
     * books, and reads its resource id. Any failure, such as a type with no matching field, falls
     * through to the generic unknown-resource name.
     */
    public static String getResourceName(Resources rs, int resourceType)
    {
        try
        {
            Field fd = R.string.class.getField("resourcename_" + resourceType);
            if (fd != null)
            {

                int myResourceId = fd.getInt(null);
                return rs.getString(myResourceId);
            }
        } catch (Exception ne)
        {
        }
        return rs.getString(R.string.resourcename_unknow);
    }

    /**
     * Zero-argument forms return the Paths roots directly, without a type subfolder.
     */
    public static String thumbnailPath()
    {
        return Paths.thumbnailPath();
    }

    public static String clipPath()
    {
        return Paths.clipPath();
    }

    public static String pageBitmapPath()
    {
        return Paths.pageBitmapPath();
    }

    public final static String RESOURCETYPE_PARAM = "resourceType";


    /**
     * Only book, document, audio and browser get a fixed target activity. Image, video and every
     * other code return null, so the intent is resolved by the system from its data and MIME type.
     */
    public static ComponentName getComponentName(int resourceType)
    {
        ComponentName mTargetName = null;
        if (resourceType == RESOURCE_TYPE_BOOK)
        {
            mTargetName = new ComponentName(AppBodyDocumentProviderClient.READER_PACKAGE,
                    AppBodyDocumentProviderClient.READER_MAIN_CLASS);
        }
        else if (resourceType == RESOURCE_TYPE_DOCUMENT)
        {
            mTargetName = GlobalConst.NOTE_COMPONENT; // DocExplorer
        }
        else if (resourceType == RESOURCE_TYPE_IMAGE)
        {
            // 由系统选择打开方式
        }
        else if (resourceType == RESOURCE_TYPE_AUDIO)
        {
            mTargetName = new ComponentName("com.android.music",
                    "com.android.music.MediaPlaybackActivity");
        }
        else if (resourceType == RESOURCE_TYPE_VEDIO)
        {
            // 由系统选择打开方式
        }
        else if (resourceType == RESOURCE_TYPE_BROWSER)
        {
            mTargetName = new ComponentName("com.dorlanex.wjbrowser",
                    "com.dorlanex.wjbrowser.activities.MainActivity");
        }
        return mTargetName;
    }

    /**
     * Uses bDefault false, so the type's fixed component is applied when getComponentName has one.
     */
    public static Intent genMediaIntent(int resouceType, String uri)
    {
        return genMediaIntent(resouceType, uri, false);
    }
    
    /**
     * 为电子书小部件生成Intent
     */
    public static Intent genMediaIntent4Bookwidget(int resouceType, String uri, boolean bDefault)
    {
        // Differs from genMediaIntent in the data it sets: an existing file becomes "content:" +
        // path (so "/sdcard/b.txt" becomes "content:/sdcard/b.txt") with no MIME type, and a path
        // that is not an existing file leaves the intent without any data. A null uri throws
        // NullPointerException from the File constructor.
        Intent intent = new Intent();
        ComponentName mTargetName = null;
        if (!bDefault)
        {
            mTargetName = getComponentName(resouceType);
            if (mTargetName != null)
                intent.setComponent(mTargetName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        File aFile = new File(uri);
        if (aFile != null && aFile.exists())
        { // 文件资源
           intent.setData(Uri.parse("content:" + uri));
        }
        return intent;
    }


    public static Intent genMediaIntent(int resouceType, String uri,
            boolean bDefault)
    {
        Intent intent = new Intent();
        ComponentName mTargetName = null;
        if (!bDefault)
        {
            mTargetName = getComponentName(resouceType);
            if (mTargetName != null)
                intent.setComponent(mTargetName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        File aFile = new File(uri);
        if (aFile != null && aFile.exists())
        { // 文件资源
            String mime = MediaConstante.getMIMEType(aFile, true);
            if (StringUtils.isNull(mime))
            {
                intent.setData(Uri.fromFile(aFile));

            }
            else
            {
                intent.setDataAndType(Uri.fromFile(aFile), mime);
            }
        }
        else
        {
            intent.setData(Uri.parse(uri));
        }
        return intent;
    }

    /**
     * Shorthand that recycles the source and writes to the local thumbnail folder.
     */
    public static void saveThumbnail(Bitmap bitmap, int resType, String fileName,
            CompressFormat format)
    {
        saveThumbnail(bitmap, resType, fileName, format, true);
    }

    /**
     * Creates the clip folder when needed and writes through saveBitmap. Returns the full written
     * path, or null for a null bitmap or on any failure.
     */
    public static String saveClipBitmap(String fileName, Bitmap bitmap,
            CompressFormat format, boolean recycle)
    {
        if (bitmap == null)
        {
            return null;
        }
        try
        {
            String root_path = clipPath();
            String s_file = root_path + "/" + fileName;

            File dir = new File(root_path);
            if (!dir.exists())
            {
                dir.mkdirs();
            }

            return saveBitmap(s_file, bitmap, format, recycle);
        } catch (Exception ee)
        {
            ee.printStackTrace();
        }
        return null;
    }

    /**
     * Same flow as saveClipBitmap but into the page bitmap folder, and failures are swallowed
     * without a stack trace.
     */
    public static String savePageBitmap(String fileName, Bitmap bitmap,
            CompressFormat format, boolean recycle)
    {
        if (bitmap == null)
        {
            return null;
        }
        try
        {
            String root_path = pageBitmapPath();
            String s_file = root_path + "/" + fileName;

            File dir = new File(root_path);
            if (!dir.exists())
            {
                dir.mkdirs();
            }

            return saveBitmap(s_file, bitmap, format, recycle);
        } catch (Exception ee)
        {

        }
        return null;
    }

    /**
     * When an immediate delete fails, the file is only marked for deletion at JVM exit, and the
     * method still returns true. It returns false only when an exception is thrown. It then
     * removes a document-type (10) thumbnail with the same fileName, whose result is ignored.
     */
    public static boolean deletePageBitmap(String fileName)
    {
        boolean b = true;
        String root_path = pageBitmapPath();
        String s_file = root_path + "/" + fileName;

        File file = new File(s_file);
        try
        {
            if (!file.delete())
            {
                file.deleteOnExit();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }

        deleteThumbnail(RESOURCE_TYPE_DOCUMENT, fileName);
        return b;
    }

    /**
     * 获取图标size数组
     */
    public static int[] getThumbnailSize(int resType)
    {
        // A new array is built on every call, so callers may modify it. Types without a case keep
        // 100x100; browser shares the video box of 130x100, and a book gets 100x133.
        int size[] = new int[] { thumbnailWidth, thumbnailHeight };
        switch (resType)
        {
            case RESOURCE_TYPE_IMAGE:
                size[0] = img_thumbnailWidth;
                size[1] = img_thumbnailHeight;
                break;
            case RESOURCE_TYPE_AUDIO:
                size[0] = audio_thumbnailWidth;
                size[1] = audio_thumbnailHeight;
                break;
            case RESOURCE_TYPE_BOOK:
                size[0] = book_thumbnailWidth;
                size[1] = book_thumbnailHeight;
                break;
            case RESOURCE_TYPE_VEDIO:
            case RESOURCE_TYPE_BROWSER:
                size[0] = vedio_thumbnailWidth;
                size[1] = vedio_thumbnailHeight;
                break;
            case RESOURCE_TYPE_APPLICATION:
            case RESOURCE_TYPE_GAME:
            case RESOURCE_TYPE_TOOL:
                size[0] = app_thumbnailWidth;
                size[1] = app_thumbnailHeight;
                break;
            case RESOURCE_TYPE_DOCUMENT:
                size[0] = doc_thumbnailWidth;
                size[1] = doc_thumbnailHeight;
                break;
            default:
                break;
        }
        return size;
    }

    /**
     * Keeps the local thumbnail folder as the destination; only the recycle choice is exposed.
     */
    public static void saveThumbnail(Bitmap bitmap, int resType, String fileName,
            CompressFormat format, boolean recycle)
    {
        saveThumbnail(bitmap, resType, fileName, format, recycle, true);
    }

    public static void savePageThumbnail(String path, String fileName, CompressFormat format, boolean recycle)
    {
        // Builds a mini-kind thumbnail straight from the image path and writes it into the
        // page-thumbnail folder under fileName. If no thumbnail can be made, nothing is written.
        // The recycle flag is handed to saveBitmap, which applies it after writing.
        Bitmap mBitmap = WjThumbnailUtils.createImageThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND, true);
        if (mBitmap != null)
        {
            try
            {
                String root_path = Paths.pageThumbBitmapPath();
                String s_file = root_path + "/" + fileName;

                File dir = new File(root_path);
                if (!dir.exists())
                {
                    dir.mkdirs();
                }
                saveBitmap(s_file, mBitmap, format, recycle);
            } catch (Exception ee)
            {
                ee.printStackTrace();
            }
        }
    }

    /**
     * Scales the bitmap to fit inside the type's box while keeping its aspect ratio. For a
     * document box of 120x200 and a 400x300 source, scaleW = 0.3 and scaleH ≈ 0.667, so the
     * smaller 0.3 gives a 120x90 result. Smaller sources are enlarged the same way: 60x50 becomes
     * 120x100. The file goes to the per-type thumbnail folder, not the page-thumbnail folder used
     * by the path-based overload.
     */
    public static void savePageThumbnail(Bitmap bitmap, int resType, String fileName,
            CompressFormat format, boolean recycle)
    {
        if (bitmap == null)
        {
            return;
        }
        try
        {
            int size[] = getThumbnailSize(resType);
            Bitmap bm;
            try
            {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                float scaleWidth = (float) size[0] / width;
                float scaleHeight = (float) size[1] / height;
                float scale = Math.min(scaleWidth, scaleHeight);
                width = (int) (width * scale);
                height = (int) (height * scale);
                bm = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
            catch (OutOfMemoryError  out)
            {
                // Returning here still runs the outer finally block, so the source is recycled
                // when requested even if scaling ran out of memory.
                return;
            }
            if (bm != null)
            {
                String root_path = thumbnailPath(resType);
                String s_file = root_path + "/" + fileName;

                File file = new File(s_file);
                File dir = new File(root_path);
                if (!dir.exists())
                {
                    dir.mkdirs();
                }

                BufferedOutputStream bos = null;
                try
                {

                    bos = new BufferedOutputStream(new FileOutputStream(file),
                            BUFFER_SIZE);
                    // Quality 85 applies to lossy formats such as JPEG; PNG output is lossless and
                    // ignores it.
                    bm.compress(format, 85, bos);
                    bos.flush();
                    bos.close();
                } catch (Exception eee)
                {
                    eee.printStackTrace();
                } finally
                {
                    // The scaled copy is always recycled after writing, whether or not the write
                    // succeeded; a source already at the thumbnail size is its own copy and is
                    // left to the recycle flag.
                    if (bm != null && bm != bitmap)
                        bm.recycle();
                }

            }
        } catch (OutOfMemoryError e)
        {
        } finally
        {
            // Runs on every exit path, including the early return and a swallowed
            // OutOfMemoryError, so a caller passing recycle = true must not use the bitmap
            // afterwards.
            if (recycle)
            {
                bitmap.recycle();
                bitmap = null;
            }
        }
    }
    
    /**
     * The box-fitting and any recycling of the source are delegated to ImageUtil.extractMiniThumb
     * through the recycle flag; this method never recycles the source itself. A non-local resource
     * writes into the top100 thumbnail folder instead. Every exception is swallowed, so a failed
     * save is silent.
     */
    public static void saveThumbnail(Bitmap bitmap, int resType, String fileName,
            CompressFormat format, boolean recycle, boolean bLocalResource)
    {
        if (bitmap == null)
        {
            return;
        }
        try
        {
            int size[] = getThumbnailSize(resType);
            Bitmap bm = ImageUtil.extractMiniThumb(bitmap, size[0], size[1],
                    recycle);
            if (bm != null)
            {
                String root_path = thumbnailPath(resType);
                if (!bLocalResource)
                {
                    root_path = top100ThumbnailPath(resType);
                }
                String s_file = root_path + "/" + fileName;

                File file = new File(s_file);
                File dir = new File(root_path);
                if (!dir.exists())
                {
                    dir.mkdirs();
                }

                BufferedOutputStream bos = null;
                try
                {

                    bos = new BufferedOutputStream(new FileOutputStream(file),
                            BUFFER_SIZE);
                    bm.compress(format, 85, bos);
                    bos.flush();
                    bos.close();
                } catch (Exception eee)
                {
                    eee.printStackTrace();
                } finally
                {
                    // The identity check keeps the caller's bitmap alive when extractMiniThumb
                    // hands back the same object instead of a scaled copy.
                    if (bm != null && bm != bitmap)
                        bm.recycle();
                }

            }
        } catch (Exception e)
        {
        }
    }

    /**
     * Decodes the file with a pixel budget equal to the box area, e.g. 100 * 133 = 13300 for a
     * book, then saves it as PNG and lets the decoded source be recycled. A null or missing file
     * writes nothing.
     */
    public static void saveThumbnail(File resourceFile, String fileName, int resourceType,
            boolean bLocalResource)
    {
        if (resourceFile != null && resourceFile.exists())
        {
            int size[] = getThumbnailSize(resourceType);
            Bitmap source = ImageUtil.decodeFile(resourceFile.getAbsolutePath(), size[0] * size[1]);
            if (source != null)
            {
                saveThumbnail(source, resourceType, fileName, CompressFormat.PNG, true, bLocalResource);
            }
        }
    }


    /**
     * The parent folder is not created here; the callers in this class make it first. Returns the
     * path on success and null when the bitmap or path is empty or the write fails.
     */
    public static String saveBitmap(String s_file, Bitmap bitmap,
            CompressFormat format, boolean recycle)
    {
        if (bitmap == null || StringUtils.isNull(s_file))
        {
            return null;
        }

        try
        {
            File file = new File(s_file);

            BufferedOutputStream bos = null;
            try
            {

                bos = new BufferedOutputStream(new FileOutputStream(file));
                bitmap.compress(format, 85, bos);
                bos.flush();

                bos.close();

            } catch (Exception eee)
            {
                eee.printStackTrace();
                s_file = null;
            }
            // The bitmap is recycled even if the write failed, and null is returned then.
            if (recycle)
            {
                bitmap.recycle();
                bitmap = null;
            }
        } catch (Exception e)
        {
            s_file = null;
        }
        return s_file;
    }

    /**
     * Thin wrapper that bounds decoding memory by a total pixel count rather than by width and
     * height.
     */
    public static Bitmap getBitmap(String file, int maxNumOfPixels)
    {
        return ImageUtil.decodeFile(file, maxNumOfPixels);
    }

    /**
     * The pixel budget is the product of the requested size, e.g. 800x600 allows 480000 pixels.
     */
    public static Bitmap getPageBitmap(String pageId, int w, int h)
    {
        return ImageUtil.decodeFile(getPageBitmapFile(pageId), w * h);
    }

    public static Bitmap getPageBitmapOriginal(String pageId)
    {
        return ImageUtil.decodeFile(getPageBitmapFile(pageId), 0, true);
    }

    /**
     * Page bitmaps are named "<pageId>.png", so a page saved with savePageBitmap is only found
     * here when the caller used that same name.
     */
    public static String getPageBitmapFile(String pageId)
    {
        String root_path = pageBitmapPath();
        String s_file = root_path + "/" + pageId + ".png";

        return s_file;
    }

    /**
     * Lives under the document folder: "<docPath>/<docId>/<pageId>.xml.bitmap".
     */
    public static String getPageBitmapXmlPath(String docId, String pageId)
    {
        String root_path = Paths.docPath();
        String s_file = root_path + "/" + docId + "/" + pageId + ".xml.bitmap";
        return s_file;
    }

    /**
     * Decodes the drawable only when the cache has no entry or the cached bitmap was recycled,
     * then stores the new one. On OutOfMemoryError it returns null and leaves the old entry in
     * place, so the next call tries again.
     */
    private static Bitmap makeDefaultIcon(Context context, int rId)
    {
        Bitmap icon;
        String key = rId + "";
        if (defaultIcon_map.get(key) == null
                || defaultIcon_map.get(key).isRecycled())
        {

            try
            {
                icon = BitmapFactory.decodeResource(context.getResources(), rId);
                defaultIcon_map.put(key, icon);
            } catch (OutOfMemoryError e)
            {
                icon = null;
            }
        }
        else
        {
            icon = defaultIcon_map.get(key);
        }
        return icon;
    }

    /**
     * Builds "<top100>/tools/<type>/<index>_<hover|normal>.png"; index 2 of type 3, not hovered,
     * ends in "/tools/3/2_normal.png".
     */
    public static String getResourceToolBntPath(int resType, int index,
            boolean bHover)
    {
        String root_path = top100ToolPath(resType);
        return root_path + "/" + index + "_" + (bHover ? HOVER : NORMAL)
                + ".png";
    }

    /**
     * Uses the same name pattern as getResourceToolBntPath. The 5320-pixel budget equals
     * TOOL_BUTTON_WIDTH * TOOL_BUTTON_HEIGHT (140 * 38). A missing file returns null.
     */
    public static Bitmap getResourceToolBnt(int resType, int index,
            boolean bHover)
    {
        String root_path = top100ToolPath(resType);
        File file = new File(root_path + "/" + index + "_"
                + (bHover ? HOVER : NORMAL) + ".png");
        if (file != null && file.exists())
        {
            Bitmap bm = null;
            bm = ImageUtil.decodeFile(file.getAbsolutePath(), 5320);
            return bm;
        }
        else
        {
            return null;
        }
    }

    /**
     * The file name is used as the provider id; no thumbnail folder is read here.
     */
    public static Bitmap getThumbnail(Context context, int resType, String fileName)
    {
        return getThumbnail4Db(context, resType, fileName);
    }

    /**
     * Asks the thumbnail provider for the bitmap stored under the id. Only book, video, image and
     * audio fall back to a cached default icon when nothing is stored; every other type returns
     * null in that case.
     */
    public static Bitmap getThumbnail4Db(Context context, int resType, String id)
    {
        Bitmap bmp = ResourceThumbnailProviderClient.ThumbnailResource
                .getBitmapById(context, id);
        if (bmp == null)
        {
            if (resType == ResourceManager.RESOURCE_TYPE_BOOK)
            {
                bmp = makeDefaultIcon(context, R.drawable.book);
            }
            else if (resType == ResourceManager.RESOURCE_TYPE_VEDIO)
            {
                bmp = makeDefaultIcon(context, R.drawable.video);
            }
            else if (resType == ResourceManager.RESOURCE_TYPE_IMAGE)
            {
                bmp = makeDefaultIcon(context, R.drawable.image);
            }
            else if (resType == ResourceManager.RESOURCE_TYPE_AUDIO)
            {
                bmp = makeDefaultIcon(context, R.drawable.audio);
            }
        }
        return bmp;
    }

    /**
     * Reads from the provider exactly like getThumbnail4Db; getTop100Thumbnail2 is the variant
     * that reads the top100 thumbnail folder on disk.
     */
    public static Bitmap getTop100Thumbnail(Context context, int resType,
            String fileName)
    {
        return getThumbnail4Db(context, resType, fileName);
    }

    /**
     * Reads the file from the top100 thumbnail folder with a budget equal to the type's box area,
     * and returns null when the file is absent.
     */
    public static Bitmap getTop100Thumbnail2(int resType, String fileName)
    {
        String root_path = top100ThumbnailPath(resType);
        File file = new File(root_path + "/" + fileName);
        if (file != null && file.exists())
        {
            Bitmap bm = null;
            int[] size = getThumbnailSize(resType);
            bm = getBitmap(root_path + "/" + fileName, size[0] * size[1]);
            return bm;
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns a plain filesystem path, not an android.net.Uri.
     */
    public static String getThumbnailUri(int resType, String fileName)
    {
        String root_path = thumbnailPath(resType);
        return root_path + "/" + fileName;
    }

    public static Bitmap getThumbnail(int resType, String fileName, int maxNumOfPixels)
    {
        String root_path = thumbnailPath(resType);
        return getBitmap(root_path + "/" + fileName, maxNumOfPixels);
    }

    /**
     * Decodes at full size with no pixel cap, unlike the overload below, which bounds memory
     * through getBitmap.
     */
    public static Drawable getThumbnailDrawable(int resType, String fileName)
    {
        String root_path = thumbnailPath(resType);
        return BitmapDrawable.createFromPath(root_path + "/" + fileName);
    }

    /**
     * The drawable is built even if decoding fails, in which case it wraps a null bitmap.
     */
    public static Drawable getThumbnailDrawable(int resType, String fileName, int maxNumOfPixels)
    {
        String root_path = thumbnailPath(resType);
        BitmapDrawable bmpDraw = new BitmapDrawable(getBitmap(root_path + "/"
                + fileName, maxNumOfPixels));
        return bmpDraw;
    }

    /**
     * Returns true only when the file existed and the delete succeeded.
     */
    public static boolean deleteThumbnail(int resourceType, String id)
    {
        boolean b = false;
        String root_path = ResourceManager.thumbnailPath(resourceType);
        File f = new File(root_path + "/" + id);
        if (f != null && f.exists())
        {
            b = f.delete();
        }
        return b;
    }

    /**
     * Removes only the provider record; the result is true when at least one row was deleted, and
     * any file in the thumbnail folder is left alone.
     */
    public static boolean deleteThumbnail(Context context, int resourceType, String id)
    {
        return ResourceThumbnailProviderClient.ThumbnailResource.delete(context, id) > 0;
    }

    public static void createThumbnail(PackageManager pm, ResolveInfo info, String id)
    {
        Drawable icon = info.loadIcon(pm);
        // This cast assumes the loaded icon is a BitmapDrawable; any other kind of drawable throws
        // ClassCastException.
        // A copy is thumbnailed and recycled, since the icon's own bitmap is shared with the
        // package manager's drawables.
        Bitmap bitmap = ((BitmapDrawable) icon).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        // Saved as PNG into the application thumbnail folder under the given id.
        saveThumbnail(bitmap, RESOURCE_TYPE_APPLICATION, id, CompressFormat.PNG);
        if (bitmap != null)
            bitmap.recycle();
    }


    /**
     * Returns a clamped width and height. When both sides exceed the maxima, the shorter side is
     * scaled to its maximum and the other is capped: 300x400 with maxima 100x200 gives scale 1/3,
     * so 100x133. With equal maxima such as 512x512, that path always ends at exactly 512x512.
     * When only one side is too large, only that side is clamped, so 300x1000 becomes 300x512.
     * Input within both limits is returned unchanged.
     */
    public static int[] getImgScaleWH(int resW, int resH, int MAX_WIDTH,
            int MAX_HEIGHT)
    {
        int[] wh = { MAX_WIDTH, MAX_HEIGHT };

        if (resW > MAX_WIDTH && resH > MAX_HEIGHT)
        {

            float scale = 1.0f;
            if (resW < resH)
            {

                scale = (float) MAX_WIDTH / resW;
                resW = MAX_WIDTH;
                resH = (int) (resH * scale);
                resH = Math.min(resH, MAX_HEIGHT);

            }
            else
            {
                scale = (float) MAX_HEIGHT / resH;
                resW = (int) (resW * scale);
                resH = MAX_HEIGHT;
                resW = Math.min(resW, MAX_WIDTH);
            }
        }
        else if (resW <= MAX_WIDTH && resH > MAX_HEIGHT)
        {
            resH = MAX_HEIGHT;
        }
        else if (resW > MAX_WIDTH && resH <= MAX_HEIGHT)
        {
            resW = MAX_WIDTH;
        }
        wh[0] = (resW);
        wh[1] = (resH);
        return wh;
    }

    /**
     * The L suffix makes the product a long: 86400 * 1000 = 86,400,000, times 30 = 2,592,000,000
     * ms, which is above the int maximum and would overflow as an int.
     */
    public static final long RESOURCE_TIMEOUT = 24 * 60 * 60 * 1000L * 30; // 30天
                                                                           // 超时

    public final static boolean isTimeout(long createTime)
    {
        // True once 30 days have passed since createTime; a createTime of 0 is always timed out.
        return (createTime + RESOURCE_TIMEOUT) <= Calendar.getInstance()
                .getTimeInMillis();
    }

    /**
     * Stored as a LongOption under "searchResource"/"lastTime"; 0 is both the default and the
     * value clearLastSearchTime writes back.
     */
    public static final LongOption lastTime = new LongOption("searchResource",
            "lastTime", 0L);

    public static void refreshLastSearchTime()
    {
        // Wall-clock milliseconds, the same clock isTimeout compares against.
        lastTime.setValue(Calendar.getInstance().getTimeInMillis());
    }

    public static void clearLastSearchTime()
    {
        lastTime.setValue(0L);
    }

    public static long getLastSearchTime()
    {
        return lastTime.getValue();

    }

    /**
     * Copies an image into the image copy folder as a PNG, shrunk when needed, and returns the new
     * path or null. Only the bounds are decoded first. Then the longer side gives the ratio: a
     * 1024x768 source gives ratio (1024 - 1) / 512 ≈ 1.998 and inSampleSize 2, so the decode is
     * 512x384. Images within 512 in both sides, or whose bounds cannot be read, keep ratio 0 and
     * sample size 1, so they are copied at full size.
     */
    public static String instanceBitmap(String imagePath)
    {
        String savePath = copyPath(ResourceManager.RESOURCE_TYPE_IMAGE) + "/";
        String uri = null;
        try
        {
            File f = new File(imagePath);

            Log.d("saveMyBitmap ", "imagePath:" + imagePath);

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, opts);

            float srcWidth = opts.outWidth;
            float srcHeight = opts.outHeight;
            int destWidth = 0;
            int destHeight = 0;
            double ratio = 0.0;
            if ((srcWidth > CLIP_IMG_MAX_WIDTH || srcHeight > CLIP_IMG_MAX_HEIGHT)
                    && srcWidth > 0 && srcHeight > 0)
            {
                if (srcWidth > srcHeight)
                {
                    ratio = (srcWidth - 1) / CLIP_IMG_MAX_WIDTH;
                    destWidth = CLIP_IMG_MAX_WIDTH;
                    destHeight = (int) (srcHeight / ratio);
                }
                else
                {
                    ratio = (srcHeight - 1) / CLIP_IMG_MAX_HEIGHT;
                    destHeight = CLIP_IMG_MAX_HEIGHT;
                    destWidth = (int) (srcWidth / ratio);
                }
            }
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            // BitmapFactory uses a power of two for the sample size, rounding down, so for example
            // a computed value of 3 decodes at 1/2 scale.
            newOpts.inSampleSize = (int) ratio + 1;
            newOpts.inJustDecodeBounds = false;
            newOpts.outHeight = destHeight;
            newOpts.outWidth = destWidth;
            Bitmap destBm = BitmapFactory.decodeFile(imagePath, newOpts);
            if (destBm != null)
            {
                // The copy keeps the source file name with ".cp" appended, so two sources with the
                // same name in different folders map to the same copy and overwrite each other.
                String fileName = f.getName() + ".cp";
                File destFile = new File(savePath + fileName);
                if (!destFile.getParentFile().exists())
                    destFile.getParentFile().mkdirs();
                // Written at quality 100; any exception anywhere in the method is swallowed and
                // leaves uri as null.
                destFile.createNewFile();
                OutputStream os = new FileOutputStream(destFile);
                destBm.compress(Bitmap.CompressFormat.PNG, 100, os);
                os.close();
                uri = savePath + fileName;
            }
        } catch (Exception e)
        {

        }
        return uri;
    }

  
    // 判断图片尺寸是否在允差范围内与该资源类型的缩略图尺寸一致
    public static boolean getOperation(File aFile, int nResource_type)
    {
        // Only the bounds are read. For a book, a 102x130 file passes (differences of 2 and 3),
        // while 100x140 fails (difference 7). Types without a branch, such as document or browser,
        // return true without any size check, and an unreadable file returns false.
        BitmapFactory.Options opts = ImageUtil.decodeFile(aFile
                .getAbsolutePath());
        boolean bCan2Move = false;
        if (opts == null)
            bCan2Move = false;
        else
        {
            int nPhotoWidth = opts.outWidth;
            int nPhotoHeight = opts.outHeight;
            int nDValue = 0, nHValue = 0;
            if (nResource_type == ResourceManager.RESOURCE_TYPE_IMAGE)
            {
                nDValue = nPhotoWidth - img_thumbnailWidth;
                nHValue = nPhotoHeight - img_thumbnailHeight;
                bCan2Move = Math.abs(nDValue) <= D_VALUE
                        && Math.abs(nHValue) <= D_VALUE;
            }
            else if (nResource_type == ResourceManager.RESOURCE_TYPE_BOOK)
            {
                nDValue = nPhotoWidth - book_thumbnailWidth;
                nHValue = nPhotoHeight - book_thumbnailHeight;
                bCan2Move = Math.abs(nDValue) <= D_VALUE
                        && Math.abs(nHValue) <= D_VALUE;
            }
            else if (nResource_type == ResourceManager.RESOURCE_TYPE_VEDIO)
            {
                nDValue = nPhotoWidth - vedio_thumbnailWidth;
                nHValue = nPhotoHeight - vedio_thumbnailHeight;
                bCan2Move = Math.abs(nDValue) <= D_VALUE
                        && Math.abs(nHValue) <= D_VALUE;
            }
            else if (nResource_type == ResourceManager.RESOURCE_TYPE_AUDIO)
            {
                nDValue = nPhotoWidth - audio_thumbnailWidth;
                nHValue = nPhotoHeight - audio_thumbnailHeight;
                bCan2Move = Math.abs(nDValue) <= D_VALUE
                        && Math.abs(nHValue) <= D_VALUE;
            }
            else if (nResource_type == ResourceManager.RESOURCE_TYPE_APPLICATION
                    || nResource_type == ResourceManager.RESOURCE_TYPE_GAME
                    || nResource_type == ResourceManager.RESOURCE_TYPE_TOOL)
            {
                nDValue = nPhotoWidth - app_thumbnailWidth;
                nHValue = nPhotoHeight - app_thumbnailHeight;
                bCan2Move = Math.abs(nDValue) <= D_VALUE
                        && Math.abs(nHValue) <= D_VALUE;

            }
            else
                bCan2Move = true;

        }
        return bCan2Move;

    }

    /**
     * Looks up the drawable field "icon_<type>" by reflection, e.g. "icon_7". When it is missing,
     * "icon_default" is used; if that lookup also fails, the exception is caught below and null is
     * returned.
     */
    public final static Drawable getIconDrawable(Context context, int type)
    {
        Drawable s = null;
        try
        {
            String key = "icon_" + type;
            Field f;
            try
            {
                f = R.drawable.class.getField(key);
            } catch (NoSuchFieldException e)
            {
                f = null;
            }
            if (f == null)
            {
                key = "icon_default";
                f = R.drawable.class.getField(key);
            }
            if (f != null)
            {
                int id = f.getInt(null);
                s = context.getResources().getDrawable(id);
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return s;
    }

    public static void startActivitySafely(Context context, Intent intent,
            Object tag)
    {
        // The new-task flag is required when the context is not an Activity, and it is added to
        // the caller's intent object itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try
        {
            // Only a missing activity and a permission refusal are caught; both show the same
            // toast and log the tag. Any other exception reaches the caller.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e)
        {
            Toast.makeText(context, R.string.activity_not_found,
                    Toast.LENGTH_SHORT).show();
            Log.e("startActivitySafely", "Unable to launch. tag=" + tag + " intent=" + intent, e);
        } catch (SecurityException e)
        {
            Toast.makeText(context, R.string.activity_not_found,
                    Toast.LENGTH_SHORT).show();
            Log.e("startActivitySafely", "Launcher does not have the permission to launch "
                    + intent
                    + ". Make sure to create a MAIN intent-filter for the corresponding activity "
                    + "or use the exported attribute for this activity. "
                    + "tag=" + tag + " intent=" + intent, e);
        }
    }

    /**
     * The name that AssetManager opens for an asset path: the "file:///android_asset" prefix is
     * removed, and so is the leading slash left after it, since AssetManager paths are relative.
     */
    private static String assetName(String fileName)
    {
        if (fileName.startsWith(Paths.Assets_path))
            fileName = fileName.substring(Paths.Assets_path.length());
        if (fileName.startsWith("/"))
            fileName = fileName.substring(1);
        return fileName;
    }

    /**
     * The caller owns the returned stream and must close it. Null is returned for a null context,
     * an empty name, or a failed open.
     */
    public final static InputStream getInputStreamFromFile(Context context, String fileName)
    {
        InputStream is = null;
        if (context != null && !StringUtils.isNull(fileName))
        {
            // Names recognised by Paths.isAssetPath are opened from the APK assets; every other
            // name is treated as a filesystem path.
            if (Paths.isAssetPath(fileName))
            {
                fileName = assetName(fileName);
                try
                {
                    AssetManager am = context.getAssets();
                    is = am.open(fileName);
                } catch (IOException e)
                {
                    e.printStackTrace();
                    is = null;
                }
            }
            else
            {
            	try
            	{
            		is = new FileInputStream(fileName);
            	} 
            	catch (IOException e)
            	{
            		e.printStackTrace();
            		is = null;
            	}
            }
        }
        return is;
    }

    /**
     * Uses false for all three decoder flags.
     */
    public static Bitmap getImageFromFile(Context context, String fileName, int maxNumOfPixels)
    {
        return getImageFromFile(context, fileName, maxNumOfPixels, false, false, false);
    }

    /**
     * Asset images are decoded from a stream that is always closed in the finally block; other
     * paths go straight to ImageUtil.decodeFile. Any failure yields null.
     */
    public static Bitmap getImageFromFile(Context context, String fileName, int maxNumOfPixels,
            boolean bUseNative, boolean bShare, boolean bDefaultDensity)
    {
        Bitmap image = null;
        if (context != null && !StringUtils.isNull(fileName))
        {
            if (Paths.isAssetPath(fileName))
            {
                fileName = assetName(fileName);
                InputStream is = null;
                try
                {
                    AssetManager am = context.getAssets();
                    is = am.open(fileName);
                    image = ImageUtil.decodeInputStream(is, maxNumOfPixels, bUseNative, bShare, bDefaultDensity);
                } catch (Exception e)
                {
                    e.printStackTrace();
                    image = null;
                }
                finally
                {
                    if (is != null)
                    {
                        try
                        {
                            is.close();
                            is = null;
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
            else
            {
            	image = ImageUtil.decodeFile(fileName, maxNumOfPixels, bUseNative, bShare, bDefaultDensity);
            }
        }
        else
        {
            image = null;
        }
        return image;
    }
    
    //按照缩放后的尺寸读取图片文件 
    public static Bitmap shrinkBitmapFromFile(Context context, String fileName, int w, int h, boolean bUseNative, boolean bShare)
    {
        // Follows the same asset-or-file split as getImageFromFile, but decodes toward a target
        // width and height through ImageUtil.ShrinkBitmap instead of a pixel budget. The asset
        // stream is closed on every path.
        Bitmap image = null;
        if (context != null && !StringUtils.isNull(fileName))
        {
            if (Paths.isAssetPath(fileName))
            {
                fileName = assetName(fileName);
                InputStream is = null;
                try
                {
                    AssetManager am = context.getAssets();
                    is = am.open(fileName);
                    image = ImageUtil.ShrinkBitmap(is, w, h, bUseNative, bShare);
                } 
                catch (Exception e)
                {
                    e.printStackTrace();
                    image = null;
                }
                finally
                {
                    if (is != null)
                    {
                        try
                        {
                            is.close();
                            is = null;
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
            else
            {
            	image = ImageUtil.ShrinkBitmap(fileName, w, h, bUseNative, bShare);
            }
        }
        else
        {
            image = null;
        }
        return image;
    }
    
    /**
     * Uses the same ".cp" suffix that instanceBitmap gives its copies.
     */
    public static String errorImage = "error.png.cp";

    /**
     * instanceBitmap writes its copies under copyPath(6), the image type folder.
     */
    public static final String copyPath(int resType)
    {
        return Paths.copyPath() + "/" + resType;
    }


}
