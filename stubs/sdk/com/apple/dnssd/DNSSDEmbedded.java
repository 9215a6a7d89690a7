// Stand-in for the embedded DNS-SD (Bonjour) responder of the casting SDK. init() starts one multicast DNS
// responder (org.jmdns JmDNS) that DNSSD's browse, resolve and query calls use; exit() closes it. The responder
// binds to the address in the system property "dnssd.address" when it is set (a test points it at loopback),
// otherwise to the one JmDNS picks for this machine.
package com.apple.dnssd;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.jmdns.JmDNS;

public class DNSSDEmbedded {

    public interface Listener {
        void onStart();

        void onEnd();

        void onError();
    }

    public static final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();

    private static JmDNS sJmDNS;

    /** Starts the responder (if not running) and tells listener onStart, or onError when it cannot start. */
    public static void init(Listener listener) {
        listeners.add(listener);
        try {
            synchronized (DNSSDEmbedded.class) {
                if (sJmDNS == null) {
                    String address = System.getProperty("dnssd.address");
                    sJmDNS = address == null ? JmDNS.create() : JmDNS.create(InetAddress.getByName(address));
                }
            }
        } catch (IOException e) {
            listener.onError();
            return;
        }
        listener.onStart();
    }

    /** Closes the responder and tells the listeners onEnd. */
    public static void exit() {
        JmDNS jmDNS;
        synchronized (DNSSDEmbedded.class) {
            jmDNS = sJmDNS;
            sJmDNS = null;
        }
        if (jmDNS == null) {
            return;
        }
        DNSSD.forgetHosts();
        try {
            jmDNS.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (Listener listener : new ArrayList<Listener>(listeners)) {
            listener.onEnd();
        }
    }

    static synchronized boolean isRunning(JmDNS jmDNS) {
        return sJmDNS == jmDNS;
    }

    static synchronized JmDNS jmDNS() throws DNSSDException {
        if (sJmDNS == null) {
            throw new DNSSDException("DNSSDEmbedded not started");
        }
        return sJmDNS;
    }
}
