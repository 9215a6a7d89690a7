/*
 * Declares no members, and is separate from the class of the same name one package up.
 */
package com.mireto.library.telecast.libs.base.download.manager;

public class DownloadConfig {
}
