/*
 * Lists four HTTP method names as upper-case strings, the form that HTTP request lines use.
 */
package com.renrafen.ad.helpers.interfaces;

public interface HttpMethod {
	public static final String GET = "GET";
	public static final String POST = "POST";
	public static final String PUT = "PUT";
	public static final String DELETE = "DELETE";
}
