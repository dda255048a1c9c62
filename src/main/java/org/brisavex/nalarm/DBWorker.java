/*
 * Stores integer settings as name/value rows in a SQLite table, opening and closing the database
 * on every call. writeSetting always appends a new row, and getSetting scans every row with that
 * name and returns the last one that parses, so the newest write wins. A name that was never
 * written reads as 0. Both methods create the table first, so callers need no separate setup call.
 */
package org.brisavex.nalarm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DBWorker 
{
  public static final String DB_NAME="networkalert";
  public static final String settings_table_name="settings"; 
  public static final String settings_name_column_name="title";
  public static final String id_column_name="id";
  public static final String settings_value_column_name="description";
 
  
  public void createTables(Context c)
  {
    // **********************************************
    // create table to store preferences and create db
    // **********************************************
    try
    {
      String s_create_settings="CREATE TABLE IF NOT EXISTS `"+settings_table_name+"` (`"+id_column_name+"` INTEGER  AUTO INCREMENT ,`"+settings_name_column_name+"` text NOT NULL,`"+settings_value_column_name+"` INTEGER  NOT NULL, PRIMARY KEY (`"+id_column_name+"`)) ;";
      SQLiteDatabase db = c.openOrCreateDatabase(DB_NAME, 2, null);
      db.execSQL(s_create_settings);
      db.close(); 
    }
    catch (Exception e) 
    {
    }
  }
  
  public int getSetting(String name,Context c)//usualy boolean and speed+color settings
  {
    // Default returned when no row matches, the query throws, or no stored value parses.
    int sets=0;
    createTables(c);
    SQLiteDatabase db=null;
    Cursor cursor=null;
    try
    {
      String sql="SELECT * FROM `"+settings_table_name+"` WHERE `"+settings_name_column_name+"`=?;";
      db=c.openOrCreateDatabase(DB_NAME,2,null);
      cursor=db.rawQuery (sql,new String[]{String.valueOf(name)});
      if(cursor!=null&&cursor.moveToFirst ())
      {
        // the last stored row wins
        do
        {
          // The value is read as text and parsed; a row that fails to parse is skipped, and the
          // value from an earlier row stays. Example: rows autorun=1 then autorun=0 return 0.
          String st=cursor.getString (cursor.getColumnIndex (settings_value_column_name));
          try
          {
            sets=Integer.parseInt(st);
          }
          catch (Exception ee) 
          {
          }
        }
        while(cursor.moveToNext ());
      }
    }
    catch (Exception e) 
    {
    }
    finally
    {
      if(cursor!=null)
      {cursor.close ();}
      if(db!=null)
      {db.close ();}
    }
    return sets;
  }
  
  public void writeSetting(Context c,String name,int value)
  {
    // Rows are never updated or deleted, so each call grows the table by one row.
    createTables(c);
    String sql="INSERT INTO `"+settings_table_name+"` (`"+settings_name_column_name+"` , `"+settings_value_column_name+"`) VALUES (?,?);";
    SQLiteDatabase db=c.openOrCreateDatabase(DB_NAME,2,null);
    db.execSQL(sql,new Object[]{String.valueOf(name),String.valueOf(value)});
    db.close ();
  }

}
