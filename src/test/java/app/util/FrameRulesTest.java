/*
 * Checks the app's frame helpers with fixed sample data: a built command frame, the CRC of known
 * data, a CRC over multi-byte UTF-8 text, and the checker's refusals. The tests show that the
 * length field counts the UTF-8 bytes of the data only. They also show that the CRC covers the
 * data alone, its hex is compared without regard to case, and a reply is accepted only when its
 * CRC is followed by a line end.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Bluetooth text frame: "##" + LLLL + DATA + CRC16, as the app builds and checks it. */
@RunWith(RobolectricTestRunner.class)
public class FrameRulesTest {

    @Test
    public void builtFrameCarriesLengthAndCrcOfItsData() {
        Map<String, String> cp = new LinkedHashMap<>();
        cp.put("SN", "22051837270001");
        String frame = CommandMessageBuilder.buildMessage(app.ble.protocol.ProtocolCodes.code9001, "22051837270001", cp);

        assertTrue(frame.startsWith("##"));
        // The data sits between the six-character head ("##" and the length) and the last four
        // characters, which hold the CRC.
        String data = frame.substring(6, frame.length() - 4);
        // QN changes with every build, so only its seventeen-digit shape is checked; the other
        // fields must appear in this order.
        assertTrue(data.matches("QN=\\d{17};MN=22051837270001;CN=9001;CP=&&SN=22051837270001&&"));
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        // The length is the data's byte count, zero-padded to four digits; for example, 71 bytes
        // gives 0071.
        assertEquals(String.format("%04d", bytes.length), frame.substring(2, 6));
        assertEquals(Crc16Util.computeCrc16Hex(bytes), frame.substring(frame.length() - 4));
        // a device echoes the frame with a line end: the app accepts it
        assertTrue(Crc16Util.isChecksumValid(frame + "\r\n"));
    }

    @Test
    public void crcMatchesTheProtocolsWorkedExample() {
        String data = "QN=20240101120000000;MN=22051837270001;CN=9001;CP=&&SN=22051837270001&&";
        assertEquals("BE01", Crc16Util.computeCrc16Hex(data.getBytes(StandardCharsets.UTF_8)));
        assertEquals("##0071" + data + "BE01", app.ble.protocol.ProtocolCodes.buildFrame(data));
    }

    @Test
    public void crcOfNonAsciiDataIsFourHexDigits() {
        // a model name in Chinese: its UTF-8 bytes count as 0..255
        String reply = "##0069QN=20240101120000000;CN=9001;MN=22051837270001;CP=&&Model=水压表&&";
        // substring(6) drops "##" and the length, leaving the data the CRC covers; each of the
        // three Chinese characters takes three UTF-8 bytes.
        assertEquals("3300", Crc16Util.computeCrc16Hex(reply.substring(6).getBytes(StandardCharsets.UTF_8)));
        assertTrue(Crc16Util.isChecksumValid(reply + "3300\r\n"));
    }

    @Test
    public void replyWithBadCrcOrMissingPartsIsRefused() {
        String reply = "##0071QN=20240101120000000;MN=22051837270001;CN=9001;CP=&&SN=22051837270001&&";
        assertTrue(Crc16Util.isChecksumValid(reply + "BE01\r\n"));
        // Lowercase hex passes. A changed CRC digit, a changed data character, a frame without its
        // trailing \r\n, or null is refused.
        assertTrue(Crc16Util.isChecksumValid(reply + "be01\r\n"));
        assertFalse(Crc16Util.isChecksumValid(reply + "BE02\r\n"));
        assertFalse(Crc16Util.isChecksumValid(reply.replace("SN=2205", "SN=2206") + "BE01\r\n"));
        assertFalse(Crc16Util.isChecksumValid(reply + "BE01"));
        assertFalse(Crc16Util.isChecksumValid(null));
    }
}
