// Stand-in for the DNS-SD (Bonjour) Java API's record query listener; see DNSSD. Gets the raw data of each
// answered record (for an address record, the address bytes).
package com.apple.dnssd;

public interface QueryListener extends BaseListener {

    void queryAnswered(DNSSDService query, int flags, int ifIndex, String fullName, int rrtype, int rrclass,
            byte[] rdata, int ttl);
}
