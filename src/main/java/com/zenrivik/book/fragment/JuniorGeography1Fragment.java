/*
 * Empty class: it declares no fields, methods or behavior at all.
 */
package com.zenrivik.book.fragment;

public class JuniorGeography1Fragment {
}
