package com.dorlanex.core.option;

import com.dorlanex.core.config.XConfig;

/**
 * A named value of a group, read from and written to the XConfig store.
 */
public abstract class Option
{
    private final String myGroup;
    private final String myOptionName;
    protected boolean myIsSynchronized;

    protected Option(String group, String optionName)
    {
        myGroup = group.intern();
        myOptionName = optionName.intern();
        myIsSynchronized = false;
    }

    protected final String getConfigValue(String defaultValue)
    {
        XConfig config = XConfig.Instance();
        return (config != null) ? config.getValue(myGroup, myOptionName, defaultValue) : defaultValue;
    }

    protected final void setConfigValue(String value)
    {
        XConfig config = XConfig.Instance();
        if (config != null)
        {
            config.setValue(myGroup, myOptionName, value);
        }
    }

    protected final void unsetConfigValue()
    {
        XConfig config = XConfig.Instance();
        if (config != null)
        {
            config.unsetValue(myGroup, myOptionName);
        }
    }
}
