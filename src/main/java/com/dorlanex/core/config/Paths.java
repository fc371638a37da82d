/*
 * Builds the absolute directory and file paths the app uses on external storage and in its private
 * data directory, and converts between those paths and short relative URIs that begin with an
 * "@@…@@" tag. Most getters append a fixed subfolder to one of four ExternalStorageDirectoryOption
 * values or to the storage root, so they reflect whatever those options return at call time. The
 * sub-directory stored by setAppbodyExternalStorageSubDirectory is static state read by every
 * Android/data-based getter, so set it before those getters are called if the default should not
 * apply. The gen*Uri methods create tagged URIs, getRealPath4RelativelyPath resolves them back,
 * and a few getters create folders or start a background cleanup of old thumbnails.
 */
package com.dorlanex.core.config;

import android.os.Environment;
import android.os.StatFs;
import android.util.Base64;

import com.dorlanex.core.option.ExternalStorageDirectoryOption;
import com.dorlanex.core.util.GUIDUtil;
import com.dorlanex.core.util.StringUtils;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Paths {
	public static final String HOME_PACKAGE = "com.dorlanex.appBodyMedia.home";
	public static final String CustomFileSufix = "custom";

	public static final String HandWritingFileSufix = "character";// 手写字符资源的 文件后缀符

	/**
	 * The "@@…@@" tags mark the start of relative URIs; the matching get*File method swaps the tag
	 * for an absolute directory, and any string starting with "@@" is treated as relative by
	 * isRelativelyPath.
	 */
	public static final String HandWritingPathTag = "@@handwriting@@";
	public static final String SymbolPathTag = "@@symbol@@";
	public static final String PhotoFramePathTag = "@@photoFrame@@";
	public static final String CustomPathTag = "@@custom@@";
	public static final String SamsungSketchPathTag = "@@samsungsketch@@";
	public static final String SamsungSketchFileSufix_BG = "samsungsketch_b";// 手写背景资源的
	// 文件后缀符
	public static final String SamsungSketchFileSufix_FNT = "samsungsketch_f";// 手写FNT资源的
	// 文件后缀符
	public static final String SamsungSketchFileSufix_ALL = "samsungsketch_a";// 手写资源信息的总配置文件
	// 的 文件后缀符

	public static final String APP_DATA_PATH = Environment.getDataDirectory() + "/data/" + HOME_PACKAGE;

	/**
	 * Each option takes a group, a key and a default folder name; the path getters below read it
	 * through getValue() on every call instead of caching the result.
	 */
	public static final ExternalStorageDirectoryOption MeidasDirectoryOption = new ExternalStorageDirectoryOption(
			"Files", "AppBodyMediaDirectory", "appBodyMedia");

	public static final ExternalStorageDirectoryOption NotesDirectoryOption = new ExternalStorageDirectoryOption(
			"Files", "HandyNoteDirectory", "handyNote");

	public static final ExternalStorageDirectoryOption BooksDirectoryOption = new ExternalStorageDirectoryOption(
			"Files", "XBookDirectory", "xBook");

	public static final ExternalStorageDirectoryOption ExternalResourceDirectoryOption = new ExternalStorageDirectoryOption(
			"Files", "ExternalResourceDirectory", "wj_external_resource");

	public static final String Assets_path = "file:///android_asset";
	public static final String ContactPhotoPathTag = "@@contatcPhoto@@";

	public static final String AppbodyExternalStorageSubDirectory_DEFAULT = "com.dorlanex";

	/**
	 * Thirty days in milliseconds (2,592,000,000); the long suffix on the last factor makes that
	 * multiplication run in long, since the product exceeds the int range.
	 */
	public static final long THUMB_TIMEOUT = 30 * 24 * 3600 * 1000l;

	/**
	 * Matches the asset prefix anywhere in the string, not only at its start.
	 */
	public static final boolean isAssetPath(String path) {
		if (path == null)
			return false;
		return path.indexOf(Assets_path) != -1;
	}

	/**
	 * Shared by every getter built on getAppbodyExternalStorageDirectory; it holds no leading or
	 * trailing slash so the getters can add their own.
	 */
	private static String AppbodyExternalStorageSubDirectory = AppbodyExternalStorageSubDirectory_DEFAULT;

	/**
	 * 设置Paths 获取应用数据的 AndroidExternalStorage 目录
	 * 
	 * @param subPath
	 *            形如 "com.appBodySample"
	 */
	public static void setAppbodyExternalStorageSubDirectory(String subPath) {
		// Null or empty input keeps the current value.
		if (StringUtils.isNull(subPath))
			return;
		// Only one leading and one trailing slash are stripped, e.g. "/com.appBodySample/" becomes
		// "com.appBodySample".
		if (subPath.startsWith("/"))
			subPath = subPath.substring(1);
		AppbodyExternalStorageSubDirectory = (subPath.endsWith("/") ? subPath.substring(0, subPath.length() - 1)
				: subPath);
	}

	/**
	 * Result ends with a slash, e.g. "<storage root>/Android/data/".
	 */
	public static String getDataExternalStorageDirectory() {
		return ExternalStorageDirectoryOption.getExternalStorageDirectory() + "/Android/data/";
	}

	public static String getAppbodyExternalStorageDirectory() {
		return getDataExternalStorageDirectory() + AppbodyExternalStorageSubDirectory + "/";
	}

	/**
	 * An empty or null package name falls back to the configured sub-directory, so this returns
	 * the same as the no-argument overload.
	 */
	public static String getAppbodyExternalStorageDirectory(String packageName) {
		if (StringUtils.isNull(packageName)) {
			packageName = AppbodyExternalStorageSubDirectory;
		}
		return getDataExternalStorageDirectory() + packageName + "/";
	}

	public static String getExportPath() {
		return ExternalStorageDirectoryOption.getExternalStorageDirectory() + "/appbody/export";
	}

	// hnf 备份的路径
	public static String getBackupPath() {
		return getAppbodyExternalStorageDirectory() + "backup";
	}

	// doc备份的路径
	public static String getDocBackupPath() {
		return getAppbodyExternalStorageDirectory() + "backup/doc";
	}

	public static String getExportHnfPath() {
		return getExportPath() + "/hnfs";
	}

	public static String getExportPdfPath() {
		return getExportPath() + "/pdfs";
	}

	public static String getExportImgPath() {
		return getExportPath() + "/imgs";
	}

	public static String getNoteExternalStorageDirectory() {
		return getAppbodyExternalStorageDirectory() + "handyNote/";
	}

	public static String getNoteExternalStorageDirectory(String packageName) {
		return getAppbodyExternalStorageDirectory(packageName) + "handyNote/";
	}

	public static String getNoteExternalStorageDirectory2() {
		return getAppbodyExternalStorageDirectory() + "handyNote";
	}

	public static final String getInnerTop100ThumbnailRootPath() {
		return APP_DATA_PATH + "/top100thumbnailFiles";
	}

	public static final String getInnerLocalThumbnailRootPath() {
		return APP_DATA_PATH + "/localthumbnailFiles";
	}

	/**
	 * Also accepts the form without "/mnt": with a root of "/mnt/sdcard", both "/mnt/sdcard" and
	 * "/sdcard" return true, compared case-insensitively.
	 */
	public static boolean isSdCardRootPath(String path) {
		File sdcardFile = Environment.getExternalStorageDirectory();

		if (("/mnt" + path).equalsIgnoreCase(sdcardFile.getAbsoluteFile().toString())) {
			return true;
		}

		return sdcardFile != null ? path.equalsIgnoreCase(sdcardFile.getAbsoluteFile().toString()) : false;
	}

	/**
	 * 外存是否可用
	 * 
	 * @return
	 */
	public static boolean isExistSdcard() {
		// Only the fully mounted state counts; read-only or other states return false.
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/*
	 * 等同 getExternalStorageDirectory
	 */
	public static String getExternalStorageDirectory() {
		return ExternalStorageDirectoryOption.getExternalStorageDirectory();
	}

	/**
	 * A trailing slash is added so the folder itself matches, e.g. ".../wj_external_resource"
	 * becomes ".../wj_external_resource/".
	 */
	public static boolean isWj_external_resource(String path) {
		if (path == null)
			return false;
		if (!path.endsWith("/"))
			path = path + "/";

		String p = Environment.getExternalStorageDirectory() + "/wj_external_resource/";
		// When the storage root reports a "/mnt" prefix but the input lacks it, the prefix is
		// dropped from the expected path, so "/sdcard/wj_external_resource/x" matches a root of
		// "/mnt/sdcard".
		if (!path.startsWith("/mnt/") && p.startsWith("/mnt/")) {
			p = p.substring("/mnt".length());
		}
		// Case-insensitive prefix test, so the path must lie under the folder, not merely contain
		// its name.
		return path.toLowerCase().startsWith(p.toLowerCase());
	}

	public static boolean isExawebreaderPath(String path) {
		if (path == null)
			return false;
		if (!path.endsWith("/"))
			path = path + "/";

		String p = Environment.getExternalStorageDirectory() + "/exawebreader/";
		if (!path.startsWith("/mnt/") && p.startsWith("/mnt/")) {
			p = p.substring("/mnt".length());
		}
		return path.toLowerCase().startsWith(p.toLowerCase());
	}

	/**
	 * Unlike the prefix checks above, this finds the "handyNote" segment anywhere in the path; the
	 * added slash lets a path ending in "/handyNote" match.
	 */
	public static boolean isHandyNotePath(String path) {
		if (path == null)
			return false;
		if (!path.endsWith("/"))
			path = path + "/";

		return path.indexOf("/handyNote/") != -1;
	}

	public static boolean isappBodyMediaPath(String path) {
		if (path == null)
			return false;
		if (!path.endsWith("/"))
			path = path + "/";

		return path.indexOf("/appBodyMedia/") != -1;
	}

	/** Get directory by name */
	static File getDirectory(String var_name, String default_value) {
		// Falls back to the default only when the environment variable is unset.
		String path = System.getenv(var_name);
		return path == null ? new File(default_value) : new File(path);
	}

	public static String rooPath() {
		return MeidasDirectoryOption.getValue();
	}

	public static String downloadPath() {
		return ExternalResourceDirectoryOption.getValue() + "/" + "download";
	}

	public static boolean isDownloadPath(String path) {
		if (path == null)
			return false;
		if (!path.endsWith("/"))
			path = path + "/";

		// Same "/mnt" and case handling as isWj_external_resource, applied to the download folder
		// under the external-resource option.
		String p = downloadPath() + "/";
		if (!path.startsWith("/mnt/") && p.startsWith("/mnt/")) {
			p = p.substring("/mnt".length());
		}
		return path.toLowerCase().startsWith(p.toLowerCase());
	}

	public static String thumbnailPath() {
		return MeidasDirectoryOption.getValue() + "/" + "thumbnail";
	}

	public static String top100Path() {
		return MeidasDirectoryOption.getValue() + "/" + "top100";
	}

	public static String top100ThumbnailPath() {
		return MeidasDirectoryOption.getValue() + "/top100/" + "thumbnail";
	}

	public static String docPath() {
		return NotesDirectoryOption.getValue() + "/" + "doc";
	}

	public static String docResourcePath() {
		// 各用户下 doc/resouces
		return NotesDirectoryOption.getValue() + "/doc/resource";
	}

	/**
	 * Maps an arbitrary path to a file under resourcePath(), bucketed into a subfolder named after
	 * the first three Base64 characters of the flattened name; the bucket folder is created as a
	 * side effect. Null or empty input is returned unchanged.
	 */
	public static String toResourcePath(String initPath) {
		if (!StringUtils.isNull(initPath)) {
			// Slashes and colons become underscores, e.g. "/a/b:c" becomes "_a_b_c", giving a
			// single file name.
			String miniName = initPath.replaceAll("/", "_");
			miniName = miniName.replaceAll(":", "_");

			// Base64.DEFAULT output ends in a line break, so it is longer than three characters
			// for any non-empty name and the bucket is always three characters.
			String en = Base64.encodeToString(miniName.getBytes(), Base64.DEFAULT);
			if (en == null) {
				initPath = miniName;
			} else {
				if (en.length() > 3) {
					en = en.substring(0, 3);
				}

				String path = resourcePath() + "/" + en;
				File f = new File(path);
				if (!f.exists())
					f.mkdirs();
				path = path + "/" + miniName;
				initPath = path;


			}

		}
		return initPath;
	}

	/**
	 * Same naming as toResourcePath, but the bucket lies under doc/resource/thumbnail and each
	 * bucket is checked for stale thumbnails the first time it is used.
	 */
	public static String getThumbnailPath4initPath(String initPath) {
		if (!StringUtils.isNull(initPath)) {
			String miniName = initPath.replaceAll("/", "_");
			miniName = miniName.replaceAll(":", "_");

			String en = Base64.encodeToString(miniName.getBytes(), Base64.DEFAULT);
			if (en == null) {
				initPath = miniName;
			} else {
				if (en.length() > 3) {
					en = en.substring(0, 3);
				}
				// 各用户下 doc/resouces/thumbnail/en/miniName

				String path = NotesDirectoryOption.getValue() + "/doc/resource/thumbnail/" + en;
				// Runs before mkdirs, so a bucket that does not exist yet is recorded as checked
				// and never swept later in the process.
				clearTimeoutThumbnailFileOnThread(path);
				File f = new File(path);
				if (!f.exists())
					f.mkdirs();
				path = path + "/" + miniName;
				initPath = path;


			}

		}
		return initPath;
	}

	/**
	 * Records which directories have had a cleanup started; entries are never removed, so each
	 * path is swept at most once per process.
	 */
	private static Map<String, Boolean> startedClearTimeoutThumbnailFiles = new HashMap<String, Boolean>();

	public static void clearTimeoutThumbnailFileOnThread(final String path) {
		if (StringUtils.isNull(path))
			return;

		// The map is checked for presence only; the stored value is always true.
		if (startedClearTimeoutThumbnailFiles != null && startedClearTimeoutThumbnailFiles.get(path) != null)
			return;// 查过一次就不再查了

		File f = new File(path);
		if (f.exists()) {
			if (f.isDirectory()) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Files whose last-modified time is at least THUMB_TIMEOUT before now are
						// deleted on a new thread, so the caller never waits for the sweep.
						long currTime = Calendar.getInstance().getTimeInMillis();
						File[] ff = f.listFiles();
						for (File fff : ff) {
							long time = fff.lastModified();
							long itv = currTime - time;
							if (itv >= THUMB_TIMEOUT) {
								try {
									fff.delete();
								} catch (Exception ex) {

								}
							}
						}
					}
				}).start();
			}
		}
		// Marked even when the path is missing or not a directory, which also stops later attempts
		// for it.
		startedClearTimeoutThumbnailFiles.put(path, true);
	}

	public static String imgPath() {
		return MeidasDirectoryOption.getValue() + "/" + "img";
	}

	public static String mediaPath() {
		return MeidasDirectoryOption.getValue() + "/" + "media";
	}

	public static String fontsPath() {
		return NotesDirectoryOption.getValue() + "/" + "fonts";
	}

	public static String iconsPath() {
		return NotesDirectoryOption.getValue() + "/" + "icon";
	}

	public static String svgsPath() {
		return NotesDirectoryOption.getValue() + "/" + "svg";
	}

	public static String clipboardPath() {
		return NotesDirectoryOption.getValue() + "/" + "clipboard";
	}

	public static String noteDb() {
		return NotesDirectoryOption.getValue() + "/" + "db";
	}

	public static String pageBitmapPath() {
		return NotesDirectoryOption.getValue() + "/" + "pagebitmap";
	}

	public static String pageThumbBitmapPath() {
		return pageBitmapPath() + "/" + "thumb";
	}

	public static String clipPath() {
		return NotesDirectoryOption.getValue() + "/" + "clip";
	}

	public static String shotScreenPath() {
		return NotesDirectoryOption.getValue() + "/" + "shotscreen";
	}

	public static String copyPath() {
		return NotesDirectoryOption.getValue() + "/" + "copy";
	}

	public static String tempPath() {
		return NotesDirectoryOption.getValue() + "/" + "temp";
	}

	public static String resourcePath() {
		return NotesDirectoryOption.getValue() + "/" + "resource";
	}

	public static String gesturePath() {
		return NotesDirectoryOption.getValue() + "/" + "gestures";
	}

	public static String docThemePath() {
		return NotesDirectoryOption.getValue() + "/" + "doc_theme";
	}

	public static String syncAudioPath() {
		return NotesDirectoryOption.getValue() + "/" + "sync" + "/" + "audio";
	}

	public static String cacheDirectory() {
		return MeidasDirectoryOption.getValue() + "/" + ".appBodyMedia";
	}

	public static String clipBitmapDirectory() {
		return ExternalResourceDirectoryOption.getValue() + "/" + "clipbitmap";
	}

	public static String coverBitmapDirectory() {
		return ExternalResourceDirectoryOption.getValue() + "/" + "cover";
	}

	public static String getSdcardDirectory() {
		return ExternalStorageDirectoryOption.getExternalStorageDirectory();
	}

	public static String handWritingResourcePath() {
		return NotesDirectoryOption.getValue() + "/doc/resource/handwriting";
	}

	public static String generateHandwritingCharacterUri() {
		String guid = GUIDUtil.guid();
		String folder = guid.substring(0, 3);
		String fileName = guid + "." + HandWritingFileSufix;
		return HandWritingPathTag + "/" + folder + "/" + fileName;
	}

	public static String SamsungSketchPath() {
		return NotesDirectoryOption.getValue() + "/doc/resource/samsungsketch";
	}

	/**
	 * Returns three URIs sharing one GUID and folder, in the order overall config, background,
	 * FNT, differing only in suffix.
	 */
	public static String[] generateSamsungSketchUri() {
		String guid = GUIDUtil.guid();
		String folder = guid.substring(0, 3);
		String fileName = guid + "." + SamsungSketchFileSufix_ALL;
		String fileName_b = guid + "." + SamsungSketchFileSufix_BG;
		String fileName_f = guid + "." + SamsungSketchFileSufix_FNT;

		String uri = SamsungSketchPathTag + "/" + folder + "/" + fileName;
		String uri_b = SamsungSketchPathTag + "/" + folder + "/" + fileName_b;
		String uri_f = SamsungSketchPathTag + "/" + folder + "/" + fileName_f;

		return new String[] { uri, uri_b, uri_f };
	}

	/**
	 * Non-matching or empty URIs are returned as given.
	 */
	public static String getSamsungSketchFile(String uri) {
		String file = uri;

		if (!StringUtils.isNull(uri) && uri.startsWith(SamsungSketchPathTag)) {
			file = uri.replaceAll(SamsungSketchPathTag, SamsungSketchPath());
		}

		return file;
	}

	public static String getHandwritingCharacterFile(String uri) {
		String file = uri;

		if (!StringUtils.isNull(uri) && uri.startsWith(HandWritingPathTag)) {
			file = uri.replaceAll(HandWritingPathTag, handWritingResourcePath());

			File f = new File(file);
			if (!f.exists()) {
				// 不存在该文件
				String[] ss = uri.split("/");
				// Relies on the last segment having at least three characters, as URIs from
				// generateHandwritingCharacterUri do.
				String folder = ss[ss.length - 1].substring(0, 3);
				file = handWritingResourcePath() + "/" + folder + "/" + ss[ss.length - 1];// 该路径是
				// 'HandyNoteDirectory/..'
			}

		}

		return file;
	}

	public static String symbolPath() {
		return getNoteExternalStorageDirectory() + "symbol/";
	}

	public static String symbolPath(String packageName) {
		return getNoteExternalStorageDirectory(packageName) + "symbol/";
	}

	/**
	 * These overloads pair with genSymbolUri; the packageName variants resolve under another
	 * package's note directory via getAppbodyExternalStorageDirectory(packageName).
	 */
	public static String getSymbolFile(String uri) {
		return (!StringUtils.isNull(uri) && uri.startsWith(SymbolPathTag)) ? uri.replaceAll(SymbolPathTag,
				symbolPath()) : uri;
	}

	public static String genSymbolUri(String path) {
		// replaceAll reads symbolPath() as a regular expression, so '.' in a package name such as
		// "com.dorlanex" matches any character.
		return (!StringUtils.isNull(path) && path.startsWith(symbolPath())) ? path.replaceAll(symbolPath(),
				SymbolPathTag) : path;
	}

	public static String getSymbolFile(String uri, String packageName) {
		return (!StringUtils.isNull(uri) && uri.startsWith(SymbolPathTag)) ? uri.replaceAll(SymbolPathTag,
				symbolPath(packageName)) : uri;
	}

	public static String genSymbolUri(String path, String packageName) {
		return (!StringUtils.isNull(path) && path.startsWith(symbolPath(packageName))) ? path.replaceAll(
				symbolPath(packageName), SymbolPathTag) : path;
	}

	public static String photoFramePath() {
		return getNoteExternalStorageDirectory() + "themes/photoframe/";
	}

	public static String photoFramePath(String packageName) {
		return getNoteExternalStorageDirectory(packageName) + "themes/photoframe/";
	}

	/**
	 * Resolves against the current package's themes/photoframe directory; genPhotoFrameUri
	 * performs the reverse replacement.
	 */
	public static String getPhotoFrameFile(String uri) {

		return (!StringUtils.isNull(uri) && uri.startsWith(PhotoFramePathTag)) ? uri.replaceAll(PhotoFramePathTag,
				photoFramePath()) : uri;
	}

	public static String getPhotoFrameFile(String uri, String packageName) {

		return (!StringUtils.isNull(uri) && uri.startsWith(PhotoFramePathTag)) ? uri.replaceAll(PhotoFramePathTag,
				photoFramePath(packageName)) : uri;
	}

	public static String genPhotoFrameUri(String path) {
		return (!StringUtils.isNull(path) && path.startsWith(photoFramePath())) ? path.replaceAll(photoFramePath(),
				PhotoFramePathTag) : path;
	}

	public static String genPhotoFrameUri(String path, String packageName) {
		return (!StringUtils.isNull(path) && path.startsWith(photoFramePath(packageName))) ? path.replaceAll(
				photoFramePath(packageName), PhotoFramePathTag) : path;
	}

	public static String customPath() {
		return NotesDirectoryOption.getValue() + "/doc/resource/custom";
	}

	/**
	 * Pairs with genCustormUri, whose URIs put files in a three-character GUID folder with the
	 * "custom" suffix.
	 */
	public static String getCustomFile(String uri) {
		return (!StringUtils.isNull(uri) && uri.startsWith(CustomPathTag)) ? uri
				.replaceAll(CustomPathTag, customPath()) : uri;
	}

	public static String genCustormUri() {
		String guid = GUIDUtil.guid();
		String folder = guid.substring(0, 3);
		String fileName = guid + "." + CustomFileSufix;

		return CustomPathTag + "/" + folder + "/" + fileName;
	}

	public static String getContatcPhotoFile(String uri) {
		return (!StringUtils.isNull(uri) && uri.startsWith(ContactPhotoPathTag)) ? uri.replaceAll(ContactPhotoPathTag,
				contatcPhotoPath()) : uri;
	}

	public static String contatcPhotoPath() {
		return getNoteExternalStorageDirectory() + "doc/resource/contact/photo";
	}

	/**
	 * Unlike the other generators, this creates the target folder immediately, so a photo can be
	 * written to the resolved path right away.
	 */
	public static String genContatcPhotoUri() {
		String guid = GUIDUtil.guid();
		String folder = guid.substring(0, 3);
		String fileName = guid + ".jpg";
		String path = contatcPhotoPath() + "/" + folder;
		File f = new File(path);
		if (!f.exists()) {
			f.mkdirs();
		}

		return ContactPhotoPathTag + "/" + folder + "/" + fileName;
	}

	public static final boolean isRelativelyPath(String uri) {
		if (StringUtils.isNull(uri))
			return false;

		// Any "@@" prefix counts as relative.
		return uri.startsWith("@@");
	}

	/**
	 * Dispatches on the tag; a URI with an "@@" prefix but no known tag, or a non-relative path,
	 * is returned unchanged.
	 */
	public static final String getRealPath4RelativelyPath(String uri) {
		if (isRelativelyPath(uri)) {
			if (uri.startsWith(SamsungSketchPathTag))
				uri = getSamsungSketchFile(uri);
			else if (uri.startsWith(HandWritingPathTag))
				uri = getHandwritingCharacterFile(uri);
			else if (uri.startsWith(SymbolPathTag))
				uri = getSymbolFile(uri);
			else if (uri.startsWith(CustomPathTag))
				uri = getCustomFile(uri);
			else if (uri.startsWith(ContactPhotoPathTag))
				uri = getContatcPhotoFile(uri);
			else if (uri.startsWith(PhotoFramePathTag))
				uri = getPhotoFrameFile(uri);
		}
		return uri;
	}

	public static String getLocalUri() {
		return getLocalUri(true);
	}

	/**
	 * 获取 语言和区域
	 * 
	 * @param bFull
	 *            是否 完整返回 true:返回 语言和区域 false:只返回语言
	 * @return 返回 语言和区域字符串 形如 zh-CN
	 */
	public static String getLocalUri(boolean bFull) {
		// Locale.getCountry() may be empty, in which case the full form ends in a bare hyphen,
		// e.g. "en-".
		Locale locale = Locale.getDefault();
		String uri = locale.getLanguage();
		String region = locale.getCountry();
		if (bFull) {
			uri = uri + "-" + region;
		}
		return uri;
	}

	/**
	 * replace language and region in a string
	 * 
	 * @param text
	 * @return
	 */
	public static String replaceLanguageAndRegion(String text) {
		// Text must not be null; both placeholders are replaced with lower-case values, e.g.
		// "%lang%-%region%" becomes "zh-cn".
		if (text.contains("%lang%") || text.contains("%region%")) {
			Locale locale = Locale.getDefault();

			text = text.replace("%lang%", locale.getLanguage().toLowerCase());
			text = text.replace("%region%", locale.getCountry().toLowerCase());
		}
		return text;
	}

	/**
	 * Bytes per megabyte, used as the divisor in freeSpaceOnSd.
	 */
	public static int MBSize = 1024 * 1024;

	/**
	 * Returns whole megabytes available on external storage, or 0 when it is not mounted.
	 */
	public static int freeSpaceOnSd() {
		int freeSpace = 0;
		if (isExistSdcard()) {
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
			// Computed in double so the block count times block size cannot overflow int; e.g.
			// 1000 blocks of 4096 bytes give 3.9 MB.
			double sdFreeMB = ((double) stat.getAvailableBlocks() * (double) stat.getBlockSize()) / MBSize;
			// The cast truncates, so 3.9 MB reports as 3.
			freeSpace = (int) sdFreeMB;
		}
		return freeSpace;
	}

	/***
	 * pagePath 不为空且不包含 "/cover/" 时返回 true
	 * 
	 * @param pagePath
	 * @return
	 */
	public static boolean isPageCover(String pagePath) {
		return !StringUtils.isNull(pagePath) && pagePath.indexOf("/cover/") == -1;
	}
}
