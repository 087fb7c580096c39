/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.zenrivik.book.fragment;

public class RankingFragment {

}
