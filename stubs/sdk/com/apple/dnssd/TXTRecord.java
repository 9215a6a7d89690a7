// Stand-in for the DNS-SD (Bonjour) Java API's TXT record: an ordered list of key=value entries, read by position.
// A resolved service's record is read from its raw DNS form (each entry a length byte and "key=value").
package com.apple.dnssd;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class TXTRecord {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final List<String[]> mEntries = new ArrayList<String[]>();

    public TXTRecord() {
    }

    TXTRecord(byte[] raw) {
        int i = 0;
        while (raw != null && i < raw.length) {
            int length = raw[i] & 0xff;
            if (length > 0 && i + 1 + length <= raw.length) {
                String entry = new String(raw, i + 1, length, UTF8);
                int eq = entry.indexOf('=');
                mEntries.add(eq < 0 ? new String[] {entry, null}
                        : new String[] {entry.substring(0, eq), entry.substring(eq + 1)});
            }
            i += 1 + length;
        }
    }

    /** Sets key to value, replacing an entry with that key in place. */
    public void set(String key, String value) {
        for (String[] entry : mEntries) {
            if (entry[0].equals(key)) {
                entry[1] = value;
                return;
            }
        }
        mEntries.add(new String[] {key, value});
    }

    /** The value of the entry at index, null for an entry without one. */
    public String getValueAsString(int index) {
        return mEntries.get(index)[1];
    }
}
