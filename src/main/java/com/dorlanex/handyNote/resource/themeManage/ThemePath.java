/*
 * Builds two kinds of theme paths: asset-relative names of bundled zip packages, and absolute
 * directories on external storage. themeRootPaths yields one "handyNote" root per storage sub path
 * reported by ResourceApplication. Most directory methods derive an array of the same length from
 * those roots, or from the "themes/" folder under them. Methods that depend on the roots return
 * null when no ResourceApplication instance exists. initPath creates a subset of these
 * directories.
 */
package com.dorlanex.handyNote.resource.themeManage;

import com.dorlanex.core.config.Paths;
import com.dorlanex.handyNote.resource.ResourceApplication;

import java.io.File;

public class ThemePath {

    /**
     * 主题资源目录
     */
    public static final String THEMES_PATH = "themes/";

    /**
     * 主题后缀名
     */
    public static final String DOCUMENT_THEME_SUFFIX = "theme";

    /**
     * 资源文件后缀名
     */
    public static final String ASSERT_SUFFIX_FOR_22 = ".png";

    /**
     * 用户引导后缀名
     */
    public static final String USER_GUID_SUFFIX = "ug";

    /**
     * 获取外部存储根路径
     * @return 外部存储根路径
     */
    public static String getExternalStorageDirectory() {
        return Paths.getNoteExternalStorageDirectory();
    }

    /**
     * 各外部存储子目录下的handyNote根路径
     * @return
     */
    public static String[] themeRootPaths() {
        // Null is returned when there is no application instance, and every caller below checks
        // for it.
        String[] retArr = null;
        if (ResourceApplication.Instance() == null) {
            return retArr;
        }
        String[] subdirs = ResourceApplication.Instance().getSubPaths();
        // Each root is prefix plus sub path plus "/handyNote", joined without extra separators.
        // For example, prefix P with sub paths {"a","b"} gives {"Pa/handyNote","Pb/handyNote"},
        // with no trailing slash.
        String prefix = Paths.getDataExternalStorageDirectory();

        if (subdirs != null && subdirs.length > 0) {
            retArr = new String[subdirs.length];
            for (int i = 0; i < subdirs.length; i++) {
                retArr[i] = prefix + subdirs[i] + "/handyNote";
            }
        } else {
            // With no sub paths, a single root under the app-body storage directory is used.
            retArr = new String[1];
            retArr[0] = Paths.getAppbodyExternalStorageDirectory()
                    + "/handyNote";
        }

        return retArr;
    }

    /**
     * 主题基础目录
     * @return 主题目录，带结尾符'/'
     */
    public static String[] themePaths() {
        String[] retArr = null;
        if (ResourceApplication.Instance() == null) {
            return retArr;
        }
        String[] rootPaths = themeRootPaths();

        // Once an instance exists, themeRootPaths returns at least one entry, so this branch maps
        // each root to its themes folder.
        if (rootPaths != null && rootPaths.length > 0) {
            retArr = new String[rootPaths.length];
            for (int i = 0; i < rootPaths.length; i++) {
                // A "/" is inserted because roots lack a trailing slash, giving
                // "Pa/handyNote/themes/".
                retArr[i] = rootPaths[i] + "/" + THEMES_PATH;
            }
        } else {
            retArr = new String[1];
            // Fallback root built from the note storage directory, with "themes/" appended
            // directly.
            retArr[0] = getExternalStorageDirectory() + THEMES_PATH;
        }

        return retArr;
    }

    /**
     * @return 符号zip包相对路径，带android文件后缀
     */
    public static String getSymbolZipPath() {
        // Gives "themes/symbol.zip.png". The other zip getters follow the same pattern.
        return THEMES_PATH + "symbol.zip" + ASSERT_SUFFIX_FOR_22;
    }

    public static String getTextBgZipPath() {
        return THEMES_PATH + "textBg.zip" + ASSERT_SUFFIX_FOR_22;
    }

    /**
     * @return 字体zip包相对路径，带android文件后缀
     */
    public static String getFontsZipPath() {
        return THEMES_PATH + "fonts.zip" + ASSERT_SUFFIX_FOR_22;
    }

    /**
     * @return 背景zip包相对路径，带android文件后缀
     */
    public static String getBackgroundZipPath() {
        return THEMES_PATH + "background.zip" + ASSERT_SUFFIX_FOR_22;
    }

