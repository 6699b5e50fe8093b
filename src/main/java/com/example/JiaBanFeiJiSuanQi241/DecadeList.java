/*
 * Shows a ten-year monthly summary of income and expenses, one row per month going back from the
 * current month, and opens the record list for a month when its row is tapped. onCreate builds the
 * month keys, then calls count for each key. count sums Price over tb_Doods rows that match the
 * shared where filter. SMSSZ runs parallel to the list rows: index 0 is the header, then the month
 * keys, then optional recommendation markers. onItemClick uses the tapped position to look up
 * SMSSZ and decide where to go.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.baidu.mobstat.StatService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DecadeList extends PublicClass implements AdapterView.OnItemClickListener {

	// 声明ListView对象
	private ListView listView = null;

	/**
	 * Read from the launching intent; when positive it replaces the per-user filter with a
	 * per-goods filter.
	 */
	private int GoodsID = 0;

	private String UserID;

	// 按用户（或物品）筛选的条件，count()统计每月时也用它
	private String where;

	// 声明变量

	private String[] SMSSZ = new String[500];

	// 声明按钮
	private Button button1;
	private Button button2;

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);

		// When the login check fails, the whole process is ended instead of only this screen being
		// closed.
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

	@Override
	public void onBackPressed() {
		// Ends the process rather than returning to whatever screen started this one.
		finish();
		System.exit(0);

	}

	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		UserID = GetPreferences("UserID", "0");

		GoodsID = StringOper.getListActivityString(this, "GoodsID", 0);

		setContentView(R.layout.list3);

		BindingLayout();

		where = "where UserID=" + UserID;
		// The goods filter overwrites the user filter, so the two are never combined.
		if (GoodsID > 0)
			where = "where GoodsID=" + GoodsID;

		SqliteOper SO = new SqliteOper(this, "/JiaBanFeiJiSuanQi241/",
				"JiaBanFeiJiSuanQi241.db", R.raw.jiabanfeijisuanqi241);

		Time t = new Time();
		t.setToNow(); // 取得系统时间。
		int year = t.year;
		int month = t.month + 1;
		int Day = t.monthDay;
		String[] DateSZ = new String[120];
		String[] DateSZ2 = new String[120];

		// 列出最近十年的年月
		for (int i = 0; i < DateSZ.length; i++) {
			if (i == 0) {
				DateSZ[i] = year + EnsureLength(month + "");
				DateSZ2[i] = year + "-" + month;
			} else {
				month--;
				if (month <= 0) {
					month = 12;
					year--;
				}
				DateSZ[i] = year + EnsureLength(month + "");
				DateSZ2[i] = year + "-" + month;
			}
		}
		SO.PublicSelect("id,Type,Price", "tb_Doods", where, "order by id desc");

		// 调用一个行布局作为ListView的显示布局（关键）
		List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
		int n = 0;

		String[] SZR = new String[2];

		SMSSZ[n] = "title";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("TextView01", "日期");
		map.put("TextView02", "收入");
		map.put("TextView03", "支出");
		lists.add(map);

		for (int i = 0; i < DateSZ.length; i++) {
			n += 1;
			SMSSZ[n] = DateSZ[i];

			map = new HashMap<String, Object>();
			map.put("TextView01", DateSZ2[i]);
			// Opens a separate database connection for each of the 120 months.
			SZR = count(DateSZ[i]);
			map.put("TextView02", SZR[0] + "元");
			map.put("TextView03", SZR[1] + "元");
			lists.add(map);

			// Stops before the last two slots of SMSSZ; with 120 months n reaches only 120, which
			// leaves room for the two markers.
			if (n > SMSSZ.length - 2) {
				break;
			}

		}

		int NowDate = StringOper.ToInt(t.year + EnsureLength((t.month + 1) + "")
				+ EnsureLength(Day + ""));
		// NowDate is the current date as a yyyyMMdd integer. The two recommendation rows are added
		// only once it reaches the fixed threshold.
		if (NowDate >= 20150410 && n > 0) {
			n += 1;
			SMSSZ[n] = "AD1";
			map = new HashMap<String, Object>();
			map.put("TextView02", "生日、节日倒计时");
			lists.add(map);

			n += 1;
			SMSSZ[n] = "AD2";
			map = new HashMap<String, Object>();
			map.put("TextView02", "我的上网助手");
			lists.add(map);

		}

		SimpleAdapter adapter = new SimpleAdapter(this, lists,
				R.layout.list_row2, new String[] { "TextView01", "TextView02",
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
		
		// Launches the helper app explicitly by component if it is installed. Otherwise it copies
		// the bundled raw APK to the "db" folder on external storage and asks the system to
		// install it, deleting any earlier copy first.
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


	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// position indexes SMSSZ directly, so rows and tags must stay in the same order as they
		// were added in onCreate.
		if (StringOper.equals(SMSSZ[position], "AD1")) {
			ToClassList3b();

			return;
		}
		
		if (StringOper.equals(SMSSZ[position], "AD2")) {
			ToClassList3();

			return;
		}

		
		
		// Month rows pass their month key to LatestRecord, which limits that list to the same
		// month.
		if (!StringOper.equals(SMSSZ[position], "title")) {

			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(DecadeList.this, LatestRecord.class);

			intent.putExtra("YearMonth", SMSSZ[position]);
			startActivity(intent);

		}

		return;
	}

	// 绑定组件
	public void BindingLayout() {

		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);

	}

	// 统计
	public String[] count(String YearMonth) {
		String[] returnSZ = new String[2];

		double Income = 0;
		double expenses = 0;

		String StartDate = YearMonth + "01";
		// Day bounds 01 and 31 cover every day of any month. For example, key "202003" gives
		// DateInt from 20200301 to 20200331.
		String EndDate = YearMonth + "31";

		SqliteOper SO = new SqliteOper(this, "/JiaBanFeiJiSuanQi241/",
				"JiaBanFeiJiSuanQi241.db", R.raw.jiabanfeijisuanqi241);

		Cursor cursor = SO.PublicSelect(
				"Describe,Type,Sequence,Day,Month,Year,UserID,ClassID,Price",
				"tb_Doods", where + " and DateInt>=" + StartDate + " and DateInt<="
						+ EndDate, "order by id desc");

		while (cursor.moveToNext()) {

			if (StringOper.equals(cursor.getString(cursor.getColumnIndex("Type")), "1")) {

				Income += StringOper.ToDouble(cursor.getString(cursor
						.getColumnIndex("Price")));
			} else {
				expenses += StringOper.ToDouble(cursor.getString(cursor
						.getColumnIndex("Price")));
			}
		}

		SO.closeButDoNotDelete();

		returnSZ[0] = Income + "";
		returnSZ[1] = expenses + "";

		return returnSZ;

	}

}
