package com.dorlanex.core.util;

/**
 * A three-state boolean stored by Boolean3Option: false, true or undefined.
 */
public final class Boolean3
{
    public static final int FALSE = 0;
    public static final int TRUE = 1;
    public static final int UNDEFINED = 2;

    private static final String[] NAMES = { "false", "true", "undefined" };

    public static int getByString(String name)
    {
        for (int i = 0; i < NAMES.length; i++)
        {
            if (NAMES[i].equals(name))
            {
                return i;
            }
        }
        return UNDEFINED;
    }

    public static String getName(int value)
    {
        return (value >= 0 && value < NAMES.length) ? NAMES[value] : NAMES[UNDEFINED];
    }
}
