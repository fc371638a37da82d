/*
 * Holds a version string for each kind of resource and decides, kind by kind, whether that
 * resource needs unzipping. Each decision compares the version held here with the one ThemeManager
 * currently reports. A version equal to NO_RESOURCE means there is nothing to unzip. A version
 * that StringUtils.isNull flags, on either side, forces unzipping; otherwise any case-insensitive
 * difference does. Decisions exist for covers, photo frames, backgrounds, symbols, text
 * backgrounds, fonts and free document themes, while the shape, pic_frame, photo, user_guid and
 * plain version fields are only stored.
 */
package com.dorlanex.handyNote.resource.themeManage;

import com.dorlanex.core.util.StringUtils;

/**
 * 资源版本bean
 * 
 */
public class ResourceVersionBean {

	public static final String NO_RESOURCE = "0"; // 没有数据
	/**
	 * 版本
	 */
	public String version;
	/**
	 * 封面版本
	 */
	public String cover_version;
	/**
	 * 背景版本
	 */
	public String background_version;
	/**
	 * 符号版本
	 */
	public String symbol_version;
	/**
	 * 字体版本
	 */
	public String font_version;
	/**
	 * 形状版本
	 */
	public String shape_version;
	/**
	 * 文字框图片版本
	 */
	public String text_bg_version;
	/**
	 * 拍照区域对象版本
	 */
	public String pic_frame_version;
	/**
	 * 照片库对象图片版本
	 */
	public String photo_version;
	public String user_guid_version;
	/**
	 * 相框
	 */
	public String photoframe_version;
	/**
	 * 服务端免费赠送文档压缩包版本
	 */
	public String free_documentTheme_version;

	/**
	 * 是否是空资源
	 */
	public boolean isNoResource(String version) {
		// Checks its argument, not the version field. A flagged-empty value is not "0", so callers
		// go on to treat a missing version as needing unzipping.
		if (StringUtils.isNull(version)) {
			return false;
		}
		return version.equals(NO_RESOURCE);
	}

	public String getPhoto_version() {
		return photo_version;
	}

	public void setPhoto_version(String photo_version) {
		this.photo_version = photo_version;
	}

	public String getUser_guid_version() {
		return user_guid_version;
	}

