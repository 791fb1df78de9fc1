package com.teldalix.daokoudai.daokoujihua.cache;

import java.util.concurrent.Callable;

class CleanupCallable implements Callable<Void> {

    final CacheStore owner;

    CleanupCallable(CacheStore owner) {
        this.owner = owner;
    }

    @Override
    public Void call() throws Exception {
        return cleanup();
    }

    public Void cleanup() throws Exception {
        // Holds the owner's lock for the whole pass. Once writer is null nothing is done;
        // otherwise it trims, and opCount is reset only after a rebuild.
        synchronized (owner) {
            if (owner.writer == null) {
                return null;
            } else {
                owner.trimToSize();
                if (owner.rebuildRequired()) {
                    owner.rebuild();
                    owner.opCount = 0;
                }
                return null;
            }
        }
    }
}
