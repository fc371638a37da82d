/*
 * Immutable RGB triple, each channel masked to 0-255, convertible to and from a packed 0xRRGGBB
 * int.
 */
package com.dorlanex.core.util;

public final class Color3
{
	public Color3(int red, int green, int blue) {
		Red = (short) (red & 0xff);
		Green = (short) (green & 0xff);
		Blue = (short) (blue & 0xff);
	}
	public Color3(int colorValue) {
		// Alpha bits are dropped: 0x12345678 gives Red 0x34, Green 0x56, Blue 0x78.
		Red = (short) (colorValue >> 16 & 0xff);
		Green = (short) (colorValue >> 8 & 0xff);
		Blue = (short) (colorValue & 0xff);
	}
	
	public int getIntValue () {
		return (Red<<16) + (Green<<8) + Blue;
	}
	
	@Override
	public boolean equals (Object obj) {
		if (obj == this){
			return true;
		}
		if (!( obj instanceof Color3))
			return false;
		
		Color3 color = (Color3)obj;
		return color.Red == Red && color.Green == Green && color.Blue == Blue;
	}

	@Override
	public int hashCode () {
		// Equal colors pack to the same int, so this matches equals.
		return getIntValue();
	}
	
	
	public final short Red;
	public final short Green;
	public final short Blue;

}
