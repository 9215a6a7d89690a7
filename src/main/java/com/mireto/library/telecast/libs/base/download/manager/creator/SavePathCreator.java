/*
 * Gives a save path for each untyped task, plus the base download path.
 */
package com.mireto.library.telecast.libs.base.download.manager.creator;

public interface SavePathCreator {
	String getSavePath(Object task);

	String getDownalodBasePath();
}
