// Stand-in for the DNS-SD (Bonjour) Java API's entry points used by the casting SDK: browse a service type,
// resolve a found instance to host, port and TXT record, and query the host's address record. The work is done by
// the multicast DNS responder DNSSDEmbedded starts (org.jmdns); the listeners are called on background threads.
package com.apple.dnssd;

import java.net.Inet4Address;
import java.util.HashMap;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

public class DNSSD {

    private static final int RESOLVE_TIMEOUT = 6 * 1000;
    private static final int ERROR_UNKNOWN = -1;
    private static final int TYPE_A = 1;
    private static final int TTL = 120;

    /** The IPv4 addresses of the hosts that resolved services named, for queryRecord. */
    private static final Map<String, Inet4Address[]> sHosts = new HashMap<String, Inet4Address[]>();

    public static DNSSDService browse(final String regType, final BrowseListener listener) throws DNSSDException {
        final JmDNS jmDNS = DNSSDEmbedded.jmDNS();
        final String type = fullType(regType, "local.");
        final Browse browse = new Browse(jmDNS, type);
        browse.mListener = new ServiceListener() {
            @Override
            public void serviceAdded(ServiceEvent event) {
                // Flags and interface index are always 0 and the domain always "local." in these
                // callbacks, where the DNS-SD API passes the real values for each event.
                listener.serviceFound(browse, 0, 0, event.getName(), regTypeOf(event.getType()), "local.");
            }

            @Override
            public void serviceRemoved(ServiceEvent event) {
                listener.serviceLost(browse, 0, 0, event.getName(), regTypeOf(event.getType()), "local.");
            }

            @Override
            public void serviceResolved(ServiceEvent event) {
            }
        };
        jmDNS.addServiceListener(type, browse.mListener);
        return browse;
    }

    public static DNSSDService resolve(final int flags, final int ifIndex, final String serviceName, String regType,
            String domain, final ResolveListener listener) throws DNSSDException {
        final JmDNS jmDNS = DNSSDEmbedded.jmDNS();
        final String type = fullType(regType, domain);
        final Operation operation = new Operation();
        new Thread(new Runnable() {
            @Override
            public void run() {
                ServiceInfo info = jmDNS.getServiceInfo(type, serviceName, RESOLVE_TIMEOUT);
                // As DNS-SD's resolve does, it asks on until the answer comes, it is stopped or the responder closes.
                while (info == null && !operation.mStopped && DNSSDEmbedded.isRunning(jmDNS)) {
                    info = jmDNS.getServiceInfo(type, serviceName, RESOLVE_TIMEOUT);
                }
                if (operation.mStopped) {
                    return;
                }
                if (info == null || info.getServer() == null) {
                    listener.operationFailed(operation, ERROR_UNKNOWN);
                    return;
                }
                synchronized (sHosts) {
                    sHosts.put(info.getServer(), info.getInet4Addresses());
                }
                listener.serviceResolved(operation, flags, ifIndex, info.getQualifiedName(), info.getServer(),
                        info.getPort(), new TXTRecord(info.getTextBytes()));
            }
        }).start();
        return operation;
    }

    /** Answers address (A, class IN) queries for the hosts of resolved services, one answer per address. */
    public static DNSSDService queryRecord(final int flags, final int ifIndex, final String serviceName,
            final int rrtype, final int rrclass, final QueryListener listener) throws DNSSDException {
        DNSSDEmbedded.jmDNS();
        final Operation operation = new Operation();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Inet4Address[] addresses;
                synchronized (sHosts) {
                    addresses = sHosts.get(serviceName);
                }
                // Only A records are answered, and only for hosts an earlier resolve in this
                // process cached, without a network query. Any other type fails, where DNS-SD's
                // queryRecord asks the network for the requested record type.
                if (rrtype != TYPE_A || addresses == null || addresses.length == 0) {
                    listener.operationFailed(operation, ERROR_UNKNOWN);
                    return;
                }
                for (Inet4Address address : addresses) {
                    if (operation.mStopped) {
                        return;
                    }
                    listener.queryAnswered(operation, flags, ifIndex, serviceName, rrtype, rrclass,
                            address.getAddress(), TTL);
                }
            }
        }).start();
        return operation;
    }

    static void forgetHosts() {
        synchronized (sHosts) {
            sHosts.clear();
        }
    }

    /** "_x._tcp" and "local." give "_x._tcp.local.". */
    private static String fullType(String regType, String domain) {
        String type = regType.endsWith(".") ? regType : regType + ".";
        return type + (domain == null || domain.isEmpty() ? "local." : domain);
    }

    /** "_x._tcp.local." gives "_x._tcp.". */
    private static String regTypeOf(String type) {
        return type.endsWith(".local.") ? type.substring(0, type.length() - "local.".length()) : type;
    }

    private static class Browse implements DNSSDService {
        final JmDNS mJmDNS;
        final String mType;
        ServiceListener mListener;

        Browse(JmDNS jmDNS, String type) {
            mJmDNS = jmDNS;
            mType = type;
        }

        @Override
        public void stop() {
            mJmDNS.removeServiceListener(mType, mListener);
        }
    }

    private static class Operation implements DNSSDService {
        volatile boolean mStopped;

        @Override
        public void stop() {
            mStopped = true;
        }
    }
}
