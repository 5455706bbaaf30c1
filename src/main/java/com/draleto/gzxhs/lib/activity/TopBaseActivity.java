/*
 * Base activity that adds a title bar with a back button and a short-toast helper. Subclasses must
 * call setContentView before initTopButtonBack, because that method looks up the bar's views in
 * the current layout.
 */
package com.draleto.gzxhs.lib.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.draleto.gzxhs.lib.R;

/**
 * 可以用这个类，但是要看清楚里面的方法，不然会出现悲剧
 */
public class TopBaseActivity extends BaseActivity{
	public Context mContext;
	private ImageButton btnBack;
	private TextView activityName;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets subclasses and their inner listeners refer to the activity as a Context.
		mContext = this;
	}
	
	protected void initTopButtonBack(String TopBarTitle){
		this.activityName = (TextView)this.findViewById(R.id.actionbarText);
		this.activityName.setText(TopBarTitle);
		this.btnBack = (ImageButton) this.findViewById(R.id.btnBack);
		this.btnBack.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The bar's back button closes the activity.
				finish();
			}});
	}

	public void showToast(String msg){
		Toast.makeText(TopBaseActivity.this, msg, Toast.LENGTH_SHORT).show();
	}
}
