package com.brivovex.toury.security;

import android.content.res.Resources;

import org.keyczar.KeyMetadata;
import org.keyczar.exceptions.KeyczarException;
import org.keyczar.interfaces.KeyczarReader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a Keyczar key set from the app's assets: the folder holds the "meta" file and one file
 * per key version, as KeyczarTool writes them.
 */
public class AndroidKeyczarReader implements KeyczarReader {

    private final Resources mResources;
    private final String mLocation;

    public AndroidKeyczarReader(Resources resources, String location) {
        mResources = resources;
        mLocation = location;
    }

    @Override
    public String getKey(int version) throws KeyczarException {
        return read(String.valueOf(version));
    }

    @Override
    public String getKey() throws KeyczarException {
        return getKey(KeyMetadata.read(getMetadata()).getPrimaryVersion().getVersionNumber());
    }

    @Override
    public String getMetadata() throws KeyczarException {
        return read("meta");
    }

    private String read(String name) throws KeyczarException {
        try {
            InputStream in = mResources.getAssets().open(mLocation + "/" + name);
            try {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    text.write(buffer, 0, n);
                }
                return text.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new KeyczarException("Cannot read " + mLocation + "/" + name, e);
        }
    }
}
