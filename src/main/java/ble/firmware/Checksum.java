/*
 * Table-driven checksums over byte arrays, byte lists and boxed byte arrays. One static 256-entry
 * table, filled by buildTable and marked by tableReady, is built on first use by whichever method
 * runs first. The 32 and 16 variants run the same shift-and-lookup loop over that table and differ
 * only in their start value, zero or 0xFFFF; every entry is masked to 16 bits, so the loop
 * methods' results fit in 16 bits.
 */
package ble.firmware;

import java.util.List;

public class Checksum {

    static private int ccittPoly = 0x1021;
    static private int crc16Poly = 0x8005;
    static private int crc32Poly = 0xEDB88320; // without the preceding "1"
    static private int reflectedCcittPoly = 0x8408;
    static private int crcKeyD = 0xA6BC;
    static private int crcConstK = 0x1D0F;
    private static int crc16Seed = 0xFFFF;
    private static int crcMaskL = 0x00FFFF;
    static private int polynomial  = 0xA001;
    static private int crcSentinel = 0xFFFFFFFF;
    static private int crc32Seed = 0x00000000;
    static private int crcStateG = 0x00000000;
    static private int crcStateJ = 0x00000000;
    static private int crcStateM = 0x00000000;
    static private int crcStateN = 0x00000000;
    static private int crcStateO = 0x00000000;

    public static int table[] = new int[256];
    public static boolean tableReady = false;

    public static int crc32OfList(List<Byte> data, int len) {
        int crc = crc32Seed;
        if (! tableReady)
            buildTable ();
        for (int j = 0; j < len; j++)
            crc = (crc >>> 8) ^ Checksum.table[(crc ^ data.get(j)) & 0xff];
        return crc;
    }
    public static int crc32(byte[] data, int len) {
        int crc = crc32Seed;
        if (! tableReady)
            buildTable ();
        // The 0xff mask after the xor makes a negative byte's sign extension harmless: byte -1
        // with crc 0 indexes table[0xFF].
        for (int j = 0; j < len; j++)
            crc = (crc >>> 8) ^ Checksum.table[(crc ^ data[j]) & 0xff];
        return crc;
    }

    public static int crc32OfBoxed(Byte[] data) {
        int crc = crc32Seed;
        if (! tableReady)
            buildTable ();
        for (int j = 0; j < data.length; j++)
            crc = (crc >>> 8) ^ Checksum.table[(crc ^ data[j]) & 0xff];
        return crc;
    }


    /**
     * Only the first len elements are covered, which lets a caller leave out trailing checksum
     * bytes, as OtaUpgrader.onReceive does; len beyond the list size throws.
     */
    public static int crc16OfList(List<Byte> data, int len) {
        int crc16 = crc16Seed;
        if (! tableReady)
            buildTable ();
        for (int j = 0; j < len; j++)
            crc16 = (crc16 >>> 8) ^ Checksum.table[(crc16 ^ data.get(j)) & 0xff];
        return crc16;
    }
    public static int crc16(byte[] data, int len) {
        int crc16 = crc16Seed;
        if (! tableReady)
            buildTable ();
        for (int j = 0; j < len; j++)
            crc16 = (crc16 >>> 8) ^ Checksum.table[(crc16 ^ data[j]) & 0xff];
        return crc16;
    }

// Build the crc table with 256 elements.

    public static void buildTable () {
        // Each entry runs eight shift-right rounds, xoring polynomial whenever the low bit of crc
        // xor the remaining index bits is set; index 0 stays 0, and index 1 ends as 0xC0C1.
        for (int i = 0; i < 256; i++) {
            int crc = 0, c = i;
            for (int j = 0; j < 8; j++) {
                int b = 0x0001 & (crc ^ c);
                crc = crc >> 1;
                if (b != 0) {
                    crc = crc ^ polynomial;
                }
                c = c >> 1;
            }
            table [i] = crc&0xffff;
        }
        tableReady = true;
    }

    /**
     * One table step for callers that feed bytes singly and keep the running value; the Byte is
     * unboxed, so null throws.
     */
    public static int crcStep(int crc, Byte aByte) {
        if (! tableReady)
            buildTable ();
        return (crc >> 8) ^ Checksum.table[(crc ^ aByte) & 0xff];
    }
}
