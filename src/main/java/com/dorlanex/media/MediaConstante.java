package com.dorlanex.media;

import android.webkit.MimeTypeMap;

import java.io.File;

public class MediaConstante {

	/**
	 * The MIME type of the file told by its extension, null when unknown; without bExact only
	 * its family, as "image/*".
	 */
	public static String getMIMEType(File file, boolean bExact) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		if (dot < 0) {
			return null;
		}
		String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
		if (mime != null && !bExact) {
			mime = mime.substring(0, mime.indexOf('/')) + "/*";
		}
		return mime;
	}
}
