/*
 * Runs the login screen: it shows a name/password form, records usage statistics on resume and
 * pause, and on creation checks for an app update, shows a welcome message, creates a launcher
 * shortcut and copies a bundled apk to storage. A successful login, whether from the form, the
 * fixed call in onCreate or the IfLogin2 check in onResume, goes through ToClassList to open Type.
 * A stored "action" preference of "Close" makes the next resume end the whole process. The menu
 * either opens or installs a companion app, or opens a web page.
 */
package com.example.JiaBanFeiJiSuanQi241;

import android.Wei.ApkOper;
import android.Wei.FileOper;
import android.Wei.MessageOper;
import android.Wei.NetworkOper;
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
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.mobads.AdView;
import com.baidu.mobstat.StatService;

import java.io.File;

public class MainActivity extends PublicClass2 
{

	private Button Button01,button1;
	private EditText NameET,PasswordET;
	private AdView adView;
	int ig=0;

	@Override
	protected void onResume() 
	{
		super.onResume();
		StatService.onResume(this);
		// Pre-fills the user name saved under "NameET", so the field is restored every time the
		// screen comes back to the foreground.
		NameET.setText(GetPreferences("NameET", ""));
		// When IfLogin2 reports true, the form is skipped and Type opens at once.
		if(IfLogin2())
		{
			ToClassList(Type.class);
		}
		// This is how another screen can end the app: it stores "Close", and this resume acts on
		// it.
		if(StringOper.equals(GetPreferences("action", ""),"Close"))
		{
			// The flag is cleared before exiting; otherwise the next launch would hit this check
			// and close immediately.
			SetPreferences("action", "");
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
	public void onBackPressed() 
	{ 
		// Back does not close the screen directly; the dialog's second button is the only path
		// that exits.
		ShowAlertDialog();
	} 
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// The fullscreen flag is set before setContentView, so the layout is inflated into a
		// window that already has no status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		UpdateVersion();
		BindingLayout();
		MessageOper.LocatableMessage(MainActivity.this,MessageOper.WelcomeSpeech(),0, 200,Toast.LENGTH_LONG);
		FileOper.CreateShortcut(MainActivity.this,R.string.app_name,R.drawable.ic_launcher, MainActivity.class);
		FileOper.MemoryFileToSD(MainActivity.this,"","网址大全.apk",R.raw.yesllwzdq);
		// Attempts a login with fixed values; Type opens only if IfLogin accepts them, otherwise
		// the form stays.
		Login("abc","abc");
		
		      // Hide the ad banner within this date range
		      Time t=new Time();
		      t.setToNow();
		      int  year=t.year; 
		      // android.text.format.Time keeps months 0-based, so 1 is added to get the calendar
		      // month.
		      int  month=t.month+1;
		      int  Day=t.monthDay;
		      // Year, month and day, each passed through EnsureLength, are joined as text, turned
		      // into one int and compared with two fixed bounds. Inside that range the ad banner
		      // is removed from the layout.
		      int NowDate=StringOper.ToInt(year+PublicClass.EnsureLength(month+"")+PublicClass.EnsureLength(Day+""));
		      if(NowDate>=20151116 && NowDate<=20151121)
              {
		    	  adView.setVisibility(View.GONE);
              }
		
		Button01.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				ToClassList(Register.class);
			}
		});
		
		button1.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				// The name is checked before the password, so only the first empty field is
				// reported and Login is never reached.
				if(NameET.getText().toString().length()<1)
				{
					LocatableMessage("\n\n请输入用户名！\n\n",0, 200);
					return;
				}
				else if(PasswordET.getText().toString().length()<1)
				{
					LocatableMessage("\n\n请输入密码！\n\n",0, 200);
					return;
				}
				else
				{
					Login(NameET.getText().toString(),PasswordET.getText().toString());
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
		// Always reports the item as handled, including ids not matched above.
		return true;
	}
	
	public void BindingLayout()
    {
    	
 	    Button01=(Button)findViewById(R.id.Button01);
        button1=(Button)findViewById(R.id.button1);
        NameET=(EditText) findViewById(R.id.NameET);
        PasswordET=(EditText) findViewById(R.id.PasswordET);
        adView=(AdView) findViewById(R.id.adView);
        
    }
	
	public void ToClassList(Class<?> cls)
    {
    	 Intent intent=new Intent();
    	 intent.setClass(this, cls);
    	 // CLEAR_TOP reuses an existing instance of the target in the back stack and drops the
    	 // activities above it, instead of stacking a second copy.
    	 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	 intent.putExtra("ClassId","1");
    	 startActivity(intent);	
    }
	
	public void ToClassList2(Class<?> cls)
    {
    	 Intent intent=new Intent();
    	 intent.setClass(this, cls);
    	 intent.putExtra("id","6");
    	 startActivity(intent);	
    }
	
	public void ToClassList3()
    {
		String PackageName="com.brivofen.sample.YiErSanLingLiuWangZhiDaQuan";
		String MainActivityClassName="com.brivofen.sample.YiErSanLingLiuWangZhiDaQuan.MainActivity";
		// If the companion package is installed, its main activity is started by explicit
		// component name; otherwise its apk is installed from the bundled raw resource.
		if(ApkOper.isAvilible(MainActivity.this,PackageName))
		{
			Intent i = new Intent();
			ComponentName cn = new ComponentName(PackageName,MainActivityClassName);
			i.setComponent(cn);
			// A negative request code means no result is delivered back, so this behaves like a
			// plain startActivity.
			startActivityForResult(i, -1);
		}
		else
		{
			// Not installed: copy the bundled apk to the SD card and install it
			String Path=FileOper.GetSDDirectory()+"db";
		    String FilePath=Path+"/yesllwzdq.apk";
		    File file=new File(FilePath);	
		    FileOper fo=new FileOper();
		    // Any earlier copy is deleted first, so the installer is given the file just copied
		    // from R.raw.yesllwzdq.
		    fo.deleteFile(file);
		    FileOper.MemoryFileToSD(MainActivity.this,"db","yesllwzdq.apk",R.raw.yesllwzdq);
		    ApkOper.installApk(MainActivity.this,FileOper.GetSDDirectory()+"db/","yesllwzdq.apk");
		}
    }
	
	public void ToClassList3b()
    {
        Uri uri = Uri.parse("http://www.recommend.example/tuijian.html");   
        Intent it = new Intent(Intent.ACTION_VIEW,uri);  
        startActivity(it); 
    }
	
	protected void UpdateVersion()
    {
		// Any exception from the network test, download, file read or parsing is swallowed, so
		// update problems never stop onCreate.
		try
		{
			if(NetworkOper.NetworkTest(MainActivity.this)!=0)
	    	{
	    	    Time t=new Time();
	            t.setToNow();
	            String hour=t.hour+"";
	            String LastDownloadTime=GetPreferences("JiaBanFeiJiSuanQi241LastDownloadTime", "0");
	    		UpdateManager mUpdateManager=new UpdateManager(MainActivity.this);
	    		
	    		// Only the hour is stored, so the text is downloaded at most once per clock hour.
	    		// Example: stored "14" and now 14 skips; now 15 downloads and stores "15". The
	    		// default "0" also skips a first run that starts at hour 0.
	    		if(StringOper.ToInt(LastDownloadTime)!=StringOper.ToInt(hour))
	    		{
	    			mUpdateManager.downloadTxt();
		    	    SetPreferences("JiaBanFeiJiSuanQi241LastDownloadTime",hour);
	    		}
	    		
	    		double Ver=StringOper.ToDouble(FileOper.dealFile(FileOper.GetSDDirectory()+"JiaBanFeiJiSuanQi241/versionCode.txt"));
	    		// A value of 0 is treated as "no version known" and skips the check. Otherwise the
	    		// update prompt appears only when the downloaded number is greater than
	    		// UpdateManager.versionCode.
	    		if(Ver!=0)
	    		{
	    			if(Ver>UpdateManager.versionCode)
		    		{
	                    mUpdateManager.checkUpdateInfo();
		    		}
	    		}
	    	}
		}catch(Exception ex)
		{
		}
    }
	
	private void ShowAlertDialog() 
    {
		AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(this).create();
        // The dialog is shown first and its window content replaced afterwards, so the custom
        // alert_dialog layout takes the place of the default one.
        alertDialog.show();
        Window dialogWindow = alertDialog.getWindow();
        dialogWindow.setContentView(R.layout.alert_dialog);
        Button Continue=(Button)dialogWindow.findViewById(R.id.Button01);
        Continue.setOnClickListener(new OnClickListener() 
        {
			@Override
			public void onClick(View v)
			{
				alertDialog.cancel();
			}
        });
        Button cancel=(Button)dialogWindow.findViewById(R.id.Button02);
        cancel.setOnClickListener(new OnClickListener() 
        {
			@Override
			public void onClick(View v) 
			{
				
				// The exit button ends both the activity and the process.
				finish();
				System.exit(0); 
			}
		});
		
    }

	public void Login(String Name,String Password)
	{
		// A failed login does nothing here; the caller shows no message.
		if(IfLogin(Name,Password))
		{
			ToClassList(Type.class);
		}
	}
	
}
