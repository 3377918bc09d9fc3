package app.ble.protocol

import app.util.StringUtil

import app.util.Crc16Util

/**
 * 协议常量：帧格式符号、CN 命令码、蓝牙 UUID
 */
object ProtocolCodes {

    // --- 帧格式 ---
    @JvmField val frameHead = "##"
    @JvmField val lineEnd = "\r\n"
    @JvmField val qnPrefix = "QN="
    @JvmField val cnSeparator = ";CN="
    @JvmField val cpSeparator = ";CP=&&"
    @JvmField val paramSeparator = "&&"
    @JvmField val channelNoPrefix = "Channelno="
    @JvmField val qnRtnPrefix = "QnRtn="
    /**
     * Unlike cnSeparator, this has no leading ';' and ends with one.
     */
    @JvmField val cn9012Header = "CN=9012;"

    // --- CN 命令码 ---
    @JvmField val code9012 = "9012"
    @JvmField val code9001 = "9001"
    @JvmField val code2001 = "2001"
    @JvmField val code2002 = "2002"
    @JvmField val code1001 = "1001"
    @JvmField val code1002 = "1002"
    @JvmField val code3003 = "3003"
    @JvmField val code4001 = "4001"
    @JvmField val code4002 = "4002"
    @JvmField val code4003 = "4003"

    @JvmField val code4000 = "4000"
    @JvmField val code4004 = "4004"
    @JvmField val code4005 = "4005"
    @JvmField val code4006 = "4006"
    @JvmField val code4007 = "4007"
    @JvmField val code4008 = "4008"
    @JvmField val code4009 = "4009"
    @JvmField val code4010 = "4010"
    @JvmField val code4011 = "4011"
    @JvmField val code4012 = "4012"
    @JvmField val code4013 = "4013"
    @JvmField val code4014 = "4014"
    @JvmField val code4015 = "4015"

    @JvmField val code1012 = "1012"
    @JvmField val code1011 = "1011"
    @JvmField val code1062 = "1062"
    @JvmField val code1061 = "1061"

    @JvmField val code5002 = "5002"
    @JvmField val code5003 = "5003"
    @JvmField val code5004 = "5004"
    @JvmField val code5007 = "5007"
    @JvmField val code5008 = "5008"
    @JvmField val code5009 = "5009"
    @JvmField val code6004 = "6004"

    @JvmField val code7002 = "7002"
    @JvmField val code7003 = "7003"
    @JvmField val code7004 = "7004"
    @JvmField val code7007 = "7007"
    @JvmField val code7008 = "7008"
    @JvmField val code7014 = "7014"
    @JvmField val code7015 = "7015"

    @JvmField val code8001 = "8001"
    @JvmField val code8002 = "8002"

    @JvmField val devInfoReqKey = "dev_info_req"
    @JvmField val dataMonitoringEnableKey = "data_monitoring_enable"
    @JvmField val devEventKey = "dev_event"
    @JvmField val devYtWriteKey = "dev_yt_write"
    @JvmField val devYtReadKey = "dev_yt_read"
    @JvmField val devYkKey = "dev_yk"
    @JvmField val devTimeReadKey = "dev_time_read"
    @JvmField val devTimeWriteKey = "dev_time_write"
    @JvmField val devSidReadKey = "dev_sid_read"
    @JvmField val subdeviceStateReqKey = "subdevice_state_req"
    @JvmField val subdeviceNumbersWriteKey = "subdevice_numbers_write"
    @JvmField val subdeviceNumbersReadKey = "subdevice_numbers_read"
    @JvmField val devEventHistoryRecordKey = "dev_event_history_record"
    @JvmField val serverAddressReadKey = "server_address_read"
    @JvmField val serverAddressWriteKey = "server_address_write"
    @JvmField val dataTtiReadKey = "data_tti_read"
    @JvmField val dataTtiWriteKey = "data_tti_write"
    @JvmField val modImeiKey = "mod_imei"
    @JvmField val modIccidKey = "mod_iccid"

    @JvmField val code7030 = "7030"
    @JvmField val code7031 = "7031"
    @JvmField val code7032 = "7032"
    @JvmField val code7035 = "7035"
    @JvmField val code7034 = "7034"
    @JvmField val code7033 = "7033"
    @JvmField val code7038 = "7038"
    @JvmField val code7036 = "7036"
    @JvmField val code7037 = "7037"
    @JvmField val code2407 = "2407"
    @JvmField val code5015 = "5015"
    @JvmField val code5016 = "5016"
    @JvmField val code5017 = "5017"

    /**
     * 构建帧：## + 数据字节长度 + 数据 + 校验码
     * @param data 中间数据段
     * @return 帧字符串
     */
    @JvmStatic
    fun buildFrame(data: String): String {
        // The length is the UTF-8 byte count, not the character count, so each Chinese character
        // adds 3. The CRC covers only the data, not the head or the length. For data "CN=2001" (7
        // bytes), the frame is "##" + decimalFormat.format(7) + "CN=2001" + the CRC16 hex of those
        // 7 bytes.
        return frameHead +
                StringUtil.decimalFormat.format(data.toByteArray(Charsets.UTF_8).size) +
                data +
                Crc16Util.computeCrc16Hex(data.toByteArray(Charsets.UTF_8))
    }

    // --- 蓝牙协议 UUID ---
    val serviceUuid = "0000fff0-0000-1000-8000-00805f9b34fb"
    /**
     * These use the Bluetooth base UUID with short IDs 0xFFF0 for the service, 0xFFF2 for write
     * and 0xFFF1 for notify. The write and notify IDs are easy to swap by mistake.
     */
    val writeUuid = "0000fff2-0000-1000-8000-00805f9b34fb"
    val notifyUuid = "0000fff1-0000-1000-8000-00805f9b34fb"
}
