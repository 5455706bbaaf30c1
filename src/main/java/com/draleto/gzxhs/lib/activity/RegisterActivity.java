/*
 * Runs the personal-account registration form: onCreate binds the layout's fields, and initEvent
 * fills the ID-type spinner and attaches the click and selection listeners. The submit button
 * triggers getUserData, which checks the inputs in a fixed order. Each accepted value is copied
 * into the shared userBaseEntity, and the first failing check stops with a toast. Only when every
 * check passes does register send that entity to the server, showing a wait dialog until the
 * callback finishes the screen or toasts the error.
 */
package com.draleto.gzxhs.lib.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.google.gson.reflect.TypeToken;
import com.draleto.gzxhs.lib.HostUrl;
import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.entity.BaseJsonData;
import com.draleto.gzxhs.lib.entity.UserBaseEntity;
import com.draleto.gzxhs.lib.entity.UserInfo;
import com.draleto.gzxhs.lib.http.DataResponseHandler;
import com.draleto.gzxhs.lib.http.HttpClient;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 个人用户注册类
 */
public class RegisterActivity extends TopBaseActivity {
	private UserInfo user;
	private EditText userName,nickName,userPassword,repeatPassword;
	private Spinner userIdentityTypeID;
	private EditText userIdentityTypeName,birthday,mobilePhoneNumber,userEmail;
	private EditText userPhoneNumber;
	private RadioButton sex;
	private RadioGroup userSex;
	private Button btnSubmit,btnBack;
	/**
	 * Accumulates the form values as they pass validation; register builds its request parameters
	 * from this object.
	 */
	private UserBaseEntity userBaseEntity;
	/**
	 * Labels shown in the ID-type spinner; the selected label text itself, not its position, is
	 * stored as the card type.
	 */
	private final String[] cardTypes = {
		"中华人民共和国身份证",
		"台湾居民来往大陆同行证",
		"护照",
		"港澳新闻机构常驻内地记者证",
		"港澳记者采访证",
		"港澳居民来往内地通行证",
		"记者证 "};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call here and before initTopButtonBack,
		// which looks up the top-bar views in this same layout.
		this.setContentView(R.layout.user_registration);
		this.userName = (EditText) this.findViewById(R.id.userName);
		this.nickName = (EditText)this.findViewById(R.id.nickName);
		this.userIdentityTypeID = (Spinner) this.findViewById(R.id.userIdentityTypeID);
		this.userIdentityTypeName = (EditText) this.findViewById(R.id.userIdentityTypeName);
		this.userPassword = (EditText) this.findViewById(R.id.userPassword);
		this.repeatPassword = (EditText) this.findViewById(R.id.repeatPassword);
		this.userSex = (RadioGroup) this.findViewById(R.id.userSex);
		this.birthday = (EditText) this.findViewById(R.id.birthday);
		// Not focusable, so tapping it opens no keyboard; its text is only written by the date
		// picker's callback.
		this.birthday.setFocusable(false);
		this.userEmail = (EditText) this.findViewById(R.id.userEmail);
		this.userPhoneNumber = (EditText) this.findViewById(R.id.userPhoneNumber);
		this.mobilePhoneNumber = (EditText) this.findViewById(R.id.mobilePhoneNumber);
		this.btnSubmit = (Button) this.findViewById(R.id.btnRegisterSubmit);
		this.btnBack = (Button) this.findViewById(R.id.btnRegisterBack);
		userBaseEntity = new UserBaseEntity();
		initTopButtonBack("注册");
		// Runs last because the listeners it attaches use the views and entity assigned above.
		initEvent();
	}
	/**
	 * 初始化事件
	 */
	private void initEvent(){
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, cardTypes);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		userIdentityTypeID.setAdapter(adapter);
		this.birthday.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				datePicker(birthday);
			}});
		this.userSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked button other than radio0 is stored as "0"; sex is only written when
				// the checked button changes.
				if(userSex.getCheckedRadioButtonId() == R.id.radio0)
				{
					userBaseEntity.setSex("1");//选择男
				}
				else
				{
					userBaseEntity.setSex("0");//选择女
				}
				
			}});
		this.btnSubmit.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				getUserData();
			}});
		this.btnBack.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}});
	}
	
	private void datePicker(final EditText view){
		DatePickerDialog.OnDateSetListener listener=new DatePickerDialog.OnDateSetListener() {  
            @Override  
            public void onDateSet(DatePicker datePicker, int year, int month,int dayOfMonth) {  
                // The listener's month is zero-based, so January arrives as 0 and is stored as 1;
                // parts are not zero-padded, so single-digit months and days stay one character.
                view.setText(year+"-"+(month+1)+"-"+dayOfMonth);  
            }  
        };
        Calendar calendar = Calendar.getInstance();  
        calendar.setTime(new Date());  
  
        // The dialog opens on the current year, month and day taken from the calendar.
        DatePickerDialog dialog = new DatePickerDialog(this,listener,  
               calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),  
              calendar.get(Calendar.DAY_OF_MONTH));  
        dialog.setTitle("请您选择出生日期");  
        dialog.show();  
	}

	/**
	 * 获取输入框的数据
	 */
	private void getUserData(){
		//用户帐号：字母开头，由字母、数字或下划线组成
		String username = userName.getText().toString();
		// The checks below are nested, so a later field is only examined after every earlier one
		// has passed.
		if(username.equals(""))
		{
			showToast("请您输入用户名");
		}
		else
		{
			// The account must start with a letter, followed by any mix of letters, digits or
			// underscores; "a_1" matches, while "1abc" and "a-b" do not.
			String regex = "^[a-zA-Z][a-zA-Z0-9_]*$"; 
	        Pattern pattern = Pattern.compile(regex);
	        Matcher matcher = pattern.matcher(username);
	        if(matcher.matches()) 
	        {
	        	userBaseEntity.setUserId(username);//用户账号
	        	//用户昵称
	        	String userName = this.nickName.getText().toString();
	        	if(userName.equals("")){
	        		showToast("请您输入昵称");
	        	}
	        	else
	        	{
	        		userBaseEntity.setUserName(userName);//昵称
	        		String password = this.userPassword.getText().toString();
	        		String repeatpassword = this.repeatPassword.getText().toString();
	        		// Equality is tested before emptiness, so two empty boxes pass this test and
	        		// then hit the "enter password" toast.
	        		if(password.equals(repeatpassword))
	        		{
	        			if(password.equals(""))
	        			{
	        				showToast("请输入密码");
	        			}
	        			else
	        			{
	        				userBaseEntity.setUserPwd(password);//密码
	        				// Reads the selected label from the spinner, which initEvent fills
	        				// from cardTypes.
	        				String identityTypeID = userIdentityTypeID.getSelectedItem().toString();
	        				if(identityTypeID.equals(""))
	        				{
	        					showToast("请您选择证件类型");
	        				}
	        				else
	        				{
	        					userBaseEntity.setCardType(identityTypeID);//证件类型
	        				
		        				String identityTypeName = this.userIdentityTypeName.getText().toString();
		        				if(identityTypeName.equals(""))
		        				{
		        					showToast("请您输入证件号");
		        				}
		        				else
		        				{
		        					userBaseEntity.setCareNum(identityTypeName);//证件号
			        				
			        				//出生日期
			        				String BirthDay = birthday.getText().toString();
			        				if(BirthDay.equals(""))
			        				{
			        					showToast("请选择出生日期");
			        				}
			        				else
			        				{
				        				userBaseEntity.setBirthday(BirthDay);
				        				String useremail = this.userEmail.getText().toString();
				        				if(useremail.equals(""))
				        				{
				        					showToast("请您填写邮箱信息");
				        				}
				        				else
				        				{
					        				userBaseEntity.setEmail(useremail);//邮箱
					
					        				String phoneNumber = this.userPhoneNumber.getText().toString();
					        				if(phoneNumber.equals(""))
					        				{
					        					//判断输入不成功
					        					showToast("请您填写固定电话");
					        				}
					        				else
					        				{
						        				userBaseEntity.setTelphone(phoneNumber);//电话
						        				String mobilephoneNumber = this.mobilePhoneNumber.getText().toString();
						        				if(mobilephoneNumber.equals(""))
						        				{
						        					showToast("请您填写手机号码");
						        				}
						        				else{
						        					userBaseEntity.setMobile(mobilephoneNumber);//手机号码
						        					// Reached only after every field has been stored
						        					// into userBaseEntity.
						        					register();
						        				}
					        				}
				        				}
			        				}
		        				}
	        				}
	        			}
	        		}
	        		else
	        		{
	        			showToast("密码输入不一致，请重新输入！");
	        		}
        		}
			}
			else
			{
				showToast("用户名须以【字母+数字】组合,请字母开头");
			}
		}
	}

	/**
	 * Sends the filled form to the server and toasts its answer; a registered user closes the form.
	 */
	private void register() {
		initWaitDialog("正在注册...");
		// The wait dialog stays up until one of the two callbacks below dismisses it.
		waitingDialog.show();
		// The response is parsed as BaseJsonData of String; onSuccess does not use the parsed
		// content.
		HttpClient.getIntence().getDataFromHttpClient(new TypeToken<BaseJsonData<String>>() {
		}.getType(), HostUrl.getIntence().getRegisterParams(userBaseEntity), new DataResponseHandler() {
			@Override
			public void onSuccess(Object content) {
				waitingDialog.dismiss();
				showToast("注册成功");
				// Closes the form after a successful registration; on failure it stays open with
				// the entered data, so the user can submit again.
				finish();
			}

			@Override
			public void onFailure(Throwable error, String message) {
				waitingDialog.dismiss();
				showToast("注册失败：" + message);
			}
		});
	}
}
