/*
 * Stores the SQL Server connection settings in a local SQLite database, in one table with address,
 * database name, user name and password columns. Callers pass a Context, call open() before
 * Insert, Query or close, and the nested helper creates the table the first time the database is
 * opened.
 */
package com.renbezo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// MSSQL sunucusunun baglanti ayarlari (tek satir)
public class DB 
{ 

	     private static final String DB_NAME = "DBAyarlar";         
	     /**
	      * Raising this number makes onUpgrade drop and recreate the table on the next open, so
	      * every stored setting is lost.
	      */
	     private static final int DB_VERSION = 1;                                   
	     
	     private static final String DB_DROP = "DROP TABLE IF EXISTS Ayarlar";
	     private static final String DB_CREATE = "CREATE TABLE Ayarlar (ID INTEGER PRIMARY KEY AUTOINCREMENT, "+
			   "IpAdresi TEXT, VeriTabaniAdi TEXT, KullaniciAdi TEXT, Sifre TEXT);";
	     
	     private Context context;
	     private SQLiteDatabase database;
	     private DbHelper helper;
	     
	     public DB(Context context) 
	     {  this.context = context;   }
	     
	     /**
	      * Insert, Query and close all use the fields set here, so this must run first; it returns
	      * this so a call can be chained onto the constructor.
	      */
	     public DB open()
	     {
	          helper = new DbHelper(context);
	          database = helper.getWritableDatabase();
	          
	          return this;
	     }
	     
	     public void close()
	     {  helper.close();  }
	     
	     /**
	      * Each call adds a new row and never replaces an old one, so two calls leave two rows. It
	      * returns false when SQLite reports -1 for a failed insert.
	      */
	     public boolean Insert(String IpAdresi,String VeriTabaniAdi,String KullaniciAdi,String Sifre)
	     {
	          ContentValues cv=new ContentValues();
	          
	          cv.put("IpAdresi",IpAdresi);
	          cv.put("VeriTabaniAdi",VeriTabaniAdi);
	          cv.put("KullaniciAdi",KullaniciAdi);
	          cv.put("Sifre",Sifre);
	                   
	          return database.insert("Ayarlar", null, cv) != -1;
	     }
	     
	     /**
	      * Returns all rows with all five columns, with no ORDER BY, and the caller owns the
	      * Cursor.
	      */
	     public Cursor Query() {
	         return database.query("Ayarlar", new String[] {
	               "ID", "IpAdresi", "VeriTabaniAdi", "KullaniciAdi", "Sifre" },
	               null, null, null, null, null);
		   }
	     
	     private static class DbHelper extends SQLiteOpenHelper 
	     {
	          public DbHelper(Context context)
	          {  super(context, DB_NAME, null, DB_VERSION);   }
	          
	          @Override
	          public void onCreate(SQLiteDatabase db)
	          {   db.execSQL(DB_CREATE);   }
	          
	          @Override
	          public void onUpgrade(SQLiteDatabase db, int oldVersion,
	                    int newVersion)
	          {   db.execSQL(DB_DROP); onCreate(db);  }
	     } 
}
