/*
 * Declares a class with no fields, constructors or methods of its own.
 */
package com.tencent.reading.kbcontext.home.base;

public class HomeContentConstant {
}
