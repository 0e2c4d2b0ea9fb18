/*
 * Wraps one Keyczar Crypter built from the app's resources and the key set name keys. Callers
 * reach it through a lazily created, synchronized singleton that offers string encryption and
 * decryption. Keyczar failures reach callers as IllegalArgumentException.
 */
package com.brivovex.toury.security;

import android.util.Log;

import com.brivovex.toury.app.TRApplication;

import org.keyczar.Crypter;
import org.keyczar.exceptions.KeyczarException;

public class SecurityUtils {
    private static final String TAG = SecurityUtils.class.getSimpleName();

    /**
     * Built lazily by getInstance and then kept. The constructor is private, so getInstance is the
     * only way to obtain it.
     */
    private static SecurityUtils instance;

    private Crypter mCrypter;

    static {
        // Runs once at class load, before getInstance builds the instance and before any Crypter
        // use.
        FixBrokenCipherSpiProvider.insertIfNeeded();
    }

    private SecurityUtils() {
        try {
            // A Keyczar load failure is only logged, and mCrypter is left null.
            mCrypter = new Crypter(new AndroidKeyczarReader(TRApplication.getAppContext()
                    .getResources(), "keys"));
        } catch (KeyczarException error) {
            Log.d(TAG, "Couldn't load keyczar keys", error);
        }
    }

    /**
     * The instance is created on first use, after the static block has fixed the provider.
     */
    public static synchronized SecurityUtils getInstance() {
        if (instance == null) {
            instance = new SecurityUtils();
        }

        return instance;
    }

    /**
     * A KeyczarException becomes an unchecked IllegalArgumentException whose message omits the
     * cause; the cause goes only to the debug log.
     */
    public final String encryptMessage(String plainText) throws IllegalArgumentException {
        try {
            String cipherText = mCrypter.encrypt(plainText);
            return cipherText;
        } catch (KeyczarException error) {
            Log.d(TAG, "Couldn't encrypt message", error);
            throw new IllegalArgumentException("Couldn't encrypt message");
        }
    }

    /**
     * Decryption failures go through the same conversion as encryptMessage.
     */
    public String decryptMessage(String cipherText) throws IllegalArgumentException {
        try {
            String plainText = mCrypter.decrypt(cipherText);

            return plainText;
        } catch (KeyczarException error) {
            Log.d(TAG, "Couldn't decrypt message", error);
            throw new IllegalArgumentException("Couldn't decrypt message");
        }
    }
}
