/*
 * Lets a logged-in user record one overtime entry. A date picker fills a label and the
 * year2/month2/day2 fields, and two text fields for hourly rate and hours gain unit words when
 * focus leaves them and lose them when they regain focus. The count button validates the three
 * inputs, then add() multiplies hours by rate and inserts a row into tb_Overtime in the SQLite
 * file, unless a row for the same date already exists. onResume ends the process when IfLogin2 is
 * false. The menu and an extra button open or install the companion app, or open a web page.
 */
package com.example.JiaBanFeiJiSuanQi241;

import android.Wei.ApkOper;
import android.Wei.FileOper;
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

public class OvertimeAdd extends PublicClass2 
{

	private AdView adView;
	private EditText DescribeET,PerHourPriceET,TotalTimeET;
	private Button CountButton,SWGJButton;
	private TextView OvertimeDateTV;
	private String UserID;
	int ig=0;

	@Override
	protected void onResume() 
	{
		super.onResume();
		StatService.onResume(this);
		// Each return to the foreground re-checks the login, and if it fails the whole process
		// exits, not just this screen.
		if(!IfLogin2())
		{
			finish();
			System.exit(0);
		}
	}
	
	@Override 
	protected void onPause() 
	{
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// requestWindowFeature must run before setContentView, or Android throws when the feature
		// is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.overtime_add);
		BindingLayout();
		setTitle("添加加班记录-加班费计算器");
		UserID=GetPreferences("UserID", "0");
		
		
		      // Hide the ad views within this date range
		      Time t=new Time();
		      t.setToNow();
		      int  year=t.year; 
		      int  month=t.month+1;
		      int  Day=t.monthDay;
		      int NowDate=StringOper.ToInt(year+PublicClass.EnsureLength(month+"")+PublicClass.EnsureLength(Day+""));
		      // The date is built as in the login screen; inside the fixed range, the
		      // companion-app button is removed and the ad view hidden but still takes up its
		      // space.
		      if(NowDate>=20151116 && NowDate<=20151121)
              {
		    	  SWGJButton.setVisibility(View.GONE);
		    	  adView.setVisibility(View.INVISIBLE);
              }
		
		SWGJButton.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				ToClassList3();
			}
		});
		
		CountButton.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				// The label keeps its placeholder text "点我选择" until a date is chosen. That text
				// counts as "no date", which keeps year2/month2/day2 from reaching add() while
				// still 0. The rate and the hours have their unit words stripped before parsing,
				// and each must be at least 1. For example, "每小时25元" becomes 25 and passes.
				if(StringOper.equals(OvertimeDateTV.getText().toString(),"点我选择"))
				{
					LocatableMessage("\n\n请选择开始日期！\n\n",0, 200);
					return;
				}
				else if(StringOper.ToInt(PerHourPriceET.getText().toString().replace("元","").replace("每小时",""))<1)
				{
					LocatableMessage("\n\n请输入每小时加班费用！\n\n",0, 200);
					return;
				}
				else if(StringOper.ToInt(TotalTimeET.getText().toString().replace("小时",""))<1)
				{
					LocatableMessage("\n\n请输入加班时长！\n\n",0, 200);
					return;
				}
				else
				{
					 add();
				}
			}
		});
		
		
		OvertimeDateTV.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				// showDialog builds the dialog through onCreateDialog only the first time for this
				// id and then reuses it, so the picker keeps the last chosen date instead of
				// resetting to today.
				showDialog(DATE_DIALOG);
			}
		});
		
		
		PerHourPriceET.setOnFocusChangeListener(new OnFocusChangeListener() 
	        {  
	            @Override 
	            public void onFocusChange(View v, boolean hasFocus) 
	            {  
	            	// On focus the unit words are removed so the user edits the bare number. On
	            	// blur a non-empty value is wrapped, e.g. "25" becomes "每小时25元".
	            	if (hasFocus) 
	                {  
	            		PerHourPriceET.setText(PerHourPriceET.getText().toString().replace("元","").replace("每小时","")); 
	                } 
	                else
	                {  
	                	if(PerHourPriceET.getText().toString().replace("元","").replace("每小时","").length()>0)
	                 	{
	                 		PerHourPriceET.setText("每小时"+PerHourPriceET.getText().toString()+"元");
	                 	}
	                }   
	            }  
	        });
		
		TotalTimeET.setOnFocusChangeListener(new OnFocusChangeListener() 
        {  
            @Override 
            public void onFocusChange(View v, boolean hasFocus) 
            {  
            	if (hasFocus) 
                {  
            		// Same scheme as the rate field: "8" becomes "8小时" on blur and returns to "8"
            		// on focus.
            		TotalTimeET.setText(TotalTimeET.getText().toString().replace("小时","")); 
                } 
                else
                {  
                	if(TotalTimeET.getText().toString().replace("小时","").length()>0)
                 	{
                		TotalTimeET.setText(TotalTimeET.getText().toString()+"小时");
                 	}
                }   
            }  
        });
		
		
	} 
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		super.onOptionsItemSelected(item);
		switch (item.getItemId())
		{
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

	public void BindingLayout()
    {
    	SWGJButton=(Button)findViewById(R.id.SWGJButton);
 	    CountButton=(Button)findViewById(R.id.CountButton);
        OvertimeDateTV=(TextView)findViewById(R.id.OvertimeDateTV);
        PerHourPriceET=(EditText) findViewById(R.id.PerHourPriceET);
        TotalTimeET=(EditText) findViewById(R.id.TotalTimeET);
        DescribeET=(EditText) findViewById(R.id.DescribeET);
        adView=(AdView) findViewById(R.id.adView);
    }
	
	public void ToClassList(Class<?> cls)
    {
    	 Intent intent=new Intent();
    	 intent.setClass(this, cls);
    	 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	 intent.putExtra("ClassId","1");
    	 startActivity(intent);	 
    }
	
	public void ToClassList3()
    {
		String PackageName="com.brivofen.sample.YiErSanLingLiuWangZhiDaQuan";
		String MainActivity="com.brivofen.sample.YiErSanLingLiuWangZhiDaQuan.MainActivity";
		if(ApkOper.isAvilible(this,PackageName))
		{
			Intent i = new Intent();
			ComponentName cn = new ComponentName(PackageName,MainActivity);
			i.setComponent(cn);
			startActivityForResult(i, -1);
		}
		else
		{
			// Not installed: copy the bundled apk to the SD card and install it
			String Path=FileOper.GetSDDirectory()+"db";
		    String FilePath=Path+"/yesllwzdq.apk";
		    File file=new File(FilePath);	
		    FileOper fo=new FileOper();
		    fo.deleteFile(file);
		    FileOper.MemoryFileToSD(this,"db","yesllwzdq.apk",R.raw.yesllwzdq);
		    ApkOper.installApk(this,FileOper.GetSDDirectory()+"db/","yesllwzdq.apk");
		}
    }
	
	public void ToClassList3b()
    {
        Uri uri = Uri.parse("http://www.recommend.example/tuijian.html");   
        Intent it = new Intent(Intent.ACTION_VIEW,uri);  
        startActivity(it);  
    }
	
	
	/**
	 * Ids passed to showDialog and matched in onCreateDialog.
	 */
	private static final int DATE_DIALOG=0;
	private static final int TIME_DIALOG=1;
	
	/**
	 * Set only by the date picker callback; month2 is already 1-based.
	 */
	int year2=0;
	int month2=0;
	int day2=0;
	private Calendar c = null;
	public void add()
	{
	    // The unit words are stripped again here because the fields may hold the decorated text
	    // when the button is pressed.
	    int TotalTime=StringOper.ToInt(TotalTimeET.getText().toString().replace("小时",""));
	    int PerHourPrice=StringOper.ToInt(PerHourPriceET.getText().toString().replace("元","").replace("每小时",""));
	    // Computed in int arithmetic, e.g. 8 hours at 25 per hour gives 200.
	    int TotalPrice=TotalTime*PerHourPrice;
	    String DateInt=year2+""+EnsureLength(month2)+EnsureLength(day2);
	    
	    SqliteOper SO=new SqliteOper(this,"/JiaBanFeiJiSuanQi241/","JiaBanFeiJiSuanQi241.db",R.raw.jiabanfeijisuanqi241);
	    Cursor cursor;
	    // One record per date: any row with this DateInt blocks the insert and shows a message
	    // instead.
	    cursor=SO.PublicSelect("id","tb_Overtime","where DateInt="+DateInt,"order by id desc");
	    if(cursor.moveToNext()) 
	    {
	    	LocatableMessage("加班记录已存在",0, 200);
	    }
	    else
	    {
			// Single quotes in the description are doubled so the text stays one SQL string
			// literal, e.g. Tom's is stored from 'Tom''s'.
			SO.PublicInsert("tb_Overtime", "Describe,DateInt,TotalPrice,TotalTime,PerHourPrice,Year,Month,Day", "'"+DescribeET.getText().toString().replace("'","''")+"'"+",'"+DateInt+"','"+TotalPrice+"','"+TotalTime+"','"+PerHourPrice+"','"+year2+"','"+month2+"','"+day2+"'");
			LocatableMessage("添加好了",0, 200);
	    }
	    // Runs on both branches, after either the message or the insert.
	    SO.closeButDoNotDelete();
	}
	
	
	@Override  
    protected Dialog onCreateDialog(int id)
	{  
        Dialog dialog=null;  

        switch(id)
        {  
        	case DATE_DIALOG: 
        		// The picker opens on the current date the first time it is built.
        		c = Calendar.getInstance();  
                dialog = new DatePickerDialog(  
        				OvertimeAdd.this,  
                        new DatePickerDialog.OnDateSetListener()
                        {  
                            @Override  
                            public void onDateSet(DatePicker dp,int year,int month,int dayOfMonth)
                            {  
                            	
                            	// DatePicker months are 0-based, so picking March 7 gives month 2;
                            	// the label shows 3月7日 and month2 becomes 3.
                            	OvertimeDateTV.setText(new StringBuilder()  
                                        .append(year).append("年").append(month+1).append("月")  
                                        .append(dayOfMonth).append("日"));
                            	
                            	year2=year;
                            	month2=month+1;
                            	day2=dayOfMonth;
                            }},   
                        c.get(Calendar.YEAR),   
                        c.get(Calendar.MONTH),   
                        c.get(Calendar.DAY_OF_MONTH));    
        		break;
        		
        	case TIME_DIALOG:
        		
        		c = Calendar.getInstance();
        		dialog = new TimePickerDialog(
        				OvertimeAdd.this,
        				new TimePickerDialog.OnTimeSetListener()
        				{

							@Override
							public void onTimeSet(TimePicker view, int hourOfDay,int minute)
							{
							}
        					
        				}, 
        				c.get(Calendar.HOUR_OF_DAY),
        				c.get(Calendar.MINUTE),
        				false);
        		break;
        	default:break;  
      }  
        // For an id not handled above, null is returned, so no dialog is shown.
        return dialog;  
    }  

}
