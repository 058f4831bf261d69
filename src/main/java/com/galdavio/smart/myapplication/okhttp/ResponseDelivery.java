/*
 * Contract for passing runnables, request errors and typed responses to an execution context;
 * OkHttpPostRequest posts upload progress through post.
 */
package com.galdavio.smart.myapplication.okhttp;

public interface ResponseDelivery {

	public void post(Runnable runnable);
	
	public void postError(OkHttpRequest request ,  OkHttpError error);
	
	public <T> void postResponse(OkHttpRequest request ,  T response);
	
	public <T> void postResponse(OkHttpRequest request ,  T response , Runnable runnable);
}
