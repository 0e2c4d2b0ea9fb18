// Stand-in for the Facebook SDK 3 (a sign-in service, not served here): the signed-in user, with
// the "email" property.
package com.facebook.model;

import java.util.HashMap;
import java.util.Map;

public class GraphUser {

    private final Map<String, Object> properties = new HashMap<String, Object>();

    public GraphUser(String email) {
        properties.put("email", email);
    }

    /**
     * Only "email" is ever set here; the SDK's user also carries id, name and more.
     */
    public Object getProperty(String name) {
        return properties.get(name);
    }
}
