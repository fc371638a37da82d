/*
 * Resolves a directory option to a full path: stored absolute paths are returned as they are, and
 * relative ones are prefixed with the base directory from Paths. Two static helpers find a
 * writable external storage root. If the primary one is missing or read-only, they try the
 * semicolon-separated mounts listed under a property in /system/build.prop, which the second
 * helper scans line by line.
 */
package com.dorlanex.core.option;

import android.os.Environment;
import android.util.Log;

import com.dorlanex.core.config.Paths;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class ExternalStorageDirectoryOption extends StringOption
{
    private final String myDefaultValue;
    private String myValue;

    public ExternalStorageDirectoryOption(String group, String optionName, String defaultValue)
    {
        super(group, optionName, defaultValue);
        // A null default becomes the empty string, so getValue then yields the base directory
        // itself.
        myValue = myDefaultValue = defaultValue != null ? defaultValue.intern() : "";
    }

    public String getValue()
    {
        if (!myIsSynchronized)
        {
            final String value = getConfigValue(myDefaultValue);
            if (value != null)
            {
                myValue = value;
            }
            myIsSynchronized = true;
        }
        // Anything not starting with "/" is treated as relative: "books/" becomes the base plus
        // "books/" with no separator added here.
        if(myValue != null && myValue.startsWith("/")){
        	return myValue;
        }
        return Paths.getAppbodyExternalStorageDirectory() + myValue;
    }
    
    static public String getExternalStorageDirectory() {
		String strExternalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
		File dir = new File(strExternalStoragePath);
		if(!(dir.exists() && dir.canWrite())){
			// fall back to the first writable mount listed in the build properties
			String strBuildProproperties = getBuildProproperties("ro.additionalmounts");
			if(strBuildProproperties != null && strBuildProproperties.length() > 0){
				// Candidates are tried in listed order and the first that exists and is writable
				// wins. If none qualifies, the primary path is returned even though it failed the
				// check.
				String[] array=strBuildProproperties.split(";");
				for(String str: array){
					File f = new File(str);
					if(f.exists() && f.canWrite()){
						return str;
					}
				}
			}
		}
		return strExternalStoragePath;
    }
    
    static public String getBuildProproperties(String propertyName){
    	String strResult = null;
		File file = null; 
		InputStream input = null;
		BufferedReader reader = null;
        try {
            file = new File("/system/build.prop");
            input = new BufferedInputStream(new FileInputStream(file));
            reader = new BufferedReader(new InputStreamReader(input));
            String strTemp = null;
            while ((strTemp = reader.readLine()) != null)
            {
                // The name may match anywhere in the line, so the first line containing it is
                // used; "ro.additionalmounts=/a;/b" yields "/a;/b". A line without '=' yields the
                // whole line, because indexOf returns -1.
                if (strTemp.indexOf(propertyName) != -1)
                {
                	strResult = strTemp.substring(strTemp.indexOf("=") + 1);
                    break;
                }
            }
        } catch (Exception e)
        {
        	// Any failure, such as an unreadable file, is logged and leaves the result null.
        	if(e.getMessage() != null){
        		Log.w("GetBuildProproperties", e.getMessage());
        	}else{
        		e.printStackTrace();
        	}
        } finally
        {
            try
            {
            	// The reader is closed before the stream it wraps, and errors while closing are
            	// ignored.
            	if(reader!=null)
            		reader.close();
            	if(input!=null)
            		input.close();
            } catch (Exception e){}
        }
        return strResult;
    }
    
}
