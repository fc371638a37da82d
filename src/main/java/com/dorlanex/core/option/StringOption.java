package com.dorlanex.core.option;

public class StringOption extends Option implements SimpleOption
{
    private final String myDefaultValue;
    private String myValue;

    public StringOption(String group, String optionName, String defaultValue)
    {
        super(group, optionName);
        myValue = myDefaultValue = defaultValue != null ? defaultValue.intern() : "";
    }

    public int getType()
    {
        return Type.STRING;
    }

    public String getValue()
    {
        if (!myIsSynchronized)
        {
            String value = getConfigValue(myDefaultValue);
            if (value != null)
            {
                myValue = value;
            }
            myIsSynchronized = true;
        }
        return myValue;
    }

    public void setValue(String value)
    {
        if (value == null)
        {
            return;
        }
        if (!myIsSynchronized || !myValue.equals(value))
        {
            myIsSynchronized = true;
            myValue = value;
            if (value.equals(myDefaultValue))
            {
                unsetConfigValue();
            } else
            {
                setConfigValue(value);
            }
        }
    }
}
