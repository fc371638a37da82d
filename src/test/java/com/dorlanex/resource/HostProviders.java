/*
 * Registers one HostProvider instance under several authorities and inserts rows into it through
 * the application's content resolver. row depends on register having run earlier in the same test,
 * because the resolver only reaches the provider through those registrations.
 */
package com.dorlanex.resource;

import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import com.dorlanex.core.GlobalConst;
import com.dorlanex.host.provider.HostProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/** Plays the other apps: registers the stand-in provider for their authorities and fills it. */
public class HostProviders {

	/**
	 * Builds the provider through Robolectric's lifecycle with the document authority, then maps
	 * three more authorities to that same instance, so all four reach one object.
	 */
	public static HostProvider register() {
		ProviderInfo info = new ProviderInfo();
		info.authority = GlobalConst.HANDYNOTE_DOCUMENT_PROVIDER;
		HostProvider provider = Robolectric.buildContentProvider(HostProvider.class).create(info).get();
		for (String authority : new String[] { "com.dorlanex.appbodyMedia.resource.operator", "com.dorlanex.resource",
				"com.dorlanex.wjreader.book.operator" }) {
			ShadowContentResolver.registerProviderInternal(authority, provider);
		}
		return provider;
	}

	/** Inserts a row: pairs of column and value. */
	public static void row(String authority, String table, Object... pairs) {
		ContentValues values = new ContentValues();
		// Pairs are read two at a time, so an odd count throws on the last key; each value is
		// stored as its String.valueOf text, so numbers go in as strings and a null goes in as the
		// text null.
		for (int i = 0; i < pairs.length; i += 2)
			values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
		RuntimeEnvironment.getApplication().getContentResolver()
				.insert(Uri.parse("content://" + authority + "/" + table), values);
	}
}
