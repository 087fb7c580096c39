/*
 * Holds one content entry as public fields with no behavior; the sub list nests entries of the
 * same type, so entries can form a tree.
 */
package com.zenrivik.book.model;

import java.util.List;

public class BookContentModel {
    public int aId;
    public int type;
    public String title;
    public String body;
    public int typeId;
    public String knowledge;
    public String subjectAnalysis;
    public String subjectAnswer;
    public String subjectContent;
    public String subjectDirect;
    public String subjectKnowledge;
    public String subjectType;
    public List<String> subjectOpation;
    public List<BookContentModel> sub;
}
