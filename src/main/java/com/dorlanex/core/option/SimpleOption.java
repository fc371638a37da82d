/*
 * Lets an option report its value kind as one of the Type codes.
 */
package com.dorlanex.core.option;

public interface SimpleOption
{
    public interface Type
    {
    	public static final int BOOLEAN = 1;
    	public static final int BOOLEAN3 = 2;
    	public static final int STRING = 3;
    }

    int getType();
}
