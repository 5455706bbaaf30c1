/*
 * Holds app-wide settings: client and package names, database name and version, and the service
 * base URLs.
 */
package com.draleto.gzxhs.nm;

import com.draleto.gzxhs.lib.MyApplication;

public class Constant {
	public static final String ClientName = "xhcitynm";
	public static final String PackName = "com.draleto.gzxhs.nm";
	/**
	 * This is computed once when Constant is first loaded, so MyApplication.getApplication() must
	 * already return the running application by then.
	 */
	public static final String LastAppVerKey = MyApplication.getApplication().getClientName() + "_LastAppVersion";
	public static final String DBName = "gzxhs_nm5.db";
	public static final int DBVersion = 5;

	// baseUrl
	public static String baseUrl="http://203.0.113.1/xhcitynm/port/PostServices.aspx?";
	public static String publicBaseUrl="http://203.0.113.2/xhcitypub/port/PostServices.aspx?";
}
