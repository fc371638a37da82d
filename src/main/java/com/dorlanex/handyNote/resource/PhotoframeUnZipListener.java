/*
 * Handles the photo-frame unzip result. On success it stores the photo-frame version when the
 * version bean exists, caches photoframe.xml, and then requests the photo-frame copy action. On
 * failure none of these run.
 */
package com.dorlanex.handyNote.resource;

import com.dorlanex.handyNote.resource.asyncTask.UnPackAllResourceAsyncTask;
import com.dorlanex.handyNote.resource.themeManage.ThemeManager;
import com.dorlanex.handyNote.resource.themeManage.ThemeZip;
import com.dorlanex.template.TemplateManager;

class PhotoframeUnZipListener implements ThemeZip.UnZipListener {

	final NoteTemplateSyncTask owner;

	PhotoframeUnZipListener(NoteTemplateSyncTask owner) {
		this.owner = owner;
	}
	@Override
	public void doResult(boolean bSucc) {
		if(bSucc){
			if (ThemeManager.getInstance().mResourceVersionBean != null) {
				ThemeManager
						.getInstance()
						.setPhotoframeVersion(
								ThemeManager.getInstance().mResourceVersionBean.photoframe_version);
			}
		}
		if (bSucc) {
			UnPackAllResourceAsyncTask.cachXmlContent("themes/photoframe.xml", "photoframe.xml");
		}
		// The copy action is requested only on success, and only after the version and the cached
		// XML have been updated.
		if (bSucc) {
			ResourceApplication.Instance().startService(
					TemplateManager.PARAM_COPYE_RESOURCE_ACTION_TYPE_PHOTOFRAME);
		}
	}

}
