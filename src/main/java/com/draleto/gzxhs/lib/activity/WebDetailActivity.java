/*
 * Fills the base screen with a single WebFragment on the url extra, titled as the bar, and hides
 * the tabs bar because one page needs no tabs.
 */
package com.draleto.gzxhs.lib.activity;

import android.view.View;

import com.draleto.gzxhs.lib.MyApplication;
import com.draleto.gzxhs.lib.entity.MainTopicEntity;
import com.draleto.gzxhs.lib.frament.WebFragment;

/**
 * A web page (extra url) under the title bar (extra title, else the topic's title). The page's
 * script reaches JSInterface as jsObj, which may close this screen; a link opens another page
 * screen.
 */
public class WebDetailActivity extends BaseNoFragmentActivity {

	/** The one page: a WebFragment on the url, titled as the bar. */
	@Override
	protected void addFragments(MainTopicEntity topic) {
		MainTopicEntity page = new MainTopicEntity();
		page.setUrl(getIntent().getStringExtra("url"));
		page.setTitle(activityName.getText().toString());
		fragments.add(new WebFragment(page, 0, MyApplication.webviewClazz));
		// Each fragment gets its title at the same index.
		titles.add(page.getTitle());
		tabsBar.setVisibility(View.GONE);
	}
}
