/*
 * Update details parsed from the server; strings start empty, version code zero.
 */
package com.dorlanex.core.upgrade;

public class UpgradeBean {
	String appname = "";
	String detail = "";
	String icon = "";
	String image1 = "";
	String image2 = "";
	String resoucreurl = "";
	String versiondescription = "";
	String versionname = "";
	int vesioncode = 0;
}
