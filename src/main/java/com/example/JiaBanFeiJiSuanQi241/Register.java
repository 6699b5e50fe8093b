/*
 * Implements a registration screen. onCreate binds three text fields and four buttons; button1
 * validates the fields in order and then calls add, which inserts the lowercased name and password
 * into tb_User unless the name is already taken. Button01 and the back key close the screen and
 * end the process. Button02 and Button03, along with the two menu items, share ToClassList3
 * (launch a bundled companion app, or install it) and ToClassList3b (open a web page). onResume
 * and onPause report visits to the statistics service.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.mobstat.StatService;

import java.io.File;

public class Register extends PublicClass2 {  
    private EditText NameET;
	private EditText PasswordET;
	private EditText ConfirmPasswordET;
	private Button Button01;	
	private Button Button02;	
	private Button Button03;	
	private Button button1;	
	
	int ig=0;

    @Override
	protected void onResume() {  
	        super.onResume();   
	        StatService.onResume(this);  
		    // Runs on every resume, so this shared key is reset to "false" each time the screen
		    // returns to the foreground.
		    SetPreferences("PhoneSoundRecordingService", "false");
	}
	@Override
	protected void onPause() {  
	        super.onPause();    
	        StatService.onPause(this);  
	}		
	@Override
	public void onBackPressed() {
		finish();
        // System.exit ends the whole process, not just this activity, so any other open screens
        // close too.
        System.exit(0);	
	}	
    @Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// The full-screen flag is set before setContentView, so the first layout pass already
		// fills the whole screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.register);
        // Must come after setContentView: before that, findViewById finds nothing, and the
        // listeners below would be attached through null fields.
        BindingLayout();//绑定控件
        this.setTitle("注册用户-加班费计算器");        
        
	    button1.setOnClickListener(new OnClickListener()
		 {
		    @Override
		    public void onClick(View v) 
		    {
		    	// Checks run in this order and only the first failure is shown; for example, an
		    	// empty name together with mismatched passwords shows only the name prompt.
		    	if(NameET.getText().toString().length()<1)
				  {
					  LocatableMessage("\n\n请输入用户名！\n\n", 0,200);
				  }
				  else if(PasswordET.getText().toString().length()<1)
				  {
					  LocatableMessage("\n\n请输入密码！\n\n", 0,200);
				  }		
				  else if(ConfirmPasswordET.getText().toString().length()<1)
				  {
					  LocatableMessage("\n\n请输入确认密码！\n\n", 0,200);
				  }	
				  else if(!StringOper.equals(PasswordET.getText().toString(),ConfirmPasswordET.getText().toString()))
				  {
					  LocatableMessage("\n\n确认密码输入错误！\n\n", 0,200);
				  }			
				  else
				  {
                     add();				
			      } 
		    }
		 });	
	    
	    Button01.setOnClickListener(new OnClickListener()
		 {
		    @Override
		    public void onClick(View v) 
		    {
                 finish();
                 System.exit(0);			
		    }
		 });	
	    Button02.setOnClickListener(new OnClickListener()
		 {
		    @Override
		    public void onClick(View v) 
		    {
               ToClassList3(); 
		    }
		 });	
	    Button03.setOnClickListener(new OnClickListener()
		 {
		    @Override
		    public void onClick(View v) 
		    {
               ToClassList3b(); 
		    }
		 });					 	  
	}	
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.main, menu);
        return true;
	}
       
    @Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Returns true for every item, so the event counts as handled even when the id matches
		// neither case.
		super.onOptionsItemSelected(item);
        switch (item.getItemId()) 
		{
            case R.id.Options1: 
            {
               ToClassList3(); 
               break;
            }
            case R.id.Options2: 
            {
               ToClassList3b(); 
               break;
            }     
		}     	
		return true;					
	} 	     
	
	public void BindingLayout()
	{
		  button1=(Button)this.findViewById(R.id.button1);	     
		  Button01=(Button)this.findViewById(R.id.Button01);
		  Button02=(Button)this.findViewById(R.id.Button02);
		  Button03=(Button)this.findViewById(R.id.Button03);
		  NameET=(EditText)this.findViewById(R.id.NameET);
		  PasswordET=(EditText)this.findViewById(R.id.PasswordET);
		  ConfirmPasswordET=(EditText)this.findViewById(R.id.ConfirmPasswordET);		  
	}
	public void ToClassList3()
	{   	
		 String PackageName="com.brivofen.zhang.YiErSanLingLiuWangZhiDaQuan";
		 String MainActivity="com.brivofen.zhang.YiErSanLingLiuWangZhiDaQuan.MainActivity";
         // If the package is installed, its main activity is started through an explicit
         // component. With a negative request code, startActivityForResult behaves like
         // startActivity and returns no result.
         if(ApkOper.isAvilible(this, PackageName)) 
		 {		         	        
           Intent i = new Intent(); 
           ComponentName cn = new ComponentName(PackageName, MainActivity);  
           i.setComponent(cn);  		     
           this.startActivityForResult(i,-1);						
		 }
		 else
		 {				 
		   // Otherwise, any earlier copy in the db folder on external storage is deleted, the raw
		   // resource is copied there, and the file is handed to the installer.
		   String Path=FileOper.GetSDDirectory()+"db";
		   String FilePath=Path+"/yesllwzdq.apk";
		   File file = new File(FilePath);		   
		   FileOper fo=new FileOper();
		   fo.deleteFile(file);				   				
		   FileOper.MemoryFileToSD(this,"db","yesllwzdq.apk", R.raw.yesllwzdq);		     
		   ApkOper.installApk(this,FileOper.GetSDDirectory()+"db/","yesllwzdq.apk");   									 				  		         	 
		 }    				
	}
	
	public void ToClassList3b()
	{   	
		 // ACTION_VIEW on an http URI opens the page in whichever installed app handles web links.
		 Uri uri = Uri.parse("http://www.recommend.example/tuijian.html");  
		 Intent it = new Intent(Intent.ACTION_VIEW, uri);  
		 startActivity(it);   				
	}		
   
	public void add()    //添加用户（注册用户）
	{
		// Lowercased exactly as in IfLogin, so an account registered here can log in with any
		// letter case.
		String Name=NameET.getText().toString().toLowerCase();
		String Password=PasswordET.getText().toString().toLowerCase();
		SqliteOper SO = new SqliteOper(this, PublicClass.DatabaseFileDirectory,PublicClass.DatabaseFileName, R.raw.jiabanfeijisuanqi241);			
		//单引号转义，防止SQL注入
		Cursor c=SO.PublicSelect("id","tb_User", "where Name='"+Name.replace("'","''")+"'", "order by id desc");
		// This select is the only guard on name uniqueness: any existing row with the lowercased
		// name blocks the insert.
		if(c.moveToNext()) 
		{
		  LocatableMessage("\n\n这个用户名已经被注册，请更换用户名！\n\n", 0, 200);   
		}	
		else
		{
		  // Quotes are doubled exactly as in the select, so a name typed as a'b is stored as a'b
		  // and later matches at login.
		  SO.PublicInsert("tb_User", "Name,Password", "'"+Name.replace("'","''")+"','"+Password.replace("'","''")+"'");
		  LocatableMessage("\n\n用户注册成功！\n\n", 0, 200);
		}
		SO.closeButDoNotDelete();
	}	
	
}
