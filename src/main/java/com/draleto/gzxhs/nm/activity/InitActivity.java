/*
 * Startup screen that runs in a fixed order: loadConfig, then loadColumns, then showGuide, each
 * started from the previous request's callback whether it succeeded or failed. The config is
 * stored in the application, and the columns in MainTopicDb, only on success. The guide opens when
 * the stored version differs from the current one, and the home screen opens after it or at once,
 * after which this activity finishes.
 */
package com.draleto.gzxhs.nm.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.gson.reflect.TypeToken;
import com.draleto.gzxhs.lib.HostUrl;
import com.draleto.gzxhs.lib.MyApplication;
import com.draleto.gzxhs.lib.activity.BaseActivity;
import com.draleto.gzxhs.lib.db.MainTopicDb;
import com.draleto.gzxhs.lib.entity.BaseJsonData;
import com.draleto.gzxhs.lib.entity.ConfigInfoEntity;
import com.draleto.gzxhs.lib.entity.MainTopicEntity;
import com.draleto.gzxhs.lib.http.DataResponseHandler;
import com.draleto.gzxhs.lib.http.HttpClient;
import com.draleto.gzxhs.lib.uitl.Util_Device;
import com.draleto.gzxhs.nm.Constant;
import com.draleto.gzxhs.nm.R;

import java.util.ArrayList;

/**
 * 启动页: loads the server's configuration and the columns, shows the guide once per version,
 * then opens the home screen.
 */
public class InitActivity extends BaseActivity {
	/**
	 * Request code that picks out the guide's result in onActivityResult.
	 */
	private static final int REQUEST_GUIDE = 1;
	/** Whether a request failed; what the database holds is used then. */
	private boolean failed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.init);
		// The requests are chained rather than run in parallel, so the columns always load after
		// the config attempt has ended.
		loadConfig();
	}

	private void loadConfig() {
		HttpClient.getIntence().getDataFromHttpClient(new TypeToken<BaseJsonData<ConfigInfoEntity>>() {
		}.getType(), HostUrl.getIntence().getConfigParams(), new DataResponseHandler() {
			@Override
			public void onSuccess(Object content) {
				MyApplication.getApplication().setConfigInfo((ConfigInfoEntity) content);
				loadColumns();
			}

			@Override
			public void onFailure(Throwable error) {
				failed = true;
				loadColumns();
			}
		});
	}

	private void loadColumns() {
		HttpClient.getIntence().getDataFromHttpClient(new TypeToken<BaseJsonData<ArrayList<MainTopicEntity>>>() {
		}.getType(), HostUrl.getIntence().getColumnsParams(), new DataResponseHandler() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object content) {
				// The cast follows the TypeToken above: content is the ArrayList parsed from the
				// reply.
				MainTopicDb.getIntence().saveMainTopics((ArrayList<MainTopicEntity>) content);
				showGuide();
			}

			@Override
			public void onFailure(Throwable error) {
				failed = true;
				showGuide();
			}
		});
	}

	/** Shows the guide when this version has not shown it yet, else goes home. */
	private void showGuide() {
		if (failed) {
			// One toast covers either request failing, and startup still goes on.
			showToast("网络不给力");
		}
		String version = Util_Device.getVersion(this);
		// On first run the stored value is null, so equals is false and the guide shows.
		if (version.equals(getPrefs().getString(Constant.LastAppVerKey, null))) {
			startHome();
		} else {
			startActivityForResult(new Intent(this, GuidePageActivity.class), REQUEST_GUIDE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_GUIDE) {
			// Only a guide seen to its end counts as shown.
			if (resultCode == RESULT_OK) {
				// commit writes synchronously, so the version is stored before home opens.
				getPrefs().edit().putString(Constant.LastAppVerKey, Util_Device.getVersion(this)).commit();
			}
			// Home opens whatever the result, so backing out of the guide still continues startup.
			startHome();
		}
	}

	private SharedPreferences getPrefs() {
		return PreferenceManager.getDefaultSharedPreferences(this);
	}

	private void startHome() {
		startActivity(new Intent(this, HomeActivity.class));
		// finish removes this screen, so back from home does not return here.
		finish();
	}
}
