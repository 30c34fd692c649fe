/*
 * An unchecked exception that carries only a message, raised when registry lookups and Win32 calls
 * fail.
 */
package com.welritra.win32;

/**
 * Thrown when a win32 call fails. Unchecked, since getSpecialDirectory declares no throws clause.
 */
public class Win32Exception extends RuntimeException{

	public Win32Exception(String message){
		super(message);
	}

}