    /**
     * @return 封面zip包相对路径，带android文件后缀
     */
    public static String getCoverZipPath() {
        return THEMES_PATH + "cover.zip" + ASSERT_SUFFIX_FOR_22;
    }

    /**
     * @return 相框zip包相对路径，带android文件后缀
     */
    public static String getPhotoframeZipPath() {
        return THEMES_PATH + "photoframe.zip" + ASSERT_SUFFIX_FOR_22;
    }
    /**
     * @return 相片zip包相对路径，带android文件后缀
     */
    public static String getPhotoZipPath() {
        return THEMES_PATH + "photo.zip" + ASSERT_SUFFIX_FOR_22;
    }
    /**
     * @return 主题zip包相对路径，带android文件后缀
     */
    public static String getDocumentThemeZipPath(String themeId) {
        // For example, themeId "t1" gives "themes/t1.theme.png".
        return THEMES_PATH + themeId + "." + DOCUMENT_THEME_SUFFIX + ASSERT_SUFFIX_FOR_22;
    }
    /**
     * @return 用户引导zip包相对路径，带android文件后缀
     */
    public static String getUserGuidZipPath(String ugId) {
        // For example, ugId "g1" gives "themes/g1.ug.png".
        return THEMES_PATH + ugId + "." + USER_GUID_SUFFIX + ASSERT_SUFFIX_FOR_22;
    }

    /**
     * @return 符号资源根目录，带结尾符的完整路径
     */
    public static String[] symbolPaths() {
        String[] retArr = null;
        // Built from the roots rather than the themes folder, giving ".../handyNote/symbol/".
        String[] rootPaths = themeRootPaths();

        if (rootPaths == null || rootPaths.length == 0) {
            return retArr;
        }
        retArr = new String[rootPaths.length];
        for(int i = 0; i < rootPaths.length; i++) {
            retArr[i] = rootPaths[i] + "/symbol/";
        }
        return retArr;
    }

    /**
     * @return 材质包保存目录，带结尾符的完整路径
     */
    public static String[] themeDataPaths() {
        String[] retArr = null;
        // themePaths already ends in "/", so "data/" is appended directly, giving
        // ".../handyNote/themes/data/".
        String[] rootPaths = themePaths();

        if (rootPaths == null || rootPaths.length == 0) {
            return retArr;
        }
        retArr = new String[rootPaths.length];
        for(int i = 0; i < rootPaths.length; i++) {
            retArr[i] = rootPaths[i] + "data/";
        }
        return retArr;
    }

    /**
     * @return 指定材质包类型的目录
     */
    public static String[] themeDocumentPaths(String documentTypeId) {
        String[] retArr = null;
        String[] rootPaths = themeDataPaths();

        if (rootPaths == null || rootPaths.length == 0) {

            return retArr;
        }
        retArr = new String[rootPaths.length];
        for(int i = 0; i < rootPaths.length; i++) {
            // The type id is appended with no trailing slash, so "x" gives ".../themes/data/x".
            retArr[i] = rootPaths[i] + documentTypeId;
        }
        return retArr;
    }

    /**
     * @return 临时目录
     */
    public static String[] themeTempPaths() {
        String[] retArr = null;
        String[] rootPaths = themeRootPaths();

        if (rootPaths == null || rootPaths.length == 0) {

            return retArr;
        }
        retArr = new String[rootPaths.length];
        for(int i = 0; i < rootPaths.length; i++) {
            // The root has no trailing slash, so one is added: ".../handyNote/temp/".
            retArr[i] = rootPaths[i] + "/temp/";
        }
        return retArr;
    }

    /**
     * @return 资源文件存放目录
     */
    public static String[] themeResourcePaths() {
        String[] retArr = null;
        String[] rootPaths = themeRootPaths();

        if (rootPaths == null || rootPaths.length == 0) {

            return retArr;
        }
        retArr = new String[rootPaths.length];
        for(int i = 0; i < rootPaths.length; i++) {
            // The root has no trailing slash, so one is added: ".../handyNote/resource/".
            retArr[i] = rootPaths[i] + "/resource/";
        }
        return retArr;
    }

