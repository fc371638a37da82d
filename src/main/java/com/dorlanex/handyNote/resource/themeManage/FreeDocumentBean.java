package com.dorlanex.handyNote.resource.themeManage;

/**
 * The ids of the document themes this package ships free (free_documents.xml).
 */
public class FreeDocumentBean {

	private String[] ids;

	public String[] getIds() {
		return ids;
	}

	public void setIds(String[] ids) {
		this.ids = ids;
	}

	/**
	 * True when the theme's stored version is missing or differs from its catalogue version;
	 * false for a theme the catalogue does not list.
	 */
	public boolean isNeedUnZipDocumentTheme(String id) {
		DocumentTheme theme = ThemeManager.getInstance().getDocumentBean(id);
		return theme != null && theme.isUpdate();
	}
}
