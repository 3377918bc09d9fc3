/*
 * Decodes device data strings into values the app uses: a four-character type code cut from a
 * parameter string, a level derived from that code, a list of math-state entries, a numeric
 * protocol version read from preferences, and a readable label for event records. The methods are
 * independent static helpers and share no state. extractTypeCode and getCodeLevel apply the same
 * space removal and substring rule, so the code one returns is the code the other tests.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import app.ble.protocol.ProtocolKeys;
import app.common.SpUtils;

import com.calratro.iot.newsimplifywork.vo.MathCodeVO;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DeviceEventParser {

    /*解析编码*/
    public static String extractTypeCode(String equParam) {
        if (equParam == null) {
            return "";
        }
        // Spaces are removed first, and the text must then have more than ten characters;
        // characters 6 to 9 form the code. For "AB CD EF 12 34 56", the compacted "ABCDEF123456"
        // yields "1234", while shorter input yields an empty string.
        String result = equParam.replace(" ", "");
        if (result.length() > 10) {
            result = result.substring(6, 10);
        } else {
            result = "";
        }
        return result;
    }

    /*解析数学参与状态*/
    @NotNull
    public static List<MathCodeVO> parseMathCodes(String mathState) {
        // Entries are separated by "_" and have their brackets stripped; "[1,A,0]_[2,B,1]" gives
        // two objects with id, onlyNo and state in that order. A segment with no comma, or with
        // other than three comma-separated fields, is dropped. A null argument throws
        // NullPointerException at split.
        String[] split = mathState.split("_");
        List<MathCodeVO> list = new ArrayList<>();
        for (String s : split) {
            s = s.replace("[", "").replace("]", "");
            if (s.contains(",")) {
                String[] arr = s.split(",");
                if (arr.length == 3) {
                    MathCodeVO vo = new MathCodeVO();
                    vo.setId(arr[0]);
                    vo.setOnlyNo(arr[1]);
                    vo.setState(arr[2]);
                    list.add(vo);
                }
            }
        }
        return list;
    }

    // 根据类型编码返回等级（1 或 2）
    public static int getCodeLevel(String equParam) {
        // The default level is 2. It is returned for null input, for strings of ten characters or
        // fewer, and for any code not in the first list below.
        int codeLevel = 2;
        if (equParam == null) {
            return codeLevel;
        }
        String result = equParam.replace(" ", "");
        if (result.length() > 10) {
            result = result.substring(6, 10);
            // Codes in this list give level 1; codes in the following list, and every other code,
            // give 2.
            if ("3727".equals(result) || "3728".equals(result) || "0501".equals(result) || "0801".equals(result) ||
                    "3724".equals(result) || "3753".equals(result) || "1201".equals(result) || "9413".equals(result) ||
                    "9414".equals(result) || "9415".equals(result) || "9416".equals(result) || "9417".equals(result) ||
                    "9418".equals(result) || "9419".equals(result) || "9420".equals(result) || "9421".equals(result) ||
                    "9422".equals(result) || "9423".equals(result) || "2801".equals(result) || "3903".equals(result) ||
                    "3904".equals(result) || "3401".equals(result) || "3702".equals(result) || "3711".equals(result) ||
                    "3712".equals(result) || "3740".equals(result) || "3741".equals(result) || "3744".equals(result) ||
                    "3754".equals(result) || "3729".equals(result) || "4408".equals(result) || "4403".equals(result) ||
                    "3748".equals(result) || "3764".equals(result) || "4862".equals(result) || "3767".equals(result) ||
                    "4853".equals(result)) {
                codeLevel = 1;
            } else if ("2502".equals(result) || "2501".equals(result) || "2403".equals(result) || "2404".equals(result) ||
                    "2402".equals(result) || "4301".equals(result) || "2401".equals(result) || "2405".equals(result) ||
                    "2406".equals(result) || "4307".equals(result) || "3760".equals(result) || "2410".equals(result) ||
                    "2412".equals(result) || "2408".equals(result) || "2409".equals(result) || "2411".equals(result) ||
                    "2413".equals(result) || "2414".equals(result) || "2415".equals(result)) {
                codeLevel = 2;
            }
        }
        return codeLevel;
    }

    /*得到协议版本*/
    public static long getAppVersionCode(Context context) {
        // The stored protocol version defaults to "1.0.0", and the result stays 100 unless the
        // stored text reduces to digits only.
        String protocolVersion = SpUtils.get(context, ProtocolKeys.protocolVersionKey, "1.0.0");
        long versionCode = 100L;
        if (StringUtil.isNotBlank(protocolVersion)) {
            // When a "V" is present, only the text after the first "V" is kept. Dots are then
            // removed, and the digit string goes through StringUtil.padRightZeros with width 3
            // before Long.parseLong, so "V1.2.3" gives the digits "123". A version such as
            // "1.0-beta" still holds non-digits after the dots are removed, so it leaves 100.
            String version = protocolVersion.contains("V") ? StringUtil.substringAfter(protocolVersion, "V") : protocolVersion;
            if (StringUtil.isNotBlank(version)) {
                version = version.replace(".", "");
                if (TextUtils.isDigitsOnly(version)) {
                    versionCode = Long.parseLong(StringUtil.padRightZeros(version, 3));
                }
            }
        }

        return versionCode;
    }

    /**
     * Maps an event's operation type, field type and, depending on the case, equHex or equParam to
     * a Chinese label, returning null when a combination has no label. The switch on a String
     * throws NullPointerException when optType is null. The other arguments are compared with
     * "x".equals and may be null.
     */
    public static String describeEvent(String optType, String fieldType, String equHex, String equParam) {
        switch (optType) {
            // Operation commands: the label depends only on fieldType values 1 to 6, and equParam
            // is ignored.
            case "1":
                // 操作设置
                if ("1".equals(fieldType)) {
                    return "消音";
                }
                if ("2".equals(fieldType)) {
                    return "自检";
                }
                if ("3".equals(fieldType)) {
                    return "复位";
                }
                if ("4".equals(fieldType)) {
                    return "重启";
                }
                if ("5".equals(fieldType)) {
                    return "恢复出厂";
                }
                if ("6".equals(fieldType)) {
                    return "开出控制";
                }
                break;
            case "2":
                // Parameter settings: only fieldType 1 is mapped, keyed by equHex, and the
                // returned label carries equParam as its value. For example, equHex "17" with
                // equParam "5" yields the channel label followed by 5. Codes 14 and 15 give the
                // same label.
                if ("1".equals(fieldType)) {
                    if ("1".equals(equHex)) {
                        return "A通道上传间隔：" + equParam;
                    }
                    if ("13".equals(equHex)) {
                        return "演示开关：" + equParam;
                    }
                    if ("14".equals(equHex)) {
                        return "防拆开关：" + equParam;
                    }
                    if ("15".equals(equHex)) {
                        return "防拆开关：" + equParam;
                    }
                    if ("165".equals(equHex)) {
                        return "节点超时：" + equParam;
                    }
                    if ("17".equals(equHex)) {
                        return "信道值：" + equParam;
                    }
                }
                break;
            case "3":
                // Startup reasons for fieldType 1: equParam 0 is a normal start, 1 a watchdog
                // reset and 2 a low-voltage reset.
                if ("1".equals(fieldType)) {
                    if ("0".equals(equParam)) {
                        return "设备启动";
                    }
                    if ("1".equals(equParam)) {
                        return "设备看门狗复位";
                    }
                    if ("2".equals(equParam)) {
                        return "设备低电压复位";
                    }
                }
                break;
            case "4":
                // fieldType 1 reports main power and fieldType 2 backup power; in both, equParam 0
                // is normal and 1 is abnormal.
                if ("1".equals(fieldType)) {
                    if ("0".equals(equParam)) {
                        return "主电状态正常";
                    }
                    if ("1".equals(equParam)) {
                        return "主电状态异常";
                    }
                } else if ("2".equals(fieldType)) {
                    if ("0".equals(equParam)) {
                        return "备电状态正常";
                    }
                    if ("1".equals(equParam)) {
                        return "备电状态异常";
                    }
                }
                break;
            case "5":
                // fieldType 1 is network communication, where 0 means normal and 1 means fault.
                // fieldType 2 is CSQ, where the mapping runs the other way: 0 is low and 1 is
                // normal.
                if ("1".equals(fieldType)) {
                    if ("0".equals(equParam)) {
                        return "网络通信正常";
                    }
                    if ("1".equals(equParam)) {
                        return "网络通信故障";
                    }
                } else if ("2".equals(fieldType)) {
                    if ("0".equals(equParam)) {
                        return "CSQ值低";
                    }
                    if ("1".equals(equParam)) {
                        return "CSQ值正常";
                    }
                }
                break;
            case "6":
                if ("1".equals(fieldType)) {
                    if ("0".equals(equParam)) {
                        return "安装";
                    }
                    if ("1".equals(equParam)) {
                        return "拆缷";
                    }
                }
                break;
            // Cases 7 and 8 have a label only for equParam 0; any other value falls through to
            // null.
            case "7":
                if ("1".equals(fieldType)) {
                    if ("0".equals(equParam)) {
                        return "添加";
                    }
                } else if ("2".equals(fieldType)) {
                    if ("0".equals(equParam)) {
                        return "删除";
                    }
                }
                break;
            case "8":
                if ("1".equals(fieldType)) {
                    if ("0".equals(equParam)) {
                        return "云固件升级";
                    }
                } else if ("2".equals(fieldType)) {
                    if ("0".equals(equParam)) {
                        return "原厂固件升级";
                    }
                }
                break;
            case "9":
                // Time sync source: equParam 0 is the network and 1 is 485.
                if ("1".equals(fieldType)) {
                    if ("0".equals(equParam)) {
                        return "网络校时";
                    }
                    if ("1".equals(equParam)) {
                        return "485校时";
                    }
                }
                break;
            case "10":
                // Codes 615 and 625 return a battery voltage label without looking at equParam.
                // The other codes here need equParam 0 or 1, and code 688 only has a label for 1.
                if ("615".equals(fieldType)) {
                    return "电池电压低故障";
                }
                if ("625".equals(fieldType)) {
                    return "电池电压恢复";
                }
                if ("670".equals(fieldType)) {
                    if ("0".equals(equParam)) {
                        return "传感器正常";
                    }
                    if ("1".equals(equParam)) {
                        return "传感器故障";
                    }
                } else if ("230".equals(fieldType)) {
                    if ("0".equals(equParam)) {
                        return "设备安裝";
                    }
                    if ("1".equals(equParam)) {
                        return "设备拆除";
                    }
                } else if ("688".equals(fieldType)) {
                    if ("1".equals(equParam)) {
                        return "探头寿命到期";
                    }
                } else if ("655".equals(fieldType)) {
                    if ("0".equals(equParam)) {
                        return "通信恢复";
                    }
                    if ("1".equals(equParam)) {
                        return "通信故障";
                    }
                }
                break;
            case "11":
                // Alarm codes: equParam 1 gives the alarm label and 0 its recovery label; code 208
                // has no recovery label.
                if ("202".equals(fieldType)) {
                    if ("0".equals(equParam)) {
                        return "超温预警恢复";
                    }
                    if ("1".equals(equParam)) {
                        return "超温预警";
                    }
                } else if ("207".equals(fieldType)) {
                    if ("0".equals(equParam)) {
                        return "感烟报警恢复";
                    }
                    if ("1".equals(equParam)) {
                        return "感烟报警";
                    }
                } else if ("208".equals(fieldType)) {
                    if ("1".equals(equParam)) {
                        return "手动报警";
                    }

                } else if ("209".equals(fieldType)) {
                    if ("0".equals(equParam)) {
                        return "气体浓度高报警恢复";
                    }
                    if ("1".equals(equParam)) {
                        return "气体浓度高报警";
                    }
                } else if ("389".equals(fieldType)) {
                    if ("0".equals(equParam)) {
                        return "声光报警恢复";
                    }
                    if ("1".equals(equParam)) {
                        return "声光报警";
                    }
                }
                break;
            default:
        }
        // Reached when optType is unknown, or when a known case finds no matching field and
        // parameter.
        return null;
    }
}
