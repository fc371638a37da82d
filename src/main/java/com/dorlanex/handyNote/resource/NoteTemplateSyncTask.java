/*
 * Restores the note templates in one pass. It unpacks the background and photo-frame zips, each
 * with its result listener, then unpacks every free document theme that reports needing it. If at
 * least one document was unpacked, it re-caches six shared catalog XML files. Finally it requests
 * the load-note service action. ResourceService.recoverNoteTemplateSync runs it on a new thread.
 */
package com.dorlanex.handyNote.resource;

import android.os.Process;

import com.dorlanex.handyNote.resource.asyncTask.UnPackAllResourceAsyncTask;
import com.dorlanex.handyNote.resource.themeManage.FreeDocumentBean;
import com.dorlanex.handyNote.resource.themeManage.ThemeManager;
import com.dorlanex.handyNote.resource.themeManage.ThemePath;
import com.dorlanex.handyNote.resource.themeManage.ThemeZip;
import com.dorlanex.template.TemplateManager;

class NoteTemplateSyncTask implements Runnable{

	@Override
	public void run() {
		//解压背景
		ThemeZip.unZipResource(ResourceApplication.Instance(),
				ThemePath.getBackgroundZipPath(),
				ThemePath.themeBackgroundPaths(), new BackgroundUnZipListener(
						this), false, Process.THREAD_PRIORITY_URGENT_AUDIO, false, null);
		//相框
		ThemeZip.unZipResource(ThemeManager.getInstance().ctx,
				ThemePath.getPhotoframeZipPath(),
				ThemePath.themePhotoFramePaths(), new PhotoframeUnZipListener(
						this), false, Process.THREAD_PRIORITY_URGENT_AUDIO, false, null);
		//解压
		FreeDocumentBean mFreeDocumentBean = ThemeManager.getInstance().mFreeDocumentBean;
		// A null or empty id array skips the whole document step, but the load-note action below
		// is still requested.
		if((mFreeDocumentBean.getIds() != null) && (mFreeDocumentBean.getIds().length > 0)){
			boolean bCach = false;
			for(String id : mFreeDocumentBean.getIds()){
				if(mFreeDocumentBean.isNeedUnZipDocumentTheme(id)){
					bCach = true;
					UnPackAllResourceAsyncTask.unZipDocumentTheme(
							ThemePath.getDocumentThemeZipPath(id), null);
				}
			}
			// The six catalogs are cached once after the loop, not once per document. For example,
			// three ids that need unzipping still cause only a single round of caching.
			if(bCach){
				UnPackAllResourceAsyncTask.cachXmlContent("themes/free_documents.xml", "free_documents.xml");
				UnPackAllResourceAsyncTask.cachXmlContent("themes/shape_category.xml", "shape_category.xml");
				UnPackAllResourceAsyncTask.cachXmlContent("themes/category.xml", "category.xml");
				UnPackAllResourceAsyncTask.cachXmlContent("themes/page_category.xml", "page_category.xml");
				UnPackAllResourceAsyncTask.cachXmlContent("themes/documents.xml", "documents.xml");
				UnPackAllResourceAsyncTask.cachXmlContent("themes/pages.xml", "pages.xml");
			}
		}
		ResourceApplication.Instance().startService(
				TemplateManager.PARAM_LOAD_NOTE_ACTION);
	}
}
