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

	public void setServerApkVersion(String serverApkVersion) {
		this.serverApkVersion = serverApkVersion;
	}

	public String getUpgressPath() {
		return upgressPath;
	}

	public void setUpgressPath(String upgressPath) {
		this.upgressPath = upgressPath;
	}

	public String getUpgressRemark() {
		return upgressRemark;
	}

	public void setUpgressRemark(String upgressRemark) {
		this.upgressRemark = upgressRemark;
	}

	public boolean getIsMustUpgress() {
		return isMustUpgress;
	}

	public void setIsMustUpgress(boolean isMustUpgress) {
		this.isMustUpgress = isMustUpgress;
	}
}
