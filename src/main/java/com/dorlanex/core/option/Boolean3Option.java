/*
 * Holds a three-state option as an int, read lazily from configuration on the first getValue and
 * cached after that. setValue writes changes back, but removes the key instead when the value
 * equals the default.
 */
package com.dorlanex.core.option;

import com.dorlanex.core.util.Boolean3;

public final class Boolean3Option extends Option implements SimpleOption
{
    private final int myDefaultValue;
    private int myValue;

    public Boolean3Option(String group, String optionName, int defaultValue)
    {
        super(group, optionName);
        myValue = myDefaultValue = defaultValue;
    }

    public int getType()
    {
        return Type.BOOLEAN3;
    }

    public int getValue()
    {
        if (!myIsSynchronized)
        {
            String value = getConfigValue(null);
            if (value != null)
            {
                // A stored string replaces the constructor's default; when nothing is stored, the
                // default stays.
                myValue = Boolean3.getByString(value);
            }
            myIsSynchronized = true;
        }
        return myValue;
    }

    public void setValue(final int value)
    {
        if (!myIsSynchronized || myValue != value)
        {
            myIsSynchronized = true;
            myValue = value;

            // Unsetting rather than storing the default means a later change of default reaches
            // users who never changed it.
            if (myValue == myDefaultValue)
            {
                unsetConfigValue();
            } else
            {
                setConfigValue(Boolean3.getName(myValue));
            }
        }
    }
}