    /**
     * @return 预览图保存目录
     */
    public static String[] themePreviewPaths() {
        String[] retArr = null;
        String[] rootPaths = themeRootPaths();

        if (rootPaths == null || rootPaths.length == 0) {

            return retArr;
        }
        retArr = new String[rootPaths.length];
        for(int i = 0; i < rootPaths.length; i++) {
            // The root has no trailing slash, so one is added: ".../handyNote/preview/".
            retArr[i] = rootPaths[i] + "/preview/";
        }
        return retArr;
    }

    /**
     * One background folder under each themes folder: ".../handyNote/themes/background/".
     */
    public static String[] themeBackgroundPaths() {
        String[] retArr = null;
        String[] rootPaths = themePaths();

        if (rootPaths == null || rootPaths.length == 0) {

            return retArr;
        }
        retArr = new String[rootPaths.length];
        for(int i = 0; i < rootPaths.length; i++) {
            retArr[i] = rootPaths[i] + "background/";
        }
        return retArr;
    }

    /**
     * One cover folder under each themes folder: ".../handyNote/themes/cover/".
     */
    public static String[] themeCoverPaths() {
        String[] retArr = null;
        String[] rootPaths = themePaths();

        if (rootPaths == null || rootPaths.length == 0) {

            return retArr;
        }
        retArr = new String[rootPaths.length];
        for(int i = 0; i < rootPaths.length; i++) {
            retArr[i] = rootPaths[i] + "cover/";
        }
        return retArr;
    }

    /**
     * Returns a single path rather than an array: data directory plus package name plus "/xmls/".
     * It returns null when either part is unavailable.
     */
    public static String themeXmlPath() {
        String dataPath = Paths.getDataExternalStorageDirectory();
        if (dataPath == null || ResourceApplication.Instance() == null) {

            return null;
        } else {
            String appName = ResourceApplication.Instance().getPackageName();
            // Concatenated directly, so any separator between dataPath and the package name must
            // come from Paths.
            dataPath = dataPath + appName + "/xmls/";
        }

        return dataPath;
    }

    /**
     * One photoframe folder under each themes folder: ".../handyNote/themes/photoframe/".
     */
    public static String[] themePhotoFramePaths() {
        String[] retPaths = null;

        String[] rootPaths = themePaths();

        if (rootPaths == null || rootPaths.length == 0) {
            return retPaths;

        }
        retPaths = new String[rootPaths.length];
        for(int i = 0; i < rootPaths.length; i++) {
            retPaths[i] = rootPaths[i] + "photoframe/";

        }
        return retPaths;

    }

    // 各存储目录下的.nomedia路径
    public static String[] nomediaPaths() {
        // Mirrors themeRootPaths, but places ".nomedia" directly in each sub path instead of under
        // "handyNote".
        String[] retArr = null;
        if (ResourceApplication.Instance() == null) {

            return retArr;
        }
        String[] subdirs = ResourceApplication.Instance().getSubPaths();
        String prefix = Paths.getDataExternalStorageDirectory();
        if (subdirs != null && subdirs.length > 0) {
            retArr = new String[subdirs.length];
            for (int i = 0; i < subdirs.length; i++) {

                retArr[i] = prefix + subdirs[i] + "/" + ".nomedia";
            }
        } else {
            retArr = new String[1];
            retArr[0] = Paths.getAppbodyExternalStorageDirectory()
                    + "/" + ".nomedia";
        }

        return retArr;
    }

    /**
     * 创建各资源目录
     */
    public static void initPath() {

        // Each .nomedia path is created with mkdirs, so it becomes a directory rather than a file.
        String[] paths = nomediaPaths();

        if (paths != null) {
            for(String path: paths) {
                File dir = new File(path);
                // Existing directories are left alone. mkdirs also creates missing parents, such
                // as the themes folder.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
        }

        // 背景
        paths = themeBackgroundPaths();
        if (paths != null) {
            for(String path: paths) {
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
        }

        // 封面
        paths = themeCoverPaths();
        if (paths != null) {
            for(String path: paths) {
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
        }

        // Data folders are created here. Symbol, temp, resource, preview and photoframe folders
        // are not created by initPath.
        paths = themeDataPaths();
        if (paths != null) {
            for(String path: paths) {
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
        }

        // A single path that may be null when storage or the application is unavailable.
        String string = themeXmlPath();
        if (string != null) {
            File dir = new File(string);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }

}
