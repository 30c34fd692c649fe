/*
 * Checks Win32's special-directory lookup, registry reads, environment-string expansion and
 * Windows directory queries against fixed expected paths.
 */
package com.welritra.win32;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/** Runs against stubs/registry.reg and SystemRoot C:\Windows, as the pom sets them. */
public class Win32Test {

	@Test
	public void specialDirectoriesComeFromTheirHives() {
		assertEquals(new File("C:\\Program Files\\Common Files"), Win32.getSpecialDirectory(Win32.SPECIALDIRECTORY_COMMON_FILES));
		// Common files and personal files are read from different hives, so both lookups must
		// resolve.
		assertEquals(new File("C:\\Users\\User\\Documents"), Win32.getSpecialDirectory(Win32.SPECIALDIRECTORY_PERSONAL_FILES));
	}

	@Test
	public void unknownIdsAndMissingKeysAndValuesThrow() {
		// Three failures are expected to throw: an unknown special-directory id, a missing value
		// in an existing key, and a value under a missing key.
		assertThrows(Win32Exception.class, () -> Win32.getSpecialDirectory(2));
		assertThrows(Win32Exception.class, () -> new Registry(-2147483646, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion").getStringValue("NoSuchValue"));
		assertThrows(Win32Exception.class, () -> new Registry(-2147483647, "SOFTWARE\\NoSuchKey").getStringValue("Personal"));
	}

	@Test
	public void expandEnvironmentStringsKeepsUnsetNames() {
		// SystemRoot expands to C:\Windows, while a variable that is not set stays as its literal
		// %NAME% text.
		assertEquals("C:\\Windows\\Fonts;%NO_SUCH_VARIABLE%", Win32.expandEnvironmentStrings("%SystemRoot%\\Fonts;%NO_SUCH_VARIABLE%"));
	}

	@Test
	public void windowsAndSystemDirectories() {
		assertEquals("C:\\Windows", Win32.getWindowsDirectory());
		// The system directory is expected to be System32 under the Windows directory.
		assertEquals("C:\\Windows\\System32", Win32.getWindowsSystemDirectory());
	}
}
