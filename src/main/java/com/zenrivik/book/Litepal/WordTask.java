/*
 * Stores one word-learning task setting for LitePal through DataSupport: exam type, task size,
 * memory method, word-book name and resource, query condition and start values, with plain getters
 * and setters. finish and preBit are taken by neither constructor, so a new task starts them at 0
 * until their setters run. The full constructor fills every other field from its arguments, while
 * the empty one leaves the strings and autoAdd null and the ints at 0.
 */
package com.zenrivik.book.Litepal;

import org.litepal.crud.DataSupport;

public class WordTask extends DataSupport{

    // 考试类型
    private String kemu;

    // 单词任务量
    private int taskNum;

    // 记忆方式
    private String taskType;

    /**
     * A Boolean object, so it can hold null, as it does after the empty constructor.
     */
    private Boolean autoAdd;

    // 单词本名
    private String dataNane;

    // 单词本真实地址
    private int dataRes;

    // 单词查询时条件
    private String strSQL;

    // 单词起始位置
    private int title;

    private int content;

    // 完成的数量
    private int finish;

    private int yb;

    private int zj;

    private int preBit;

    public WordTask() {
    }

    /**
     * Argument order differs from field order: dataRes comes before dataNane here, and title and
     * content come before the two last ints.
     */
    public WordTask(String kemu, int taskNum, String taskType, Boolean autoAdd, int dataRes, String dataNane, String strSQL, int title, int content, int yb, int zj) {
        this.kemu = kemu;
        this.taskNum = taskNum;
        this.taskType = taskType;
        this.autoAdd = autoAdd;
        this.dataRes = dataRes;
        this.dataNane = dataNane;
        this.strSQL = strSQL;
        this.title = title;
        this.content = content;
        this.yb = yb;
        this.zj = zj;
    }

    public String getKemu() {
        return kemu;
    }

    public void setKemu(String kemu) {
        this.kemu = kemu;
    }

    public int getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(int taskNum) {
        this.taskNum = taskNum;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public Boolean getAutoAdd() {
        return autoAdd;
    }

    public void setAutoAdd(Boolean autoAdd) {
        this.autoAdd = autoAdd;
    }

    public int getDataRes() {
        return dataRes;
    }

    public void setDataRes(int dataRes) {
        this.dataRes = dataRes;
    }

    public String getDataNane() {
        return dataNane;
    }

    public void setDataNane(String dataNane) {
        this.dataNane = dataNane;
    }

    public String getStrSQL() {
        return strSQL;
    }

    public void setStrSQL(String strSQL) {
        this.strSQL = strSQL;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public int getContent() {
        return content;
    }

    public void setContent(int content) {
        this.content = content;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public int getYb() {
        return yb;
    }

    public void setYb(int yb) {
        this.yb = yb;
    }

    public int getZj() {
        return zj;
    }

    public void setZj(int zj) {
        this.zj = zj;
    }

    public int getPreBit() {
        return preBit;
    }

    public void setPreBit(int preBit) {
        this.preBit = preBit;
    }
}
