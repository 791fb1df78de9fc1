/*
 * Timer task armed by CacheEntry.scheduleExpiry; when it fires, the entry refetches if its value
 * has expired.
 */
package com.teldalix.daokoudai.daokoujihua.cache;

import java.util.TimerTask;

class ExpiryTimerTask extends TimerTask {

    final CacheEntry owner;

    ExpiryTimerTask(CacheEntry owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.reloadIfExpired();
    }

}
