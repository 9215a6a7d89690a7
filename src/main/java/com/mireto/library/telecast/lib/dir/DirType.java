/*
 * Enumerates directory kinds; the constants carry no paths or other data.
 */
package com.mireto.library.telecast.lib.dir;

public enum DirType {
	APP_BASE,
	CACHE,
	IMAGE,
	DATA,
	LOG,
	SPLASH,
	UPDATES,
	DB,
	RESURCE,
	LOCAL,
	DOWNLOAD,
	USER, STORE, GIFT, SEARCH, MOUNT,PC
}
