/*
 * Defines the text protocol's frame symbols, its CN command codes, its JSON cn keys and the BLE
 * UUIDs as string constants, plus buildFrame, which wraps a data segment in a frame. Most
 * constants are @JvmField, so Java callers read them as static fields. Many codes appear under
 * several names, each written as its own literal rather than as a reference, so changing one
 * protocol code can mean editing several fields. buildFrame joins frameHead, the UTF-8 byte
 * length, the data and a CRC16 hex checksum into one string.
 */
package app.ble.protocol

import app.util.StringUtil

import app.util.Crc16Util

/**
 * 协议常量：帧格式符号、CN 命令码、蓝牙 UUID
 */
object ProtocolCodes {

    // --- 帧格式 ---
    @JvmField val frameHead = "##"
    /**
     * buildFrame does not append this, so a frame built there ends with the checksum.
     */
    @JvmField val lineEnd = "\r\n"
    /**
     * cnSeparator and cpSeparator carry their own leading ';', so no extra delimiter is placed
     * before them when a segment is concatenated.
     */
    @JvmField val qnPrefix = "QN="
    @JvmField val cnSeparator = ";CN="
    @JvmField val cpSeparator = ";CP=&&"
    @JvmField val paramSeparator = "&&"
    @JvmField val channelNoPrefix = "Channelno="
    @JvmField val qnRtnPrefix = "QnRtn="
    /**
     * The trailing ';' keeps a substring match on this header from also hitting a longer code that
     * starts with 9012, such as CN=90123.
     */
    @JvmField val cn9012Header = "CN=9012;"

    // --- CN 命令码 ---
    @JvmField val code9012 = "9012"
    /**
     * Codes are four-character strings and are matched by string equality, so a numeric 9001, a
     * leading zero or a stray space never matches them.
     */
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

    /**
     * These are the lowercase cn values of the JSON protocol; the remote* and *_INTERVAL constants
     * below repeat some of these texts as separate literals.
     */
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

    /**
     * These are declared out of numeric order, which has no effect because each is an independent
     * field.
     */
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

    // --- 应答标记 (the execution-result reply is matched with its trailing ';') ---
    @JvmField val CN9012_HEADER = "CN=9012;"
    /**
     * These four copy the same literal as cn9012Header instead of referencing it, so editing one
     * leaves the others unchanged.
     */
    @JvmField val CMD_RESPONSE = "CN=9012;"
    @JvmField val switchReplyCode = "CN=9012;"
    @JvmField val EXECUTE_RESULT = "CN=9012;"

    // --- 主动上报开关 (CP key is the topic code: 2001 real-time data, 2002 alarm data) ---
    @JvmField val CMD_UPLOAD_START = "5009"
    /**
     * Start is 5009 and stop is 5008; the three pairs of names below hold the same two literals
     * independently.
     */
    @JvmField val CMD_UPLOAD_STOP = "5008"
    @JvmField val reportStartCode = "5009"
    @JvmField val reportStopCode = "5008"
    @JvmField val realtimeOnCode = "5009"
    @JvmField val realtimeOffCode = "5008"

    // --- 命令码别名 ---
    @JvmField val basicInfoCode = "9001"
    /**
     * Several aliases share one code; for example "7003" is held by code7003, reservedGetCode,
     * readMatchCodeCmd and matchCode2, so a search on one name misses the rest.
     */
    @JvmField val deviceInfoCode = "1001"
    @JvmField val valueGetCode = "1001"
    @JvmField val relayControlCode = "3003"
    @JvmField val mnSetCode = "4008"
    @JvmField val mnGetCode = "4009"
    @JvmField val encodeSetCode = "4010"
    @JvmField val reservedGetCode = "7003"
    @JvmField val readMatchCodeCmd = "7003"
    @JvmField val setMatchCodeCmd = "7004"
    @JvmField val WRITE_INTERVAL = "4014"
    @JvmField val READ_INTERVAL = "4015"
    @JvmField val READ_RTD_INTERVAL = "1061"
    @JvmField val WRITE_RTD_INTERVAL = "1062"
    @JvmField val DIAGNOSE_GUIDE = "5015"
    @JvmField val POS_CHECK = "5016"
    @JvmField val WIFI_CHECK = "5017"

