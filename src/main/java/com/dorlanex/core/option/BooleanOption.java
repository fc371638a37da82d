package com.dorlanex.core.option;

public final class BooleanOption extends Option implements SimpleOption
{
    private final boolean myDefaultValue;
    private boolean myValue;

    public BooleanOption(String group, String optionName, boolean defaultValue)
    {
        super(group, optionName);
        myValue = myDefaultValue = defaultValue;
    }

    public int getType()
    {
        return Type.BOOLEAN;
    }

    public boolean getValue()
    {
        if (!myIsSynchronized)
        {
            String value = getConfigValue(null);
            if (value != null)
            {
                myValue = "true".equals(value);
            }
            myIsSynchronized = true;
        }
        return myValue;
    }

    public void setValue(boolean value)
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
                setConfigValue(myValue ? "true" : "false");
            }
        }
    }
}
