/*
 * Decides at construction whether a file looks like an upgrade file by reading only its first
 * byte, which must be '['; the getters then report this fixed result.
 */
package ble.firmware;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FirmwareFile {
    private boolean valid;
    private String status;
    private String path;

    public FirmwareFile(String firmwareFilePath) {
        path = firmwareFilePath;
        valid = false;

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            byte[] header = new byte[1];
            if (fis.read(header) > 0) {
                if (header[0] == '[') {
                    // On success status holds that single character.
                    status = new String(header);
                    valid = true;
                } else {
                    status = "不是标准升级文件";
                }
            } else {
                status = "文件为空";
            }
        } catch (FileNotFoundException e) {
            // If the file can't be opened or read, valid stays false and status stays null.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public String getPath() {
        return path;
    }

    public String getStatus() {
        return status;
    }

    public boolean isValid () {
        return valid;
    }
}
