/*
 * Holds a hive and key path and forwards value lookups to a static native method, passing the
 * stored hive and path. The static initializer loads ov4n before any native call can run.
 */
package com.welritra.win32;

/**
 * A registry key, read through the native library that Win32 loads.
 */
public class Registry{

	static{
		// This runs once, when the class is first initialized, so the native method is linked
		// before its first use.
		OV4NLibLoader.loadLib();
	}

	int hive;
	String keyPath;

	/**
	 * hive is a predefined key, e.g. -2147483646 for HKEY_LOCAL_MACHINE and -2147483647 for
	 * HKEY_CURRENT_USER; keyPath is the path of the key below it
	 */
	public Registry(int hive, String keyPath){
		this.hive = hive;
		this.keyPath = keyPath;
	}

	/**
	 * returns the named string value of this key; a missing key or value throws Win32Exception
	 */
	public String getStringValue(String valueName) throws Win32Exception{
		return getStringValue(hive, keyPath, valueName);
	}

	/**
	 * It takes the hive and path as arguments, so the instance method only supplies its fields.
	 */
	static native String getStringValue(int hive, String keyPath, String valueName) throws Win32Exception;

}
