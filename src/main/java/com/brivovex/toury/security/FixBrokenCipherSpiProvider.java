package com.brivovex.toury.security;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.Mac;

/**
 * Keyczar needs AES in CBC mode with PKCS5 padding and HMAC-SHA1. Where the platform's first
 * provider cannot give them, the BouncyCastle provider that Android ships is put first.
 */
public class FixBrokenCipherSpiProvider {

    public static void insertIfNeeded() {
        try {
            Cipher.getInstance("AES/CBC/PKCS5Padding");
            Mac.getInstance("HmacSHA1");
        } catch (GeneralSecurityException e) {
            Provider bouncyCastle = Security.getProvider("BC");
            if (bouncyCastle != null) {
                Security.removeProvider(bouncyCastle.getName());
                Security.insertProviderAt(bouncyCastle, 1);
            }
        }
    }
}
