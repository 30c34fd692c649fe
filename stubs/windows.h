/*
 * Stand-in for the Windows API on Linux, not part of the project: only the types, constants and
 * six functions that src/main/c/ov4n.c calls. stubs/windows.c implements them over the process
 * environment and a .reg export named by WIN32_REGISTRY.
 */
#ifndef STUBS_WINDOWS_H
#define STUBS_WINDOWS_H

#include <stdint.h>

typedef uint32_t DWORD;
typedef unsigned int UINT;
typedef int32_t LONG;
typedef intptr_t LONG_PTR;
typedef uintptr_t ULONG_PTR;
typedef DWORD REGSAM;
typedef char *LPSTR;
typedef const char *LPCSTR;
typedef unsigned char *LPBYTE;
typedef DWORD *LPDWORD;
typedef struct HKEY__ *HKEY;
typedef HKEY *PHKEY;

#define MAX_PATH 260
#define ERROR_SUCCESS 0L
#define ERROR_FILE_NOT_FOUND 2L
#define ERROR_INVALID_HANDLE 6L
#define ERROR_MORE_DATA 234L
#define KEY_QUERY_VALUE 0x0001
#define REG_SZ 1
#define REG_EXPAND_SZ 2
#define HKEY_CURRENT_USER ((HKEY)(ULONG_PTR)((LONG)0x80000001))
#define HKEY_LOCAL_MACHINE ((HKEY)(ULONG_PTR)((LONG)0x80000002))

DWORD ExpandEnvironmentStringsA(LPCSTR src, LPSTR dst, DWORD size);
UINT GetWindowsDirectoryA(LPSTR buffer, UINT size);
UINT GetSystemDirectoryA(LPSTR buffer, UINT size);
LONG RegOpenKeyExA(HKEY key, LPCSTR subKey, DWORD options, REGSAM access, PHKEY result);
LONG RegQueryValueExA(HKEY key, LPCSTR valueName, LPDWORD reserved, LPDWORD type, LPBYTE data, LPDWORD size);
LONG RegCloseKey(HKEY key);

#endif
