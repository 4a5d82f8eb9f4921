/*
 * Plain holder pairing a roma object with a long value, with public fields and no behaviour.
 */
package com.zalvebex.wallpaperhd;

public class navin {
    public roma accurately;
    public long aims;
}
