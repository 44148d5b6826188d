// Stand-in for the repackaged commons-codec Hex (org.apaches): hands on to commons-codec's org.apache.commons.codec.binary.Hex.
package org.apaches.commons.codec.binary;

public class Hex {

    public static char[] encodeHex(byte[] data) {
        return org.apache.commons.codec.binary.Hex.encodeHex(data);
    }
}
