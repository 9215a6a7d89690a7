// Stand-in for the DNS-SD (Bonjour) Java API's common listener part; see DNSSD. Called when an operation fails.
package com.apple.dnssd;

public interface BaseListener {

    void operationFailed(DNSSDService service, int errorCode);
}
