/*
 * Sets up the shared post form with the suggestion layout, a complaint title and no fileHint, so
 * text is required.
 */
package com.draleto.gzxhs.lib.activity.tour;

import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.activity.PostFormActivity;

/**
 * A tourist's complaint: title and text, posted into the column (extra topic).
 */
public class TourCompainActivity extends PostFormActivity {

	public TourCompainActivity() {
		super(R.layout.article_suggest_detail, "我要投诉", null);
	}
}
