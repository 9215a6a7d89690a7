// Stand-in for the DNS-SD (Bonjour) Java API's resolve listener; see DNSSD. Gets the host, port and TXT record of
// a service instance.
package com.apple.dnssd;

public interface ResolveListener extends BaseListener {

    void serviceResolved(DNSSDService resolver, int flags, int ifIndex, String fullName, String hostName, int port,
            TXTRecord txtRecord);
}
