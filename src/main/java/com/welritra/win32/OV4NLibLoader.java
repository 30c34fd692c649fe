package com.welritra.win32;

/**
 * Loads the native library ov4n (libov4n.so, ov4n.dll) from java.library.path.
 */
public class OV4NLibLoader{

	static boolean loaded = false;

	/**
	 * loads the library on the first call; later calls do nothing
	 */
	public static synchronized void loadLib(){
		if (!loaded){
			System.loadLibrary("ov4n");
			loaded = true;
		}
	}

}
