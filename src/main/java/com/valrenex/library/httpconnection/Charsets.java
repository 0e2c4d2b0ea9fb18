package com.valrenex.library.httpconnection;

import java.nio.charset.Charset;

/**
 * The character sets the HTTP caches write their meta data in.
 */
public class Charsets {

    /**
     * Every Java platform supports UTF-8, so this cannot fail when the class loads.
     */
    public static final Charset UTF_8 = Charset.forName("UTF-8");
}
