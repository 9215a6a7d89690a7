// Stand-in for the Heepay (pribetra) plugin's IdentifierException (a payment SDK no registry serves): a source
// could not give a device identifier.
package com.pribetra.plugin.exception;

public class IdentifierException extends Exception {

    public IdentifierException() {
        super();
    }

    public IdentifierException(String message) {
        super(message);
    }
}
