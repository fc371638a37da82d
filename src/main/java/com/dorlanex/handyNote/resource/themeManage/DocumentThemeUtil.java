/*
 * Unpacks a downloaded document theme archive into the theme directories for the id taken from its
 * file name; once ThemeZip reports success, it marks the matching registered DocumentTheme as
 * installed and records its version in ThemeManager.
 */
package com.dorlanex.handyNote.resource.themeManage;

import com.dorlanex.core.util.StringUtils;

import java.io.File;

public class DocumentThemeUtil {

	
	
	/**
	 * 解压缩文档资源
	 * @param zipFile
	 */
	public static void unZipDocumentTheme(String zipFile){
		//解析传过来的文件
		//解析文件名称
		if(!StringUtils.isNull(zipFile)){
			File f = new File(zipFile);
			final String id = fetchIdFromFileName(f);
			if(!StringUtils.isNull(id))
			{
				//得到路径
				String[] destPath = ThemePath.themeDocumentPaths(id);
				ThemeZip.unZipResource(ThemeManager.getInstance().ctx, zipFile, destPath, new ThemeZip.UnZipListener() {
					
					@Override
					public void doResult(boolean bSucc) {
						// Nothing is recorded unless the theme is already registered with
						// ThemeManager, for example by DocumentTheme.getTheme.
						if(bSucc&&!StringUtils.isNull(id)){
							//写入对应的主题信息
							DocumentTheme mDocumentBean = ThemeManager.getInstance().getDocumentBean(id);
							if(mDocumentBean!=null){
								ThemeManager.getInstance().installedDocumentTheme(mDocumentBean);
								ThemeManager.getInstance().setDocumentVersion(id, mDocumentBean.getVersion());
							}
						}
					}
				}, false);
			}
		}
	}
	
	public static final String fetchIdFromFileName(File f){
		if(f == null)return null;
		String id = null;
		String name = f.getName();
		if(!StringUtils.isNull(name)){
			if(name.endsWith("theme")||name.endsWith("theme.png")){
				if(name.endsWith("theme")){
					// Drops the suffix plus one more character for the dot: "abc.theme" has 9
					// characters, 9-5-1 = 3, giving "abc"; "abc.theme.png" gives 13-9-1 = 3, also
					// "abc".
					id = name.substring(0, name.length()-"theme".length()-1);  //+1为.后缀
				}else{
					id = name.substring(0, name.length()-"theme.png".length()-1) ;
				}
				
			}
		}
		return id;
	}
	
	public static final String fetchIdFromFileName4UserGuid(File f){
		if(f == null)return null;
		String id = null;
		String name = f.getName();
		if(!StringUtils.isNull(name)){
			if(name.endsWith("ug")||name.endsWith("ug.png")){
				if(name.endsWith("ug")){
					id = name.substring(0, name.length()-"ug".length()-1);  //+1为.后缀
				}else{
					id = name.substring(0, name.length()-"ug.png".length()-1) ;
				}
				
			}
		}
		return id;
	}
}
