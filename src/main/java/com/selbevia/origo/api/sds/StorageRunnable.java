/*
 * Runnable that, when run, passes its stored OrigoSecuredDataStorage to the static method
 * OrigoSecuredDataStorage.access$13900.
 */
package com.selbevia.origo.api.sds;

final class StorageRunnable implements Runnable {

    private final OrigoSecuredDataStorage storage;

    public StorageRunnable(OrigoSecuredDataStorage storage) {
        this.storage = storage;
    }

    @Override
    public final void run() {
        OrigoSecuredDataStorage.access$13900(this.storage);
    }
}
