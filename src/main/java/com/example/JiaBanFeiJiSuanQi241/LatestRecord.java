/*
 * Lists overtime records from tb_Overtime, each showing its rank number, pay and date. The list
 * can be limited to one month passed from the ten-year list, or to a start/end DateInt range. It
 * can also be sorted by pay instead of by newest id. SMSSZ keeps each row's record id at the same
 * index as the row, so a tap opens that record in OvertimeEdit. Two recommendation rows are
 * appended outside a fixed date window; inside that window the ad view is hidden instead.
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
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.baidu.mobads.AdView;
import com.baidu.mobstat.StatService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LatestRecord extends PublicClass implements AdapterView.OnItemClickListener {

	// 声明ListView对象
	private ListView listView = null;

	private String UserID;

	private int YearMonth = 0;

	// 声明变量

	private String[] SMSSZ = new String[100];

	// 声明按钮
	private Button button1;
	private Button button2;
	
	private AdView adView;

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);

		// A failed login check ends the whole process.
		if (IfLogin2() == false) {
			finish();
			System.exit(0);

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		UserID = GetPreferences("UserID", "0");

		// Month key in yyyyMM form, or 0 when the screen was not opened from the monthly list.
		YearMonth = StringOper.getListActivityString(this, "YearMonth", 0);

		setContentView(R.layout.list3);

		// Must run before the date-window check below, which uses adView.
		BindingLayout();
		
		setTitle("最近加班记录");

		String where = "";
		
		String order2 = "order by id desc";
		

		String order = StringOper.getActivityString(this, "order", "0");
		// Passing "TotalPrice" as the "order" extra sorts by pay and turns the screen into a
		// ranking.
		if(StringOper.equals(order,"TotalPrice"))
		{
			order2 = "order by TotalPrice desc";
			setTitle("加班费排行榜");
		}
		
		String StartDate = StringOper.getActivityString(this, "StartDate", "0");
		String EndDate = StringOper.getActivityString(this, "EndDate", "0");
		
		// 日期只接受纯数字，避免拼接进SQL
		if(StringOper.equals(StartDate, "0") == false && StringOper.equals(EndDate, "0") == false
				&& StartDate != null && StartDate.matches("\\d+")
				&& EndDate != null && EndDate.matches("\\d+"))
		{
			where = "where DateInt>=" + StartDate + " and DateInt<=" + EndDate;
			order2 = "order by Day desc";
			setTitle("加班记录");
		}
		
		// 从十年列表点进来时只列出那个月的记录
		if(YearMonth > 0)
			where = "where DateInt>=" + YearMonth + "01 and DateInt<=" + YearMonth + "31";

		SqliteOper SO = new SqliteOper(this, "/JiaBanFeiJiSuanQi241/",
				"JiaBanFeiJiSuanQi241.db", R.raw.jiabanfeijisuanqi241);

		Cursor cursor = SO.PublicSelect(
				"id,TotalTime,TotalPrice,Year,Month,Day",
				"tb_Overtime", where, order2);

		// 调用一个行布局作为ListView的显示布局（关键）
		List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
		int n = 0;

		SMSSZ[n] = "title";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("TextView01", "");
		map.put("TextView02", "加班费");
		map.put("TextView03", "加班日期");
		lists.add(map);

		while (cursor.moveToNext()) {

			n += 1;
			SMSSZ[n] = cursor.getString(cursor.getColumnIndex("id"));

			map = new HashMap<String, Object>();
			// Shows a 1-based row number rather than the record id.
			map.put("TextView01", n + "");
			map.put("TextView02", cursor.getString(cursor.getColumnIndex("TotalPrice")) + "元");
			map.put("TextView03", cursor.getString(cursor.getColumnIndex("Year")) + "年"
					+ cursor.getString(cursor.getColumnIndex("Month")) + "月"
					+ cursor.getString(cursor.getColumnIndex("Day")) + "日");
			lists.add(map);

			// 为后面的两个推荐项留出位置
			if (n > SMSSZ.length - 4)
				break;
		}

		Time t = new Time();
		t.setToNow(); // 取得系统时间。
		int year = t.year;
		int month = t.month + 1;
		int Day = t.monthDay;
		
		int NowDate = StringOper.ToInt(year + EnsureLength(month + "") + EnsureLength(Day+""));
		
		// NowDate is today as a yyyyMMdd integer. Inside the window the ad view is hidden, and
		// outside it the recommendation rows are added instead.
		if(NowDate >= 20151116 && NowDate <= 20151121)
			adView.setVisibility(View.GONE);
		
		// Recommendation rows are added only when at least one record was listed.
		if((NowDate < 20151116 || NowDate > 20151121) && n > 0)
		{
			n += 1;
			SMSSZ[n] = "AD1";
			map = new HashMap<String, Object>();
			map.put("TextView02", "安装其他软件");
			lists.add(map);
			
			n += 1;
			SMSSZ[n] = "AD2";
			map = new HashMap<String, Object>();
			map.put("TextView02", "我的上网助手");
			lists.add(map);
			
		}
		
		SimpleAdapter adapter = new SimpleAdapter(this, lists,
				R.layout.list_row, new String[] { "TextView01", "TextView02",
						"TextView03" }, new int[] { R.id.TextView01,
						R.id.TextView02, R.id.TextView03 });

		// 声明listView对象并参考listView组件
		setListAdapter(adapter);

		// 重新获取ListView，因为在activity中已经设置了listView组件作为ListView的Root，这里直接调用
		listView = getListView();

		/*
		 * 为列表项增加点击事件，监听器是自身，当点击ListView上的列表项时，监听器会调用onItemClick
		 */
		listView.setOnItemClickListener(this);

		SO.closeButDoNotDelete();

		button1.setVisibility(View.GONE);
		button2.setVisibility(View.GONE);

		if (n == 0) {
			LocatableMessage("\n\n暂时没有记录!\n\n", 0, 200);
		}
		// 按钮事件
		button1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
			}

		});
		button2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				ToClassList3();

			}

		});

	}


	/**
	 * Starts cls on top of a cleared task, with both ids passed as string extras.
	 */
	public void ToClassList(Class<?> cls, String GoodsIDXC, String WithdrawIDXC) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(this, cls);

		intent.putExtra("GoodsID", GoodsIDXC);
		intent.putExtra("WithdrawID", WithdrawIDXC);
		startActivity(intent);

	} 
	
	public void ToClassList2(Class<?> cls, String ClassIDXC, String idXC) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(this, cls);

		intent.putExtra("ClassID", ClassIDXC);
		intent.putExtra("id", idXC);
		startActivity(intent);

	}
	
	// 打开上网助手，未安装时释放内置的APK并安装
	public void ToClassList3() {
		
		String PackageName = "com.example.YiErSanLingLiuWangZhiDaQuan";
		String MainActivity = "com.example.YiErSanLingLiuWangZhiDaQuan.MainActivity";
		
		// Launches the helper app if it is installed. Otherwise it replaces any earlier copy of
		// the bundled APK on external storage and starts the install.
		if(ApkOper.isAvilible(this, PackageName))			
		{			
			
			
			Intent i=new Intent();  
		    ComponentName cn=new ComponentName(PackageName,MainActivity);  
		    i.setComponent(cn);  
			startActivityForResult(i,-1);
		}
		else{
			String Path = FileOper.GetSDDirectory()+"db";
			String FilePath = Path + "/yesllwzdq.apk";
			File file = new File(FilePath); 
			FileOper fo=new FileOper();
			fo.deleteFile(file);
			FileOper.MemoryFileToSD(this,"db","yesllwzdq.apk",R.raw.yesllwzdq);
        	
        	ApkOper.installApk(this, FileOper.GetSDDirectory()+"db/","yesllwzdq.apk");
		}

	}

	public void ToClassList3b() {

		Uri uri = Uri
				.parse("http://www.apps-portal.example/tuijian.html");
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(it);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{

		if (StringOper.equals(SMSSZ[position], "AD1")) {
			ToClassList3b();

			return;
		}
		
		if (StringOper.equals(SMSSZ[position], "AD2")) {
			ToClassList3();

			return;
		}

		// Record rows open OvertimeEdit, passing the month key as ClassID and the record id as id.
		// The month key is "0" when no month filter applies.
		if (!StringOper.equals(SMSSZ[position], "title")) 
		{
			ToClassList2(OvertimeEdit.class, YearMonth+"", SMSSZ[position]);
		} 

		return;
	}

	// 绑定组件
	public void BindingLayout() {

		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		
		// Ad view that onCreate hides during the date window.
		adView = (AdView) findViewById(R.id.adView);

	}

}
