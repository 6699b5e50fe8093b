/*
 * Lets the logged-in user change the password stored in tb_User for the row whose id is the saved
 * "UserID" preference. The save button runs a fixed chain of checks on the old, new and
 * confirmation fields, and then Edit writes the new password. GetPassword reads the stored value
 * for the old-password check. Edit and GetPassword each open and close their own SqliteOper. On
 * success the screen moves to the Type activity; a missing login or the back key ends the process.
 */
package com.example.JiaBanFeiJiSuanQi241;

import android.Wei.ApkOper;
import android.Wei.FileOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.mobstat.StatService;

import java.io.File;

public class PasswordEdit extends PublicClass2 {

	private Button CountButton;
	private EditText PasswordET;
	private EditText NewPasswordET;
	private EditText PasswordConfirmationET;
	private String UserID;
	private Button SWGJButton;
	int ig=0;
	private int ClassID=0;
	
	@Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
		// Checked on every resume, so a lost login also ends the process when the user returns to
		// this screen.
		if(!IfLogin2()) // 如果未登录，直接退出。
		{
			finish();//退出当前Activity
			System.exit(0);
		}
    }

	@Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
	
	@Override
	public void onBackPressed() {
		finish();//退出当前Activity
		System.exit(0);
	}//如果点了返回键就直接退出
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 隐藏状态栏，全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.password_edit);

		BindingLayout();

		setTitle("修改密码-加班费计算器");
		
		ClassID=StringOper.getActivityString(PasswordEdit.this, "ClassID", 0);
		UserID=GetPreferences("UserID","0");
		
		Time t=new Time();
		t.setToNow(); // 取得系统时间。

		int year = t.year;
		int month = t.month+1;//0-11 for january-december
		int Day = t.monthDay;//1-29/30/31
		int NowDate = StringOper.ToInt(year +
		PublicClass.EnsureLength(month + "") + PublicClass.EnsureLength(Day + ""));
		// Uses the same date-range test as the edit screen, but here only SWGJButton is hidden.
		if(NowDate >= 20151116 && NowDate <= 20151121)
		{
			SWGJButton.setVisibility(View.GONE);
		}			
		
		CountButton.setText("保存修改");
		
		SWGJButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				ToClassList3();
			}
		});
		
		CountButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// The checks run in order and stop at the first failure: old password empty, old
				// password wrong, new one empty, confirmation empty, and then a mismatch.
				if(PasswordET.getText().toString().length()<1){
					LocatableMessage("\n\n请输入原始密码（旧密码）！\n\n",0,200);
				}
				else if(!StringOper.equals(PasswordET.getText().toString().toLowerCase(), GetPassword())){
					LocatableMessage("\n\n原始密码输入错误！\n\n",0,200);
				}else if(NewPasswordET.getText().toString().length()<1){
					LocatableMessage("\n\n请输入新的密码！\n\n",0,200);
				}else if(PasswordConfirmationET.getText().toString().length()<1){
					LocatableMessage("\n\n请输入新密码确认！\n\n",0,200);
				}else if(!StringOper.equals(NewPasswordET.getText().toString(), PasswordConfirmationET.getText().toString())){
					LocatableMessage("\n\n新密码确认   输入错误！\n\n",0,200);
				}else 
				{
					Edit();						
					LocatableMessage("\n\n密码修改成功！\n\n请记住您的新密码！\n\n",0,200);
					LocatableMessage("\n\n密码修改成功！\n\n请记住您的新密码！\n\n",0,200);
					// This ToClassList sets no CLEAR_TOP flag, so this screen is not cleared from
					// the back stack by the new activity.
					ToClassList(Type.class);
				}		
			}
		});
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch(item.getItemId())
		{
		 case R.id.Options1:
			 ToClassList3();
			 break;
		 case R.id.Options2:
			 ToClassList3b();
			 break;
		}	
		return true;
	}

	public void BindingLayout()
	{
		SWGJButton=(Button)findViewById(R.id.SWGJButton);
		CountButton=(Button)findViewById(R.id.CountButton);
		PasswordET=(EditText)findViewById(R.id.PasswordET);
		NewPasswordET=(EditText)findViewById(R.id.NewPasswordET);
		PasswordConfirmationET=(EditText)findViewById(R.id.PasswordConfirmationET);
	}

	
	public void ToClassList(Class<?> cls) // 跳转到指定activity。
	{
		Intent intent = new Intent();
		intent.setClass(PasswordEdit.this, cls);
		intent.putExtra("ClassId","1");
		startActivity(intent);
	}
	
	
	public void ToClassList3()
	{
		String PackageName="com.brivofen.zhang.YiErSanLingLiuWangZhiDaQuan";
		String MainActivity="com.brivofen.zhang.YiErSanLingLiuWangZhiDaQuan.MainActivity";

		if(ApkOper.isAvilible(PasswordEdit.this, PackageName)) //先检查apk是否存在。
		{
			Intent i =new Intent();
			ComponentName cn=new ComponentName(PackageName, MainActivity);
			i.setComponent(cn);
			startActivityForResult(i, -1);
		}
		else{
			String Path=FileOper.GetSDDirectory()+ "db";
			String FilePath=Path+"/yesllwzdq.apk";
			File file=new File(FilePath);
			FileOper fo=new FileOper();
			fo.deleteFile(file); // 删除文件，无论新旧，有则删除，无则不处理。
			FileOper.MemoryFileToSD(PasswordEdit.this, "db", "yesllwzdq.apk", R.raw.yesllwzdq); // 覆盖现有资源，确保其为最新。
			ApkOper.installApk(PasswordEdit.this, FileOper.GetSDDirectory()+"db/", "yesllwzdq.apk"); // 最后，安装它。			 
		}
	}
	
	public void ToClassList3b()
	{
		Uri uri = Uri.parse("http://www.apps.example/tuijian.html");
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(it); 
	}
	
	public void Edit(){
		SqliteOper SO = new SqliteOper(PasswordEdit.this, "/JjaGjiIqnYwLmlvDa957/", "JiaBanFeiJiSuanQi241.db",R.raw.jiabanfeijisuanqi241);
		// 单引号需转义，否则密码中含有单引号时SQL语句出错。
		SO.PublicUpdate("tb_User", " set Password = '"+NewPasswordET.getText().toString().toLowerCase().replace("'", "''")+"'", "where id="+UserID);
		SO.closeButDoNotDelete();
	}
	

	/**
	 * Returns the Password column of the first row matching UserID, or an empty string if there is
	 * none.
	 */
	public String GetPassword() // 获取当前用户的密码。
	{
		String Str = ""; 

		SqliteOper SO = new SqliteOper(PasswordEdit.this, "/JjaGjiIqnYwLmlvDa957/", "JiaBanFeiJiSuanQi241.db",R.raw.jiabanfeijisuanqi241);
		Cursor cursor = SO.PublicSelect("Password", "tb_User", "where id="+UserID,"order by id desc");
		if (cursor.moveToNext()) {
			Str = cursor.getString(cursor.getColumnIndex("Password"));

		}
		
		SO.closeButDoNotDelete();
		return Str;
	}

}
