/*
 * Loads the ov4n native library so that classes with native methods can call into it.
 */
package com.welritra.win32;

/**
 * Loads the native library ov4n (libov4n.so, ov4n.dll) from java.library.path.
 */
public class OV4NLibLoader{

	/**
	 * loads the library; System.loadLibrary ignores later calls
	 */
	public static void loadLib(){
		System.loadLibrary("ov4n");
	}

}
