/*
 * Static helpers that read device, network and app facts from Android system services, mostly
 * returning strings to the caller. getLocation is the exception: it writes its result into
 * MyApplication.location, both right away from cached fixes and later from a one-shot network
 * update. Readers of that field may therefore see it change after the call returns.
 */
package com.draleto.gzxhs.lib.uitl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.draleto.gzxhs.lib.MyApplication;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class Util_Device {
	// 获取位置信息
	public static void getLocation(Context context) {
		// It prefers the last GPS fix when GPS is on and falls back to the last network fix.
		// MyApplication.location is only overwritten when one of them exists.
		Location location = null;
		try {
			LocationManager locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
			if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				location = locationManager
						.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
			LocationListener loc = new LocationListener() {
				public void onStatusChanged(String provider, int status,
						Bundle extras) {
				}

				public void onProviderEnabled(String provider) {
				}

				public void onProviderDisabled(String provider) {
				}

				public void onLocationChanged(Location location) {
					MyApplication.location = location;
				}
			};
			if (location == null) {
				location = locationManager
						.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			// A null looper makes the update arrive on the calling thread's Looper, so this must
			// be called from a thread that has one, and the later fix replaces whatever was stored
			// below. Any failure, such as a missing location permission, is caught and printed.
			locationManager.requestSingleUpdate(
					LocationManager.NETWORK_PROVIDER, loc, null);
			if (location != null) {
				MyApplication.location = location;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns the manifest versionName, or an empty string if the package lookup fails.
	 */
	public static String getVersion(Context context) {
		String version = "";
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			version = "";
		}
		return version;
	}

	// 获取手机设备唯一标识
	public static String getDeviceID(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}

	// 获取手机号
	public static String getPhoneNum(Context context) {
		TelephonyManager telePhoneManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telePhoneManager.getLine1Number();
	}

	// 获取手机品牌
	public static String getDeviceBrand() {
		return Build.BRAND;
	}

	// 获取手机型号
	public static String getDeviceModel() {
		return Build.MODEL;
	}

	// 获取手机OS版本号
	public static String getMobileOSVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	// 获取网络类型
	public static String getNetworktype(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivityManager.getActiveNetworkInfo();
		String typeMobile = null;
		if (network != null) {
			if (network.getType() == ConnectivityManager.TYPE_WIFI) {
				typeMobile = "Wi-Fi";
			} else {
				// This takes the smaller of the first space and first dash positions and cuts the
				// subtype there only if that position is above 0. For a name like "AB - CD" the
				// space at 2 wins and "AB" is returned, while a name with neither character comes
				// back whole. The method returns null when no network is active.
				int index = network.getSubtypeName().indexOf(" ");
				int index1 = network.getSubtypeName().indexOf("-");
				if (index < index1) {
					index = index;
				} else {
					index = index1;
				}
				if (index > 0) {
					typeMobile = network.getSubtypeName().substring(0, index);
				} else {
					typeMobile = network.getSubtypeName();
				}
			}
		}
		return typeMobile;
	}

	// 获取手机IP地址
	public static String getUserIP(Context context) {
		String ip = "";
				try {  
			        // Returns the first non-loopback IPv4 address found on any interface, and only
			        // tries the Wi-Fi address when none is found.
			        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();en.hasMoreElements();) {  
			            NetworkInterface intf = en.nextElement();  
			            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {  
			                InetAddress inetAddress = enumIpAddr.nextElement();  
			                if (!inetAddress.isLoopbackAddress() &&inetAddress instanceof Inet4Address) {  
			                    return inetAddress.getHostAddress().toString();
			                }  
			            }  
			        }  
			    } catch (Exception e) {  
			    	e.printStackTrace();
			    }  
				try {
					WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
					if(wifiManager.isWifiEnabled()){
					WifiInfo wifiinfo= wifiManager.getConnectionInfo(); 
					int i = wifiinfo.getIpAddress();
					// The Wi-Fi address int holds the first octet in its lowest byte, so i =
					// 0x0100A8C0 becomes 192.168.0.1. If Wi-Fi is off the result stays empty.
					ip = new StringBuilder().append(((i >> 0 ) & 0xFF )).append(".").
					append((( i >> 8 ) & 0xFF)).append(".").
					append(((i >> 16 ) & 0xFF)).append(".").
					append(( i >> 24 ) & 0xFF ).toString();
					}
				}catch (Exception e) {  
			    	e.printStackTrace();
			    }  
		return ip;
	}

}
