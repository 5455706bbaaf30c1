/*
 * Shows a column's page in a WebView with JavaScript and DOM storage on and a JSInterface under
 * the name jsObj. The page loads at once only when fragmentIndex equals displayIndex; otherwise it
 * waits until the fragment becomes visible. Every link the page follows is caught: tel: links go
 * to JSInterface.callTel, and all others start clazz with the URL and the topic's title.
 * setDisplayIndex must be called before onCreateView to have any effect.
 */
package com.draleto.gzxhs.lib.frament;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.entity.MainTopicEntity;
import com.draleto.gzxhs.lib.uitl.JSInterface;
import com.draleto.gzxhs.lib.uitl.Util_Network;

/**
 * A web column: the column's page, with the page script's calls (jsObj) served by JSInterface. A
 * tapped link opens the given screen.
 */
public class WebFragment extends BaseFragment {
	private MainTopicEntity topic;
	private int fragmentIndex;
	/**
	 * Index of the fragment shown first; 0 unless setDisplayIndex is called.
	 */
	private int displayIndex = 0;
	private Class<?> clazz;
	private WebView webView;

	public WebFragment(MainTopicEntity topic, int fragmentIndex, Class<?> clazz) {
		this.topic = topic;
		this.fragmentIndex = fragmentIndex;
		this.clazz = clazz;
	}

	public void setDisplayIndex(int displayIndex) {
		this.displayIndex = displayIndex;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.web_detail, container, false);
		final ProgressBar progress = (ProgressBar) view.findViewById(R.id.pageProgress);
		webView = (WebView) view.findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.addJavascriptInterface(new JSInterface(getActivity()), "jsObj");
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar shows while loading and hides when progress reaches 100.
				progress.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("tel:")) {
					// substring(4) drops the "tel:" prefix, so "tel:12345" calls 12345.
					new JSInterface(getActivity()).callTel(url.substring(4));
				} else {
					Intent intent = new Intent(mContext, clazz);
					intent.putExtra("url", url);
					intent.putExtra("title", topic.getTitle());
					startActivity(intent);
				}
				// Returning true keeps this WebView from loading either kind of link itself.
				return true;
			}
		});
		if (fragmentIndex == displayIndex) {
			load();
		}
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// webView is null before onCreateView, and a non-null URL means a load has already
		// started, so becoming visible loads the page only once.
		if (isVisibleToUser && webView != null && webView.getUrl() == null) {
			load();
		}
	}

	private void load() {
		// The logged-in user's id and name are appended to the topic's URL.
		webView.loadUrl(Util_Network.getUrlWithUserinfo(topic.getUrl()));
	}
}
