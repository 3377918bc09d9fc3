/*
 * Gives the app one device UUID that stays the same across launches. The constructor fills a
 * static volatile field once under a class lock. It tries a SharedPreferences file first, then the
 * Android ID, then the telephony device id, then a random value, and writes any newly made value
 * back to that file. getDeviceUuid returns the shared field, so every instance reads the same UUID
 * once one constructor has run.
 */
package app.common;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * Uuid获取类，获取一个保存在SharedPerference中的唯一设备id<br/>
 * 实现原理:先从存于SharedPerference中的信息取，如果不为空，直接使用；<br/>
 * 如果为空，先获取Android的唯一id，如果获取成功，根据此id生成uuid；否则，直接根据IMEI码生成uuid；<br/>
 * 如果IMEI码无法获取，则随机生成uuid
 * 
 */
public class DeviceIdHelper {

	public final static String PREF_FILE_NAME = "device_id.xml";
	public final static String PREF_KEY_DEVICE_ID = "device_id";

	public static volatile UUID deviceUuid; // 设备Uuid

	public DeviceIdHelper(Context context) {
		// Double-checked locking: the volatile read skips the lock once the field is set, and the
		// second check stops two threads from both generating a value.
		if (deviceUuid == null) {
			synchronized (DeviceIdHelper.class) {
				if (deviceUuid == null) {
					final SharedPreferences preferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
					final String id = preferences.getString(PREF_KEY_DEVICE_ID, null);

					// 如果程序第一次启动,uuid和sharedPreferences中都没有值，则
					if (id == null) {
						// 获取Android的固定id值
						final String androidId = Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
						try {
							// An Android ID equal to this constant is handled like a missing one.
							// nameUUIDFromBytes yields the same name-based UUID for the same
							// bytes, so a given ID always maps to one UUID.
							if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
								deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
							} else {
								// 注意：获取IMEI码，需要在AndroidManifest.xml
								// 定义READ_PHONE_STATE权限
								String deviceId=null;

								//权限检查
								if(hasPhoneStatePermission(context)){
									try {
										ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
										deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								
								if (deviceId != null) {
									deviceUuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"));
								} else {
									// Only this random fallback differs on each run, which is why
									// the value is persisted below.
									deviceUuid = UUID.randomUUID();
								}
							}
						} catch (UnsupportedEncodingException e) {
							throw new RuntimeException(e);
						}
						// 将生成的UUID保存于SharedPerference
						preferences.edit().putString(PREF_KEY_DEVICE_ID, deviceUuid.toString()).commit();
					} else {
						// A stored value that is not a valid UUID string makes fromString throw.
						deviceUuid = UUID.fromString(id);
					}
				}
			}
		}
	}

	public static boolean hasPhoneStatePermission(Context context) {
		try {
			// Before Android 6.0 permissions are granted at install time, so no runtime check is
			// made there.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				int hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
				if (hasPermission == PackageManager.PERMISSION_GRANTED) {
					return true;
				} else {
					return false;
				}
			} else {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	public UUID getDeviceUuid() {
		return deviceUuid;
	}
}
