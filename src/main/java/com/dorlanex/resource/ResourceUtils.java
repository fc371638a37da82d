package com.dorlanex.resource;

import android.content.Context;
import android.util.Log;

import com.dorlanex.core.config.Paths;
import com.dorlanex.resource.provider.client.ResourceProviderClient;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ResourceUtils {

	private static final String TAG = "ResourceUtils";
	/**
	 * 30 days expressed in milliseconds: 30 * 86,400,000 = 2,592,000,000. The L suffix keeps the
	 * product in long arithmetic; as an int it would overflow.
	 */
	public static final long RESOURCE_TIMEOUT = 30L * 86400000;// 30 days timeout.

	/**
	 * <pre>
	 * Scans the local resources of the given type which state is 0.
	 * 				1. downloaded resource: delete it if its file does not exist and it has timed out.
	 * 				2. other resource: delete it if it has timed out.
	 * Afterwards the state of the remaining resources is changed from 0 to 1.
	 * </pre>
	 * 
	 * @param mContext
	 *          - Context
	 * @param resourceType
	 *          - resource type to scan
	 */
	public static final void batchDoTimeoutResource(Context mContext, int resourceType) {

		long start = System.currentTimeMillis();
		// Only rows of this type whose state is 0 are loaded. The map keys are not used; each Bean
		// carries its own id.
		HashMap<String, ResourceProviderClient.LocalResource.Bean> dbMap = ResourceProviderClient.LocalResource.list4ScanByState(mContext, resourceType, 0);
		long prescan = System.currentTimeMillis();
		if (dbMap != null && dbMap.size() > 0) {
			Set<String> set_key = dbMap.keySet();
			Iterator<String> itor = set_key.iterator();
			while (itor.hasNext()) {
				String key = itor.next();
				ResourceProviderClient.LocalResource.Bean dao = dbMap.get(key);
				if (dao != null) {
					String uri = dao.uri;
					// downloaded contents
					if (Paths.isDownloadPath(uri)) {
						File f = new File(uri);
						// A downloaded resource whose file still exists is kept no matter its age.
						// Only a missing file makes it a candidate for deletion.
						if (!f.exists()) {
							// file does not exist: delete it if timeout
							if (ResourceManager.isTimeout(dao.createTime)) {
								// The row is deleted first and then its thumbnail, so the
								// thumbnail is removed only for rows this scan drops.
								ResourceProviderClient.LocalResource.delete(mContext, dao.id);
								// delete Thumbnail in db
								ResourceManager.deleteThumbnail(mContext, dao.resource_type, dao.id);
							}
						}
					} else {
						// other contents
						if (ResourceManager.isTimeout(dao.createTime)) {
							ResourceProviderClient.LocalResource.delete(mContext, dao.id);
							// delete Thumbnail in db
							ResourceManager.deleteThumbnail(mContext, dao.resource_type, dao.id);
						}
					}
				}
			}
		}
		long scan = System.currentTimeMillis();
		if (dbMap != null) {
			// The map is emptied after the scan so the caller cannot reuse its entries once their
			// rows may have been deleted.
			dbMap.clear();
		}
		// This runs whatever the scan found, even when the map was null or empty. Every state-0
		// row of this type ends up at state 1, so the next scan by state 0 sees only rows added
		// since.
		ResourceProviderClient.LocalResource.updatState(mContext, resourceType, 1, 0);
		long end = System.currentTimeMillis();
		Log.d(TAG, new StringBuilder().append(resourceType)
				.append(": prescan time: ").append(prescan - start).append("ms\n").toString());
		Log.d(TAG, new StringBuilder().append(resourceType).append(":    scan time: ").append(scan - prescan)
				.append("ms\n").toString());
		Log.d(TAG, new StringBuilder().append(resourceType).append(":postscan time: ").append(end - scan)
				.append("ms\n").toString());
		Log.d(TAG, new StringBuilder().append(resourceType).append(":   total time: ").append(end - start)
				.append("ms\n").toString());
	}

	
	
	/**
	 * 	<pre>
	 * 1. delete timed out resources (downloaded ones only if their file does not exist).
	 * 2. change the state from 1 to 0 for the resources which are not timed out;
	 *    downloaded ones only if their file does not exist, also removing their download record.
	 * 3. clear the map.
	 * </pre>
	 * 
	 * @param context
	 *          - Context
	 * @param dbMap
	 */
	public static void postscan(Context context, HashMap<String, ResourceProviderClient.LocalResource.Bean> dbMap) {
		if (dbMap != null && dbMap.size() > 0) {
			Set<String> set_key = dbMap.keySet();
			Iterator<String> itor = set_key.iterator();
			while (itor.hasNext()) {
				String key = itor.next();
				ResourceProviderClient.LocalResource.Bean dao = dbMap.get(key);
				if (dao != null) {
					String uri = dao.uri;
					if (Paths.isDownloadPath(uri)) {
						File f = new File(uri);

						if (!f.exists()) {
							if (isTimeout(dao.createTime)) {
								ResourceProviderClient.LocalResource.delete(context, dao.id);
								// delete Thumbnail in db
								ResourceManager.deleteThumbnail(context, dao.resource_type, dao.id);
							} else {
								// change the state to 0 if the state is 1 and the time is not timeout.
								if (dao.state == 1) {
									ResourceProviderClient.LocalResource.updatState(context, dao.id, 0, dao.createTime);
									// The network record is reset only when a download record was
									// actually removed. A count of 0 leaves the network resource
									// untouched.
									if (ResourceProviderClient.DownloadResource.deleteByResourceId(context, dao.id) > 0) {
										ResourceProviderClient.NetWorkResource.update(context, dao.id, 0);
									}
								}
							}
						}
						// A downloaded entry never reaches the general timeout and state checks
						// below, whether or not its file exists.
						continue;
					}
					if (isTimeout(dao.createTime)) {
						ResourceProviderClient.LocalResource.delete(context, dao.id);
						// delete Thumbnail in db
						ResourceManager.deleteThumbnail(context, dao.resource_type, dao.id);
						continue;
					}
					// change the state to 0 if the state is 1 and the time is not timeout.
					if (dao.state == 1) {
						ResourceProviderClient.LocalResource.updatState(context, dao.id, 0, dao.createTime);
					}
				}
			}
		}
		if (dbMap != null) {
			dbMap.clear();
		}

	}

	/**
	 * @return true if current time is over validTime
	 */
	public static final boolean isTimeout(long createTime) {
		// The boundary counts as timed out: a resource created exactly 30 days ago expires.
		return (createTime + RESOURCE_TIMEOUT) <= Calendar.getInstance().getTimeInMillis();
	}
}
