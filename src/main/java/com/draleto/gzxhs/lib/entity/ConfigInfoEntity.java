/*
 * Carries the server's newest app version, the path to download the upgrade from, the remark text,
 * and a boolean that is true when the upgrade is mandatory. All fields are read-only and are
 * filled from JSON.
 */
package com.draleto.gzxhs.lib.entity;

import java.io.Serializable;

/**
 * The app's configuration from the server: the newest version and how to upgrade to it.
 */
public class ConfigInfoEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String serverApkVersion;
	private String upgressPath;
	private String upgressRemark;
	private boolean isMustUpgress;

	public String getServerApkVersion() {
		return serverApkVersion;
	}

	public String getUpgressPath() {
		return upgressPath;
	}

	public String getUpgressRemark() {
		return upgressRemark;
	}

	public boolean getIsMustUpgress() {
		return isMustUpgress;
	}
}
