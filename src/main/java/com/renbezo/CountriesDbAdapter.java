/*
 * Wraps a local SQLite cart table, sepetim, where each row holds a product id, name, price and
 * user name under an autoincrement _id. open must run before any other call, because it sets the
 * writable handle that every query, insert and delete uses; close releases it through the helper.
 * Rows are added with createCountry and can be listed, filtered by name, summed or counted. They
 * are removed by row id, by product id or all at once.
 */
package com.renbezo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class CountriesDbAdapter {
		 
	    public static final String KEY_ROWID = "_id";
	    public static final String KEY_URUNID = "urunid";
	    public static final String KEY_FIYATI = "fiyati";
	    public static final String KEY_URUNADI = "urunadi";
	    public static final String KEY_KULID= "username";
	    
	    
	    private static final String TAG = "CountriesDbAdapter";
	    private DatabaseHelper mDbHelper;
	    private SQLiteDatabase mDb;
	    
	    
	    /**
	     * Only fiyati has a type and a NOT NULL rule. The untyped columns keep values as they are
	     * given, so a urunid passed as a String is stored as text.
	     */
	    private static final String DATABASE_CREATE = "CREATE TABLE if not exists " +
	    		"sepetim (_id integer PRIMARY KEY autoincrement,urunid,urunadi,fiyati DOUBLE NOT NULL ,username);";
	    
	    
	    private static final String DATABASE_NAME = "SEPET";
	    private static final String SQLITE_TABLE = "sepetim";
	    private static final int DATABASE_VERSION = 1;
	    private final Context mCtx;
	    
	    
	    
	    
	    private static class DatabaseHelper extends SQLiteOpenHelper {
	    	
	        DatabaseHelper(Context context) {
	            super(context, DATABASE_NAME, null, DATABASE_VERSION);
	        }

	        @Override
	        public void onCreate(SQLiteDatabase db) {
	        		            
	            Log.w(TAG, DATABASE_CREATE);
	            db.execSQL(DATABASE_CREATE);
	        }

	        @Override
	        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	        {
	            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
	                    + newVersion + ", which will destroy all old data");
	            // Any version change drops the cart table with all its rows and rebuilds it empty.
	            db.execSQL("DROP TABLE IF EXISTS " + SQLITE_TABLE);
	            onCreate(db);
	        }
	    }
	    
	    
	    public CountriesDbAdapter(Context ctx) {
	        this.mCtx = ctx;
	    }
	    
	    
	    /**
	     * Returns this so a caller can chain the call after the constructor. getWritableDatabase
	     * may create the file and run onCreate on first use.
	     */
	    public CountriesDbAdapter open() throws SQLException {
	        mDbHelper = new DatabaseHelper(mCtx);
	        mDb = mDbHelper.getWritableDatabase();
	        return this;
	    }

	  
	    public void close() {
	        if (mDbHelper != null) {
	            mDbHelper.close();
	        }
	    }

	   
	    public long createCountry(String code, String name,Double fiyati,String kulid) {
	        ContentValues initialValues = new ContentValues();
	        initialValues.put(KEY_URUNID,code);
	        initialValues.put(KEY_URUNADI, name);
	        initialValues.put(KEY_FIYATI,fiyati);
	        initialValues.put(KEY_KULID, kulid);
	        // insert returns the new _id, or -1 when the row cannot be written, for example when
	        // fiyati is null and breaks its NOT NULL rule.
	        return mDb.insert(SQLITE_TABLE, null, initialValues);
	    }
	    
	    public Cursor fetchCountriesByName(String inputText) throws SQLException {  // aranacak
	        Log.w(TAG, String.valueOf(inputText));
	        Cursor mCursor = null;
	        // A null or empty filter lists every row. Otherwise a distinct query keeps rows whose
	        // urunadi contains the text anywhere, so "ay" matches "Kayak". SQLite LIKE ignores
	        // ASCII case by default.
	        if (inputText == null || inputText.length() == 0) {
	            mCursor = mDb.query(SQLITE_TABLE, new String[] {KEY_ROWID,
	                    KEY_URUNID, KEY_URUNADI, KEY_FIYATI,KEY_KULID},
	                    null, null, null, null, null);
	        
	        }
	        else {
	            mCursor = mDb.query(true, SQLITE_TABLE, new String[] {KEY_ROWID,
	            		KEY_URUNID, KEY_URUNADI,KEY_FIYATI,KEY_KULID},
	                    KEY_URUNADI + " like ?", new String[] {"%" + inputText + "%"},
	                    null, null, null, null);
	        }
	        // The cursor is returned already on its first row; on an empty result moveToFirst just
	        // returns false.
	        if (mCursor != null) {
	            mCursor.moveToFirst();
	        }
	        return mCursor;
	    }
	    
	    public Cursor fetchAllCountries() {
	        Cursor mCursor = mDb.query(SQLITE_TABLE, new String[] {KEY_ROWID, KEY_URUNID,
	        		KEY_URUNADI,KEY_FIYATI,KEY_KULID},
	        		null, null, null, null, null);
	        if (mCursor != null) {
	            mCursor.moveToFirst();
	        }
	        return mCursor;
	    }
	    public double getTotal() {
	        double adet = 0;
	        // An aggregate without GROUP BY yields one row even on an empty table, so the count
	        // check passes whenever the query runs.
	        Cursor cursor = mDb.rawQuery(" SELECT SUM(fiyati) FROM "+ SQLITE_TABLE + " ", null);
	        cursor.moveToFirst();
	        if (cursor.getCount() > 0) {
	            adet = cursor.getDouble(0);
	        }
	        cursor.close();
	        return adet;
	    }
	    public void delete_byID(int id) {
	       mDb.delete(SQLITE_TABLE, KEY_ROWID	+ "=" + id,null);
		}
	    public void delete_byUrunID(int id) {
		       // The id is bound as its decimal string, so 12 becomes "12".
		       mDb.delete(SQLITE_TABLE, KEY_URUNID+ "=?", new String[] { String.valueOf(id) });
			}
	    
	    public void deleteallurun() {
		       // The where clause is just the _id column, which is true for any nonzero id.
		       // Autoincrement ids start at 1, so every row is removed.
		       mDb.delete(SQLITE_TABLE, KEY_ROWID, null);
			}
	    
	    
	    public Cursor Query() {
			  
	         // Unlike the fetch methods, this returns the cursor without moving it to its first
	         // row.
	         Cursor c = mDb.query(SQLITE_TABLE, new String[] {
	               KEY_ROWID, KEY_URUNID, KEY_KULID },null,null,null,null,null);
	               return c;
	         
	    
		   }
	    
	    /**
	     * Shared result slot written by urunid(String); it keeps the last looked-up value between
	     * calls.
	     */
	    int urunid;
	    
	    public int urunid(String rowid)
	    {
	    	 String selectQuery = "SELECT urunid FROM sepetim WHERE _id=?"; 
	    	 urunid = 0; // not found
	    	 
	    	Cursor c = mDb.rawQuery(selectQuery, new String[]{rowid});
	    	
	    	if (c.moveToFirst()) {
	    		
	    	
	  	       // Integer.valueOf throws NumberFormatException if the stored urunid is null or not
	  	       // a whole number.
	  	       urunid = Integer.valueOf(c.getString(c.getColumnIndex("urunid")));
	  		}
	    	c.close();
	    	
	  		
	        return urunid;
	    }
	    
	    
	    public int geturunadedi() {
	        int adet = 0;
	        // Counts cart rows, not quantities, so three rows of the same product give 3.
	        Cursor cursor = mDb.rawQuery(" SELECT count(_id) FROM "+ SQLITE_TABLE + " ", null);
	        cursor.moveToFirst();
	        if (cursor.getCount() > 0) {
	            adet = cursor.getInt(0);
	        }
	        cursor.close();
	        return adet;
	    }
	    
	  
}
