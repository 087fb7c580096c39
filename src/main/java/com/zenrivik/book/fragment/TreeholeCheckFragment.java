/*
 * Declares an empty class with no fields or methods.
 */
package com.zenrivik.book.fragment;

public class TreeholeCheckFragment {
}
