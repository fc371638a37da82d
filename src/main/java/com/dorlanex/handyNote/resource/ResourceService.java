/*
 * Runs a service that answers bound ResourceInterface calls and also handles started intents.
 * onBind returns a Stub whose methods read asset text when access is allowed, can save that text
 * to a cache path, look up string resources by field name, and report license state. A started
 * intent is dispatched by reflection: its action names a method on this class that takes an
 * Intent. The template recovery helpers unzip theme archives and, on success, request follow-up
 * service actions.
 */
package com.dorlanex.handyNote.resource;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.dorlanex.core.util.FileUtil;
import com.dorlanex.core.util.StringUtils;
import com.dorlanex.handyNote.license.LicenseManager;
import com.dorlanex.handyNote.resource.asyncTask.UnPackAllResourceAsyncTask;
import com.dorlanex.handyNote.resource.themeManage.ThemePath;
import com.dorlanex.handyNote.resource.themeManage.ThemeZip;
import com.dorlanex.handyNote.resource.utils.ReadAsset;
import com.dorlanex.template.TemplateManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 页面通信协议
 * 
 * 
 */
public class ResourceService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return new ResourceInterface.Stub() {

			@Override
			public String getContent(String path) throws RemoteException {
				// getContent and getContentAndCach return null instead of reading when
				// LicenseManager denies access.
				if(this.isAllowAccess()){
					return ReadAsset.getContent(ResourceService.this, path);
				}
				return null;
			}

			@Override
			public boolean checkLicense() throws RemoteException {
				return LicenseManager.isLicensed();
			}

			@Override
			public boolean isConnecting() throws RemoteException {
				// Returns true unconditionally, so a caller that reaches this method gets true.
				return true;
			}

			@Override
			public void recoverTemplate(String type)
					throws RemoteException {
				ResourceService.recoverTemplates(type);
			}

			@Override
			public String getString(String field) throws RemoteException {
				return ResourceService.getString(ResourceService.this, field);
			}

			@Override
			public boolean isAllowAccess() throws RemoteException {
				return LicenseManager.isAllowAccess();
			}

			@Override
			public String getContentAndCach(String path, String cachPath)
					throws RemoteException {
				if(this.isAllowAccess()){
					String content = ReadAsset.getContent(ResourceService.this, path);
					// Saving is skipped when StringUtils.isNull holds for either cachPath or
					// content; the content is returned either way.
					if((!StringUtils.isNull(cachPath)) && (!StringUtils.isNull(content))){
						FileUtil.saveContent(cachPath, content);
					}
					return content;
				}
				return null;
			}
		};
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			String action = intent.getAction();
			if (action != null && action.length() != 0){
                try {
                    // The action string is taken as the name of a method on this class with one
                    // Intent parameter. For example, action "recoverTemplate" invokes
                    // recoverTemplate(Intent). Any failure, including a missing method, is printed
                    // and swallowed.
                    Method method = getClass().getDeclaredMethod(action, Intent.class);
                    method.setAccessible(true);
                    method.invoke(this, intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
				// A dispatched intent gets the superclass's return value; an intent with no
				// action, or a null intent, returns START_NOT_STICKY.
				return super.onStartCommand(intent, flags, startId);
			}
		}
		return START_NOT_STICKY;
	}

    /**
     * Reached only through reflection from onStartCommand; it reads the template type extra and
     * passes it to recoverTemplates.
     */
    private void recoverTemplate(Intent intent) throws Exception{
        if(intent == null) {
        	throw new Exception("param is null");
        }
        recoverTemplates(intent.getStringExtra(TemplateManager.PARAM_TEMPLATE_TYPE));
    }

	/**
	 * 恢复模板
	 * 
	 * @param str
	 *            ：恢复某一个模板(cover,note,symbol); 为空则不处理
	 */
	public static void recoverTemplates(final String str) {
		// Matching ignores case, and any value other than cover, symbol or note is ignored.
		if (!StringUtils.isNull(str)) {
			// 如果恢复的是cover
			if (str.equalsIgnoreCase("cover")) {
				ResourceService.recoverCover();
			} else if (str.equalsIgnoreCase("symbol")) {
				ResourceService.recoverSymbol();
			} else if (str.equalsIgnoreCase("note")) {
				ResourceService.recoverNoteTemplateSync();
			}
		}
	}

	/**
	 * 恢复cover模板
	 */
	public static void recoverCover() {
		// On success the cover XML is cached before the load-cover action is requested; a failure
		// skips both.
		ThemeZip.unZipResource(ResourceApplication.Instance(),
				ThemePath.getCoverZipPath(), ThemePath.themeCoverPaths(),
				new ThemeZip.UnZipListener() {

					@Override
					public void doResult(boolean bSucc) {
						if (bSucc) {
							// 缓存到内存
							UnPackAllResourceAsyncTask.cachXmlContent(
									"themes/cover.xml",
									"cover.xml");
							ResourceApplication.Instance().startService(
									TemplateManager.PARAM_LOAD_COVER_ACTION);
						}
					}
				}, false);
	}

	/**
	 * 恢复symbol模板
	 */
	public static void recoverSymbol() {
		ThemeZip.unZipResource(ResourceApplication.Instance(),
				ThemePath.getSymbolZipPath(), ThemePath.symbolPaths(),
				new ThemeZip.UnZipListener() {

					@Override
					public void doResult(boolean bSucc) {
						if (bSucc) {
							// 拷贝symbol
							ResourceApplication.Instance().startService(
									TemplateManager.PARAM_COPYE_RESOURCE_ACTION_TYPE_SYMBOL);
						}
					}
				}, false);
	}

	/**
	 * 恢复note模板
	 */
	public static void recoverNoteTemplateSync() {
		// Runs the note restore on a new plain thread.
		new Thread(new NoteTemplateSyncTask()).start();
	}
	
	public static final String getString(Context ctx,String field) {
		String result = null;
		if (ctx != null) {
			try {
				// Looks up a public static field of R.string by name and reads its int resource
				// id. Any reflection or resource failure yields null, and so does a null ctx.
				Field resourceField = R.string.class.getField(field);
				if(resourceField != null){
					int fieldVal = resourceField.getInt(null);
					result = ctx.getResources().getString(fieldVal);
				}
			}catch (Exception e) {}
		}
		return result;
	} 
}