	public void setUser_guid_version(String user_guid_version) {
		this.user_guid_version = user_guid_version;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getBackground_version() {
		return background_version;
	}

	public void setBackground_version(String background_version) {
		this.background_version = background_version;
	}

	public String getCover_version() {
		return cover_version;
	}

	public String getPhotoframe_version() {
		return photoframe_version;
	}

	public void setCover_version(String cover_version) {
		this.cover_version = cover_version;
	}

	public void setPhotoframe_version(String photoframe_version) {
		this.photoframe_version = photoframe_version;
	}

	public String getFree_documentTheme_version() {
		return free_documentTheme_version;
	}

	public void setFree_documentTheme_version(String free_documentTheme_version) {
		this.free_documentTheme_version = free_documentTheme_version;
	}

	/**
	 * Example: cover_version "0" returns false without asking ThemeManager. "5" against a stored
	 * "5" returns false, "5" against "4" returns true, "V5" against "v5" returns false, and a null
	 * on either side returns true.
	 */
	public boolean isNeedUnZipCover() {
		boolean bUn = false;
		if (!isNoResource(cover_version)) {
			String coverVersion = ThemeManager.getInstance().getCoverVersion();
			if (StringUtils.isNull(coverVersion) || StringUtils.isNull(cover_version)) {
				bUn = true;
			} else if (!cover_version.equalsIgnoreCase(coverVersion)) {
				bUn = true;
			}
		}
		return bUn;
	}

	/**
	 * Same rule as isNeedUnZipCover, applied to photoframe_version and ThemeManager's photo-frame
	 * version.
	 */
	public boolean isNeedUnZipPhotoFrame() {
		boolean bUn = false;
		if (!isNoResource(photoframe_version)) {
			String photoFrameVersion = ThemeManager.getInstance().getPhotoFrameVersion();
			if (StringUtils.isNull(photoFrameVersion) || StringUtils.isNull(photoframe_version)) {
				bUn = true;
			} else if (!photoframe_version.equalsIgnoreCase(photoFrameVersion)) {
				bUn = true;
			}
		}
		return bUn;
	}

	/**
	 * Same rule, applied to background_version and ThemeManager's background version.
	 */
	public boolean isNeedUnZipBackground() {
		boolean bUn = false;
		if (!isNoResource(background_version)) {
			String backgroundVersion = ThemeManager.getInstance().getBackgroundVersion();
			if (StringUtils.isNull(backgroundVersion) || StringUtils.isNull(background_version)) {
				bUn = true;
			} else if (!background_version.equalsIgnoreCase(backgroundVersion)) {
				bUn = true;
			}
		}
		return bUn;
	}

	/**
	 * Same rule, applied to symbol_version and ThemeManager's symbol version.
	 */
	public boolean isNeedUnZipSymbol() {
		boolean bUn = false;
		if (!isNoResource(symbol_version)) {
			String symbolVersion = ThemeManager.getInstance().getSymbolVersion();
			if (StringUtils.isNull(symbolVersion) || StringUtils.isNull(symbol_version)) {
				bUn = true;
			} else if (!symbol_version.equalsIgnoreCase(symbolVersion)) {
				bUn = true;
			}
		}
		return bUn;
	}

	/**
	 * Same rule, applied to text_bg_version and ThemeManager's text-background version.
	 */
	public boolean isNeedUnZipTextBg() {
		boolean bUn = false;
		if (!isNoResource(text_bg_version)) {
			String textBgVersion = ThemeManager.getInstance().getTextBgVersion();
			if (StringUtils.isNull(textBgVersion) || StringUtils.isNull(text_bg_version)) {
				bUn = true;
			} else if (!text_bg_version.equalsIgnoreCase(textBgVersion)) {
				bUn = true;
			}
		}
		return bUn;
	}

	/**
	 * Same rule, applied to font_version and ThemeManager's font version.
	 */
	public boolean isNeedUnZipFont() {
		boolean bUn = false;
		if (!isNoResource(font_version)) {
			String fontVersion = ThemeManager.getInstance().getFontVersion();
			if (StringUtils.isNull(fontVersion) || StringUtils.isNull(font_version)) {
				bUn = true;
			} else if (!font_version.equalsIgnoreCase(fontVersion)) {
				bUn = true;
			}
		}
		return bUn;
	}

	/**
	 * Same rule, applied to free_documentTheme_version and ThemeManager's free-document version.
	 */
	public boolean isNeedUnZipDocumentThemes() {
		boolean bUn = false;
		if (!isNoResource(free_documentTheme_version)) {
			String freeDocumentVersion = ThemeManager.getInstance().getFreeDocumentVersion();
			if (StringUtils.isNull(freeDocumentVersion) || StringUtils.isNull(free_documentTheme_version)) {
				bUn = true;
			} else if (!free_documentTheme_version.equalsIgnoreCase(freeDocumentVersion)) {
				bUn = true;
			}
		}
		return bUn;
	}

	public String getSymbol_version() {
		return symbol_version;
	}

	public void setSymbol_version(String symbol_version) {
		this.symbol_version = symbol_version;
	}

	public String getFont_version() {
		return font_version;
	}

	public void setFont_version(String font_version) {
		this.font_version = font_version;
	}

	public String getShape_version() {
		return shape_version;
	}

	public void setShape_version(String shape_version) {
		this.shape_version = shape_version;
	}

	public String getText_bg_version() {
		return text_bg_version;
	}

	public void setText_bg_version(String text_bg_version) {
		this.text_bg_version = text_bg_version;
	}

	public String getPic_frame_version() {
		return pic_frame_version;
	}

	public void setPic_frame_version(String pic_frame_version) {
		this.pic_frame_version = pic_frame_version;
	}

}
