/*
 * Empty public class with no fields, constructors or methods of its own.
 */
package com.zenrivik.book.jgpush;

public class MyJpush
{
}
