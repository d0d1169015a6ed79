/*
 * Declares the ad source kinds that AdHandler switches between, plus a method code.
 */
package com.velsatec.helpers;

public class Constants {

	public enum AdStandardType {
			AST_NONE,
			AST_XE,
			AST_ADMOB
	}
	
	
	public static int METHOD_NONE = 0;

}
