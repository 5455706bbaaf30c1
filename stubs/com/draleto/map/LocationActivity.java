/*
 * Stands in for the map library's LocationActivity: shows the place as text instead of a map.
 */
package com.draleto.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the address and coordinates given in the extras "address", "latitude" and "longitude";
 * "isSearch" marks a place that was searched for.
 */
public class LocationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		double latitude = intent.getDoubleExtra("latitude", 0);
		double longitude = intent.getDoubleExtra("longitude", 0);
		String address = intent.getStringExtra("address");
		boolean isSearch = intent.getBooleanExtra("isSearch", false);
		TextView text = new TextView(this);
		text.setText((isSearch ? "查找：" : "位置：") + (address == null ? "" : address)
				+ "\n纬度 " + latitude + "，经度 " + longitude);
		setContentView(text);
	}
}
