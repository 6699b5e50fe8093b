/*
 * Loads one overtime record, chosen by the "id" extra, from tb_Overtime in the local SQLite
 * database, shows it for editing, and writes changes back or deletes the row. onCreate fills the
 * form and sets year2/month2/day2 from the row, and the date picker can later overwrite those
 * three fields. Edit reads the form and the three fields to rebuild every stored column, including
 * the total price. The form fields show unit text, which focus changes strip and add back, and the
 * validation and Edit strip it again before parsing. A missing login, the back key or a confirmed
 * delete ends the whole process.
 */
package com.example.JiaBanFeiJiSuanQi241;

import android.Wei.ApkOper;
import android.Wei.FileOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.baidu.mobads.AdView;
import com.baidu.mobstat.StatService;

import java.io.File;
import java.util.Calendar;

public class OvertimeEdit extends PublicClass2 {	
	private EditText PerHourPriceET;
	private Button CountButton;
	private TextView OvertimeDateTV;
	private EditText TotalTimeET;
	private EditText DescribeET;
	private Button DeleteButton;
	private Button SWGJButton;
	private String UserID;
	private static final int DATE_DIALOG = 0;
	private static final int TIME_DIALOG = 1;
	int ig=0;
	
	// 加班日期的年月日：打开时取自记录，可在日期选择对话框中更改。
	int year2 = 0;
	int month2 = 0;
	int day2 = 0;
	/**
	 * Rebuilt each time a picker dialog is created, and read only for the picker's starting
	 * values.
	 */
	private Calendar c = null;
	private Button InstallButton;
	/**
	 * Record key as a numeric string, shared by the load query, Edit and del.
	 */
	private String id;
	private AdView adView;
	
