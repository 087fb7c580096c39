/*
 * Creates the local SQLite schema the first time the database is opened. It makes a FloatBook
 * table with name, neirong and kemu columns, and a RememberBook table with the same columns plus
 * date, all typed varchar.
 */
package com.zenrivik.book.floating;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ZmDatabaseHelper extends SQLiteOpenHelper {


    private static final int VERSION = 1;

    public ZmDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);
    }

    public ZmDatabaseHelper(Context context, String name, int version)
    {
        this(context,name,null,version);
    }
    /**
     * Uses the default cursor factory and schema VERSION 1, so opening a file stored at a lower
     * version runs onUpgrade.
     */
    public ZmDatabaseHelper(Context context,String name)
    {
        this(context,name,VERSION);
    }



    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table FloatBook(" +
                "name varchar(30)," +
                "neirong varchar(6000),kemu varchar(10))");
        db.execSQL("create table RememberBook("+
        "name varchar(30),"+
        "neirong varchar(6000),kemu varchar(10),"+
                "date varchar(10))"
        );
    }

    /**
     * Runs no statements, so existing tables and rows stay as they are when the version rises.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }



}
