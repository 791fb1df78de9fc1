/*
 * Returns 0 up to max minus one, using a new Random on each call.
 */
package com.teldalix.daokoudai.daokoujihua.common.util;

import java.util.Random;

public class RandomUtils
{
    public static int randomInt(int max) {
        Random random = new Random();
        return random.nextInt(max);
    }
}
