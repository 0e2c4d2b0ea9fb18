package com.valrenex.library.httpconnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The headers of a cached answer, read back from the meta data entry that the HTTP caches write:
 * the URL, the method, the status code, the number of headers, then one "Name: value" line each.
 */
public class CachedHeaders {

    private final Map<String, String> headers = new HashMap<String, String>();

    public CachedHeaders(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, Charsets.UTF_8));
        try {
            // The URL, method and status code are not needed here.
            for (int skip = 0; skip < 3; skip++) {
                reader.readLine();
            }
            String count = reader.readLine();
            // A count that is not a number throws NumberFormatException. A missing count leaves
            // the map empty.
            for (int i = 0; count != null && i < Integer.parseInt(count.trim()); i++) {
                String line = reader.readLine();
                int colon = line == null ? -1 : line.indexOf(':');
                // colon > 0 skips lines with no name, such as ones starting with ':'. A later
                // header of the same name replaces an earlier one.
                if (colon > 0) {
                    // Locale.US keeps lower casing independent of the device language: "ETag"
                    // becomes "etag" even under a Turkish locale.
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
                }
            }
        } finally {
            reader.close();
        }
    }

    /**
     * The value of the header, whatever the case of its name, or null.
     */
    public String get(String name) {
        return headers.get(name.toLowerCase(Locale.US));
    }
}
