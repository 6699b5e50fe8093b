/*
 * Provides the same preference, toast and login helpers as PublicClass, but on a plain Activity
 * base, so screens that are not lists, such as Register, can use them. It opens the database
 * through PublicClass's directory and file name constants. Both bases therefore read the same
 * tb_User table and share the "data" preference keys NameET, PasswordET and UserID.
 */
package com.example.JiaBanFeiJiSuanQi241;

import android.Wei.SqliteOper;
import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.Gravity;
import android.widget.Toast;

public class PublicClass2 extends Activity{
    public void SetPreferences(String name,String Value)
    {
    	SharedPreferences sharedata = getSharedPreferences("data", MODE_PRIVATE);
		SharedPreferences.Editor sharedata_edit = sharedata.edit();
		sharedata_edit.putString(name, Value);
		sharedata_edit.commit();    	
    }
    public String GetPreferences(String name,String DefaultValue)
    {
       	SharedPreferences sharedata = getSharedPreferences("data", MODE_PRIVATE);
        return  sharedata.getString(name, DefaultValue);         	
    }
	public void LocatableMessage(String MessageContent, int X,int Y)
	{
	   Toast toast=Toast.makeText(getApplicationContext(), MessageContent, Toast.LENGTH_LONG);  
       toast.setGravity(Gravity.TOP|Gravity.CENTER, X, Y);   
       toast.show();
	}	
	/**
	 * Must stay in step with PublicClass.IfLogin (same lowercasing, escaping and saved keys);
	 * otherwise a login saved by one class would fail IfLogin2 in the other.
	 */
	public boolean IfLogin(String Name, String Password)  //判断用户的账户名和密码是否存在？
	{
		Name=Name.toLowerCase();
		Password=Password.toLowerCase();
		boolean fh=false;
		SqliteOper SO = new SqliteOper(this, PublicClass.DatabaseFileDirectory,PublicClass.DatabaseFileName, R.raw.jiabanfeijisuanqi241);
		//单引号转义，防止SQL注入
		Cursor c=SO.PublicSelect("id","tb_User", "where Name='"+Name.replace("'","''")+"' and Password='"+Password.replace("'","''")+"'", "order by id desc");
		if(c.moveToNext()) 
		{
			SetPreferences("NameET", Name);
			SetPreferences("PasswordET", Password);
			SetPreferences("UserID", c.getString(c.getColumnIndex("id"))); 
		    fh=true;
		}   	
		SO.closeButDoNotDelete();
		return fh;
	} 
	/**
	 * Re-checks the credentials that IfLogin saved, and returns false once the matching account
	 * row no longer exists.
	 */
	public boolean IfLogin2()  //判断用户的账户名和密码是否存在？
	{
		boolean fh=false;
		String Name=GetPreferences("NameET","");  
        String Password=GetPreferences("PasswordET","");
        SqliteOper SO = new SqliteOper(this, PublicClass.DatabaseFileDirectory,PublicClass.DatabaseFileName, R.raw.jiabanfeijisuanqi241);
		Cursor c=SO.PublicSelect("id","tb_User", "where Name='"+Name.replace("'","''")+"' and Password='"+Password.replace("'","''")+"'", "order by id desc");   	
		if(c.moveToNext()) 
		{
		    fh=true;
		}	
		SO.closeButDoNotDelete();
		return fh;
	} 		
    /**
     * Integer form of PublicClass.EnsureLength: 7 gives "07" and 12 gives "12". A negative single
     * digit such as -3 already has two characters, so it stays "-3".
     */
    public String EnsureLength(int number2)
    {
        return (number2+"").length()<2?"0"+number2:number2+""; 
    }	
}
