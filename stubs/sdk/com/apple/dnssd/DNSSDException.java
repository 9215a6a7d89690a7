// Stand-in for the DNS-SD (Bonjour) Java API's exception; see DNSSD. Thrown when an operation cannot start.
package com.apple.dnssd;

public class DNSSDException extends Exception {

    public DNSSDException(String message) {
        super(message);
    }
}
