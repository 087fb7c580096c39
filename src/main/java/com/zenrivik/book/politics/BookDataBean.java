/*
 * Serializable holder for the values one screen hands to the next inside an Intent extra; only the
 * seven-argument constructor sets kemu, and the six-argument one leaves it null.
 */
package com.zenrivik.book.politics;

import java.io.Serializable;

public class BookDataBean implements Serializable{
	public int dataRes;
	public String dataName;
	public String sqlString;
	public int name;
	public int content;
	public String title;
	public String kemu;
	
	public BookDataBean(String title,int dataRes,String dataName,String sqlString,int name,int content)
	{
		this.dataRes = dataRes;
		this.dataName = dataName;
		this.sqlString = sqlString;
		this.name = name;
		this.content = content;
		this.title = title;
	}
	/**
	 * Czzztg calls this form with its own name as kemu and the tapped topic as title.
	 */
	public BookDataBean(String kemu,String title,int dataRes,String dataName,String sqlString,int name,int content)
	{
		this.dataRes = dataRes;
		this.dataName = dataName;
		this.sqlString = sqlString;
		this.name = name;
		this.content = content;
		this.title = title;
		this.kemu = kemu;
	}
}
