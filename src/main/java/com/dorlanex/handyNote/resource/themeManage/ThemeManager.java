/*
 * Keeps one process-wide registry of theme resources: covers, backgrounds, photo frames, document
 * and page themes, and three two-level category maps (general, page, symbol and shape).
 * loadThemeResource runs the parse classes in a fixed order and then marks themes as installed
 * from lists saved in a private SharedPreferences file. The same file holds one version string per
 * resource kind. unZipResource checks mResourceVersionBean and mFreeDocumentBean, extracts the
 * bundled zips that need it, and records the new versions. Installed ids are stored as one
 * semicolon-wrapped string such as ";a;b;", written by the installed* methods and read back by the
 * getInstalled* methods.
 */
package com.dorlanex.handyNote.resource.themeManage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.dorlanex.core.config.Paths;
import com.dorlanex.core.util.StringUtils;
import com.dorlanex.handyNote.resource.R;
import com.dorlanex.handyNote.resource.ResourceApplication;
import com.dorlanex.template.TemplateManager;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Lazy singleton; the only constructor is private, so getInstance is the only way to obtain it,
 * and onTerminate drops it so the next getInstance builds a fresh one.
 */
public class ThemeManager {

	/**
	 * Passed to getSharedPreferences in the constructor, so renaming it starts from an empty store
	 * and loses every saved version and installed list.
	 */
	private String DB_NAME = "Theme.db";// 配置文件名称

	/**
	 * Keys in the preferences file; the version getters return null for any key never written.
	 */
	public static final String PHOTFRAME_VERSION_KEY 	  ="photoframe_version_key";
	public static final String PHOTO_VERSION_KEY 		  ="photo_version_key";
	public static final String RESOURCE_VERSION_KEY       ="resource_version_key";
	public static final String USER_GUID_VERSION_KEY      ="user_guid_version_key";
	public static final String COVER_VERSION_KEY          ="cover_version_key";
	/**
	 * The three INSTALLED_* keys hold id lists in the form ";id1;id2;" rather than version
	 * strings.
	 */
	public static final String INSTALLED_USER_GUID_KEY    ="installed_user_guid_key";
	public static final String INSTALLED_DOCUMENT_THEME_KEY ="installed_document_theme_key";
	public static final String INSTALLED_PAGE_THEME_KEY     ="installed_page_theme_key";
	public static final String BACKGROUND_VERSION_KEY     ="background_version_key";
	public static final String FREE_DOCUMENT_THEME_VERSION_KEY     ="free_documentTheme_version_key";
	public static final String SYMBOL_VERSION_KEY= "symbol_version_key";
	public static final String TEXT_BG_VERSION_KEY= "text_bg_version_key";
	public static final String PIC_FRAME_VERSION_KEY= "pic_frame_version_key";
	public static final String SHAPE_VERSION_KEY= "shape_version_key";
	public static final String FONT_VERSION_KEY= "font_version_key";
	
