package com.teldalix.daokoudai.daokoujihua.cache;

import com.jakewharton.disklrucache.DiskLruCache;

import java.util.concurrent.Callable;

class CleanupCallable implements Callable<Void> {

    final DiskLruCache owner;

    CleanupCallable(DiskLruCache owner) {
        this.owner = owner;
    }

    @Override
    public Void call() throws Exception {
        return cleanup();
    }

    public Void cleanup() throws Exception {
        // Holds the owner's lock for the whole pass. Once closed nothing is done; otherwise
        // flush() trims to size. DiskLruCache rebuilds its journal itself when required.
        synchronized (owner) {
            if (owner.isClosed()) {
                return null;
            } else {
                owner.flush();
                return null;
            }
        }
    }
}
