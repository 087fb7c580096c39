package com.zenrivik.book.language;

/**
 * Plain holder for one poem's text fields; each starts null until assigned.
 */
public class PomeInfoModel {
	public String mingcheng; // 名称
	public String chaodai; // 朝代
	public String zuozhe; // 作者
	public String yuanwen; // 原文
}