	/**
	 * Only read by isDoing and reset to false by onTerminate.
	 */
	private boolean bDoing = false;
	private static final int HANDLER_MSG_IMPORT_USER_GUID = 0;
	Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {

		}
	};

	// 管理者实例
	private static volatile ThemeManager instance;

	/**
	 * unZipResource runs ResourceVersionParse.parse() again when this is null and tests it a
	 * second time before any extraction, so a failed parse skips every step.
	 */
	public ResourceVersionBean mResourceVersionBean;

	/**
	 * Its ids decide which document-theme zips unZipResource extracts one by one.
	 */
	public FreeDocumentBean mFreeDocumentBean;

	// key->categoryId
	private HashMap<String, CategoryBean> categoryBeanMap = new HashMap<String, CategoryBean>();
	// categories without parent, key->categoryId
	private HashMap<String, CategoryBean> rootCategoryBeanMap = new HashMap<String, CategoryBean>();

	/**
	 * Each category kind uses two maps: every category keyed by id, and a second map holding only
	 * those with no parent id; the add and del methods keep both in step.
	 */
	private HashMap<String, PageCategoryBean> pageCategoryBeanMap = new HashMap<String, PageCategoryBean>();
	private HashMap<String, PageCategoryBean> pageRootCategoryBeanMap = new HashMap<String, PageCategoryBean>();
	private HashMap<String, SymbolCategoryBean> symbolCategoryBeanMap = new HashMap<String, SymbolCategoryBean>();
	private HashMap<String, SymbolCategoryBean> symbolRootCategoryBeanMap = new HashMap<String, SymbolCategoryBean>();
	private HashMap<String, ShapeCategoryBean> shapeCategoryBeanMap = new HashMap<String, ShapeCategoryBean>();
	private HashMap<String, ShapeCategoryBean> shapeRootCategoryBeanMap = new HashMap<String, ShapeCategoryBean>();

	
	/**
	 * Wrapped with synchronizedMap so single get, put and remove calls are locked, but the
	 * containsKey-then-put in the add methods is two separate calls.
	 */
	private Map<String, BackgroundBean> backgroundBeanMap = Collections.synchronizedMap(new HashMap<String,  BackgroundBean>());
	private Map<String, CoverBean> coverBeanMap = Collections.synchronizedMap(new HashMap<String,  CoverBean>());
	private Map<String, DocumentTheme> documentBeanMap = Collections.synchronizedMap(new HashMap<String,  DocumentTheme>());
	private Map<String, PageTheme> pageBeanMap = Collections.synchronizedMap(new HashMap<String,  PageTheme>());
	private Map<String, PhotoFrameBean> photoFrameBeanMap = Collections.synchronizedMap(new HashMap<String,  PhotoFrameBean>());
	
	/**
	 * Set once in the constructor and cleared by onTerminate; getString(int) reads resources
	 * through it.
	 */
	public Context ctx;

	/**
	 * One editor is shared by every setter; each change is committed right after it is made, so
	 * values persist even if the process ends soon after.
	 */
	public SharedPreferences settings;
	public SharedPreferences.Editor editor;
	
	/**
	 * Double-checked locking: the volatile field makes a fully built instance visible to other
	 * threads, and the second null test inside the lock stops two threads from each creating one.
	 */
	public static ThemeManager getInstance() {
		if (instance == null) {
			synchronized (ThemeManager.class) {
				if (instance == null) {
					instance = new ThemeManager();
				}
				return instance;
			}
		} else {
			return instance;
		}
	}

	/**
	 * Needs ResourceApplication.Instance() to return a live context, so the first getInstance call
	 * must come after the application object exists.
	 */
	private ThemeManager() {
		ctx = ResourceApplication.Instance();
		settings = ctx.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
		editor = settings.edit();
	}
	
	/**
	 * Both beans are used without a null test, so loadThemeResource or unZipResource must have
	 * filled them first. The result is true as soon as any document theme id needs extraction, or
	 * any of the five resource-level checks is true.
	 */
	public boolean isNeedUnZipResource(){
		boolean bUnDoc = false;
		if(mFreeDocumentBean.getIds()!=null &&  mFreeDocumentBean.getIds().length>0){
			String[] ids = mFreeDocumentBean.getIds();
			for(String id:ids){
				if(mFreeDocumentBean.isNeedUnZipDocumentTheme(id)){
					bUnDoc = true;
					break;
				}
			}
		}
		return bUnDoc  || mResourceVersionBean.isNeedUnZipBackground() || mResourceVersionBean.isNeedUnZipCover() || mResourceVersionBean.isNeedUnZipDocumentThemes() || mResourceVersionBean.isNeedUnZipPhotoFrame() || mResourceVersionBean.isNeedUnZipSymbol();
	}

	/**
	 * Loading is synchronous, so the caller waits until every parser has finished.
	 */
	public void onCreate(){
		loadThemeResource();
	}

	public boolean isDoing(){
		return bDoing;
	}
	
	/**
	 * ResourceVersionParse goes first so the version bean exists before the rest. The two
	 * getInstalled* calls come last because they can only set install on beans already in
	 * documentBeanMap and pageBeanMap; their returned maps are discarded and only that flag side
	 * effect is kept.
	 */
	public void loadThemeResource(){
		ResourceVersionParse.parse();
		CoverParse.parse();
		BackgroundParse.parse();
		CategoryParse.parse();
		PageCategoryParse.parse();
		DocumentParse.parse();
		PageParse.parse();
		FreeDocumentParse.parse();
		SymbolCategoryParse.parse();
		ShapeCategoryParse.parse();
		PhotoFrameParse.parse();

		getInstalledDocumentThemes();
		getInstalledPageThemes();
	}
	
	/**
	 * Synchronized, so overlapping calls run one at a time. It does nothing when
	 * Paths.isExistSdcard() is false. For symbols, backgrounds, covers and photo frames, the
	 * stored version is updated only inside the success callback, so a failed extraction keeps the
	 * old version and isNeedUnZip* can report it again. Symbols and photo frames also start the
	 * copy service after success.
	 */
	synchronized public void  unZipResource(){
		if(Paths.isExistSdcard()){
			ThemePath.initPath();
			if(mResourceVersionBean ==null)
				ResourceVersionParse.parse();
			if(mResourceVersionBean !=null){
				if(mResourceVersionBean.isNeedUnZipSymbol()){
					 ThemeZip.unZipResource(ctx, ThemePath.getSymbolZipPath(), ThemePath.symbolPaths(), new ThemeZip.UnZipListener() {					
							@Override
							public void doResult(boolean isSuccess) {
								if(isSuccess){
									setSymbolVersion(mResourceVersionBean.symbol_version);
									ResourceApplication.Instance().startService(TemplateManager.PARAM_COPYE_RESOURCE_ACTION_TYPE_SYMBOL);
								}
							}
						}, false);
				}
				
				if(mResourceVersionBean.isNeedUnZipBackground()){
					 ThemeZip.unZipResource(ctx, ThemePath.getBackgroundZipPath(), ThemePath.themeBackgroundPaths(), new ThemeZip.UnZipListener() {					
							@Override
							public void doResult(boolean isSuccess) {
								if(isSuccess)
									setBackgroundVersion(mResourceVersionBean.background_version);
							}
						}, false);
				}
				
				if(mResourceVersionBean.isNeedUnZipCover()){
					 ThemeZip.unZipResource(ctx, ThemePath.getCoverZipPath(), ThemePath.themeCoverPaths(), new ThemeZip.UnZipListener() {					
							@Override
							public void doResult(boolean isSuccess) {
								if(isSuccess)
									setCoverVersion(mResourceVersionBean.cover_version);
							}
						}, false);
				}
				
				if(mResourceVersionBean.isNeedUnZipPhotoFrame()){
					 ThemeZip.unZipResource(ctx, ThemePath.getPhotoframeZipPath(), ThemePath.themePhotoFramePaths(), new ThemeZip.UnZipListener() {					
							@Override
							public void doResult(boolean isSuccess) {
								if(isSuccess){
									setPhotoframeVersion(mResourceVersionBean.photoframe_version);
									ResourceApplication.Instance().startService(TemplateManager.PARAM_COPYE_RESOURCE_ACTION_TYPE_PHOTOFRAME);
								}
							}
						}, false);
				}
				
				
				
				if(	mFreeDocumentBean==null){
					FreeDocumentParse.parse();
				}
				// Document themes are extracted per id with no result callback; the loop tests
				// each id's own need flag.
				if(mFreeDocumentBean!=null && mFreeDocumentBean.getIds() !=null && mFreeDocumentBean.getIds().length>0){
					String[] ids = mFreeDocumentBean.getIds();
					for(String id:ids){
						if(mFreeDocumentBean.isNeedUnZipDocumentTheme(id)){
							DocumentThemeUtil.unZipDocumentTheme(ThemePath.getDocumentThemeZipPath(id));
						}
					}
				}
				
				// The free-document and overall resource versions are written without checking the
				// per-id extractions above, and the resource version is written whenever the bean
				// is present.
				if(mResourceVersionBean.isNeedUnZipDocumentThemes()){
					setFreeDocumentVersion(mResourceVersionBean.free_documentTheme_version);
				}
				setResourceVersion(mResourceVersionBean.version);
			}
		}
	}
	
	public void setResourceVersionBean(ResourceVersionBean rvb){
		mResourceVersionBean = rvb;
	}
	
	public ResourceVersionBean getResourceVersionBean(){
		return mResourceVersionBean;
	}
	
	/**
	 * Every set*Version method follows this pattern: the new string is written under its fixed key
	 * and committed at once. Passing null to putString acts as a removal, so the getter then
	 * returns null again.
	 */
	public void setResourceVersion(String version){
		if(settings.contains(RESOURCE_VERSION_KEY))
			editor.remove(RESOURCE_VERSION_KEY);
		editor.putString(RESOURCE_VERSION_KEY, version);
		editor.commit();
	}
	
	public void setCoverVersion(String version){
		if(settings.contains(COVER_VERSION_KEY))
			editor.remove(COVER_VERSION_KEY);
		editor.putString(COVER_VERSION_KEY, version);
		editor.commit();
	}
	
	public void setPhotoframeVersion(String version){
		if(settings.contains(PHOTFRAME_VERSION_KEY))
			editor.remove(PHOTFRAME_VERSION_KEY);
		editor.putString(PHOTFRAME_VERSION_KEY, version);
		editor.commit();
	}	
	public void setBackgroundVersion(String version){
		if(settings.contains(BACKGROUND_VERSION_KEY))
			editor.remove(BACKGROUND_VERSION_KEY);
		editor.putString(BACKGROUND_VERSION_KEY, version);
		editor.commit();
	}
	
	public void setFreeDocumentVersion(String version){
		if(settings.contains(FREE_DOCUMENT_THEME_VERSION_KEY))
			editor.remove(FREE_DOCUMENT_THEME_VERSION_KEY);
		editor.putString(FREE_DOCUMENT_THEME_VERSION_KEY, version);
		editor.commit();
	}
	
	public void setUserGuidVersion(String version){
		if(settings.contains(USER_GUID_VERSION_KEY))
			editor.remove(USER_GUID_VERSION_KEY);
		editor.putString(USER_GUID_VERSION_KEY, version);
		editor.commit();
	}
	
	public void setSymbolVersion(String version){
		if(settings.contains(SYMBOL_VERSION_KEY))
			editor.remove(SYMBOL_VERSION_KEY);
		editor.putString(SYMBOL_VERSION_KEY, version);
		editor.commit();
	}
	public void setTextBgVersion(String version){
		if(settings.contains(TEXT_BG_VERSION_KEY))
			editor.remove(TEXT_BG_VERSION_KEY);
		editor.putString(TEXT_BG_VERSION_KEY, version);
		editor.commit();
	}
	public void setPicFrameVersion(String version){
		if(settings.contains(PIC_FRAME_VERSION_KEY))
			editor.remove(PIC_FRAME_VERSION_KEY);
		editor.putString(PIC_FRAME_VERSION_KEY, version);
		editor.commit();
	}
	
	public void setShapeVersion(String version){
		if(settings.contains(SHAPE_VERSION_KEY))
			editor.remove(SHAPE_VERSION_KEY);
		editor.putString(SHAPE_VERSION_KEY, version);
		editor.commit();
	}
	public void setFontVersion(String version){
		if(settings.contains(FONT_VERSION_KEY))
			editor.remove(FONT_VERSION_KEY);
		editor.putString(FONT_VERSION_KEY, version);
		editor.commit();
	}
	
	/**
	 * Null means no photo version has been stored yet; the other get*Version methods behave the
	 * same way for their keys.
	 */
	public String getPhotoVersion() {
		return settings.getString(PHOTO_VERSION_KEY, null);
	}
	
	public void setPhotoVersion(String version) {
		if (settings.contains(PHOTO_VERSION_KEY))
			editor.remove(PHOTO_VERSION_KEY);
		editor.putString(PHOTO_VERSION_KEY, version);
		editor.commit();
	}
	
	public String getResourceVersion(){
		return settings.getString(RESOURCE_VERSION_KEY, null);
	}
	
	public String getUserGuidVersion(){
		return settings.getString(USER_GUID_VERSION_KEY, null);
	}
	public String getBackgroundVersion(){
		return settings.getString(BACKGROUND_VERSION_KEY, null);
	}
	public String getCoverVersion(){
		return settings.getString(COVER_VERSION_KEY, null);
	}
	public String getPhotoFrameVersion(){
		return settings.getString(PHOTFRAME_VERSION_KEY, null);
	}
	public String getFreeDocumentVersion(){
		return settings.getString(FREE_DOCUMENT_THEME_VERSION_KEY, null);
	}
		
	public String getSymbolVersion(){
		return settings.getString(SYMBOL_VERSION_KEY, null);
	}
	public String getTextBgVersion(){
		return settings.getString(TEXT_BG_VERSION_KEY, null);
	}
	public String getShapeVersion(){
		return settings.getString(SHAPE_VERSION_KEY, null);
	}
	public String getPicFrameVersion(){
		return settings.getString(PIC_FRAME_VERSION_KEY, null);
	}
	public String getFontVersion(){
		return settings.getString(FONT_VERSION_KEY, null);
	}
	
	/**
	 * The document id itself is the preference key, in the same file as the fixed keys above, so
	 * each document's version sits in its own entry.
	 */
	public void setDocumentVersion(String documentId,String version){
		if(settings.contains(documentId))
			editor.remove(documentId);
		editor.putString(documentId, version);
		editor.commit();
	}
	
	public String getDocumentVersion(String documentId){
		return settings.getString(documentId, null);
	}
	
	/**
	 * The list starts as ";" and gains "id;" per new id. For example, adding "7" to nothing gives
	 * ";7;", and adding "12" gives ";7;12;". The search uses ";"+id+";", so "1" is not found
	 * inside ";12;", and adding "7" twice leaves the list unchanged. A null or empty id writes
	 * nothing.
	 */
	public void installedUserGuid(String id){
		if(!StringUtils.isNull(id)){
			String value = settings.getString(INSTALLED_USER_GUID_KEY, null);
			if(StringUtils.isNull(value))
				value=";";
			if(!value.contains(";"+id+";"))
				value +=id+";";
			editor.putString(INSTALLED_USER_GUID_KEY, value);
			editor.commit();
		}
	}
	
	/**
	 * A null or empty id is reported as installed (true), while a missing list gives false for any
	 * real id; otherwise the same semicolon-wrapped match as installedUserGuid is used.
	 */
	public boolean isInstalledUserGuid(String id){
		boolean isInstall = true;
		if(!StringUtils.isNull(id)){
			String value = settings.getString(INSTALLED_USER_GUID_KEY, null);
			if(StringUtils.isNull(value))
				return false;
			return value.contains(";"+id+";");
		}
		return isInstall;
	}
	
	/**
	 * Marks the theme installed in memory and registers it, but addDocumentBean keeps an existing
	 * entry with the same id, so that earlier object is the one lookups return. The first block
	 * records the ids in pageIds and flags any matching PageTheme already in pageBeanMap. A null
	 * argument does nothing.
	 */
	public void installedDocumentTheme(DocumentTheme mDocumentBean){
		if(mDocumentBean!=null){
			mDocumentBean.install = true;
			addDocumentBean(mDocumentBean);
			String value = settings.getString(INSTALLED_DOCUMENT_THEME_KEY, null);
			if(StringUtils.isNull(value))
				value=";";
			if(!value.contains(";"+mDocumentBean.getId()+";"))
				value +=mDocumentBean.getId()+";";
			
			editor.putString(INSTALLED_DOCUMENT_THEME_KEY, value);
			
			if(mDocumentBean.pageIds!=null && mDocumentBean.pageIds.length>0){
				String p_value = settings.getString(INSTALLED_PAGE_THEME_KEY, null);
				if(StringUtils.isNull(p_value))
					p_value=";";
				for(String id:mDocumentBean.pageIds){
					if(!p_value.contains(";"+id+";"))
						p_value +=id+";";
					
					PageTheme bean = getPageBean(id);
					if(bean!=null)
						bean.install = true;
				}
				editor.putString(INSTALLED_PAGE_THEME_KEY, p_value);
				// Committed here, so the block below reads these ids back and adds to them.
				editor.commit();
			}
			
			// When the theme carries PageTheme objects, they are registered and flagged. pageIds
			// is then replaced with exactly their ids in list order, dropping any ids that were
			// only in the old array.
			if(mDocumentBean.getPageBeanList()!=null&&mDocumentBean.getPageBeanList().size()>0){
				String[] pageIds = new String[mDocumentBean.getPageBeanList().size()];
				int i=0;
				String p_value = settings.getString(INSTALLED_PAGE_THEME_KEY, null);
				if(StringUtils.isNull(p_value))
					p_value=";";
				for(PageTheme bean:mDocumentBean.getPageBeanList()){
					pageIds[i++] = bean.getId();
					if(!p_value.contains(";"+bean.getId()+";"))
						p_value +=bean.getId()+";";
					bean.install = true;
					addPageBean(bean);
				}
				mDocumentBean.pageIds = pageIds;
				editor.putString(INSTALLED_PAGE_THEME_KEY, p_value);
			}
			// Nothing is persisted if the bean is null.
			editor.commit();
		}
	}
	
	/**
	 * The outer semicolons are removed before splitting. For example, ";a;b;" becomes "a;b" and
	 * then ["a","b"], and a lone ";" becomes "", which splits to [""]. Ids with no entry in
	 * documentBeanMap are skipped but stay in the stored list. Each bean found also gets install
	 * set to true.
	 */
	public HashMap<String, DocumentTheme> getInstalledDocumentThemes(){
		HashMap<String, DocumentTheme> documentBeanList = new HashMap<String, DocumentTheme>();
		String value = settings.getString(INSTALLED_DOCUMENT_THEME_KEY, null);
		if(StringUtils.isNull(value))
			return documentBeanList;
		
		if(value.startsWith(";"))
			value = value.substring(1);
		if(value.endsWith(";"))
			value = value.substring(0, value.length()-1);
	
		String[] vs = value.split(";"); 
		for(String v:vs){
			DocumentTheme bean = documentBeanMap.get(v);
			if(bean!=null){
				bean.install = true;
				documentBeanList.put(v,bean);
			}
		}
		return documentBeanList;

	}
	
	/**
	 * Same parsing as getInstalledDocumentThemes, resolved against pageBeanMap; a new map is built
	 * on each call.
	 */
	public HashMap<String, PageTheme> getInstalledPageThemes(){
		HashMap<String, PageTheme> installedList = new HashMap<String, PageTheme>();
		String value = settings.getString(INSTALLED_PAGE_THEME_KEY, null);
		if(StringUtils.isNull(value))
			return installedList;
		
		if(value.startsWith(";"))
			value = value.substring(1);
		if(value.endsWith(";"))
			value = value.substring(0, value.length()-1);
	
		String[] vs = value.split(";"); 
		for(String v:vs){
			PageTheme bean = pageBeanMap.get(v);
			if(bean!=null){
				bean.install = true;
				installedList.put(v,bean);
			}
		}
		return installedList;

	}
	

	/**
	 * Returns the live field, not a copy, so a caller's changes alter the registry directly; after
	 * onTerminate this is null.
	 */
	public HashMap<String, CategoryBean> getCategoryBeanMap() {
		return categoryBeanMap;
	}

	public Map<String, CategoryBean> getRootCategoryBeanMap() {
		return rootCategoryBeanMap;
	}
	
	public Map<String, BackgroundBean> getBackgroundBeanMap(){
		return  backgroundBeanMap;
	}
	public Map<String, CoverBean> getCoverBeanMap(){
		return coverBeanMap;
	}

	public Map<String, PhotoFrameBean> getPhotoFrameBeanMap(){
		return photoFrameBeanMap;
	}
	
	public Map<String, DocumentTheme> getDocumentBeanMap(){
		return documentBeanMap;
	}

	public Map<String, PageTheme> getPageBeanMap(){
		return pageBeanMap;
	}
	

	/**
	 * All single-id lookups return null for unknown ids, and they fail once onTerminate has set
	 * the maps to null.
	 */
	public CategoryBean getCategoryBean(String id) {
		return categoryBeanMap.get(id);
	}
	
	public BackgroundBean getBackgroundBean(String id){
		return backgroundBeanMap.get(id);
	}
	public CoverBean getCoverBean(String id){
		return coverBeanMap.get(id);
	}
	public PhotoFrameBean getPhotoFrameBean(String id){
		return photoFrameBeanMap.get(id);
	}
	
	public DocumentTheme getDocumentBean(String id){
		return documentBeanMap.get(id);
	}
	
	public boolean isDocumentTheme(String id){
		return documentBeanMap.containsKey(id);
	}
	
	public boolean isPageTheme(String id){
		return pageBeanMap.containsKey(id);
	}
	
	public PageTheme getPageBean(String id){
		return pageBeanMap.get(id);
	}
	
	/**
	 * Unlike the resource add methods below, a category with an existing id replaces the old
	 * entry, and a root category is replaced in the root map too.
	 */
	public void addCategoryBean(CategoryBean bean){
		if(bean!=null){
			categoryBeanMap.put(bean.id, bean);
			if (StringUtils.isNull(bean.getParentId())) {
				rootCategoryBeanMap.put(bean.getId(), bean);
			}
		}
	}
	
	/**
	 * The first bean registered for an id wins; later beans with the same id are ignored, so a
	 * parser running twice does not replace objects callers already hold.
	 */
	public void addBackgroundBean(BackgroundBean bean){
		if(bean!=null && !backgroundBeanMap.containsKey(bean.getId())){
			backgroundBeanMap.put(bean.id, bean);
		}
	}
	
	public void addCoverBean(CoverBean bean){
		if(bean!=null && !coverBeanMap.containsKey(bean.getId())){
			coverBeanMap.put(bean.id, bean);
		}
	}
	
	public void addPhotoFrameBean(PhotoFrameBean bean){
		if(bean!=null && !photoFrameBeanMap.containsKey(bean.getId())){
			photoFrameBeanMap.put(bean.id, bean);
		}
	}
	public void addDocumentBean(DocumentTheme bean){
		if(bean!=null && !documentBeanMap.containsKey(bean.getId())){
			documentBeanMap.put(bean.id, bean);
		}
	}
	public void addPageBean(PageTheme bean){
		if(bean!=null && !pageBeanMap.containsKey(bean.getId())){
			pageBeanMap.put(bean.id, bean);
		}
	}
	
	/**
	 * Removing from both maps is harmless for non-root ids, which are simply absent from the root
	 * map.
	 */
	public void delCategoryBean(String id) {
		if(!StringUtils.isNull(id)){
			categoryBeanMap.remove(id);
			rootCategoryBeanMap.remove(id);
		}
	}
	
	public void delBackgroundBean(String id){
		if(!StringUtils.isNull(id)){
			backgroundBeanMap.remove(id);
		}
	}
	public void delCoverBean(String id){
		if(!StringUtils.isNull(id)){
			coverBeanMap.remove(id);
		}
	}
	public void delPhotoFrameBean(String id){
		if(!StringUtils.isNull(id)){
			photoFrameBeanMap.remove(id);
		}
	}
	public void delDocumentBean(String id){
		if(!StringUtils.isNull(id)){
			documentBeanMap.remove(id);
		}
	}
	public void delPageBean(String id){
		if(!StringUtils.isNull(id)){
			pageBeanMap.remove(id);
		}
	}
	
	
	public void addPageCategoryBean(PageCategoryBean mCategoryBean) {
		if (mCategoryBean != null) {
			pageCategoryBeanMap.put(mCategoryBean.id, mCategoryBean);
			if (StringUtils.isNull(mCategoryBean.getParentId())) {
				pageRootCategoryBeanMap.put(mCategoryBean.getId(), mCategoryBean);
			}
		}
	}
	public void delPageCategoryBean(String id) {
		if(!StringUtils.isNull(id)){
			pageCategoryBeanMap.remove(id);
			pageRootCategoryBeanMap.remove(id);
		}
	}
	/**
	 * The null test covers reads after onTerminate would have set the map to null, although
	 * onTerminate leaves the page category maps in place.
	 */
	public PageCategoryBean getPageCategoryBean(String id) {
		return pageCategoryBeanMap!=null?pageCategoryBeanMap.get(id):null;
	}
	/**
	 * An empty map triggers PageCategoryParse.parse() on each call until something is added, so a
	 * source with no categories is parsed again every time.
	 */
	public HashMap<String, PageCategoryBean> getPageCategoryBeanMap() {
		if(pageCategoryBeanMap==null || pageCategoryBeanMap.size()==0){
			PageCategoryParse.parse();
		}
		return pageCategoryBeanMap;
	}
	public HashMap<String, PageCategoryBean> getPageRootCategoryBeanMap() {
		if(pageRootCategoryBeanMap==null || pageRootCategoryBeanMap.size()==0){
			PageCategoryParse.parse();
		}
		return pageRootCategoryBeanMap;
	}
	
	public void addSymbolCategoryBean(SymbolCategoryBean mCategoryBean) {
		if (mCategoryBean != null) {
			symbolCategoryBeanMap.put(mCategoryBean.id, mCategoryBean);
			if (StringUtils.isNull(mCategoryBean.getParentId())) {
				symbolRootCategoryBeanMap.put(mCategoryBean.getId(), mCategoryBean);
			}
		}
	}
	public void delSymbolCategoryBean(String id) {
		if(!StringUtils.isNull(id)){
			symbolCategoryBeanMap.remove(id);
			symbolRootCategoryBeanMap.remove(id);
		}
	}
	/**
	 * Lazy reparse as with page categories; the root map check is separate, so a tree with
	 * categories but no roots reparses on every getSymbolRootCategoryBeanMap call.
	 */
	public HashMap<String, SymbolCategoryBean> getSymbolCategoryBeanMap() {
		if(symbolCategoryBeanMap==null || symbolCategoryBeanMap.size()==0){
			SymbolCategoryParse.parse();
		}
		return symbolCategoryBeanMap;
	}
	public HashMap<String, SymbolCategoryBean> getSymbolRootCategoryBeanMap() {
		if(symbolRootCategoryBeanMap==null || symbolRootCategoryBeanMap.size()==0){
			SymbolCategoryParse.parse();
		}
		return symbolRootCategoryBeanMap;
	}
	
	public void addShapeCategoryBean(ShapeCategoryBean mCategoryBean) {
		if (mCategoryBean != null) {
			shapeCategoryBeanMap.put(mCategoryBean.id, mCategoryBean);
			if (StringUtils.isNull(mCategoryBean.getParentId())) {
				shapeRootCategoryBeanMap.put(mCategoryBean.getId(), mCategoryBean);
			}
		}
	}
	public void delShapeCategoryBean(String id) {
		if(!StringUtils.isNull(id)){
			shapeCategoryBeanMap.remove(id);
			shapeRootCategoryBeanMap.remove(id);
		}
	}
	/**
	 * Same lazy-parse rule as the page and symbol category getters.
	 */
	public HashMap<String, ShapeCategoryBean> getShapeCategoryBeanMap() {
		if(shapeCategoryBeanMap==null || shapeCategoryBeanMap.size()==0){
			ShapeCategoryParse.parse();
		}
		return shapeCategoryBeanMap;
	}
	public HashMap<String, ShapeCategoryBean> getShapeRootCategoryBeanMap() {
		if(shapeRootCategoryBeanMap==null || shapeRootCategoryBeanMap.size()==0){
			ShapeCategoryParse.parse();
		}
		return shapeRootCategoryBeanMap;
	}
	
	/**
	 * Uses ctx, so it fails after onTerminate has cleared the context.
	 */
	public String getString(int id){
		return ctx.getResources().getString(id);
	}

	/**
	 * Each map is cleared before it is nulled, so another holder of a returned map also sees it
	 * empty. Setting instance to null makes the next getInstance build new empty maps and reopen
	 * the preferences. settings, editor and the page category maps are left untouched.
	 */
	public void onTerminate() {
		categoryBeanMap.clear();
		rootCategoryBeanMap.clear();
		
		backgroundBeanMap.clear();
		coverBeanMap.clear();
		photoFrameBeanMap.clear();
		documentBeanMap.clear();
		pageBeanMap.clear();
		
		symbolCategoryBeanMap.clear();
		symbolRootCategoryBeanMap.clear();
		shapeCategoryBeanMap.clear();
		shapeRootCategoryBeanMap.clear();

		categoryBeanMap = null;
		rootCategoryBeanMap = null;
		
		backgroundBeanMap = null;
		coverBeanMap = null;
		photoFrameBeanMap = null;
		documentBeanMap = null;
		pageBeanMap = null;

		symbolCategoryBeanMap = null;
		symbolRootCategoryBeanMap = null;
		shapeCategoryBeanMap = null;
		shapeRootCategoryBeanMap = null;

		instance = null;
		
		ctx = null;
		bDoing = false;
	}
	
	/**
	 * Looks up a public static field of R.string whose name equals value and reads its int
	 * resource id. The result is null when the context is null, no such field exists (the
	 * exception is swallowed), or the id read is 0.
	 */
	public final static String getString(Context c, String value) {
		int res = 0;
		String result=null;
		try {
			if(c==null)return null;
			Field field=R.string.class.getField(value );
			if(field!=null)
				res=field.getInt( null );
			if(res!=0){
				result = c.getResources().getString(res);
			}
		} catch (Exception nnfe) {
		}

	 return result;
	}
}
