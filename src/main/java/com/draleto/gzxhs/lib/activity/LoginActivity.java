/*
 * Collects a user name and password and posts them as a login request. On success it stores the
 * returned user id, together with the entered credentials, as the application's logged-in user.
 * The login click checks connectivity, shows a waiting dialog and starts the HTTP call. Both
 * callbacks report back through the handler, which dismisses the dialog and then either finishes
 * the activity or shows an error toast. The forgot-password and register links open the web view
 * activity with a URL and the index, type and title extras, and onResume and onPause forward to
 * the analytics agent.
 */
package com.draleto.gzxhs.lib.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.draleto.gzxhs.lib.HostUrl;
import com.draleto.gzxhs.lib.MyApplication;
import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.db.UserDB;
import com.draleto.gzxhs.lib.entity.BaseJsonData;
import com.draleto.gzxhs.lib.entity.UserBaseEntity;
import com.draleto.gzxhs.lib.http.DataResponseHandler;
import com.draleto.gzxhs.lib.http.HttpClient;
import com.draleto.gzxhs.lib.uitl.Util_Network;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.xinhua.analytics.analytics.AnalyticsAgent;
import org.xinhua.analytics.analytics.BeHaviorInfo;

public class LoginActivity extends TopBaseActivity {
	private Button btnLogin;
	
	private TextView tvForgetPassword;
	private TextView tvRegister;
	private EditText etUsername;
	private EditText etPassword;
	
	/**
	 * There is one entity per activity instance. Each login click overwrites its name and
	 * password, and on success that same object becomes the application's login user and is saved
	 * to UserDB.
	 */
	UserBaseEntity userBaseEntity = new UserBaseEntity();
	BeHaviorInfo beHaviorInfo;
	SearchManager.OnCancelListener listener;

	/**
	 * 初始化View
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.login);
		
		this.initTopButtonBack("登录");
		
		btnLogin = (Button) this.findViewById(R.id.btnLogin);
		tvForgetPassword = (TextView) this.findViewById(R.id.tvForgetPassword);
		tvRegister = (TextView) this.findViewById(R.id.tvRegister);
		etUsername = (EditText) this.findViewById(R.id.etUsername);
		etPassword = (EditText) this.findViewById(R.id.etPassword);
		
		btnLogin.setOnClickListener(click);
		tvForgetPassword.setOnClickListener(forgetClick);
		tvRegister.setOnClickListener(registerClick);

		
	}
	
	//忘记密码的点击事件响应
	private View.OnClickListener forgetClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// "index", "type" and "title" are the same extra keys the pager activities in this
			// package read. Among those activities, "other" selects the alternative analytics
			// operate type.
			Intent intent = new Intent(mContext,MyApplication.webviewClazz);
			intent.putExtra("url", HostUrl.forgetPassword);
			intent.putExtra("index", 2);
			intent.putExtra("type", "other");
			intent.putExtra("title", "找回密码");
			startActivity(intent);
		}
	};
	//注册的点击事件响应
	private View.OnClickListener registerClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Same extras as the forgot-password link, differing only in the URL and title.
			Intent intent = new Intent(mContext,MyApplication.webviewClazz);
			intent.putExtra("url", HostUrl.registerUrl);
			intent.putExtra("index", 2);
			intent.putExtra("type", "other");
			intent.putExtra("title", "注册");
			startActivity(intent);
		}
	};
	//登录的点击事件响应
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// With no network the request is skipped and only a toast appears, so no waiting
			// dialog is opened.
			if(!Util_Network.isNetworkAvailable(LoginActivity.this)){
				showToast("请检查网络连接");
			} else{
				
				initWaitDialog("正在登陆...");
				waitingDialog.show();
				
				// Both fields are trimmed, so leading or trailing spaces never reach the request
				// parameters or the stored user.
				userBaseEntity.setUserName(etUsername.getText().toString().trim());
				userBaseEntity.setUserPwd(etPassword.getText().toString().trim());
				HashMap<String, Object> map = HostUrl.getIntence().getLoginParams(etUsername.getText().toString().trim(), 
						etPassword.getText().toString().trim());
				// The response type is BaseJsonData wrapping a String. onSuccess takes the string
				// form of its content as the user id.
				Type type = new TypeToken<BaseJsonData<String>>() {
				}.getType();
				HttpClient.getIntence().getDataFromHttpClient(type, map,
						new DataResponseHandler() {
				
					@Override
					public void onSuccess(Object content) {
						userBaseEntity.setUserId(content.toString());
						
						// Set before the success message is posted, so the login user is in place
						// by the time the handler finishes this activity.
						MyApplication.getApplication().loginUser = userBaseEntity;
						UserDB.getIntence().saveUser(userBaseEntity);
						handler.sendEmptyMessage(LOGIN_SUCCESS);
						// A fresh event object is created for each successful login and tagged
						// with the returned user id. The agent also receives the user's id and
						// name.
						beHaviorInfo = new BeHaviorInfo();
						beHaviorInfo.setOperateObjID(userBaseEntity.getUserId());
						beHaviorInfo.setOperateType("015");
						beHaviorInfo.setServiceParm("UserName");
						AnalyticsAgent.setEvent(mContext, beHaviorInfo);
						AnalyticsAgent.setUserId(mContext, userBaseEntity.getUserId());
						AnalyticsAgent.setUserName(mContext, userBaseEntity.getUserName());
					}
					
					@Override
					public void onFailure(Throwable error, String content) {
						// The error content is carried in obj, but the handler shows a fixed
						// message and never reads it.
						Message msg = new Message();
						msg.what = LOGIN_FAILURE;
						msg.obj = content;
						handler.sendMessage(msg);
						
					}
				});
			}
		}
	};
	
	/**
	 * These are compile-time constants, which lets them serve as case labels in the handler's
	 * switch. They only need to differ from each other.
	 */
	private final int LOGIN_SUCCESS = 0x03E9;
	private final int LOGIN_FAILURE = 0x03EA;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity, so
	 * messages sent from the HTTP callbacks are handled on that thread. Overriding dispatchMessage
	 * means every message, known or not, dismisses the waiting dialog first.
	 */
	private Handler handler = new Handler(){

		@Override
		public void dispatchMessage(Message msg) {
			// The null check covers a message arriving before any dialog was created.
			if(waitingDialog != null){
				waitingDialog.dismiss();
			}
			switch (msg.what) {
			case LOGIN_SUCCESS:
				
				LoginActivity.this.finish();
				
				break;
			case LOGIN_FAILURE:
				LoginActivity.this.showToast("用户名或密码不正确");
				break;
			default:
				break;
			}
		}
		
	};


	@Override
	protected void onResume() {
		super.onResume();
		// Each resume is reported to the analytics agent and matched by the onPause report below.
		AnalyticsAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPause(this);
	}
	
	
}
