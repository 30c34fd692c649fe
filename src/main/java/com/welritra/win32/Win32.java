/*
 * Gives Java code the paths of Windows folders. Two native calls return the Windows and system
 * directories, a third expands environment strings, and getSpecialDirectory maps an integer id to
 * a shell folder path read from the registry. The native library is loaded during class
 * initialization, so that happens before any of the native methods can be called. Each special
 * folder is read through Registry once and then kept in a static File field that later calls
 * return directly. main runs every lookup in turn and prints the results.
 */
package com.welritra.win32;

import java.io.File;

/**
 * Utility class that provides access to some win32 concepts.
 */
public class Win32{

	/**
	 * Folder ids for getSpecialDirectory. They are not contiguous, since 2 and 4 have no constant.
	 * Any id not listed here, such as 2, reaches the default branch and throws Win32Exception.
	 */
	public static final int SPECIALDIRECTORY_PROGRAM_FILES = 1;
	public static final int SPECIALDIRECTORY_COMMON_FILES = 0;
	public static final int SPECIALDIRECTORY_COMMON_DESKTOP = 3;
	public static final int SPECIALDIRECTORY_COMMON_DOCUMENTS = 5;
	public static final int SPECIALDIRECTORY_COMMON_START_MENU = 6;
	public static final int SPECIALDIRECTORY_COMMON_PROGRAMS_MENU = 7;
	public static final int SPECIALDIRECTORY_COMMON_AUTOSTART_MENU = 8;
	public static final int SPECIALDIRECTORY_COMMON_TEMPLATES = 9;
	public static final int SPECIALDIRECTORY_PERSONAL_DESKTOP = 10;
	public static final int SPECIALDIRECTORY_PERSONAL_FILES = 11;
	public static final int SPECIALDIRECTORY_PERSONAL_START_MENU = 12;
	public static final int SPECIALDIRECTORY_PERSONAL_PROGRAMS_MENU = 13;
	public static final int SPECIALDIRECTORY_PERSONAL_AUTOSTART_MENU = 14;
	public static final int SPECIALDIRECTORY_PERSONAL_TEMPLATES = 15;
	public static final int SPECIALDIRECTORY_PERSONAL_SEND_TO = 16;
	public static final int SPECIALDIRECTORY_PERSONAL_FAVORITES = 17;

	static{
		// Runs once when the class is initialized, so it always runs before any static method of
		// this class, native ones included, can be reached.
		OV4NLibLoader.loadLib();
	}

	/**
	 * Per-folder caches filled by getSpecialDirectory, where null means not yet read. Once set, a
	 * field is never reset, so a registry change made after the first lookup is not seen while the
	 * class stays loaded.
	 */
	static File commonFiles = null;
	static File programFiles = null;
	static File commonDesktop = null;
	static File commonDocuments = null;
	static File commonStartMenu = null;
	static File commonProgramsMenu = null;
	static File commonAutoStartMenu = null;
	static File commonTemplates = null;
	static File personalDesktop = null;
	static File personalFiles = null;
	static File personalStartMenu = null;
	static File personalProgramsMenu = null;
	static File personalAutoStartMenu = null;
	static File personalTemplates = null;
	static File personalSendTo = null;
	static File personalFavorites = null;

	/////////////////////////////////////////////////////////////////////////
	// environment strings
	/////////////////////////////////////////////////////////////////////////
	/**
	 * expands the argument environment variables
	 */
	public static native String expandEnvironmentStrings(String source) throws Win32Exception;


	/////////////////////////////////////////////////////////////////////////
	// windows directory
	/////////////////////////////////////////////////////////////////////////
	/**
	 * returns the windows directory
	 */
	public static native String getWindowsDirectory() throws Win32Exception;

	/**
	 * returns the system directory
	 */
	public static native String getWindowsSystemDirectory() throws Win32Exception;

