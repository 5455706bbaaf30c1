/*
 * Tests the native registration screen. Empty or bad fields must be reported one toast at a time,
 * in form order. A full form must register through the local server and store the user's fields.
 * The same user name must be refused a second time, and the new user must then be able to log in.
 * The screen field is the activity that the helper methods act on, and it is replaced each time a
 * new screen is set up.
 */
package com.draleto.gzxhs.nm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.draleto.gzxhs.AppTest;
import com.draleto.gzxhs.lib.MyApplication;
import com.draleto.gzxhs.lib.R;
import com.draleto.gzxhs.lib.activity.LoginActivity;
import com.draleto.gzxhs.lib.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityTest extends AppTest {
	private Activity screen;

	@Test
	public void eachMissingOrWrongFieldToastsInFormOrder() {
		screen = Robolectric.setupActivity(RegisterActivity.class);
		submitExpecting("请您输入用户名");
		set(R.id.userName, "1abc");
		submitExpecting("用户名须以【字母+数字】组合,请字母开头");
		set(R.id.userName, "a_1");
		submitExpecting("请您输入昵称");
		set(R.id.nickName, "小王");
		set(R.id.userPassword, "x");
		submitExpecting("密码输入不一致，请重新输入！");
		set(R.id.userPassword, "");
		submitExpecting("请输入密码");
		set(R.id.userPassword, "pw");
		set(R.id.repeatPassword, "pw");
		submitExpecting("请您输入证件号");
		set(R.id.userIdentityTypeName, "110101200003050011");
		submitExpecting("请选择出生日期");
		// The birthday is set through its date dialog. DatePicker months count from 0, so month 2
		// is shown as 3 in 2000-3-5.
		screen.findViewById(R.id.birthday).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2000, 2, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles the looper so the dialog's date callback reaches the field.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2000-3-5", text(R.id.birthday));
		submitExpecting("请您填写邮箱信息");
		set(R.id.userEmail, "a@b.cn");
		submitExpecting("请您填写固定电话");
		set(R.id.userPhoneNumber, "0471-1234567");
		// The mobile number is left empty, so the last check still refuses and the screen stays
		// open.
		submitExpecting("请您填写手机号码");
		assertFalse(screen.isFinishing());
	}

	@Test
	public void fullFormRegistersOnceAndTheUserCanLogIn() throws Exception {
		// nanoTime gives a user id that no earlier registration in the shared server store has
		// used.
		String id = "u" + System.nanoTime();
		fillAndSubmit(id);
		waitFor(() -> screen.isFinishing());
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		// Reads the store under its lock. The stored user must carry sex as "", since no radio is
		// checked, and the card type chosen by the screen.
		synchronized (server.store()) {
			String users = server.store().getAsJsonArray("users").toString();
			assertTrue(users.contains("{\"userId\":\"" + id + "\",\"userName\":\"小王\",\"userPwd\":\"pw\","
					+ "\"sex\":\"\",\"cardType\":\"中华人民共和国身份证\",\"careNum\":\"110101200003050011\","
					+ "\"birthday\":\"2000-3-5\",\"email\":\"a@b.cn\",\"telphone\":\"0471-1234567\","
					+ "\"mobile\":\"13800000000\"}"));
		}
		// A second registration with the same id must be refused with the server's message,
		// leaving the screen open.
		fillAndSubmit(id);
		waitFor(() -> "注册失败：用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());

		// Logging in by userId with the same password must finish the screen and set the
		// application's loginUser.
		screen = Robolectric.setupActivity(LoginActivity.class);
		set(R.id.etUsername, id);
		set(R.id.etPassword, "pw");
		screen.findViewById(R.id.btnLogin).performClick();
		waitFor(() -> screen.isFinishing());
		assertEquals(id, MyApplication.getApplication().loginUser.getUserId());
	}

	private void fillAndSubmit(String id) {
		screen = Robolectric.setupActivity(RegisterActivity.class);
		set(R.id.userName, id);
		set(R.id.nickName, "小王");
		set(R.id.userPassword, "pw");
		set(R.id.repeatPassword, "pw");
		set(R.id.userIdentityTypeName, "110101200003050011");
		set(R.id.birthday, "2000-3-5");
		set(R.id.userEmail, "a@b.cn");
		set(R.id.userPhoneNumber, "0471-1234567");
		set(R.id.mobilePhoneNumber, "13800000000");
		// No sex radio is checked, which is why the stored sex is empty.
		assertEquals(View.NO_ID, ((RadioGroup) screen.findViewById(R.id.userSex)).getCheckedRadioButtonId());
		screen.findViewById(R.id.btnRegisterSubmit).performClick();
	}

	private void submitExpecting(String toast) {
		screen.findViewById(R.id.btnRegisterSubmit).performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	private void set(int id, String value) {
		((EditText) screen.findViewById(id)).setText(value);
	}

	private String text(int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}
}
