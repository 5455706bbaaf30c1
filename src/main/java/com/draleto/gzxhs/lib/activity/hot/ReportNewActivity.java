/*
 * Sets up the shared post form with the report layout and no fileHint, so text is required and
 * files are optional.
 */
package com.draleto.gzxhs.lib.activity.hot;

import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.activity.PostFormActivity;

/**
 * A reader's report: title, text and any images or videos from the gallery, posted into the
 * column (extra topic).
 */
public class ReportNewActivity extends PostFormActivity {

	public ReportNewActivity() {
		super(R.layout.report_new, "我要报料", null);
	}
}
