/*
 * Copies titleName into title before the parent's onCreate runs, so the parent reads the title it
 * expects; an existing title is left as it is.
 */
package com.draleto.gzxhs.lib.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * The page of a list's entry: as WebDetailActivity, where the extra titleName stands in for a
 * missing title.
 */
public class WebListDetailActivity extends WebDetailActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (intent.getStringExtra("title") == null) {
			intent.putExtra("title", intent.getStringExtra("titleName"));
		}
		super.onCreate(savedInstanceState);
	}
}
