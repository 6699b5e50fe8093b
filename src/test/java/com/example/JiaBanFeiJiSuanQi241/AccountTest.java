/*
 * Drives the Register, MainActivity and PasswordEdit screens through their fields and buttons, and
 * checks each validation toast in turn before checking the stored row and preferences. Together
 * the tests pin down several rules. Names and passwords are kept lower-cased, and a name differing
 * only in case counts as taken. A successful login opens Type and is remembered across starts.
 * After a password change, only the new password logs in.
 */
package com.example.JiaBanFeiJiSuanQi241;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;

import org.junit.Test;

public class AccountTest extends AppTestBase {
	@Test
	public void RegisterStoresTheNameLowerCasedOnce()
	{
		assertEquals("请输入用户名！", Register("", "a", "a"));
		assertEquals("请输入密码！", Register("Wei", "", "a"));
		assertEquals("请输入确认密码！", Register("Wei", "a", ""));
		assertEquals("确认密码输入错误！", Register("Wei", "a", "b"));
		assertEquals("用户注册成功！", Register("Wei", "Abc1", "Abc1"));
		// WEI lower-cases to the stored wei, so it is refused and the row count below stays 1.
		assertEquals("这个用户名已经被注册，请更换用户名！", Register("WEI", "x", "x"));
		Cursor cursor = Database().rawQuery("select Name,Password from tb_User", null);
		assertEquals(1, cursor.getCount());
		cursor.moveToNext();
		assertEquals("wei", cursor.getString(0));
		assertEquals("abc1", cursor.getString(1));
	}

	@Test
	public void LoginOpensTypeAndIsRemembered() throws Exception
	{
		Register("Wei", "Abc1", "Abc1");
		MainActivity main = Start(MainActivity.class);
		assertEquals("请输入用户名！", Login(main, "", "abc1"));
		assertEquals("请输入密码！", Login(main, "wei", ""));
		Login(main, "wei", "wrong");
		// A wrong password must start nothing; the empty started-activity queue proves it.
		assertNull(shadowOf(main).getNextStartedActivity());
		Login(main, "WEI", "ABC1");
		assertEquals(Type.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals("wei", Preferences().getString("NameET", ""));
		assertEquals("abc1", Preferences().getString("PasswordET", ""));
		// The first and only registered user is stored as UserID "1".
		assertEquals("1", Preferences().getString("UserID", ""));
		main = Start(MainActivity.class);
		// After the earlier login, a fresh MainActivity opens Type at once without any typing.
		assertEquals(Type.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void PasswordEditChecksThenStoresTheNewPasswordForLogin() throws Exception
	{
		Login();
		PasswordEdit edit = Start(PasswordEdit.class);
		// Each row holds the old password, the new one, the confirmation and the expected toast.
		// The rows run in order on the same screen, so only the last one changes the password.
		String[][] cases = {
			{ "", "New1", "New1", "请输入原始密码（旧密码）！" },
			{ "abc2", "New1", "New1", "原始密码输入错误！" },
			{ "ABC1", "", "New1", "请输入新的密码！" },
			{ "abc1", "New1", "", "请输入新密码确认！" },
			{ "abc1", "New1", "New2", "新密码确认   输入错误！" },
			{ "abc1", "New1", "New1", "密码修改成功！\n\n请记住您的新密码！" } };
		for (String[] c : cases)
		{
			Type(edit, R.id.PasswordET, c[0]);
			Type(edit, R.id.NewPasswordET, c[1]);
			Type(edit, R.id.PasswordConfirmationET, c[2]);
			assertEquals(c[3], Click(edit, R.id.CountButton));
		}
		// A successful change moves on to Type.
		assertEquals(Type.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
		MainActivity main = Start(MainActivity.class);
		// After the change, a fresh start no longer opens Type by itself; the new password must be
		// typed.
		assertNull(shadowOf(main).getNextStartedActivity());
		Login(main, "wei", "New1");
		assertEquals(Type.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
