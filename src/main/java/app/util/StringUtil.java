/*
 * Blank and empty checks, substring helpers, zero padding, and parsing of device text frames into
 * key-value maps in the order their keys first appear. parseRequestParams does all of the parsing;
 * the compact variant, extractMnValue and the three map aliases at the end all call it.
 */
package app.util;

import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 字符串工具：空白判断、截取，以及设备文本帧（##LLLL QN=…;CN=…;CP=&&k=v;k=v&&CRC）的键值解析
 */
public class StringUtil {

    /**
     * 帧长度字段：四位十进制，不足补零
     */
    public static final DecimalFormat decimalFormat = new DecimalFormat("0000");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * Takes any object and uses its toString(). A missing separator returns the whole text,
     * whereas the two substringAfter methods return "".
     */
    public static String substringBefore(Object str, String separator) {
        if (str == null) {
            return null;
        }
        String text = str.toString();
        int index = text.indexOf(separator);
        return index < 0 ? text : text.substring(0, index);
    }

    public static String substringAfter(String str, String separator) {
        if (str == null) {
            return null;
        }
        int index = str.indexOf(separator);
        return index < 0 ? "" : str.substring(index + separator.length());
    }

    public static String substringAfterLast(String str, String separator) {
        if (str == null) {
            return null;
        }
        int index = str.lastIndexOf(separator);
        return index < 0 ? "" : str.substring(index + separator.length());
    }

    /**
     * 取第一个与最后一个 tag 之间的内容，如 CP=&&…&& 中的数据段
     */
    public static String substringBetweenSameTag(String str, String tag) {
        if (str == null) {
            return null;
        }
        int start = str.indexOf(tag);
        int end = str.lastIndexOf(tag);
        // end <= start also covers a tag that occurs only once, so "a&&b" with "&&" gives "".
        if (start < 0 || end <= start) {
            return "";
        }
        return str.substring(start + tag.length(), end);
    }

    /**
     * 右侧补零到指定长度，如 ("21", 3) 得 "210"
     */
    public static String padRightZeros(String str, int length) {
        // A length at or below the current size returns the text unchanged; nothing is cut.
        StringBuilder builder = new StringBuilder(str == null ? "" : str);
        while (builder.length() < length) {
            builder.append('0');
        }
        return builder.toString();
    }

    /**
     * 取帧中的 MN 值，没有时为 ""
     */
    public static String extractMnValue(String frame) {
        String mn = parseRequestParams(frame).get("MN");
        return mn == null ? "" : mn;
    }

    /**
     * 把帧拆成键值：去掉 ##LLLL 帧头与 &&CRC 帧尾，以 ";" 与 "&&" 分段，每段按第一个 "=" 分开。
     * 值中的 "," 不分段（如 Codelist=2001,1001、Map={1_A,2_B}）。
     */
    public static Map<String, String> parseRequestParams(String frame) {
        Map<String, String> params = new LinkedHashMap<>();
        if (isBlank(frame)) {
            return params;
        }
        String body = frame.trim();
        int qn = body.indexOf("QN=");
        // Requiring qn > 0 means the header is only skipped when "QN=" follows it. A frame without
        // QN keeps its header text in the first segment.
        if (body.startsWith("##") && qn > 0) {
            body = body.substring(qn);
        }
        int last = body.lastIndexOf("&&");
        // The trailer is only cut when "&&" occurs at least twice, so a frame with a single "&&"
        // keeps its last segment.
        if (last >= 0 && body.indexOf("&&") != last) {
            body = body.substring(0, last);
        }
        // Trace: "QN=1;CP=&&A=1&&ABCD" is trimmed to "QN=1;CP=&&A=1", which becomes "QN=1;CP=;A=1"
        // and yields QN→1, CP→"", A→1. Segments with no "=" or a leading "=" are dropped, and a
        // repeated key keeps its first position but takes the later value.
        for (String part : body.replace("&&", ";").split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                params.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        }
        return params;
    }

    /**
     * 同 parseRequestParams，值去掉 "{" "}"，如 Map={1_A,2_B} 得 1_A,2_B
     */
    public static Map<String, String> parseRequestParamsCompact(String frame) {
        Map<String, String> params = parseRequestParams(frame);
        // Values are never null here because each one comes from substring.
        params.replaceAll((key, value) -> value.replace("{", "").replace("}", ""));
        return params;
    }

    public static Map<String, String> parseToMap(String frame) {
        return parseRequestParams(frame);
    }

    public static Map<String, String> splitToMap(String frame) {
        return parseRequestParams(frame);
    }

    public static Map<String, String> toMap(String frame) {
        return parseRequestParams(frame);
    }
}
