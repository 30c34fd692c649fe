/*
 * Stand-in for the Windows API on Linux, not part of the project. Environment strings and the
 * Windows directories come from the process environment (SystemRoot); the registry is read from
 * the .reg export that the WIN32_REGISTRY environment variable names, e.g. stubs/registry.reg.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include "windows.h"

DWORD ExpandEnvironmentStringsA(LPCSTR src, LPSTR dst, DWORD size) {
    DWORD length = 0;
    while (*src != '\0') {
        const char *end = *src == '%' ? strchr(src + 1, '%') : NULL;
        const char *text = src;
        size_t count = 1;
        if (end != NULL && end > src + 1) {
            char *name = strndup(src + 1, end - src - 1);
            const char *value = getenv(name);
            free(name);
            /* a name that is not set stays as written */
            text = value != NULL ? value : src;
            count = value != NULL ? strlen(value) : (size_t)(end - src + 1);
            src = end + 1;
        } else {
            src++;
        }
        if (length + count < size) {
            memcpy(dst + length, text, count);
        }
        length += count;
    }
    if (length < size) {
        dst[length] = '\0';
    }
    return length + 1;
}

static UINT systemRoot(const char *suffix, LPSTR buffer, UINT size) {
    const char *root = getenv("SystemRoot");
    size_t length;
    if (root == NULL) {
        return 0;
    }
    length = strlen(root) + strlen(suffix);
    if (length >= size) {
        return length + 1;
    }
    sprintf(buffer, "%s%s", root, suffix);
    return length;
}

UINT GetWindowsDirectoryA(LPSTR buffer, UINT size) {
    return systemRoot("", buffer, size);
}

UINT GetSystemDirectoryA(LPSTR buffer, UINT size) {
    return systemRoot("\\System32", buffer, size);
}

/* Opens the export at the line after the key's [path] line, or answers NULL. */
static FILE *openKey(const char *path) {
    const char *name = getenv("WIN32_REGISTRY");
    FILE *file = name != NULL ? fopen(name, "r") : NULL;
    char *line = NULL;
    size_t capacity = 0, length = strlen(path);
    while (file != NULL && getline(&line, &capacity, file) != -1) {
        line[strcspn(line, "\r\n")] = '\0';
        if (line[0] == '[' && strncasecmp(line + 1, path, length) == 0 && strcmp(line + 1 + length, "]") == 0) {
            free(line);
            return file;
        }
    }
    free(line);
    if (file != NULL) {
        fclose(file);
    }
    return NULL;
}

/* Unescapes the quoted string at text in place; answers what follows it, or NULL. */
static char *unquote(char *text) {
    char *from = text + 1, *to = text;
    if (*text != '"') {
        return NULL;
    }
    while (*from != '"') {
        if (*from == '\0') {
            return NULL;
        }
        if (*from == '\\' && from[1] != '\0') {
            from++;
        }
        *to++ = *from++;
    }
    *to = '\0';
    return from + 1;
}

LONG RegOpenKeyExA(HKEY key, LPCSTR subKey, DWORD options, REGSAM access, PHKEY result) {
    const char *hive = key == HKEY_LOCAL_MACHINE ? "HKEY_LOCAL_MACHINE"
            : key == HKEY_CURRENT_USER ? "HKEY_CURRENT_USER" : NULL;
    char *path;
    FILE *file;
    if (hive == NULL) {
        return ERROR_INVALID_HANDLE;
    }
    path = malloc(strlen(hive) + strlen(subKey) + 2);
    sprintf(path, "%s\\%s", hive, subKey);
    file = openKey(path);
    if (file == NULL) {
        free(path);
        return ERROR_FILE_NOT_FOUND;
    }
    fclose(file);
    *result = (HKEY)path;
    return ERROR_SUCCESS;
}

LONG RegQueryValueExA(HKEY key, LPCSTR valueName, LPDWORD reserved, LPDWORD type, LPBYTE data, LPDWORD size) {
    FILE *file = openKey((const char *)key);
    char *line = NULL;
    size_t capacity = 0;
    LONG status = ERROR_FILE_NOT_FOUND;
    /* the key's values run up to the next [key] line */
    while (status == ERROR_FILE_NOT_FOUND && file != NULL && getline(&line, &capacity, file) != -1 && line[0] != '[') {
        char *rest = unquote(line);
        if (rest != NULL && *rest == '=' && unquote(rest + 1) != NULL && strcasecmp(line, valueName) == 0) {
            DWORD needed = strlen(rest + 1) + 1;
            status = data != NULL && *size < needed ? ERROR_MORE_DATA : ERROR_SUCCESS;
            if (status == ERROR_SUCCESS && data != NULL) {
                memcpy(data, rest + 1, needed);
            }
            if (type != NULL) {
                *type = REG_SZ;
            }
            if (size != NULL) {
                *size = needed;
            }
        }
    }
    free(line);
    if (file != NULL) {
        fclose(file);
    }
    return status;
}

LONG RegCloseKey(HKEY key) {
    free(key);
    return ERROR_SUCCESS;
}
