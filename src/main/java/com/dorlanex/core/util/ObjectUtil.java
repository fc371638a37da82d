package com.dorlanex.core.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectUtil {
	/**
	 * Convert obj to a Base64 string of its serialized form
	 * @param obj
	 * @return
	 */
	public static String object2String(Object obj) {
		String base64 = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = null;
		try {			
			oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
			base64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (oos != null) {
					oos.close();
					oos = null;
				}
				// Closing baos after oos is harmless; the byte array was already taken before the
				// streams were closed.
				baos.close();
			} catch (Exception e) {
			}
		}
		return base64;
	}
	
	/**
	 * Restore an object from a Base64 string of its serialized form
	 * @param base64
	 * @return the object, or null on failure
	 */
	public static Object string2Object(String base64, String key) {
		Object obj = null;
		ByteArrayInputStream bais = null;
		ObjectInputStream ois = null;
		try {
			byte[] barr = Base64.decode(base64, Base64.DEFAULT);
			bais = new ByteArrayInputStream(barr);
			ois = new ObjectInputStream(bais);
			obj = ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (ois != null) {
					ois.close();
					ois = null;
				}
				if (bais != null) {
					bais.close();
					bais = null;
				}
			} catch (Exception e) {
			}
		}
		return obj;
	}
}
