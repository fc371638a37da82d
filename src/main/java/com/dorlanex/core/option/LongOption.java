package com.dorlanex.core.option;

public final class LongOption extends Option
{
    private final long myDefaultValue;
    private long myValue;

    public LongOption(String group, String optionName, long defaultValue)
    {
        super(group, optionName);
        myValue = myDefaultValue = defaultValue;
    }

    public long getValue()
    {
        if (!myIsSynchronized)
        {
            String value = getConfigValue(null);
            if (value != null)
            {
                try
                {
                    myValue = Long.parseLong(value);
                } catch (NumberFormatException e)
                {
                }
            }
            myIsSynchronized = true;
        }
        return myValue;
    }

    public void setValue(long value)
    {
        if (!myIsSynchronized || myValue != value)
        {
            myIsSynchronized = true;
            myValue = value;
            if (myValue == myDefaultValue)
            {
                unsetConfigValue();
            } else
            {
                setConfigValue(String.valueOf(myValue));
            }
        }
    }
}
