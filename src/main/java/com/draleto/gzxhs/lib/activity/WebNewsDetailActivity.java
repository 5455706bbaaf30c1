/*
 * Shows one news article in a WebView and turns taps on links in the page into new screens.
 * onCreate reads the NEWS entity, title, topic and isPublic extras, fills the header and the
 * comment-count badge, and logs an analytics event. It then wires the comment and share buttons
 * and calls initWebView, which configures the WebView and its JavaScript bridges and starts
 * loading through judgeLoadurl. Full-screen video is handled by xWebChromeClient, which swaps the
 * WebView for the videoview container. The back key closes that view first. reloadUrl reruns the
 * load and shows the progress bar again.
 */
package com.draleto.gzxhs.lib.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draleto.framcor.util.netstate.TANetWorkUtil;
import com.draleto.gzxhs.lib.MyApplication;
import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.entity.MainTopicEntity;
import com.draleto.gzxhs.lib.entity.NewsEntity;
import com.draleto.gzxhs.lib.uitl.JSInterface;
import com.draleto.gzxhs.lib.uitl.Util_File;
import com.draleto.gzxhs.lib.uitl.Util_Network;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xinhua.analytics.analytics.AnalyticsAgent;
import org.xinhua.analytics.analytics.BeHaviorInfo;