    // --- 功能菜单：Codelist 中出现这些码时显示对应入口 ---
    @JvmField val realDataCode = "2001"
    /**
     * These numbered names, such as dateTimeCode1 to dateTimeCode4, hold codes that are also
     * written literally in the code* fields above, so a changed code has to be edited in both
     * places.
     */
    @JvmField val alarmDataCode = "2002"
    @JvmField val setValueCode = "1002"
    @JvmField val controlCode = "3003"
    @JvmField val dateTimeCode1 = "4012"
    @JvmField val dateTimeCode2 = "4013"
    @JvmField val dateTimeCode3 = "1011"
    @JvmField val dateTimeCode4 = "1012"
    @JvmField val identityCode1 = "4004"
    @JvmField val identityCode2 = "4005"
    @JvmField val partNumCode1 = "4000"
    @JvmField val partNumCode2 = "4003"
    @JvmField val matchCode1 = "7002"
    @JvmField val matchCode2 = "7003"
    @JvmField val matchCode3 = "7004"
    @JvmField val matchCode4 = "7007"
    @JvmField val terminalStateCode = "7014"
    @JvmField val historyAlarmCode = "7015"
    @JvmField val diagnoseCode = "5015"
    @JvmField val serverAddressCode1 = "4001"
    @JvmField val serverAddressCode2 = "4002"
    @JvmField val sendIntervalCode1 = "4014"
    @JvmField val sendIntervalCode2 = "4015"
    @JvmField val sendIntervalCode3 = "1061"
    @JvmField val sendIntervalCode4 = "1062"
    @JvmField val imeiCode = "4006"
    @JvmField val iccidCode = "4007"
    @JvmField val environmentCode1 = "4008"
    @JvmField val environmentCode2 = "4009"
    @JvmField val environmentCode3 = "4010"
    @JvmField val environmentCode4 = "4011"
    @JvmField val loraNetSwitchCode1 = "5002"
    @JvmField val loraNetSwitchCode2 = "5003"
    @JvmField val loraNetSwitchCode3 = "5004"
    @JvmField val loraNetSwitchCode4 = "5007"

    // --- JSON 协议的 cn（同上面的 *Key），功能菜单与命令 ---
    @JvmField val CMD_MONITOR_SWITCH = "data_monitoring_enable"
    /**
     * These hold the JSON key texts again rather than referencing the *Key fields;
     * remoteRealDataCode and CMD_MONITOR_SWITCH, for example, both equal dataMonitoringEnableKey's
     * text.
     */
    @JvmField val READ_DATA_INTERVAL = "data_tti_read"
    @JvmField val WRITE_DATA_INTERVAL = "data_tti_write"
    @JvmField val remoteRealDataCode = "data_monitoring_enable"
    @JvmField val remoteAlarmDataCode = "dev_event"
    @JvmField val remoteSetValueCode = "dev_yt_read"
    @JvmField val remoteControlCode = "dev_yk"
    @JvmField val remoteDateTimeCode = "dev_time_read"
    @JvmField val remoteIdentityCode = "dev_sid_read"
    // Page 6 appends "subdevice_state_req" before its checks, as it does the history code, so its part-count and
    // terminal-state entries test for that key.
    @JvmField val remotePartNumCode = "subdevice_state_req"
    @JvmField val remoteHistoryAlarmCode = "dev_event_history_record"
    @JvmField val remoteServerAddressCode = "server_address_read"
    @JvmField val remoteSendIntervalCode = "data_tti_read"
    @JvmField val remoteImeiCode = "mod_imei"
    @JvmField val remoteIccidCode = "mod_iccid"

    /**
     * 构建帧：## + 数据字节长度 + 数据 + 校验码
     * @param data 中间数据段
     * @return 帧字符串
     */
    @JvmStatic
    fun buildFrame(data: String): String {
        // The length counts UTF-8 bytes, not characters, and both the length and the CRC are taken
        // over the same UTF-8 encoding. For data "QN=1" the length is 4, while one Chinese
        // character adds 3. The result is "##", then decimalFormat's rendering of that byte count,
        // then the data, then the checksum hex.
        return frameHead +
                StringUtil.decimalFormat.format(data.toByteArray(Charsets.UTF_8).size) +
                data +
                Crc16Util.computeCrc16Hex(data.toByteArray(Charsets.UTF_8))
    }

    // --- 蓝牙协议 UUID ---
    val serviceUuid = "0000fff0-0000-1000-8000-00805f9b34fb"
    val writeUuid = "0000fff2-0000-1000-8000-00805f9b34fb"
    val notifyUuid = "0000fff1-0000-1000-8000-00805f9b34fb"
}
