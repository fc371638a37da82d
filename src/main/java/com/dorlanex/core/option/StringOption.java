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
        myValue = value;
        if (value.equals(myDefaultValue))
        {
            unsetConfigValue();
        } else
        {
            setConfigValue(value);
        }
        // a subclass that keeps its own copy of the value reads it again from the store
        myIsSynchronized = false;
    }
}
