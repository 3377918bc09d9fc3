/*
 * Drives a firmware upload over a Bluetooth socket as a request-reply exchange of framed commands.
 * attach stores the socket and Handler and starts a polling thread; startUpload sends a product
 * check, and each CRC-valid reply fed in through onData is decoded by handleReply, which sends the
 * next data block or the end command. Every outgoing frame is kept in lastFrame, written once on a
 * new thread, and resent by the polling thread until a reply arrives or retries run out. Progress,
 * status texts and timeouts reach the Handler as Messages.
 */
package ble.firmware;

import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class OtaUpgrader implements DataListener {
    private BluetoothSocket socket;
    private static final int MAX_RESENDS = 10;
    private static final int BYTE_MASK = 0xff;
    private static final int MAX_BUFFER_SIZE = 2048;

    /**
     * Static, so shared across instances; onReceive sets it from each frame's length field before
     * handleReply checks it.
     */
    public static int payloadLength;
    private volatile int resendCount;
    private int pollCount;
    public static int lastCommand;
    public static int lastFlagK;
    private int blockCount;
    public static int currentBlock;
    private byte[] firmwareData;

    public byte[] lastFrame;
    private int nextBlockIndex;

    private int firmwareLength;
    /**
     * Two header bytes, eight 0xFF bytes, two command bytes, two length bytes and two CRC bytes.
     */
    private static final int FRAME_OVERHEAD = 8 + 8;
    public static final int ACK_FAIL = 0x55;
    public static  final int ACK_OK = 0xaa;
    /**
     * Set by beginTransfer and cleared by any CRC-valid reply or by giving up; while true,
     * pollTask counts idleTicks toward a resend.
     */
    private volatile boolean awaitingReply = false;
    private volatile int idleTicks = 0;
    private List<Byte> receiveBuffer = new ArrayList<>();
    private OutputStream outputStream;
    private volatile boolean running = false;

    public OtaUpgrader() {
        instance = this;
    }

    @Override
    public void onData(byte[] bytes) {
        onReceive(bytes);
    }

    public void stop() {
        running = false;
    }

    public void startUpload(byte[] firmwareFile) {
        byte[] head = new byte[0x400];//1024长度
        byte[] cmd = new byte[24];// 14字节头 + 10字节产品型号
        System.arraycopy(firmwareFile, 0, head, 0, Math.min(head.length, firmwareFile.length));
        // The first field containing PRODUCT supplies the id after its '='; without '=' indexOf
        // gives -1 and the whole field is used.
        String[] fields = new String(head).split(",");

        String productId = null;

        for (String field : fields) {
            if (field.contains("PRODUCT")) {
                productId = field.substring(field.indexOf('=') + 1);
                break;
            }
        }

        firmwareLength = firmwareFile.length;
        nextBlockIndex = 0;
        // Rounds up: a 1000-byte file gives (1000 + 63) / 64 = 16 blocks, the last holding 40
        // bytes.
        blockCount = (firmwareLength + BLOCK_SIZE - 1) / BLOCK_SIZE;

        firmwareData = new byte[firmwareLength];
        System.arraycopy(firmwareFile, 0, firmwareData, 0, firmwareLength);

        cmd[0] = (byte) ((blockCount >> 8 * 1) & BYTE_MASK);//blockCount,大端
        cmd[1] = (byte) ((blockCount >> 8 * 0) & BYTE_MASK);
        cmd[2] = (byte) ((BLOCK_SIZE >> 8 * 1) & BYTE_MASK);//blockSize,大端
        cmd[3] = (byte) ((BLOCK_SIZE >> 8 * 0) & BYTE_MASK);
        cmd[4] = 0x00;//fileIndex,大端
        cmd[5] = 0x00;

        // 文件大小
        cmd[6] = (byte) ((firmwareLength >> 8 * 3) & BYTE_MASK);
        cmd[7] = (byte) ((firmwareLength >> 8 * 2) & BYTE_MASK);
        cmd[8] = (byte) ((firmwareLength >> 8 * 1) & BYTE_MASK);
        cmd[9] = (byte) ((firmwareLength >> 8 * 0) & BYTE_MASK);

        // 保留
        cmd[10] = 0x00;
        cmd[11] = 0x00;
        cmd[12] = 0x00;
        cmd[13] = 0x00;

        if (productId != null) {
            // The id goes right after the 14 fixed bytes, cut to 10 bytes; a shorter or missing id
            // leaves zeros.
            System.arraycopy(productId.getBytes(), 0, cmd, 8 + 6, Math.min(productId.getBytes().length, 10));
        }
        byte[] frame = buildFrame(CMD_PRODUCT_CHECK, cmd);
        sendFrame(frame);
    }

    private void sendPackageEnd() {
        byte[] cmd = {};
        byte[] msg = buildFrame(CMD_PACKAGE_END, cmd);
        sendFrame(msg);
    }

    private void sendDataBlock(int blockIndex) {
        // An out-of-range request sends nothing, so no frame is pending and no timeout follows.
        if (firmwareData == null || blockIndex < 0 || blockIndex >= blockCount
                || blockIndex * BLOCK_SIZE >= firmwareData.length) {
            return;
        }
        // Always 68 bytes: size and index take 4, then 64 data bytes; a short last block leaves
        // its tail zero.
        byte[] cmd = new byte[BLOCK_SIZE + 2 + 2];

        cmd[0] = (byte) ((BLOCK_SIZE >> 8 * 1) & BYTE_MASK);//blockSize
        cmd[1] = (byte) ((BLOCK_SIZE >> 8 * 0) & BYTE_MASK);
        cmd[2] = (byte) ((blockIndex >> 8 * 1) & BYTE_MASK);//blockIndex
        cmd[3] = (byte) ((blockIndex >> 8 * 0) & BYTE_MASK);

        System.arraycopy(firmwareData, blockIndex * BLOCK_SIZE, cmd, 4, Math.min(BLOCK_SIZE, firmwareData.length - (blockIndex * BLOCK_SIZE)));
        byte[] frame = buildFrame(CMD_DATA_BLOCK, cmd);
        sendFrame(frame);
    }

    /**
     * Command and payload length go big-endian at offsets 10 and 12, the payload from 14, then the
     * CRC; onReceive and handleReply read replies at these same offsets.
     */
    private byte[] buildFrame(int commandId, byte[] payload) {
        if (payload == null) {
            payload = new byte[0];
        }

        final int packageLength = FRAME_OVERHEAD + payload.length;
        final byte[] packageBuffer = new byte[packageLength];
        int index = 0;

        packageBuffer[index++] = FRAME_HEADER_1;
        packageBuffer[index++] = FRAME_HEADER_2;

        packageBuffer[index++] = (byte) 0xFF;
        final byte packetNumber = (byte) 0xFF;

        for (int i = 0; i < 7; i++) {
            packageBuffer[index++] = packetNumber;
        }

        packageBuffer[index++] = (byte) ((commandId >> (1 * 8)) & BYTE_MASK);//命令,大端
        packageBuffer[index++] = (byte) ((commandId >> (0 * 8)) & BYTE_MASK);

        packageBuffer[index++] = (byte) ((payload.length >> (1 * 8)) & BYTE_MASK);//内容长度
        packageBuffer[index++] = (byte) ((payload.length >> (0 * 8)) & BYTE_MASK);


        for (int i = 0; i < payload.length; i++) {
            packageBuffer[index++] = payload[i];
        }

        // The CRC covers all 14 + payload bytes written so far and fits in 16 bits; it is stored
        // low byte first, as onReceive reads it.
        int crc = Checksum.crc16(packageBuffer, index);

        packageBuffer[index++] = (byte) ((crc >> (0 * 8)) & BYTE_MASK);
        packageBuffer[index++] = (byte) ((crc >> (1 * 8)) & BYTE_MASK);

        return packageBuffer;
    }

    private void sendFrame(byte[] msg) {
        lastFrame = new byte[msg.length];
        System.arraycopy(msg, 0, lastFrame, 0, msg.length);

        beginTransfer();
    }

    private void appendReceived(byte[] data) {
        for (int i = 0; i < data.length; i++)
            receiveBuffer.add(data[i]);
    }

    /**
     * Returns the registered instance, or a new one that registers itself through the constructor.
     */
    public static OtaUpgrader getInstance() {
        return instance == null ? new OtaUpgrader() : instance;
    }

    public static final int CMD_HANDSHAKE_REQUEST = 0x0130;
    public static final int CMD_HANDSHAKE_REPLY = 0x0131;
    public static final int CMD_PRODUCT_CHECK = 0x0151;
    public static final int CMD_DATA_BLOCK = 0x0152;
    public static final int CMD_PACKAGE_END = 0x0153;
    public static final int CMD_REPLY = 0x0154;
    public static final int CMD_RESULT = 0x0155;
    public static final int BLOCK_SIZE = 64;


    public static OtaUpgrader instance;
    public static final byte FRAME_HEADER_1 = (byte) 0xEB;
    public static final byte FRAME_HEADER_2 = (byte) 0x90;

    private Handler handler;
    private void startWriter() {
        new Thread(new WriteTask()).start();
    }

    public static final int STATE_IDLE = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_SENDING = 2;
    public static final int MSG_TIMEOUT = 255;

    private void beginTransfer() {
        // Resetting gives each frame its full retry budget and starts its timeout from now;
        // awaitingReply is set before the writer starts, so a reply to this frame always finds it
        // set and can clear it.
        resendCount = 0;
        idleTicks = 0;
        awaitingReply = true;
        startWriter();
    }

    public void start2() {
        running = true;
    }

    public void onReceive(byte[] data) {
        appendReceived(data);
        // Only the first header byte is searched for; bytes before it are dropped, and while none
        // is present the buffer just grows.
        int idx = receiveBuffer.indexOf(new Byte(FRAME_HEADER_1));
        if (idx != -1) {
            // 跳过报文头之前的垃圾数据
            receiveBuffer.subList(0, idx).clear();

            int bufferLen = receiveBuffer.size();


            // 16 bytes cover the fixed part of any frame, including the length field at offsets 12
            // and 13.
            if (bufferLen >= 16)// 数据不足一个帧头的长度时继续等待
            {
                payloadLength = (receiveBuffer.get(12)& BYTE_MASK) * 256 + (receiveBuffer.get(13) & BYTE_MASK);


                // A frame needs 16 bytes plus its payload; a reply with a 4-byte payload is
                // complete at 20 bytes.
                if (bufferLen >= (payloadLength + 12 + 2 + 2))// 数据不足一个帧的长度时继续等待
                {
                    int cal_checksum = Checksum.crc16OfList(receiveBuffer, 12 + 2 + payloadLength);

                    int checksum = (receiveBuffer.get(12 + 2 + payloadLength)& BYTE_MASK)
                            + (receiveBuffer.get( 12 + 2 + payloadLength+1)& BYTE_MASK) * 256;

                    if (checksum == cal_checksum) {// CRC校验成功

                        handleReply(receiveBuffer);
                    }

                    // Emptied whether or not the CRC matched, which drops any bytes after this
                    // frame too.
                    receiveBuffer.clear();
                }
            }
        }

        // Bounds the buffer when bytes keep arriving without completing a frame.
        if (receiveBuffer.size() > MAX_BUFFER_SIZE)
        {
            receiveBuffer.clear();
        }
    }

    /**
     * Fields are read from receiveBuffer, the same list onReceive passes in. Clearing
     * awaitingReply first means any CRC-valid frame, whatever its command, stops the resend timer.
     */
    public boolean handleReply(List<Byte> data) {
        awaitingReply = false;
        int commandId = (receiveBuffer.get(10)& BYTE_MASK) * 256 + (receiveBuffer.get( 11)& BYTE_MASK);
        lastCommand = commandId;

        switch (commandId) {
            case CMD_REPLY: {
                // A reply needs 4 payload bytes: the answered command at offsets 14-15 and the ack
                // value at 16-17, both big-endian.
                if (payloadLength < 4) {
                    break;
                }
                int cmdValue = (receiveBuffer.get(14)& BYTE_MASK) * 256 + (receiveBuffer.get( 15)& BYTE_MASK);
                int ackValue = (receiveBuffer.get(16)& BYTE_MASK) * 256 + (receiveBuffer.get( 17)& BYTE_MASK);
                switch (cmdValue) {
                    case CMD_PRODUCT_CHECK:
                        if (ackValue == ACK_OK) {
                            nextBlockIndex = 0;
                            sendDataBlock(nextBlockIndex);
                            nextBlockIndex++;
                        } else {
                            // Any ack other than 0xaa stops the upload here: only a what 1 status
                            // text is sent and no frame follows.
                            if (handler != null)
                                handler.sendMessage(Message.obtain(handler, 1, "产品型号不匹配，升级中止"));
                        }
                        break;
                    case CMD_DATA_BLOCK:
                        currentBlock = ackValue;// 设备所期望的下一个块
                        // The device drives the order and may ask for a block again; once its
                        // index reaches blockCount, 16 for a 1000-byte file, the end command goes
                        // out instead.
                        if (currentBlock < blockCount) {
                            sendDataBlock(currentBlock);
                            nextBlockIndex = currentBlock + 1;
                        } else {// 设备己经全部收到
                            sendPackageEnd();
                        }
                        // Progress Message: what 0, arg1 the block asked for, arg2 blockCount.
                        if (handler != null)
                            handler.sendMessage(Message.obtain(handler, 0, currentBlock, blockCount));
                        break;
                    case CMD_PACKAGE_END:
                        if (handler != null)
                            handler.sendMessage(Message.obtain(handler, 1, "升级包发送完成，等待产品升级"));
                        break;
                }
            }
            break;
            case CMD_RESULT:
                // The first payload byte decides: 0xaa reports success, anything else failure,
                // both as what 2.
                if (payloadLength < 1) {
                    break;
                }
                if ((receiveBuffer.get(14)& BYTE_MASK) == ACK_OK) {
                    if (handler != null)
                        handler.sendMessage(Message.obtain(handler, 2, "升级成功"));
                } else {
                    if (handler != null)
                        handler.sendMessage(Message.obtain(handler, 2, "升级失败"));
                }
                break;
        }
        return true;
    }

    /**
     * With a null socket both fields are still stored but no polling thread starts; if
     * getOutputStream fails, outputStream stays null, so the loop exits at once and WriteTask
     * skips writing.
     */
    public OtaUpgrader attach(BluetoothSocket socket, Handler handler) {

        this.socket = socket;
        this.handler = handler;
        if (socket == null)
            return this;
        try {
            this.outputStream = socket.getOutputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.start2();
        new Thread(pollTask).start();
        return this;
    }

    private Runnable pollTask = new Runnable() {
        @Override
        public void run() {

            // Runs until stop clears running or outputStream is null; start2 alone does not
            // restart a finished loop.
            while (true) {
                try {
                    if (outputStream == null)
                        break;
                    if (! running)
                        break;
                    if (awaitingReply) {
                        idleTicks++;
                        // Ticks are 100 ms apart, so a frame waits 21 ticks, about 2.1 s, before
                        // each resend.
                        if (idleTicks > 20) {
                            idleTicks = 0;
                            resendCount++;

                            // resendCount is 1 to 9 on the resend periods, giving nine rewrites
                            // after the first send; on the tenth period the wait ends with a what
                            // 255 timeout Message, roughly 21 s after the first write.
                            if (resendCount < MAX_RESENDS) {//重发10次
                                Log.d(this.toString(), "run: resend:"+resendCount);
                                if (OtaUpgrader.this.outputStream != null && OtaUpgrader.this.socket != null && OtaUpgrader.this.socket.isConnected())
                                    OtaUpgrader.this.outputStream.write(lastFrame);
                            } else {
                                awaitingReply = false;
                                if (handler != null)
                                    handler.sendMessage(Message.obtain(handler, 255, "超时"));
                            }
                        }
                    }
                    Thread.sleep(100);
                } catch (Exception e) {
                    // Write failures and interrupts are printed and the loop goes on.
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Writes lastFrame once; a failed write is left to pollTask's resends, since awaitingReply
     * stays true.
     */
    public class WriteTask implements Runnable {
        @Override
        public void run() {
            if ((OtaUpgrader.this.socket == null))
                return;
            try {
                if (outputStream != null && OtaUpgrader.this.socket != null && OtaUpgrader.this.socket.isConnected())
                    OtaUpgrader.this.outputStream.write(lastFrame);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
