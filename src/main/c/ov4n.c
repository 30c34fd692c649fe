/*
 * The native side of com.welritra.win32.Win32 and com.welritra.win32.Registry (library ov4n),
 * written against the Windows API. Any failure throws com.welritra.win32.Win32Exception.
 */
#include <windows.h>
#include <stdio.h>
#include <stdlib.h>
#include <jni.h>
#include "com_welritra_win32_Win32.h"
#include "com_welritra_win32_Registry.h"

static void throwWin32(JNIEnv *env, const char *message) {
    jclass type = (*env)->FindClass(env, "com/welritra/win32/Win32Exception");
    if (type != NULL) {
        (*env)->ThrowNew(env, type, message);
    }
}

JNIEXPORT jstring JNICALL Java_com_welritra_win32_Win32_expandEnvironmentStrings(JNIEnv *env, jclass type, jstring source) {
    const char *text = (*env)->GetStringUTFChars(env, source, NULL);
    DWORD size = ExpandEnvironmentStringsA(text, NULL, 0);
    char *buffer = size != 0 ? malloc(size) : NULL;
    jstring result = NULL;
    if (buffer != NULL && ExpandEnvironmentStringsA(text, buffer, size) == size) {
        result = (*env)->NewStringUTF(env, buffer);
    } else {
        throwWin32(env, "ExpandEnvironmentStrings failed");
    }
    free(buffer);
    (*env)->ReleaseStringUTFChars(env, source, text);
    return result;
}

/* Answers the directory in buffer, or throws when length says that the call that filled it failed. */
static jstring directory(JNIEnv *env, const char *buffer, UINT length, const char *failure) {
    if (length == 0 || length >= MAX_PATH) {
        throwWin32(env, failure);
        return NULL;
    }
    return (*env)->NewStringUTF(env, buffer);
}

JNIEXPORT jstring JNICALL Java_com_welritra_win32_Win32_getWindowsDirectory(JNIEnv *env, jclass type) {
    char buffer[MAX_PATH];
    return directory(env, buffer, GetWindowsDirectoryA(buffer, MAX_PATH), "GetWindowsDirectory failed");
}

JNIEXPORT jstring JNICALL Java_com_welritra_win32_Win32_getWindowsSystemDirectory(JNIEnv *env, jclass type) {
    char buffer[MAX_PATH];
    return directory(env, buffer, GetSystemDirectoryA(buffer, MAX_PATH), "GetSystemDirectory failed");
}

JNIEXPORT jstring JNICALL Java_com_welritra_win32_Registry_getStringValue(JNIEnv *env, jclass type, jint hive, jstring keyPath, jstring valueName) {
    const char *path = (*env)->GetStringUTFChars(env, keyPath, NULL);
    const char *name = (*env)->GetStringUTFChars(env, valueName, NULL);
    char message[1024];
    HKEY key;
    DWORD valueType, size = 0;
    char *buffer = NULL;
    jstring result = NULL;
    LONG status = RegOpenKeyExA((HKEY)(LONG_PTR)hive, path, 0, KEY_QUERY_VALUE, &key);
    if (status != ERROR_SUCCESS) {
        snprintf(message, sizeof message, "RegOpenKeyEx failed : key %s not opened (error %ld)", path, (long)status);
    } else {
        status = RegQueryValueExA(key, name, NULL, &valueType, NULL, &size);
        if (status == ERROR_SUCCESS && (valueType == REG_SZ || valueType == REG_EXPAND_SZ)) {
            buffer = malloc(size + 1);
            status = RegQueryValueExA(key, name, NULL, &valueType, (LPBYTE)buffer, &size);
        }
        if (buffer != NULL && status == ERROR_SUCCESS) {
            buffer[size] = '\0';
            result = (*env)->NewStringUTF(env, buffer);
        } else if (status == ERROR_SUCCESS) {
            snprintf(message, sizeof message, "RegQueryValueEx failed : value %s of key %s is no string", name, path);
        } else {
            snprintf(message, sizeof message, "RegQueryValueEx failed : value %s of key %s not read (error %ld)", name, path, (long)status);
        }
        RegCloseKey(key);
        free(buffer);
    }
    /* a NULL result with no pending exception means that message was set */
    if (result == NULL && !(*env)->ExceptionCheck(env)) {
        throwWin32(env, message);
    }
    (*env)->ReleaseStringUTFChars(env, valueName, name);
    (*env)->ReleaseStringUTFChars(env, keyPath, path);
    return result;
}
