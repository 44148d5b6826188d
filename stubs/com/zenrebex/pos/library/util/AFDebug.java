// Stand-in for the AF60 terminal SDK (com.zenrebex.pos.library): the SDK's log switch.
package com.zenrebex.pos.library.util;

public class AFDebug {

    public static boolean isDebug = false;
}
