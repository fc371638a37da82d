/*
 * Callback base receiving progress and a maximum, plus an overridable interval.
 */
package com.dorlanex.core.async;

public abstract class ProgressListener {
	public abstract void onProgress(long progress, long max);
	
	public long progressInterval() {
		return 500;
	}
}
