package com.dorlanex.image.thumbnail;

import java.util.HashMap;

/**
 * The media type of a file, told by its extension.
 */
public class MediaFile {

	public static final int FILE_TYPE_JPEG = 31;
	public static final int FILE_TYPE_GIF = 32;
	public static final int FILE_TYPE_PNG = 33;
	public static final int FILE_TYPE_BMP = 34;

	public static class MediaFileType {
		public final int fileType;
		public final String mimeType;

		MediaFileType(int fileType, String mimeType) {
			this.fileType = fileType;
			this.mimeType = mimeType;
		}
	}

	private static final HashMap<String, MediaFileType> sFileTypeMap = new HashMap<String, MediaFileType>();

	private static void addFileType(String extension, int fileType, String mimeType) {
		sFileTypeMap.put(extension, new MediaFileType(fileType, mimeType));
	}

	static {
		addFileType("JPG", FILE_TYPE_JPEG, "image/jpeg");
		addFileType("JPEG", FILE_TYPE_JPEG, "image/jpeg");
		addFileType("GIF", FILE_TYPE_GIF, "image/gif");
		addFileType("PNG", FILE_TYPE_PNG, "image/png");
		addFileType("BMP", FILE_TYPE_BMP, "image/x-ms-bmp");
	}

	/**
	 * The type for the file's extension, null for an unknown one.
	 */
	public static MediaFileType getFileType(String path) {
		int lastDot = path == null ? -1 : path.lastIndexOf('.');
		if (lastDot < 0) {
			return null;
		}
		return sFileTypeMap.get(path.substring(lastDot + 1).toUpperCase());
	}
}
