/*
 * Static helpers for the firmware code: formatting bytes as spaced two-digit hex and parsing that
 * format back, reading a whole file into memory, deleting or listing a directory's files, and
 * checking whether any network is connected. The methods keep no state.
 */
package ble.firmware;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import util.io.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BleUtils {

    /**
     * Each byte becomes two lowercase hex digits plus a space, and trim drops the final space;
     * Formatter prints a negative Byte as unsigned, so {0x0A, -1} gives "0a ff". The list must not
     * be null.
     */
    public static String toHexString(List<Byte> data) {
        String buffer = "";
        if (data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                buffer += String.format("%02x ", data.get(i));
            }
            return buffer.trim();
        } else {
            return "";
        }
    }

    public static String toHexString(byte[] data) {
        String buffer = "";
        if (data.length > 0) {
            for (int i = 0; i < data.length; i++) {
                buffer += String.format("%02x ", data[i]);
            }
            return buffer.trim();
        } else {
            return "";
        }
    }

    /**
     * Returns null when the file can't be opened or read; the error is only printed, so callers
     * must check for null.
     */
    public static byte[] readFileBytes(String filePath) {
        byte[] data = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filePath);
            data = StreamUtils.readBytes(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(fis);
        }
        return data;
    }

    /**
     * Splits on single spaces and parses each token as base 16, so "0a ff" yields {0x0A, (byte)
     * 0xFF}. A token above FF keeps only its low byte, and a doubled space gives an empty token
     * that parseInt rejects with NumberFormatException.
     */
    public static byte[] parseHexString(String hexString) {
        if (hexString == null) {
            return new byte[]{};
        }
        hexString = hexString.toUpperCase().trim();
        String[] strings = hexString.split(" ");
        byte[] data = new byte[strings.length];
        for (int i = 0; i < strings.length; i++)
            data[i] = (byte) Integer.parseInt(strings[i], 16);
        return data;
    }

    public static void deleteRecursively(File f) {
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            // listFiles gives null when the directory can't be read, which ends only this branch
            // of the walk.
            if (files == null) return;
            for (int i = 0; i < files.length; i++) {
                deleteRecursively(files[i]);
            }
        } else {
            if (f.exists()) {
                f.delete();
            }
        }
    }

    public static List<String> listFilePaths(String dir) {
        File[] files = new File(dir).listFiles();
        // Null means dir could not be listed as a directory; an empty list means it has no
        // entries.
        if (files == null) return null;
        List<String> fileList = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            fileList.add(files[i].getAbsolutePath());
        }
        return fileList;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netinfo = cm.getAllNetworkInfo();

        if (netinfo != null) {
            for (int i = 0; i < netinfo.length; i++) {
                // True as soon as any reported network is CONNECTED; connecting or suspended ones
                // don't count.
                if (netinfo[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }


        return false;
    }
}
