/*
 * On a successful unzip, records the background version from the theme manager's version bean when
 * that bean exists, then caches background.xml. On failure it does nothing. NoteTemplateSyncTask
 * passes an instance when it unpacks the background zip.
 */
package com.dorlanex.handyNote.resource;

import com.dorlanex.handyNote.resource.asyncTask.UnPackAllResourceAsyncTask;
import com.dorlanex.handyNote.resource.themeManage.ThemeManager;
import com.dorlanex.handyNote.resource.themeManage.ThemeZip;

class BackgroundUnZipListener implements ThemeZip.UnZipListener {

	final NoteTemplateSyncTask owner;

	BackgroundUnZipListener(NoteTemplateSyncTask owner) {
		this.owner = owner;
	}

	@Override
	public void doResult(boolean bSucc) {
		if(bSucc){
			if (ThemeManager.getInstance().mResourceVersionBean != null) {
				ThemeManager.getInstance()
						.setBackgroundVersion(
								ThemeManager.getInstance().mResourceVersionBean.background_version);
			}
		}
		if (bSucc) {
			UnPackAllResourceAsyncTask.cachXmlContent("themes/background.xml", "background.xml");
		}
	}

}
