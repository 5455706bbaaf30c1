/*
 * Supplies this app's client name, database name and version, and server addresses from Constant
 * to the MyApplication base, which asks for them through these overrides.
 */
package com.draleto.gzxhs.nm;

import com.draleto.gzxhs.lib.MyApplication;

/**
 * This app's application: hands its Constant settings to the library.
 */
public class NmApplication extends MyApplication {

	@Override
	public String getClientName() {
		return Constant.ClientName;
	}

	@Override
	public String getDBName() {
		return Constant.DBName;
	}

	@Override
	public int getDBVersion() {
		return Constant.DBVersion;
	}

	@Override
	public String getBaseUrl() {
		return Constant.baseUrl;
	}

	@Override
	public String getPublicBaseUrl() {
		return Constant.publicBaseUrl;
	}
}
