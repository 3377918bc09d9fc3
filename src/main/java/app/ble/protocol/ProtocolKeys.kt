/*
 * Collects string keys for intent extras, JSON fields and SharedPreferences entries, plus two
 * cache directory paths. The alias blocks near the end reference the earlier fields instead of
 * repeating literals, so renaming a base key renames every alias with it. Several aliases resolve
 * to the same key, so values stored under them share one slot.
 */
package app.ble.protocol

import com.calratro.iot.newsimplifywork.app.SystemApplication

import java.io.File

/**
 * 键名与缓存路径常量
 */
object ProtocolKeys {

    @JvmField val bleDeviceKey = "ble_device"
    @JvmField val extraDataKey = "extra_data"
    @JvmField val btClientKey = "bt_client"

    @JvmField val typeKey = "type"
    @JvmField val mnKey = "MN"
    @JvmField val snKey = "SN"

    @JvmField val codeListKey = "code_list"
    @JvmField val gatewayModeKey = "Gatewaymode"
    @JvmField val codeNumKey = "Codenum"
    @JvmField val upChannelNumKey = "Upchnum"
    @JvmField val downChannelNumKey = "Downchnum"
    @JvmField val protocolVersionKey = "Protocolver"
    @JvmField val pidKey = "Pid"
    @JvmField val scanCodeKey = "scan_code"
    @JvmField val setNumKey = "Setnum"

    @JvmField val accountNameKey = "accName"
    @JvmField val accountPasswordKey = "accPassword"

    // --- 文件路径 ---
    @JvmField val dataDirPath: String =
            SystemApplication.getInstance2().cacheDir.absolutePath + File.separator + "data"
    /**
     * dataDirPath is computed once, when ProtocolKeys is first accessed, so reading any field here
     * calls SystemApplication.getInstance2() and needs the application ready; with a cacheDir of
     * /x/cache this path becomes /x/cache/data/NetCache.
     */
    @JvmField val netCacheDirPath = dataDirPath + "/NetCache"

    @JvmField val produceIdKey = "key_produce_id"
    @JvmField val objectKey = "object"
    @JvmField val updateTypeKey = "update_type"
    @JvmField val titleKey = "key_title"
    @JvmField val domainKey = "domain"
    @JvmField val environmentKey = "environment"
    @JvmField val setValueNetKey = "set_value_net"
    @JvmField val realDataKey = "real_data"
    @JvmField val loraRecordKey = "lora_record"
    @JvmField val eventTypeKey = "event_type"
    @JvmField val eventTimeKey = "event_time"

    // --- Names the screens use for the keys above (sender and receiver must share the key) ---
    @JvmField val deviceKey = bleDeviceKey
    /**
     * deviceKey and EXTRA_DEVICE are both "ble_device", and workModeKey, EXTRA_PROTOCOL_MODE and
     * EXTRA_TYPE_CODE all resolve to "extra_data", so two extras put under such aliases in one
     * Intent overwrite each other.
     */
    @JvmField val EXTRA_DEVICE = bleDeviceKey
    @JvmField val subWorkModeKey = typeKey
    @JvmField val EXTRA_PROTOCOL_TYPE = typeKey
    @JvmField val workModeKey = extraDataKey
    @JvmField val EXTRA_PROTOCOL_MODE = extraDataKey
    @JvmField val EXTRA_TYPE_CODE = extraDataKey
    @JvmField val valueKey = objectKey
    @JvmField val EXTRA_TAG = objectKey
    @JvmField val EXTRA_LEVEL_CODE = updateTypeKey
    @JvmField val EXTRA_DIAGNOSE_LIST = domainKey
    @JvmField val abnormalTypeKey = eventTypeKey
    @JvmField val durationKey = eventTimeKey
    @JvmField val EXTRA_CONTENT = eventTimeKey

    // --- SharedPreferences keys the 9001 reply fills (BluetoothFragment / DeviceInfoActivity) ---
    @JvmField val KEY_DEVICE_CODE = mnKey
    /**
     * KEY_DEVICE_CODE, KEY_DEVICE_SN, KEY_MONITOR_NO and KEY_TOKEN all equal "MN", so within one
     * preferences file they read and write a single entry, and the last write wins.
     */
    @JvmField val KEY_DEVICE_SN = mnKey
    @JvmField val KEY_MONITOR_NO = mnKey
    @JvmField val KEY_TOKEN = mnKey
    @JvmField val KEY_PID = pidKey
    @JvmField val KEY_CHANNEL_COUNT = upChannelNumKey
    @JvmField val channelCountKey = downChannelNumKey
}
