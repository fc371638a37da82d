/*
 * Declares a single operation that implementers use to clear their cache.
 */
package com.dorlanex.resource;

public abstract interface IAsyncAndroidImg {

	
	 /**
	   * 清除缓存
	   */
	  public void clearCach();
}
