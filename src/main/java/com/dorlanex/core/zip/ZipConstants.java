package com.dorlanex.core.zip;

/*
 * This class defines the constants that are used by the classes which
 * manipulate .ZIP files.
 */
interface ZipConstants {

	/*
	 * Header signatures
	 */
	static long LOCSIG = 0x4034b50L;

	/**
	 * Signature written after the file data when the sizes are not known up front; its header
	 * holds the CRC and both sizes.
	 */
	static long EXTSIG = 0x8074b50L;

	static long CENSIG = 0x2014b50L;

	/**
	 * Marks the end-of-central-directory record, found by scanning back from the end of the
	 * archive.
	 */
	static long ENDSIG = 0x06054b50L;

	/*
	 * Header sizes in bytes (including signatures)
	 */
	static final int LOCHDR = 30;

	static final int EXTHDR = 16;

	static final int CENHDR = 46;

	static final int ENDHDR = 22;

	/*
	 * Local file (LOC) header field offsets
	 */
	static final int LOCVER = 4;

	static final int LOCFLG = 6;

	static final int LOCHOW = 8;

	static final int LOCTIM = 10;

	static final int LOCCRC = 14;

	static final int LOCSIZ = 18;

	/**
	 * With LOCNAM at 26 and LOCEXT at 28, the name begins at LOCHDR, byte 30, and the extra field
	 * follows it.
	 */
	static final int LOCLEN = 22;

	static final int LOCNAM = 26;

	static final int LOCEXT = 28;

	/*
	 * Extra local (EXT) header field offsets
	 */
	static final int EXTCRC = 4;

	static final int EXTSIZ = 8;

	static final int EXTLEN = 12;

	/*
	 * Central directory (CEN) header field offsets
	 */
	static final int CENVEM = 4;

	static final int CENVER = 6;

	static final int CENFLG = 8;

	static final int CENHOW = 10;

	static final int CENTIM = 12;

	static final int CENCRC = 16;

	static final int CENSIZ = 20;

	static final int CENLEN = 24;

	static final int CENNAM = 28;

	static final int CENEXT = 30;

	static final int CENCOM = 32;

	static final int CENDSK = 34;

	static final int CENATT = 36;

	static final int CENATX = 38;

	/**
	 * The last central field is a 4-byte offset at 42, so 42 + 4 = 46 = CENHDR.
	 */
	static final int CENOFF = 42;

	/*
	 * End of central directory (END) header field offsets
	 */
	static final int ENDSUB = 8;

	static final int ENDTOT = 10;

	static final int ENDSIZ = 12;

	static final int ENDOFF = 16;

	/**
	 * The comment length takes bytes 20 and 21, so the fixed record ends at 22 = ENDHDR.
	 */
	static final int ENDCOM = 20;
}
