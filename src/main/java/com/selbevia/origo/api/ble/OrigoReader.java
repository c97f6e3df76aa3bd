/*
 * Final wrapper holding one library reader, set once at construction.
 */
package com.selbevia.origo.api.ble;

import com.assaabloy.mobilekeys.api.ble.Reader;

public final class OrigoReader {

    private final Reader reader;

    public OrigoReader(Reader reader) {
        this.reader = reader;
    }
}
