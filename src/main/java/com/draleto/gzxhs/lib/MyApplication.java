/*
 * Holds the process-wide state the library reads through the static getApplication(). The
 * constructor stores each instance in a static field, onCreate loads the saved user from UserDB,
 * and whoever fetches the server configuration sets it later. Subclasses supply the client name,
 * the database name and version, and both base addresses.
 */
package com.draleto.gzxhs.lib;

import android.app.Application;
import android.location.Location;

import com.draleto.gzxhs.lib.activity.WebDetailActivity;
import com.draleto.gzxhs.lib.activity.tour.ImageShotActivity;
import com.draleto.gzxhs.lib.db.UserDB;
import com.draleto.gzxhs.lib.entity.ConfigInfoEntity;
import com.draleto.gzxhs.lib.entity.UserBaseEntity;
import com.draleto.gzxhs.lib.uitl.Util_Device;

/**
 * The application: the app's settings (given by the app's subclass), the server's configuration
 * and the logged-in user.
 */
public abstract class MyApplication extends Application {
	private static MyApplication application;
	/** The screen that shows a web page. */
	public static Class<?> webviewClazz = WebDetailActivity.class;
	/** The screen that takes a photo for a column. */
	public static Class<?> imgShotClazz = ImageShotActivity.class;
	public static Location location;
	public UserBaseEntity loginUser;
	private ConfigInfoEntity configInfo;

	public MyApplication() {
		application = this;
	}

	public static MyApplication getApplication() {
		return application;
	}

	public abstract String getClientName();

	public abstract String getDBName();

	public abstract int getDBVersion();

	public abstract String getBaseUrl();

	public abstract String getPublicBaseUrl();

	@Override
	public void onCreate() {
		super.onCreate();
		// Restores the saved login at startup; loginUser stays null when UserDB returns null.
		loginUser = UserDB.getIntence().getUser();
	}

	public ConfigInfoEntity getConfigInfo() {
		return configInfo;
	}

	public void setConfigInfo(ConfigInfoEntity configInfo) {
		this.configInfo = configInfo;
	}

	/**
	 * True when the server's version is newer than this app's; false without a configuration.
	 */
	public boolean isNeedUpgress() {
		if (configInfo == null || configInfo.getServerApkVersion() == null) {
			return false;
		}
		String[] server = configInfo.getServerApkVersion().trim().split("\\.");
		String[] own = Util_Device.getVersion(this).split("\\.");
		// Compares part by part over the longer list. Server 1.2.10 against own 1.2.9 gives 0, 0,
		// then 1, so the result is true. 1.2 against 1.2.0 counts the missing part as 0 and ends
		// equal, so the result is false; a non-numeric part also counts as 0.
		for (int i = 0; i < Math.max(server.length, own.length); i++) {
			int diff = number(server, i) - number(own, i);
			if (diff != 0) {
				return diff > 0;
			}
		}
		return false;
	}

	private static int number(String[] parts, int i) {
		try {
			return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