	/**
	 * retrieves a given special folder
	 */
	public static File getSpecialDirectory(int folder){
		// Assigned only on a cache miss. Each case builds its own Registry for the hive and key it
		// needs, so nothing carries over between cases.
		Registry reg = null;
		// -2147483646 is HKEY_LOCAL_MACHINE, -2147483647 is HKEY_CURRENT_USER
		switch(folder){
		// Every case follows one pattern: on the first call it reads one named string value, wraps
		// it in a File and stores it; later calls return the stored object. For example, a first
		// call with 0 reads CommonFilesDir under HKEY_LOCAL_MACHINE, and a second call with 0
		// returns that same File without touching the registry.
		case SPECIALDIRECTORY_COMMON_FILES:
			if (commonFiles == null){
				reg = new Registry(-2147483646, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion");
				commonFiles = new File(reg.getStringValue("CommonFilesDir"));
			}
			return commonFiles;
		// Program files and common files are read directly from the CurrentVersion key, while all
		// the remaining folders come from its Explorer Shell Folders subkey.
		case SPECIALDIRECTORY_PROGRAM_FILES:
			if (programFiles == null){
				reg = new Registry(-2147483646, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion");
				programFiles = new File(reg.getStringValue("ProgramFilesDir"));
			}
			return programFiles;
		// Common ids 3 and 5 to 9 read the machine-wide hive, so they give the same path whichever
		// user runs the process.
		case SPECIALDIRECTORY_COMMON_DESKTOP:
			if (commonDesktop == null){
				reg = new Registry(-2147483646, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders");
				commonDesktop = new File(reg.getStringValue("Common Desktop"));
			}
			return commonDesktop;
		case SPECIALDIRECTORY_COMMON_DOCUMENTS:
			if (commonDocuments == null){
				reg = new Registry(-2147483646, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders");
				commonDocuments = new File(reg.getStringValue("Common Documents"));
			}
			return commonDocuments;
		case SPECIALDIRECTORY_COMMON_START_MENU:
			if (commonStartMenu == null){
				reg = new Registry(-2147483646, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders");
				commonStartMenu = new File(reg.getStringValue("Common Start Menu"));
			}
			return commonStartMenu;
		case SPECIALDIRECTORY_COMMON_PROGRAMS_MENU:
			if (commonProgramsMenu == null){
				reg = new Registry(-2147483646, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders");
				commonProgramsMenu = new File(reg.getStringValue("Common Programs"));
			}
			return commonProgramsMenu;
		case SPECIALDIRECTORY_COMMON_AUTOSTART_MENU:
			if (commonAutoStartMenu == null){
				reg = new Registry(-2147483646, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders");
				commonAutoStartMenu = new File(reg.getStringValue("Common Startup"));
			}
			return commonAutoStartMenu;
		case SPECIALDIRECTORY_COMMON_TEMPLATES:
			if (commonTemplates == null){
				reg = new Registry(-2147483646, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders");
				commonTemplates = new File(reg.getStringValue("Common Templates"));
			}
			return commonTemplates;
		// Personal ids 10 to 17 read HKEY_CURRENT_USER, so the path is the one registered for the
		// user running the process. Personal values use names without the Common prefix, for
		// example Desktop instead of Common Desktop.
		case SPECIALDIRECTORY_PERSONAL_DESKTOP:
			if (personalDesktop == null){
				reg = new Registry(-2147483647, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders");
				personalDesktop = new File(reg.getStringValue("Desktop"));
			}
			return personalDesktop;
		case SPECIALDIRECTORY_PERSONAL_FILES:
			if (personalFiles == null){
				reg = new Registry(-2147483647, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders");
				personalFiles = new File(reg.getStringValue("Personal"));
			}
			return personalFiles;
		case SPECIALDIRECTORY_PERSONAL_START_MENU:
			if (personalStartMenu == null){
				reg = new Registry(-2147483647, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders");
				personalStartMenu = new File(reg.getStringValue("Start Menu"));
			}
			return personalStartMenu;
		case SPECIALDIRECTORY_PERSONAL_PROGRAMS_MENU:
			if (personalProgramsMenu == null){
				reg = new Registry(-2147483647, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders");
				personalProgramsMenu = new File(reg.getStringValue("Programs"));
			}
			return personalProgramsMenu;
		case SPECIALDIRECTORY_PERSONAL_AUTOSTART_MENU:
			if (personalAutoStartMenu == null){
				reg = new Registry(-2147483647, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders");
				personalAutoStartMenu = new File(reg.getStringValue("Startup"));
			}
			return personalAutoStartMenu;
		case SPECIALDIRECTORY_PERSONAL_TEMPLATES:
			if (personalTemplates == null){
				reg = new Registry(-2147483647, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders");
				personalTemplates = new File(reg.getStringValue("Templates"));
			}
			return personalTemplates;
		case SPECIALDIRECTORY_PERSONAL_SEND_TO:
			if (personalSendTo == null){
				reg = new Registry(-2147483647, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders");
				personalSendTo = new File(reg.getStringValue("SendTo"));
			}
			return personalSendTo;
		case SPECIALDIRECTORY_PERSONAL_FAVORITES:
			if (personalFavorites == null){
				reg = new Registry(-2147483647, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders");
				personalFavorites = new File(reg.getStringValue("Favorites"));
			}
			return personalFavorites;
		// Reached for any id without a case above. The message includes the unknown number, as in
		// folder id 2.
		default:
			throw new Win32Exception("getSpecialFolder failed : folder id " + folder + " is unknown");
		}
	}

	/**
	 * Prints each special folder, then the two native directories. The lookups run in a different
	 * order from the constants. main catches nothing, so the first lookup that throws ends the run
	 * with its exception.
	 */
	public static void main(String[] argv){
		// Program files is looked up first, so a failure reading the CurrentVersion key shows up
		// before any Shell Folders lookup is tried.
		System.out.println("program files = " + getSpecialDirectory(SPECIALDIRECTORY_PROGRAM_FILES));
		System.out.println("common files = " + getSpecialDirectory(SPECIALDIRECTORY_COMMON_FILES));
		System.out.println("common desktop = " + getSpecialDirectory(SPECIALDIRECTORY_COMMON_DESKTOP));
		System.out.println("common documents = " + getSpecialDirectory(SPECIALDIRECTORY_COMMON_DOCUMENTS ));
		System.out.println("common start menu = " + getSpecialDirectory(SPECIALDIRECTORY_COMMON_START_MENU));
		System.out.println("common program menu = " + getSpecialDirectory(SPECIALDIRECTORY_COMMON_PROGRAMS_MENU));
		System.out.println("common autostart menu = " + getSpecialDirectory(SPECIALDIRECTORY_COMMON_AUTOSTART_MENU));
		System.out.println("common templates = " + getSpecialDirectory(SPECIALDIRECTORY_COMMON_TEMPLATES));
		System.out.println("personal autostart menu = " + getSpecialDirectory(SPECIALDIRECTORY_PERSONAL_AUTOSTART_MENU));
		System.out.println("personal desktop = " + getSpecialDirectory(SPECIALDIRECTORY_PERSONAL_DESKTOP));
		System.out.println("personal documents = " + getSpecialDirectory(SPECIALDIRECTORY_PERSONAL_FILES));
		System.out.println("perswonal favorites = " + getSpecialDirectory(SPECIALDIRECTORY_PERSONAL_FAVORITES));
		System.out.println("personal programs menu = " + getSpecialDirectory(SPECIALDIRECTORY_PERSONAL_PROGRAMS_MENU));
		System.out.println("personal sent to = " + getSpecialDirectory(SPECIALDIRECTORY_PERSONAL_SEND_TO));
		System.out.println("personal start menu = " + getSpecialDirectory(SPECIALDIRECTORY_PERSONAL_START_MENU));
		System.out.println("personal templates = " + getSpecialDirectory(SPECIALDIRECTORY_PERSONAL_TEMPLATES));
		// These two values come from native calls rather than the registry. They run last, only
		// after every special folder lookup above has succeeded.
		System.out.println("windows directory= " + getWindowsDirectory());
		System.out.println("windows directory= " + getWindowsSystemDirectory());
	}

}
