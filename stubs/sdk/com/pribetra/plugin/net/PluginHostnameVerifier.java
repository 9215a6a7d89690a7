// Stand-in for the Heepay (pribetra) plugin's PluginHostnameVerifier (a payment SDK no registry serves): checks
// https host names as the verifier that was the default before NetworkHelper installed this one.
package com.pribetra.plugin.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class PluginHostnameVerifier implements HostnameVerifier {

    private final HostnameVerifier mPrevious;

    PluginHostnameVerifier(NetworkHelper helper) {
        mPrevious = HttpsURLConnection.getDefaultHostnameVerifier();
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return mPrevious.verify(hostname, session);
    }
}
