/*
 * Shows overtime statistics for a date range the user picks. Two labels hold the start and end
 * dates as text. Tapping either label opens one shared date picker, and the Type field decides
 * which label and which year/month/day fields take the picked date. count() reads the labels back,
 * turns them into yyyyMMdd strings, queries tb_Overtime by DateInt and writes the count, hours,
 * income and averages into TextView04. The list button hands the same StartDate and EndDate
 * strings to LatestRecord, so count() has to run before that hand-off.
 */
package com.example.JiaBanFeiJiSuanQi241;

import android.Wei.ApkOper;
import android.Wei.FileOper;
import android.Wei.IntOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.baidu.mobads.AdView;
import com.baidu.mobstat.StatService;

import java.io.File;
import java.util.Calendar;

public class Statistics extends PublicClass2 {
	/**
	 * StartDate and EndDate are yyyyMMdd strings that only count() fills in; they stay null until
	 * count() first runs.
	 */
	private String UserID , StartDate , EndDate;
	private TextView StartDateTV , EndDateTV , TextView04; 
	private Button SWGJButton , CountButton , ListButton , InstallButton; 
	private EditText SequenceET;
	private AdView adView;
	int ig = 0;
	private static final int DATE_DIALOG = 0 , TIME_DIALOG = 1;
	/**
	 * Year, 1-based month and day of the start date (suffix 2) and the end date (suffix 3), kept
	 * in step with the label text by onCreate and the date picker.
	 */
	int year2 = 0 , month2 = 0 , day2 = 0 , year3 = 0 , month3 = 0 , day3 = 0;
	/**
	 * Type tells the date picker which label to write: 1 for the start date, any other value for
	 * the end date.
	 */
	private int ClassID = 0 , Type = 1;
	private Calendar c = null;

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this); // 激活移动数据统计分析
		// When IfLogin2 reports false, the activity is closed and the whole process is ended, not
		// just this screen.
		if (IfLogin2() == false) {
			finish();
			System.exit(0);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this); // 停止移动数据统计分析
	}
	
	@Override
	public void onBackPressed() {//在拦截用户按下返回键时
		// Back ends the whole process instead of returning to the previous activity.
		finish();
		System.exit(0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);  	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statistics);
		BindingLayout();
		this.setTitle("加班统计查询");

		UserID = GetPreferences("UserID" , "0");
		ClassID = StringOper.getActivityString(this , "ClassID" , 0); //获取，赋值：项目集ID
		TextView04.setVisibility(View.GONE);
		
		Time t = new Time();// 定义为当前时间
		t.setToNow();// 设置当前时间
		int year = t.year;
		// Time.month is 0-based, hence the +1 before it is shown or packed.
		int month = t.month + 1;
		int day = t.monthDay;
		// The default range runs from the first day of the current month to today, and count()
		// runs at once so the totals appear without a tap.
		StartDateTV.setText(year + "年" + month + "月1日");
		year2 = year; month2 = month; day2 = 1;
		EndDateTV.setText(year + "年" + month + "月" + day + "日");
		year3 = year; month3 = month; day3 = day;
		count();
		
		// NowDate packs today as a yyyyMMdd integer, so a fixed date window can be tested with two
		// plain comparisons; inside that window the two promotion buttons and the ad view are
		// hidden.
		int NowDate = StringOper.ToInt(year + "" + PublicClass.EnsureLength(month + "") + PublicClass.EnsureLength(day + ""));
		if(NowDate >= 20151116 && NowDate <= 20151121) {
			SWGJButton.setVisibility(View.GONE);
			InstallButton.setVisibility(View.GONE);
			adView.setVisibility(View.INVISIBLE);
		}
		
		SWGJButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ToClassList3();
			}
		});
		
		StartDateTV.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Type is set after showDialog returns, but the picker reads it only when a date
				// is confirmed, so the intended label is updated.
				showDialog(DATE_DIALOG);
				Type = 1;
			}
		});
		
		EndDateTV.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showDialog(DATE_DIALOG);
				Type = 2;
			}
		});
	
		CountButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Guards against a label that still carries the placeholder text, which count()
				// could not split into year, month and day parts.
				if(StringOper.equals(StartDateTV.getText().toString() , "点我选择")) {
					LocatableMessage("\n\n请选择开始日期！\n\n" , 0 , 200);
				} else if(StringOper.equals(EndDateTV.getText().toString() , "点我选择")) {
					LocatableMessage("\n\n请选择结束日期！\n\n" , 0 , 200);
				} else {
					count();
				}
			}
		});
	
		ListButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// count() runs first so that StartDate and EndDate match the labels now shown
				// before they are passed on.
				count();
				ToClassList4(LatestRecord.class);
			}
		});
		
		InstallButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				ToClassList3b();
			}
		});
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		switch (item.getItemId()) {
			case R.id.Options1:
				ToClassList3();
				break;
			case R.id.Options2:
				ToClassList3b();
				break;
			default:
				break;
		}
		return true;
	}
	
	public void BindingLayout() {
		SWGJButton = (Button) findViewById(R.id.SWGJButton);
		CountButton = (Button) findViewById(R.id.CountButton);
		InstallButton = (Button) findViewById(R.id.InstallButton);
		ListButton = (Button) findViewById(R.id.ListButton);
		StartDateTV = (TextView) findViewById(R.id.StartDateTV);
		EndDateTV = (TextView) findViewById(R.id.EndDateTV);
		TextView04 = (TextView) findViewById(R.id.TextView04);
		adView = (AdView) findViewById(R.id.adView);
	}
	
	public void ToClassList(Class<?> cls){  
	    Intent intent = new Intent();
	    intent.setClass(this, cls);
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    intent.putExtra("ClassId", "1");
	    startActivity(intent); 
	}
	
	public void ToClassList4(Class<?> cls){  
	    Intent intent = new Intent();
	    intent.setClass(this, cls);
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    intent.putExtra("StartDate" , StartDate);
	    intent.putExtra("EndDate" , EndDate);
	    startActivity(intent); 
	}
	
	public void ToClassList3(){  
		String PackageName = "com.brivofen.zhang.YiErSanLingLiuWangZhiDaQuan"; 
		String MainActivity = "com.brivofen.zhang.YiErSanLingLiuWangZhiDaQuan.MainActivity";
		
		// If the other package is installed, its main activity is started by explicit component,
		// and a negative request code means no result comes back. Otherwise any earlier apk file
		// in the db folder on external storage is deleted, the copy bundled as a raw resource is
		// written there, and the copy is handed to the installer.
		if(ApkOper.isAvilible(this, PackageName)) {
			Intent i=new Intent(); 
			ComponentName cn = new ComponentName(PackageName , MainActivity); 
			i.setComponent(cn); 
			startActivityForResult(i, -1); 
		} else {
			String Path = FileOper.GetSDDirectory() + "db"; 
			String FilePath = Path + "/yesllwzdq.apk";
			File file = new File(FilePath);
			FileOper fo = new FileOper();
			fo.deleteFile(file); 
			
			FileOper.MemoryFileToSD(this , "db" , "yesllwzdq.apk" , R.raw.yesllwzdq);
			ApkOper.installApk(this , FileOper.GetSDDirectory() + "db/" , "yesllwzdq.apk");
		}
	}
	
	public void ToClassList3b(){  
	    // Opens the page in whichever app handles ACTION_VIEW for an http URI.
	    Uri uri = Uri.parse("http://www.apps.example/tuijian.html");   
		Intent it = new Intent(Intent.ACTION_VIEW, uri);   
		startActivity(it);
	}
	
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		
		switch (id) {
		case DATE_DIALOG:
			// A managed dialog is built once per id, so the picker starts at the date of its first
			// opening and later reopens with the user's last choice.
			c = Calendar.getInstance();
			dialog = new DatePickerDialog(
					this,
					new DatePickerDialog.OnDateSetListener() {
						public void onDateSet(DatePicker dp, int year,
								int month, int dayOfMonth) {
							// 点了设定按钮，设定日期
							if (Type == 1) { //开始日
								StartDateTV.setText(year + "年" + (month + 1)
										+ "月" + dayOfMonth + "日");
								// The picker gives a 0-based month, which is stored 1-based to
								// match onCreate.
								year2 = year; month2 = month + 1; day2 = dayOfMonth;
							} else { //结束日
								EndDateTV.setText(year + "年"
										+ (month + 1) + "月" + dayOfMonth
										+ "日");
								year3 = year; month3 = month + 1; day3 = dayOfMonth;
							}
						}
					}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH));
			break;
		case TIME_DIALOG:
			c = Calendar.getInstance();
			dialog = new TimePickerDialog(
					this,
					new TimePickerDialog.OnTimeSetListener() {
						public void onTimeSet(TimePicker view, int hourOfDay,
								int minute) {
						}
					}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
					false);
			break;
		}
		return dialog;
	}
	
	public void count() {
		// A label such as the year followed by 3月5日 becomes year-3-5 and splits on '-' into year,
		// month and day. EnsureLength then pads this to yyyy0305, so it can be compared with
		// DateInt as a number.
		String StartDateSZ[] = StartDateTV.getText().toString().replace("年" , "-").replace("月", "-").replace("日" , "").split("-");
		String EndDateSZ[] = EndDateTV.getText().toString().replace("年" , "-").replace("月", "-").replace("日" , "").split("-");
		StartDate = StartDateSZ[0] + EnsureLength(StartDateSZ[1]) + EnsureLength(StartDateSZ[2]);
		EndDate = EndDateSZ[0] + EnsureLength(EndDateSZ[1]) + EnsureLength(EndDateSZ[2]);
		int Total = 0 , Hour = 0;
		double expenses = 0.0;
		SqliteOper SO = new SqliteOper(this , "/JiaBanFeiJiSuanQi241/" , "JiaBanFeiJiSuanQi241.db" , R.raw.jiabanfeijisuanqi241);
		// Both ends of the range are inclusive. The dates are spliced into the clause as bare
		// numbers, so they must be all digits.
		Cursor cursor = SO.PublicSelect("Describe,Day,Month,Year,TotalPrice,TotalTime" , "tb_Overtime" , "where DateInt>=" + StartDate + " and DateInt<=" + EndDate , "order by id desc");
		while (cursor.moveToNext() == true) {
			// Each matching row adds one to Total and adds its TotalTime and TotalPrice to the
			// hour and income sums.
			Hour += StringOper.ToInt(cursor.getString(cursor.getColumnIndex("TotalTime")));
			Total++;
			expenses += StringOper.ToDouble(cursor.getString(cursor.getColumnIndex("TotalPrice")));
		}
		SO.closeButDoNotDelete();
		// With no rows, Total and expenses are both 0 and 0.0/0 is NaN, which the text replaces
		// with 0 before formatting. Example: 3 rows with 10 hours and 450.0 income give 150.0 per
		// time and 45.0 per hour.
		double PZMC = expenses / Total;
		double PerHour = expenses / Hour;
		TextView04.setText("加班:"+Total+"次     " + "共"+Hour+"小时" + "\n" + "总收入" + IntOper.DoubleLengthLimit(expenses+"" , "#.0") + "元" + "\n" + "平均每次:"+IntOper.DoubleLengthLimit((PZMC+"").replace("NaN", "0") , "#.0")+"元    每小时" + IntOper.DoubleLengthLimit((PerHour+"").replace("NaN", "0") , "#.0") + "元");
		TextView04.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Pads a one-character string with a single leading zero, so 7 becomes 07; a string of two or
	 * more characters is returned unchanged.
	 */
	private String EnsureLength(String number2) {
		//验证并确保数据的最小长度
		if (number2.length() < 2) {
			number2 = "0" + number2;
		}
		return number2;
	}
}
