/*
 * Keeps the signed-in member in a local SQLite table, DBMusteri, with member name, user id and
 * email beside an autoincrement ID. Callers must run open first, because it sets the helper and
 * the writable handle that every other method uses, and call close afterwards. Calling close
 * before open fails on a null helper. Update and Delete act on every row and getUserDetails reads
 * only the first, so the code treats the table as holding one member.
 */
package com.renbezo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

public class DBMusteri 
{ 

	     private static final String DB_NAME = "DBMusteriler";         
	     private static final int DB_VERSION = 1;                                   
	     
	     private static final String DB_DROP = "DROP TABLE IF EXISTS DBMusteri";
	     /**
	      * This column order fixes indexes 0 to 3, which getUserDetails reads by position.
	      */
	     private static final String DB_CREATE = "CREATE TABLE DBMusteri (ID INTEGER PRIMARY KEY AUTOINCREMENT, "+
			   "UyeAdi TEXT, UserId TEXT, Email TEXT);";
	     
	     private Context context;     // yazılan context intent falan
	     private SQLiteDatabase database; // veri tabanına işlem yapan sınıf
	     private DbHelper helper;     // veri tabanı yöneticisi
	     
	     public DBMusteri(Context context) 
	     {  this.context = context;   }
	     
	     public DBMusteri open()
	     {
	          helper = new DbHelper(context);         // veri tabanını yaratır yoktan sonra sürüm farklı ise günceller.
	          database = helper.getWritableDatabase();      // dbye kaydedilir yazma okuma yapabilmemize yarar
	          
	          return this;
	     }
	     
	     public void close()
	     {  helper.close();  }
	     
	     public boolean Insert(String UyeAdi,String UserId,String Email)
	     {
	    	 try
	    	 {
	          // bir insert işlemi gerçekleştirelim
	          
	          ContentValues cv=new ContentValues();
	          
	          cv.put("UyeAdi",UyeAdi);
	          cv.put("UserId", UserId);
	          cv.put("Email",Email);
	                   
	          // Returns false only when an exception is thrown; the row id that insert returns is
	          // discarded.
	          database.insert("DBMusteri", null, cv);
	   
	    	 return true;
	          
	    	 }
	    
	     catch(Exception ex)
	     {
	          return false;
	     
	     }

	     }
	     
	     // ----------------------------------------------------------------------------------
	     // Update
	     // ----------------------------------------------------------------------------------
	     public boolean Update(String UyeAdi,String UserId,String Email)
	     {
	          // Returns true only if at least one row changed. On an empty table the call returns
	          // false and inserts nothing.
	          try
	          {
	               ContentValues cv;
	               
	               // güncelleme yapmak
	     
	               cv=new ContentValues();
	               
	               cv.put("UyeAdi",UyeAdi);
	               cv.put("UserId", UserId);
	               cv.put("Email", Email);
	               
	               // the table holds the one saved member, whatever its ID
	               return database.update("DBMusteri", cv, null, null) > 0;
	          }
	          catch(Exception ex)
	          {  return false;   }
	     }
	     
	     public Cursor Query() {
		  
	          	  
	         // Returns every row with all four columns, not yet moved to a row.
	         Cursor c = database.query("DBMusteri", new String[] {
	               "ID", "UyeAdi", "UserId", "Email" },
	               null, null, null, null, null);
	               return c;
	         
	    
		   }
	     
	     public void Delete()
	     {
	    	 // A null where clause removes every member row.
	    	 database.delete("DBMusteri", null, null);
	     }
	     
	     // veritabanı yöneticisini
	     
	     private static class DbHelper extends SQLiteOpenHelper 
	     {
	          public DbHelper(Context context)
	          {  super(context, DB_NAME, null, DB_VERSION);   }
	          
	          @Override
	          public void onCreate(SQLiteDatabase db)
	          {   db.execSQL(DB_CREATE);   }
	          
	          /**
	           * Runs only when DB_VERSION is raised. The saved member is lost and the table is
	           * recreated empty.
	           */
	          @Override
	          public void onUpgrade(SQLiteDatabase db, int oldVersion,
	                    int newVersion)
	          {   db.execSQL(DB_DROP); onCreate(db);  }
	     } 
	     
	     
	     /**
	      * Returns an empty map when the table is empty, so callers test get("UserId") or
	      * get("UyeAdi") for null to tell that no member is saved. With several rows only the
	      * first is read.
	      */
	     public HashMap<String, String> getUserDetails() {
	   		HashMap<String, String> user = new HashMap<String, String>();
	   		String selectQuery = "SELECT  * FROM DBMusteri";

	   		// Takes a readable handle from the helper instead of the database field, so open must
	   		// still have run to set helper.
	   		SQLiteDatabase db = helper.getReadableDatabase();
	   		Cursor cursor = db.rawQuery(selectQuery, null);
	   		
	   		cursor.moveToFirst();

	   		if (cursor.getCount() > 0) {
	   			user.put("ID", cursor.getString(0));
	   			user.put("UyeAdi", cursor.getString(1));
	   			user.put("UserId", cursor.getString(2));
	   			user.put("Email", cursor.getString(3));
	   		
	   		
	   		}
	   		cursor.close();
	   		
	   		
	   		
	   		return user;
	       }
	          
}
