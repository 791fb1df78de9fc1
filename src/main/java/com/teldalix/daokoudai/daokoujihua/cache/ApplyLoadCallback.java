/*
 * Callback that requestSync hands to loadSync. It clears the entry's loading and invalidated flags
 * and always stores the result through putValue, even a null one.
 */
package com.teldalix.daokoudai.daokoujihua.cache;

class ApplyLoadCallback implements CacheListener {

    final CacheEntry owner;

    ApplyLoadCallback(CacheEntry owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean complete, Object... args) {
        Object value = null;
        long expiry = 0;
        owner.loading = false;
        owner.invalidated = false;
        if (args != null) {
            if (args.length > 0) {
                if (args[0] != null)
                    value = args[0];
            }
            // The expiry comes from args[1] only when args[0] is non-null. Otherwise it stays 0,
            // which isValid reads as never expiring.
            if (args.length > 1) {
                if (args[0] != null) {
                    expiry = ((Number) args[1]).longValue();
                }
            }
        }
        owner.putValue(value, expiry);
    }
}
