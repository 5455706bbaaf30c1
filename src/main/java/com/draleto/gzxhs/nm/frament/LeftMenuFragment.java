/*
 * The left menu. onCreateView finds the name view and the two buttons and wires the buttons to
 * LoginActivity and RegisterActivity. refresh runs on every onResume and shows either the user's
 * name or the buttons, according to MyApplication's loginUser. Coming back from login or register
 * resumes the fragment, so the menu updates then.
 */
package com.draleto.gzxhs.nm.frament;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.draleto.gzxhs.lib.MyApplication;
import com.draleto.gzxhs.lib.activity.LoginActivity;
import com.draleto.gzxhs.lib.activity.RegisterActivity;
import com.draleto.gzxhs.lib.entity.UserBaseEntity;
import com.draleto.gzxhs.nm.R;

/**
 * 左侧菜单: the logged-in user's name, or the ways to log in and to register.
 */
public class LeftMenuFragment extends Fragment {
	private TextView tvUsername;
	private Button btnLogin;
	private Button btnRegister;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_left_frame, container, false);
		tvUsername = (TextView) view.findViewById(R.id.tvUsername);
		btnLogin = (Button) view.findViewById(R.id.btnLogin);
		// The register button has the id btnSubmit in home_left_frame.
		btnRegister = (Button) view.findViewById(R.id.btnSubmit);
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
		});
		btnRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), RegisterActivity.class));
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	/**
	 * Shows the logged-in user, or the login and register entries when nobody is logged in. Does
	 * nothing before the view is made.
	 */
	public void refresh() {
		// tvUsername is null until onCreateView, so a call made earlier from outside returns here.
		if (tvUsername == null) {
			return;
		}
		UserBaseEntity user = MyApplication.getApplication().loginUser;
		// Either the name or the two buttons show, never both.
		if (user != null) {
			tvUsername.setText(user.getUserName());
			tvUsername.setVisibility(View.VISIBLE);
			btnLogin.setVisibility(View.GONE);
			btnRegister.setVisibility(View.GONE);
		} else {
			tvUsername.setVisibility(View.GONE);
			btnLogin.setVisibility(View.VISIBLE);
			btnRegister.setVisibility(View.VISIBLE);
		}
	}
}
