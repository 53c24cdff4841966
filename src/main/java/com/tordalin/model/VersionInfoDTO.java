/*
 * Read-only holder for a version-check reply: force-update marker, result flag and package URL,
 * all kept as strings.
 */
package com.tordalin.model;

/**
 * 版本检测结果：flag 为 SERVER_HAVE_NEWVERION 或 APP_IS_UP_TO_DATE，url 为新版本安装包地址
 */
public class VersionInfoDTO {

	private String forceUpdate;
	private String flag;
	private String url;

	public String getForceUpdate() {
		return forceUpdate;
	}

	public String getFlag() {
		return flag;
	}

	public String getUrl() {
		return url;
	}
}
