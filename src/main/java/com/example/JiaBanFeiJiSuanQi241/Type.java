/*
 * Main menu screen. Each button opens another screen, either plainly or with extras that preset
 * LatestRecord's date range or sort column. Back, and one of the buttons, show a custom exit
 * dialog that can close itself, end the process or open the promotion actions. Inside a fixed date
 * window the ad view, the options menu and the dialog's promotion buttons are hidden, using the
 * same yyyyMMdd integer test in three places. onResume ends the process when IfLogin2 reports
 * false.
 */
package com.example.JiaBanFeiJiSuanQi241;

import android.Wei.ApkOper;
import android.Wei.FileOper;
import android.Wei.StringOper;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.baidu.mobads.AdView;
import com.baidu.mobstat.StatService;

import java.io.File;

public class Type extends PublicClass2 {
	private AdView adView;
	private Button button1 , Button01 , Button02 , Button03 , Button04 , Button05;
	int ig = 0;

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this); // 激活移动数据统计分析
		// A false result from IfLogin2 closes this activity and ends the process.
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
	public void onBackPressed() {//返回键时显示退出对话框
		// Back does not leave at once; the exit dialog decides what happens.
		ShowAlertDialog();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);  	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.type);
		BindingLayout();
		this.setTitle("加班费计算器");
		
		Time t = new Time();// 定义为当前时间
		t.setToNow();// 设置当前时间
		int year = t.year;
		int month = t.month + 1;
		int day = t.monthDay;
		
		// Today is packed as a yyyyMMdd integer so the date window comes down to two integer
		// comparisons; inside it only the ad view is hidden here.
		int NowDate = StringOper.ToInt(year + "" + PublicClass.EnsureLength(month + "") + PublicClass.EnsureLength(day + ""));
		if(NowDate >= 20151116 && NowDate <= 20151121) {
			adView.setVisibility(View.INVISIBLE);
		}
		
		button1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ToClassList(OvertimeAdd.class);
			}
		});
		
		Button01.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ToClassList(Statistics.class);
			}
		});
		
		Button02.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ToClassList(LatestRecord.class);
			}
		});
		
		Button03.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ShowAlertDialog();
			}
		});
		
		Button04.setOnClickListener(new OnClickListener() {//本月记账
			public void onClick(View v) {
				// Presets LatestRecord to the current calendar month.
				ToClassList4(LatestRecord.class);
			}
		});
		
		Button05.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ToClassList5(LatestRecord.class);
			}
		});
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		Time t = new Time();// 定义为当前时间
		t.setToNow();// 设置当前时间
		int year = t.year;
		int month = t.month + 1;
		int day = t.monthDay;

		int NowDate = StringOper.ToInt(year + "" + PublicClass.EnsureLength(month + "") + PublicClass.EnsureLength(day + ""));
		// Outside the window the menu is inflated. Inside it the menu stays empty, though true is
		// still returned.
		if((NowDate >= 20151116 && NowDate <= 20151121) == false) {
			getMenuInflater().inflate(R.menu.main, menu);
		}
		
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
		button1 = (Button) findViewById(R.id.button1);
		Button01 = (Button) findViewById(R.id.Button01);
		Button02 = (Button) findViewById(R.id.Button02);
		Button03 = (Button) findViewById(R.id.Button03);
		Button04 = (Button) findViewById(R.id.Button04);
		Button05 = (Button) findViewById(R.id.Button05);
		adView = (AdView) findViewById(R.id.adView);
	}
	
	public void ToClassList(Class<?> cls){  
	    Intent intent = new Intent();
	    intent.setClass(this, cls);
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    intent.putExtra("ClassId", "1");
	    startActivity(intent); 
	}
	
	public void ToClassList4(Class<?> cls){//日期
	    Time t = new Time();// 定义为当前时间
		t.setToNow();// 设置当前时间
		int year = t.year;
		int month = t.month + 1;
		// The range runs from day 01 to day 31 of the current month, with the month part built by
		// EnsureLength. Used as an inclusive upper bound on a yyyyMMdd number, day 31 covers every
		// day of any month.
		String StartDate = year + EnsureLength(month) + "01";
		String EndDate = year + EnsureLength(month) + "31";
		
	    Intent intent = new Intent();
	    intent.setClass(this, cls);
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    intent.putExtra("StartDate" , StartDate);
	    intent.putExtra("EndDate" , EndDate);
	    startActivity(intent); 
	}
	
	public void ToClassList5(Class<?> cls){//金额
	    Intent intent = new Intent();
	    intent.setClass(this, cls);
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    // Asks LatestRecord to order by the TotalPrice column; no date range is sent.
	    intent.putExtra("order", "TotalPrice");
	    startActivity(intent); 
	}
	
	public void ToClassList3(){  
		String PackageName = "com.brivofen.zhang.YiErSanLingLiuWangZhiDaQuan"; 
		String MainActivity = "com.brivofen.zhang.YiErSanLingLiuWangZhiDaQuan.MainActivity";
		
		// Starts the other package's main activity when it is installed. Otherwise the bundled raw
		// copy replaces any earlier file in the db folder on external storage and is passed to the
		// installer.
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
	
	private void ShowAlertDialog() {
		// The dialog is shown before its window content is replaced, so the custom layout takes
		// the place of the one AlertDialog sets up on first show.
		final AlertDialog AlertDialog1 = new AlertDialog.Builder(this).create();
		AlertDialog1.show();
		Window window1 = AlertDialog1.getWindow();
		window1.setContentView(R.layout.alert_dialog);
		
		// These ids are looked up in the dialog's window, not the activity, so they do not clash
		// with the activity's buttons of the same ids.
		Button Continue = (Button) window1.findViewById(R.id.Button01);	
		Continue.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				AlertDialog1.cancel();
			}
		});
		
		Button cancel = (Button) window1.findViewById(R.id.Button02);	
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Stores action=Close before ending the process, since System.exit stops
				// everything after it.
				SetPreferences("action" , "Close");
				finish();
				System.exit(0);
			}
		});
		
		Button Button03 = (Button) window1.findViewById(R.id.Button03);	
		Button03.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ToClassList3();
			}
		});
		
		Button Button04 = (Button) window1.findViewById(R.id.Button04);
		Button04.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ToClassList3b();
			}
		});
		
		Time t = new Time();// 定义为当前时间
		t.setToNow(); // 取得系统时间。
		int year = t.year;
		int month = t.month + 1;
		int day = t.monthDay;
		int NowDate = StringOper.ToInt(year + "" + PublicClass.EnsureLength(month + "") + PublicClass.EnsureLength(day + ""));
		// Inside the same date window the dialog's two promotion buttons are removed from its
		// layout.
		if(NowDate >= 20151116 && NowDate <= 20151121) {
			Button03.setVisibility(View.GONE);
			Button04.setVisibility(View.GONE);
		}
	}
}
