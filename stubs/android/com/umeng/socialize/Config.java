/* Stand-in for the Umeng share SDK's global switches: only the debug flag, which the stand-in ignores. */
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