public class WebNewsDetailActivity extends TopBaseActivity {
	private WebView webView;
	private WebSettings webSettings;
	private NewsEntity newsEntity;
	private Button btnComment, btnShare;
	private LinearLayout btmPanel;
	/**
	 * Target of the comment button; detailClazz opens links that carry an id parameter, and
	 * webClass, taken from MyApplication, opens all other links.
	 */
	private Class<?> clazz;
	private Class<?> webClass;
	private Class<?> detailClazz;
	private ProgressBar pageProgress;
	private View xCustomView;
	/**
	 * Set together with xCustomView while a full-screen view is shown; onHideCustomView calls it
	 * to tell the WebView the view is gone.
	 */
	private WebChromeClient.CustomViewCallback xCustomViewCallback;
	private FrameLayout videoview;
	private KeyEvent event;
	private boolean isPublic;
	private MainTopicEntity topic;
	private TextView redDot;
	private xWebChromeClient xwebchromeclient;
	BeHaviorInfo beHaviorInfo;
	/**
	 * Message code that handler treats as a request to show the progress bar again.
	 */
	private final int RELOAD_PAGE = 1001;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.test_web_view);

		pageProgress = (ProgressBar) findViewById(R.id.pageProgress);

		// The NEWS extra must be present, because getCommentCout is called on it right away.
		newsEntity = (NewsEntity) getIntent().getSerializableExtra("NEWS");
		webView = (WebView) findViewById(R.id.articleWebView);

		pageProgress.setVisibility(View.VISIBLE);
		btnComment = (Button) findViewById(R.id.btnComment);
		btnShare = (Button) findViewById(R.id.btnShare);
		btmPanel = (LinearLayout) findViewById(R.id.btmPanel);
		redDot = (TextView)findViewById(R.id.redDot);
		redDot.setText(String.valueOf(newsEntity.getCommentCout()));
		// The badge shows the comment count and is hidden when the count is zero.
		if (newsEntity.getCommentCout()==0)
			redDot.setVisibility(View.GONE);
		clazz = NewsCommentActivity.class;
		detailClazz = WebListDetailActivity.class;
		webClass = MyApplication.webviewClazz;
		isPublic = getIntent().getBooleanExtra("isPublic", false);
		topic = (MainTopicEntity) this.getIntent()
				.getSerializableExtra("topic");
		beHaviorInfo = new BeHaviorInfo();
		String title = getIntent().getStringExtra("title");
		if (title == null) {
			if (topic != null) {
				initTopButtonBack(topic.getTitle());
			}
		} else {
			initTopButtonBack(title);
			beHaviorInfo.setServiceParm("点击进入"+title);
		}
		// This runs after the title branch, so a topic replaces the service parameter set from the
		// title: with title "A" and a topic titled "B", the logged value ends in "B".
		if(topic != null){
			beHaviorInfo.setOperateObjID(topic.getColumnType());
			beHaviorInfo.setServiceParm("点击进入"+topic.getTitle());
		}
		beHaviorInfo.setOperateType("004");
		AnalyticsAgent.setEvent(this, beHaviorInfo);
		initEvent();
		initWebView();
		// videoview is looked up after initWebView, but it is only used inside the chrome client
		// callbacks, which fire later.
		videoview = (FrameLayout) findViewById(R.id.video_view);
	}

	private void initEvent() {
		btnComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				beHaviorInfo = new BeHaviorInfo();
				beHaviorInfo.setOperateObjID(newsEntity.getId());
				beHaviorInfo.setOperateType("009");
				beHaviorInfo.setServiceParm("查看评论");
				AnalyticsAgent.setEvent(mContext, beHaviorInfo);
				Intent it = new Intent(mContext, clazz);
				it.putExtra("NEWS", newsEntity);
				// The flag is read again from the current activity's intent, which gives the same
				// value as the isPublic field.
				boolean isPublic = ((Activity) mContext).getIntent()
						.getBooleanExtra("isPublic", false);
				it.putExtra("isPublic", isPublic);
				it.putExtra("topic", topic);
				startActivity(it);
			}
		});

		btnShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
				intent.putExtra(
						Intent.EXTRA_TEXT,
						newsEntity.getTitle() + "\n" + newsEntity.getSummary()
								+ "\n" + "来源于：" + getText(R.string.app_name)
								+ "\n" + "链接：" + newsEntity.getWebUrl());
				// The shared text joins the article title, summary, app name and web URL,
				// separated by newlines.
				WebNewsDetailActivity.this.startActivity(Intent
						.createChooser(intent, newsEntity.getTitle()));
				beHaviorInfo = new BeHaviorInfo();
				beHaviorInfo.setOperateObjID(newsEntity.getId());
				beHaviorInfo.setOperateType("008");
				beHaviorInfo.setServiceParm("社会化平台");
				AnalyticsAgent.setEvent(mContext, beHaviorInfo);
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back first leaves full-screen video. Otherwise it blanks the page so that playback and
		// scripts stop, then finishes. Returning true consumes the key in both cases.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (inCustomView()) {
				hideCustomView();
			} else {
				webView.loadUrl("about:blank");
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean inCustomView() {
		return (xCustomView != null);
	}

	public void hideCustomView() {
		xwebchromeclient.onHideCustomView();
	}

	public class xWebChromeClient extends WebChromeClient {
		@Override
		public void onShowCustomView(View view,
				WebChromeClient.CustomViewCallback callback) {

			// Switches to landscape and hides the WebView before any check, so a second request
			// also takes these steps.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			webView.setVisibility(View.GONE);

			// if a view already exists then immediately terminate the new one
			if (xCustomView != null) {
				// Only one custom view is kept; a second one is dismissed at once through its own
				// callback.
				callback.onCustomViewHidden();
				return;
			}

			videoview.addView(view);
			xCustomView = view;
			xCustomViewCallback = callback;
			videoview.setVisibility(View.VISIBLE);

		}

		@Override
		public void onHideCustomView() {
			// A no-op when nothing is shown, so repeated hide calls do nothing.
			if (xCustomView == null)
				return;

			// Hide the custom view.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			xCustomView.setVisibility(View.GONE);

			// Remove the custom view from its container.
			videoview.removeView(xCustomView);
			xCustomView = null;
			videoview.setVisibility(View.GONE);
			xCustomViewCallback.onCustomViewHidden();
			// Show the content view.

			webView.setVisibility(View.VISIBLE);

		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);

			// The bar is hidden only at 100 percent; reloadUrl makes it visible again.
			if (newProgress == 100) {
				pageProgress.setVisibility(View.INVISIBLE);
			}

		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);

		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// 设置JS可用
		webView.addJavascriptInterface(new JSInterface(mContext), "jsObj");
		// Exposes this activity object to page scripts as jsRefresh.
		webView.addJavascriptInterface(this, "jsRefresh");
		// 开启DOM storage API 功能
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDefaultTextEncodingName("UTF-8");

		String cacheDirPath = Util_File.getWebCacheDir(mContext)
				.getAbsolutePath();
		webSettings.setDatabasePath(cacheDirPath);
		webSettings.setAllowFileAccess(true); // 可以读取文件缓存(manifest生效)
		// judgeLoadurl sets the cache mode on webSettings, so it has to run after the settings are
		// fetched above.
		judgeLoadurl();
		xwebchromeclient = new xWebChromeClient();
		webView.setWebChromeClient(xwebchromeclient);

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				view.stopLoading();
				// Any load error replaces the page with the bundled 404 asset page.
				view.loadUrl("file:///android_asset/404error.html");
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("tel:")) {
					JSInterface jsInterface = new JSInterface(mContext);
					// Every "tel:" in the URL is removed and the rest is passed to callTel.
					// Returning true keeps the WebView from loading the URL.
					jsInterface.callTel(url.replaceAll("tel:", ""));
					return true;
				} else if (!url.startsWith("file:///")) {
					String uurl = null;
					try {
						uurl = URLDecoder.decode(url, "utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// The topic title is used first; the intent's title is used only when there is
					// no topic.
					String title = topic != null ? topic.getTitle() : getIntent().getStringExtra("title");
					// The lookbehind requires the parameter to follow "?" or "&", so "columnId="
					// does not count as an id. For "h?columnId=7&id=42&title=T", the match is
					// "id=42", which becomes id "42", columnId "7" and title "T".
					Pattern p = Pattern.compile("(?<=[?&])id=[^&]*");
					// The parameters are read from the decoded URL, while the raw url is kept for
					// webUrl and the extras.
					Matcher m = p.matcher(uurl);
					String id = null;
					if (m.find()) {
						id = m.group();
					}
					// A link with an id opens as a native article in detailClazz. Any other link
					// opens in webClass with the "hidden" flag.
					if (id != null) {
						NewsEntity news = new NewsEntity();
						p = Pattern.compile("(?<=[?&])title=[^&]*");
						m = p.matcher(uurl);
						if (m.find()) {
							String ti = m.group();
							ti = ti.replace("title=", "").replace("&", "");
							news.setTitle(ti);
						}
						p = Pattern.compile("(?<=[?&])columnId=[^&]*");
						m = p.matcher(uurl);
						if (m.find()) {
							String colId = m.group();
							colId = colId.replace("columnId=", "").replace("&",
									"");
							news.setColumnId(colId);
						}
						id = id.replace("id=", "").replace("&", "");
						news.setId(id);
						news.setWebUrl(url);
						Intent intent = new Intent(mContext, detailClazz);
						intent.putExtra("NEWS", news);
						intent.putExtra("isPublic", isPublic);
						intent.putExtra("topic", topic);
						intent.putExtra("url", url);
						intent.putExtra("titleName", title);
						startActivity(intent);
					} else {
						Intent intent = new Intent(mContext, webClass);
						intent.putExtra("url", url);
						intent.putExtra("title", title);
						intent.putExtra("hidden", true);
						startActivity(intent);
					}
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);
			}
		});

	}

	private void judgeLoadurl() {
		// With no network, the page is loaded at once and may be served from cache. Otherwise the
		// cache is bypassed, and a worker thread asks getStatusCode first. A true result loads the
		// article; false loads the 404 page.
		if (TANetWorkUtil.getAPNType(mContext).equals(
				TANetWorkUtil.netType.noneNet)) {
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			String url = newsEntity.getWebUrl();
			// getUrlWithUserinfo builds the URL that is actually loaded, while the raw webUrl is
			// what is checked and shared.
			webView.loadUrl(Util_Network.getUrlWithUserinfo(url));
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			new Thread(new Runnable() {

				@Override
				public void run() {
					if (Util_Network.getStatusCode(newsEntity.getWebUrl())) {
						loadOnUiThread(Util_Network.getUrlWithUserinfo(newsEntity
								.getWebUrl()));
					} else {
						loadOnUiThread("file:///android_asset/404error.html");
					}
				}
			}).start();
		}
	}

	/** The WebView may be called only on the main thread, so the checking thread hands it the URL. */
	private void loadOnUiThread(final String url) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				webView.loadUrl(url);
			}
		});
	}
	/**
	 * Created in a field initializer on the main thread, so its messages are handled there. It
	 * overrides dispatchMessage, so RELOAD_PAGE is handled before any handleMessage would be.
	 */
	private Handler handler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case RELOAD_PAGE:
				pageProgress.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
		};
	};
	/**
	 * Reruns judgeLoadurl, which picks the cache mode again from the current network state. The
	 * progress bar change is posted through handler so it runs on the main thread.
	 */
	public void reloadUrl(){
		judgeLoadurl();
		handler.sendEmptyMessage(RELOAD_PAGE);
	}
}
