/*
 * SQLite helper for a database with a caller-given name. On first creation it makes two tables,
 * NotificationBook and RememberBook; their columns differ only by RememberBook's extra date
 * column.
 */
package com.zenrivik.book.notifition;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

public class ZtlDatabaseHelper extends SQLiteOpenHelper{
    //name：数据库名; factory: 游标工厂（用于传递游标实例的）
    //version:数据库版本
    private static final int VERSION = 1;
    public ZtlDatabaseHelper(Context context, String name,
                          CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public ZtlDatabaseHelper(Context context, String name, int version) {
        this(context ,name, null , version);
    }

    /**
     * Uses version 1 and a null cursor factory.
     */
    public ZtlDatabaseHelper(Context context, String name) {
        this(context ,name, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sdb) {
        // SQLiteOpenHelper runs this only when the database file is first created, not on every
        // open.
        sdb.execSQL("create table NotificationBook(name varchar(30),neirong varchar(6000),kemu varchar(10)) ");
        sdb.execSQL("create table RememberBook(name varchar(30),neirong varchar(6000),kemu varchar(10),date varchar(10)) ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
