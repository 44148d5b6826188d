// Stand-in for the repackaged commons-codec Base64 (org.apaches): hands on to commons-codec's org.apache.commons.codec.binary.Base64.
package org.apaches.commons.codec.binary;

public class Base64 {

    public static byte[] encodeBase64(byte[] binaryData) {
        return org.apache.commons.codec.binary.Base64.encodeBase64(binaryData);
    }

    public static byte[] decodeBase64(String base64String) {
        return org.apache.commons.codec.binary.Base64.decodeBase64(base64String);
    }
}
