// Stand-in for the Xiaomi push SDK's MiPushMessage (a push service; no registry serves that SDK): the
// message a notification click hands over as the "key_message" extra, with its key/value extras.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private HashMap<String, String> extra = new HashMap<String, String>();

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra == null ? null : new HashMap<String, String>(extra);
    }
}
