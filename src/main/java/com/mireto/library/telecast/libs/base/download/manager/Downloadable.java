package com.mireto.library.telecast.libs.base.download.manager;

/**
 * An item the download database holds.
 */
public interface Downloadable {
}
