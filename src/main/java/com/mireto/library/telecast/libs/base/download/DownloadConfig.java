/*
 * Declares no fields or methods, so instances carry no settings.
 */
package com.mireto.library.telecast.libs.base.download;

public class DownloadConfig {
}
