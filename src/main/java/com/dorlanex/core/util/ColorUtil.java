/*
 * Generates random ARGB colors with a fixed alpha, optionally retrying until the color is absent
 * from a given array.
 */
package com.dorlanex.core.util;

/**
 * 颜色工具类
 */

public class ColorUtil {
	/**
	 * 获取随机颜色
	 * @return int
	 */
	public static int getRandomColor(){
		//按照RGB格式随机生成颜色 
		int red = (int)(Math.random()* 256);  
		int green = (int)(Math.random()* 256);  
		int blue = (int)(Math.random()* 256);  
		// Alpha is fixed at 0xc4 and only the RGB bytes vary.
		return 0xc4000000 | (red<<16) | (green<<8) | blue;
	}
	
	/**
	 * 获取随机颜色(不在已存在的颜色域内)
	 * @param existColors
	 * @return int
	 */
	public static int getRandomColor(int[] existColors){
		int color = getRandomColor();
		if(isExist(existColors, color)){
			// Draws again until the color is not in existColors; a null array accepts the first
			// draw.
			color = getRandomColor(existColors);
		}
		return color;
	}
	
	private static boolean isExist(int[]  existColors, int color){
		boolean flag = false;
		if(existColors != null){
			for(int existColor : existColors){
				if(existColor == color){
					flag = true;
					return flag;
				}
			}
		}
		return flag;
	}
}
