/*
 * Callback that requestAsync hands to loadAsync. It clears the loading and invalidated flags, then
 * stores a complete result through putValue, or falls back to requestSync when the result is
 * incomplete.
 */
package com.teldalix.daokoudai.daokoujihua.cache;

class RetryLoadCallback implements CacheListener {

    final CacheEntry owner;

    RetryLoadCallback(CacheEntry owner) {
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
            if (args.length > 1) {
                if (args[0] != null) {
                    expiry = ((Number) args[1]).longValue();
                }
            }
        }
        if (complete) {
            owner.putValue(value, expiry);
        } else {
            // Can start only because loading was cleared above.
            owner.requestSync();
        }
    }
}
