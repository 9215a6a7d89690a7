package com.mireto.library.telecast.libs.base.download;

/**
 * A download task's state as the download listeners receive it.
 */
public class TaskStatus {
}
