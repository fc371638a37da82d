/*
 * Extracts a zip stream into a directory and reports throttled progress to an optional listener;
 * it writes only entries that resolve inside that directory. It can also find a top-level entry in
 * a zip file by name and return its stream. The three-argument unZipFile does the extraction, and
 * the two-argument form delegates to it with no listener.
 */
package com.dorlanex.core.zip;

import com.dorlanex.core.async.ProgressListener;
import com.dorlanex.core.util.StringUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ZipUtil {
	/**
	 * Size of each read from the zip stream and of the output buffer.
	 */
	private static final int BUFFER = 2048;

	public ZipUtil() {
		
	}

	public static boolean unZipFile(InputStream zipFile, String extractDir) {
		return unZipFile(zipFile, extractDir, null);
	}

	/**
	 * 解压zip文件
	 * 
	 * @param zipFile
	 *            zip文件
	 * @param extractDir
	 *            解压到的文件夹
	 * @return
	 */
	public static boolean unZipFile(InputStream zipFile, String extractDir, ProgressListener mProgressListener) {
		if (zipFile == null || StringUtils.isNull(extractDir))
			return false;
		File desDir = new File(extractDir);
		if (!desDir.exists()) {
			desDir.mkdirs();
		}
		// Entry names are appended directly, so "out" plus "a/b.txt" must become "out/a/b.txt"; it
		// also means szName always contains a slash.
		if (!extractDir.endsWith("/")) {
			extractDir += "/";
		}
		long intervalMs = 500;//每隔500毫秒报告进度
		if (mProgressListener != null) {
			intervalMs = mProgressListener.progressInterval();
		}
		long lastListened = 0;
		ZipInputStream zis = null;
		int progressMax = 100;
		int progress = 0;
		try {
			zis = new ZipInputStream(zipFile);
			// The trailing separator keeps a sibling such as "/data/outer/x" from passing the
			// prefix check for "/data/out/".
			String destCanonical = desDir.getCanonicalPath() + File.separator;
			ZipEntry entry = null;
			while (zis != null && (entry = zis.getNextEntry()) != null) {
				String szName = extractDir + entry.getName();

				File file = new File(szName);
				// 跳过解压到目标文件夹之外的条目
				if (!file.getCanonicalPath().startsWith(destCanonical)) {
					continue;
				}
				if (file.isFile()) {
					File parent = file.getParentFile();//文件所在目录
					if (parent != null && !parent.exists()) {
						parent.mkdirs();
					}
				} else {
					// For an entry "a/b.txt" this creates "out/a", so the FileOutputStream below
					// has its parent folder.
					if (!file.exists()) {
						String szFolderName = szName.substring(0, szName.lastIndexOf("/"));
						File f = new File(szFolderName);
						if (!f.exists()) {
							f.mkdirs();
						}
					}
				}

				// Reports at most once per interval, raising progress by one each time and holding
				// it at 99, so 100 of 100 is sent only from the finally block. With lastListened
				// at 0, the first entry always reports.
				if (mProgressListener != null) {
					long now = System.currentTimeMillis();
					if (now - lastListened > intervalMs) {
						progress++;
						if (progress >= progressMax) {//进度比100小
							progress = progressMax - 1;
						}
						lastListened = now;
						mProgressListener.onProgress(progress, progressMax);
					}
				}

				if (entry.isDirectory()) {
					if (!file.exists()) {
						file.mkdirs();
					}
					continue;
				}

				BufferedOutputStream dest = null;
				FileOutputStream fos = null;
				// A failed write is logged, its partial file is removed, and the extraction fails.
				try {
					fos = new FileOutputStream(file);
					int b = 0;
					byte data[] = new byte[BUFFER];
					dest = new BufferedOutputStream(fos, BUFFER);
					// -1 marks the end of the current entry, not the end of the whole archive.
					while ((b = zis.read(data, 0, BUFFER)) != -1) {
						dest.write(data, 0, b);
					}
					dest.flush();
				} catch (Exception e) {
					e.printStackTrace();
					file.delete();
					throw e;
				} finally {
					try {
						// Closing the buffered stream also closes fos, so the second close has
						// nothing left to do.
						if (dest != null) {
							dest.close();
						}

						if (fos != null) {
							fos.close();
						}
					} catch (Exception e2) {
					}
				}
			}
		} catch (Exception e) {
			// Any failure returns false, and files already extracted stay on disk.
			e.printStackTrace();
			return false;
		} finally {
			if (zis != null) {
				try {
					zis.close();
				} catch (Exception e2) {
				}
			}
			// Sent on success and on failure, but not for the early return before the try.
			if (mProgressListener != null) {
				mProgressListener.onProgress(progressMax, progressMax);
			}
		}
		return true;
	}

	/**
	 * 根据zip文件名和zip文件中的文件名获取输入流
	 * 
	 * @param zipName
	 *            zip文件名
	 * @param fileName
	 *            zip文件中的文件名
	 * @return 输入流
	 */
	public static InputStream getFileInputStreamByFileName(String zipName,
			String fileName) {
		InputStream inputstream = null;
		// Null is returned for a missing name, a lookup failure or no matching entry.
		if (StringUtils.isNull(zipName) || StringUtils.isNull(fileName)) {
			return inputstream;
		}

		ZipFile zf = null;
		try {
			zf = new ZipFile(zipName);
			Enumeration<? extends ZipEntry> zList = zf.entries();
			while (zList.hasMoreElements()) {
				ZipEntry entry = zList.nextElement();
				// 对于文件夹略过
				if (entry.getName().indexOf("/") != -1) {
					continue;
				}
				if (entry.isDirectory()) {
					continue;
				}

				// The first case-insensitive match wins.
				if (entry.getName().equalsIgnoreCase(fileName)) {
					// The stream reads from zf, which stays open here so that the stream remains
					// usable.
					inputstream = zf.getInputStream(entry);
					break;
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Without a found entry nothing reads the archive, so it is closed here.
		if (inputstream == null && zf != null) {
			try {
				zf.close();
			} catch (Exception e) {
			}
		}

		return inputstream;
	}

}
