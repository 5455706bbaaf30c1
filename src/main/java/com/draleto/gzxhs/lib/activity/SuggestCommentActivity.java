/*
 * Sets up the shared post form with the suggestion layout; with no fileHint, text is required.
 */
package com.draleto.gzxhs.lib.activity;

import com.draleto.gzxhs.lib.R;

/**
 * A reader's suggestion: title and text, posted into the column (extra topic).
 */
public class SuggestCommentActivity extends PostFormActivity {

	public SuggestCommentActivity() {
		super(R.layout.article_suggest_detail, "我要留言", null);
	}
}
