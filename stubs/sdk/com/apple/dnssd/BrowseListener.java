// Stand-in for the DNS-SD (Bonjour) Java API's browse listener; see DNSSD. Told of each service instance of the
// browsed type that appears or goes away.
package com.apple.dnssd;

public interface BrowseListener extends BaseListener {

    void serviceFound(DNSSDService browser, int flags, int ifIndex, String serviceName, String regType, String domain);

    void serviceLost(DNSSDService browser, int flags, int ifIndex, String serviceName, String regType, String domain);
}
