/*
 * Signals that an operation needs a logged-in user and carries only a message. It extends
 * Throwable directly, so callers must declare or catch it.
 */
package com.mireto.library.telecast.libs.function.account.exception;

/**
 * 用户未登录异常
 */
public class UnLoginException extends Throwable {

    private static final long serialVersionUID = 1L;

    public UnLoginException(String message) {
        super(message);
    }
    
}
