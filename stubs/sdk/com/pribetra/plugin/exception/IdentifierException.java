// Stand-in for the Heepay plugin's IdentifierException: no device identifier could be had.
package com.pribetra.plugin.exception;

public class IdentifierException extends Exception {
    public IdentifierException() {
        super();
    }
}