	@Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
		// Runs on every resume, not only on the first start, so losing the login while paused also
		// ends the process.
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
		// System.exit ends the whole process after finish, so no earlier activity in the stack is
		// shown again.
		System.exit(0);
	}//如果点了返回键就直接退出
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before any content is added, which is why it
		// comes before super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// 隐藏状态栏，全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.overtime_edit);

		BindingLayout();

		setTitle("编辑加班记录-加班费计算器");
		
		
			UserID = GetPreferences("UserID", "0");

			
			Time t=new Time();
			t.setToNow(); // 取得系统时间。

			int year = t.year;
			int month = t.month+1;//0-11 for january-december
			int Day = t.monthDay;//1-29/30/31
			// Today's year, month and day are joined into one integer for a range test; inside
			// that fixed range the extra buttons and the ad view are hidden.
			int NowDate = StringOper.ToInt(year +
			PublicClass.EnsureLength(month + "") + PublicClass.EnsureLength(Day + ""));
			if(NowDate >= 20151116 && NowDate <= 20151121)
			{
				SWGJButton.setVisibility(View.GONE);
				InstallButton.setVisibility(View.GONE);
				adView.setVisibility(View.INVISIBLE);
			}
			
			
			// The extra is parsed to an int and back to a string, so only its numeric form is put
			// into the WHERE clause.
			id = String.valueOf(StringOper.ToInt(StringOper.getActivityString(OvertimeEdit.this, "id", "0")));
			
			SqliteOper SO = new SqliteOper(OvertimeEdit.this, "/JiaBanFeiJiSuanQi241/", "JiaBanFeiJiSuanQi241.db",R.raw.jiabanfeijisuanqi241);	
			// 读取当前加班记录并显示。
			Cursor cursor = SO.PublicSelect("id,PerHourPrice,TotalTime,TotalPrice,Year,Month,Day,DateInt,Describe", "tb_Overtime", "where id="+id,"order by id desc");
			// Only the first row is read. If none matches, the views keep their layout text and
			// year2/month2/day2 stay 0.
			if(cursor.moveToNext()){
				OvertimeDateTV.setText(cursor.getString(cursor.getColumnIndex("Year"))+"年"+cursor.getString(cursor.getColumnIndex("Month"))+"月"+cursor.getString(cursor.getColumnIndex("Day"))+"日");
				// Units are added around the stored numbers; the focus listeners and the save
				// check remove them again.
				PerHourPriceET.setText("每小时"+cursor.getString(cursor.getColumnIndex("PerHourPrice"))+"元");
				TotalTimeET.setText(cursor.getString(cursor.getColumnIndex("TotalTime"))+"小时");
				DescribeET.setText(cursor.getString(cursor.getColumnIndex("Describe")));
				year2 = cursor.getInt(cursor.getColumnIndex("Year"));
				month2 = cursor.getInt(cursor.getColumnIndex("Month"));
				day2 = cursor.getInt(cursor.getColumnIndex("Day"));
			}
			SO.closeButDoNotDelete();
		
		
		SWGJButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				ToClassList3();
			}
		});
		
		CountButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				// The date is missing only if the text still equals this literal, which a
				// successful load or a picked date replaces.
				if(StringOper.equals(OvertimeDateTV.getText().toString(), "点我选择")){
					LocatableMessage("\n\n请选择开始日期！\n\n",0,200);
				}else if(StringOper.ToInt(PerHourPriceET.getText().toString().replace("元", "").replace("每小时", ""))<1){
					LocatableMessage("\n\n请输入每小时加班费用！\n\n",0,200);
				}else if(StringOper.ToInt(TotalTimeET.getText().toString().replace("小时", ""))<1){
					LocatableMessage("\n\n请输入加班时长！\n\n",0,200);
				}else {
					// Edit writes the row first, and only then is the confirmation shown.
					Edit();
					LocatableMessage("已修改",0,200);
				}				
			}
		});
		
		OvertimeDateTV.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				showDialog(DATE_DIALOG);//弹出日期选择对话框
			}
		});
		
		PerHourPriceET.setOnFocusChangeListener(new OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					// On focus only the bare number stays, so the user edits digits, e.g. "每小时25元"
					// becomes "25".
					PerHourPriceET.setText(PerHourPriceET.getText().toString().replace("元", "").replace("每小时", ""));
				}else{//失去焦点时
					// On blur the units are put back only around non-empty text, so an empty field
					// stays empty and the save check rejects it.
					if(PerHourPriceET.getText().toString().replace("元", "").replace("每小时", "").length()>0)
					{
						PerHourPriceET.setText("每小时"+PerHourPriceET.getText().toString()+"元");
					}
				}				
			}
		});
		
		TotalTimeET.setOnFocusChangeListener(new OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					// Same strip-and-restore pattern as the hourly price field, using only the
					// hours unit.
					TotalTimeET.setText(TotalTimeET.getText().toString().replace("小时", ""));
				}else{//失去焦点时
					if(TotalTimeET.getText().toString().replace("小时", "").length()>0)
					{
						TotalTimeET.setText(TotalTimeET.getText().toString()+"小时");
					}
				}				
			}
		});
		
		DeleteButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				ShowDeleteDialog();				
			}
		});
		
		
		InstallButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				ToClassList3b();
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
		DeleteButton=(Button)findViewById(R.id.DeleteButton);//删除
		InstallButton=(Button)findViewById(R.id.InstallButton);//邀请
		OvertimeDateTV=(TextView)findViewById(R.id.OvertimeDateTV);//选择加班日期
		PerHourPriceET=(EditText)findViewById(R.id.PerHourPriceET);
		TotalTimeET=(EditText)findViewById(R.id.TotalTimeET);
		DescribeET=(EditText)findViewById(R.id.DescribeET);
		adView = (AdView)findViewById(R.id.adView);
	}

	
	public void ToClassList(Class<?> cls) // 跳转到指定activity。
	{
		Intent intent = new Intent();
		intent.setClass(OvertimeEdit.this, cls);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ClassId","1");
		startActivity(intent);
	}
	
	
	public void ToClassList3()
	{
		String PackageName="com.brivofen.zhang.YiErSanLingLiuWangZhiDaQuan";
		String MainActivity="com.brivofen.zhang.YiErSanLingLiuWangZhiDaQuan.MainActivity";

		// If the package is installed, its main activity is started directly; otherwise a copy is
		// installed from raw resources.
		if(ApkOper.isAvilible(OvertimeEdit.this, PackageName)) //先检查apk是否存在。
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
			// Any old copy is removed first, so the file installed next is always the one just
			// copied from R.raw.yesllwzdq.
			fo.deleteFile(file); // 删除文件，无论新旧，有则删除，无则不处理。
			FileOper.MemoryFileToSD(OvertimeEdit.this, "db", "yesllwzdq.apk", R.raw.yesllwzdq); // 覆盖现有资源，确保其为最新。
			ApkOper.installApk(OvertimeEdit.this, FileOper.GetSDDirectory()+"db/", "yesllwzdq.apk"); // 最后，安装它。			 
		}
	}
	
	public void ToClassList3b()
	{
		Uri uri = Uri.parse("http://www.apps.example/tuijian.html");
		// ACTION_VIEW hands the URI to whatever app handles web links.
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(it); 
	}
	
	public void Edit(){
		// 总加班费 = 总加班时长*每小时费用
		int TotalTime = StringOper.ToInt(TotalTimeET.getText().toString().replace("小时", ""));
		int PerHourPrice = StringOper.ToInt(PerHourPriceET.getText().toString().replace("元", "").replace("每小时", ""));
		int TotalPrice = TotalTime*PerHourPrice;
		
		// DateInt joins year, month and day into one string built from the shared date fields, not
		// from the label text.
		String datestring = year2+""+EnsureLength(month2)+EnsureLength(day2);
		
		SqliteOper SO = new SqliteOper(OvertimeEdit.this, "/JiaBanFeiJiSuanQi241/", "JiaBanFeiJiSuanQi241.db",R.raw.jiabanfeijisuanqi241);
		// 单引号需转义，否则描述中含有单引号时SQL语句出错。
		SO.PublicUpdate("tb_Overtime", "set TotalPrice='"+TotalPrice+"',TotalTime='"+TotalTime+"',PerHourPrice='"+
				PerHourPrice+"',Describe='"+DescribeET.getText().toString().replace("'", "''")+"',Year='"+year2+"',Month='"+month2+"',Day='"+day2+"',DateInt='"+datestring+"'", "where id="+id);
		SO.closeButDoNotDelete();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG:
			// The picker opens on today's date, not on the record's date.
			c=Calendar.getInstance();
			dialog = new DatePickerDialog(OvertimeEdit.this, //实例化一个DatePickerDialog时，就应该带上一个监听器。
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
						//year格式是直接取值，如：2015
						//month是从0开始算起，因此要month+1，month是从1 to 12。month是从0to11
						//dayOfMonth是从1 to 31。
						OvertimeDateTV.setText(year+"年"+(month+1)+"月"+dayOfMonth+"日");
						//下面三个变量将赋值并且将在其他地方使用，因此应放在类字段中。
						year2 = year;
						month2 = (month+1);
						day2 = dayOfMonth;//注意：这个dayOfMonth是不能+1的，因为它是从1开始的。
					}
				},
					c.get(Calendar.YEAR), 
					c.get(Calendar.MONTH), 
					c.get(Calendar.DAY_OF_MONTH)
				);
			break;
		case TIME_DIALOG:
			c=Calendar.getInstance();
			dialog = new TimePickerDialog(OvertimeEdit.this, //实例化一个TimePickerDialog时，就应该带上一个监听器。
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
					}
				},
					c.get(Calendar.HOUR_OF_DAY), 
					c.get(Calendar.MINUTE), 
					false
				);
			break;
		}

		return dialog;
	}

	
	private void ShowDeleteDialog(){
		new AlertDialog.Builder(this).setTitle("确定要删除这个加班记录吗？")
		.setIcon(android.R.drawable.ic_dialog_info)
		.setPositiveButton("确定删除", new DialogInterface.OnClickListener(){
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// del receives the field id set in onCreate, and the process ends right after, so no
			// screen shows the deleted row.
			del(id);
			finish();
			System.exit(0);
			}
		})
		.setNegativeButton("不删除", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		})
		.show();
	}
	
	/**
	 * The parameter hides the field of the same name; ShowDeleteDialog passes the field's value.
	 */
	private void del(String id){
		SqliteOper SO = new SqliteOper(OvertimeEdit.this, "/JiaBanFeiJiSuanQi241/", "JiaBanFeiJiSuanQi241.db",R.raw.jiabanfeijisuanqi241);
		SO.PublicDelete("tb_Overtime", "where id="+id);
		SO.closeButDoNotDelete();
	}
}
