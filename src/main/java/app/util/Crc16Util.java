/*
 * Computes a four-digit uppercase hex CRC over bytes and uses it to check received protocol
 * frames. isChecksumValid cuts the payload and the carried checksum out of a frame string, then
 * compares the carried value with computeCrc16Hex over the payload.
 */
package app.util;

import app.ble.protocol.ProtocolCodes;

/**
 * @title: CRC16校验码
 */
public class Crc16Util {
    /**
     * 计算CRC16校验码
     *
     */
    public static String computeCrc16Hex(byte[] data) {
        // The running value starts at 0xFFFF and folds in the reflected polynomial 0xA001, eight
        // shifts per input byte. Each byte is XORed in as an unsigned value.
        int crc = 0xFFFF;
        int polynomial = 0xA001;

        for (byte b : data) {
            crc = (crc >> 8) ^ (b & 0xFF);
            for (int i = 0; i < 8; i++) {
                int bit = crc & 0x01;
                crc = crc >> 1;
                if (bit == 1) {
                    crc = crc ^ polynomial;
                }
            }
        }

        // toHexString drops leading zeros, so a result such as 0x1A becomes "1A" and is
        // right-aligned into "0000" to give "001A".
        String crcHex = Integer.toHexString(crc).toUpperCase();
        if (crcHex.length() != 4) {
            StringBuilder sbuilder = new StringBuilder("0000");
            crcHex = sbuilder.replace(4 - crcHex.length(), 4, crcHex).toString();
        }
        return crcHex;
    }

    /**
     * 检查数据包是否包含正确的CRC16校验码
     *
     */
    public static boolean isChecksumValid(String Str) {
        boolean validCRC = false;
        if (Str == null) {
            return false;
        }
        // All four markers must be present before any substring is taken; a frame missing one of
        // them is rejected without computing a CRC.
        if (!Str.contains(ProtocolCodes.frameHead) || !Str.contains("&&") ||
                !Str.contains("QN") || !Str.contains(ProtocolCodes.lineEnd)) {
            return false;
        }
        // 取出数据包中自带的CRC16校验码
        String oldCRC = StringUtil.substringBefore(StringUtil.substringAfterLast(Str, "&&"), ProtocolCodes.lineEnd);
        // 取出数据包去掉帧头、帧尾、长度、校验码的实际内容
        String realData = null;
        if (Str.length() > 6) {
            realData = Str.substring(Str.indexOf("QN"), Str.lastIndexOf("&&") + 2);
        }
        if (oldCRC != null && realData != null && oldCRC.equalsIgnoreCase(Crc16Util.computeCrc16Hex(realData.getBytes()))) {
            validCRC = true;
        }
        return validCRC;
    }

    private static String toHex4(int i) {
        StringBuilder result = new StringBuilder(8);
        char[] digit = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B',
                'C', 'D', 'E', 'F'};
        while (i != 0) {
            result.append(digit[(i % 16)]);
            i /= 16;
        }
        String res = result.reverse().toString();
        if (res.length() != 4) {
            res = new StringBuffer("0000").replace(4 - res.length(), 4, res).toString();
        }
        return res.toUpperCase();
    }
}
