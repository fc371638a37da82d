/*
 * Interface with a rotating-state query plus start and end calls implementers supply.
 */
package com.dorlanex.core.activity;

public interface IRotateActivity {

	public boolean isRotating();
	public void startRotate();
	public void endRotate();
}
