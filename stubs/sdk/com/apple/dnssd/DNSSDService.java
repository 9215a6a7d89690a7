// Stand-in for the DNS-SD (Bonjour) Java API's handle of a running operation; see DNSSD. stop() ends it.
package com.apple.dnssd;

public interface DNSSDService {

    void stop();
}
