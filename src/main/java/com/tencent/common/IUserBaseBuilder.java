/*
 * Contract for producing a UserBase record from an integer pgnid argument.
 */
package com.tencent.common;

import MTT.UserBase;

public interface IUserBaseBuilder {
	public UserBase build(int pgnid);
}
