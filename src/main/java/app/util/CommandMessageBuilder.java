/*
 * Assembles outgoing protocol command strings and JSON notice strings. Every command overload
 * funnels into buildFullMessage with its unused parts set to null, except buildFlaggedMessage,
 * which builds its own layout. Both layouts write the QN prefix and the current timestamp, the
 * command after the CN separator, the CP separator, CP pairs joined by ";", and a closing "&&",
 * then pass the text to ProtocolCodes.buildFrame. The notice builders instead serialize a
 * JSONObject and prefix it with "##" and its formatted byte length.
 */
package app.util;

import app.ble.protocol.ProtocolCodes;

import com.alibaba.fastjson.JSONObject;
import com.calratro.iot.newsimplifywork.vo.NoListDataVO;
import com.calratro.iot.newsimplifywork.vo.NoListDataVO5;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 命令消息构建工具类
 * 用于构建协议的命令消息格式
 */
public class CommandMessageBuilder {

    /**
     * 构建简单命令消息（无参数）
     *
     */
    public static String buildSimpleMessage(String command) {
        return buildMessage(command, null, null);
    }

    /**
     * 构建带MN参数的命令消息
     *
     */
    public static String buildMessage(String command, String mn, Map<String, String> params) {
        // Here the params map becomes the CP section, so this method and buildMessageWithParams
        // produce the same CP layout; only the MN part differs.
        return buildFullMessage(command, mn, null, params);
    }

    /**
     * 构建带参数的命令消息
     *
     */
    public static String buildMessageWithParams(String command, Map<String, String> params) {
        return buildMessage(command, null, params);
    }

    /**
     * 构建完整格式的命令消息
     *
     */
    public static String buildFullMessage(String command, String mn, Map<String, String> flowParams, Map<String, String> cpParams) {
        StringBuilder msgBuilder = new StringBuilder();
        msgBuilder.append(ProtocolCodes.qnPrefix);
        msgBuilder.append(DateUtils.nowFullTimestamp());

        // 添加MN参数（如果存在）
        if (StringUtil.isNotBlank(mn)) {
            msgBuilder.append(";MN=").append(mn);
        }

        msgBuilder.append(ProtocolCodes.cnSeparator).append(command);

        // 添加流程参数（如果存在）
        if (flowParams != null) {
            msgBuilder.append(";");
            Iterator<Map.Entry<String, String>> it = flowParams.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                msgBuilder.append(entry.getKey()).append("=").append(entry.getValue());
                if (it.hasNext()) {
                    msgBuilder.append(";");
                }
            }
        }

        msgBuilder.append(ProtocolCodes.cpSeparator);

        // 添加CP参数（如果存在）
        if (cpParams != null) {
            Iterator<Map.Entry<String, String>> it = cpParams.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                msgBuilder.append(entry.getKey()).append("=").append(entry.getValue());
                if (it.hasNext()) {
                    msgBuilder.append(";");
                }
            }
        }

        msgBuilder.append("&&");
        BleLog.debug(ProtocolCodes.buildFrame(msgBuilder.toString()));
        return ProtocolCodes.buildFrame(msgBuilder.toString());
    }

    /**
     * 构建带CP参数的命令消息
     *
     */
    public static String buildMessageWithExtra(String command, Map<String, String> cpParams) {
        return buildMessageWithBothParams(command, null, cpParams);
    }

    /**
     * 构建同时带流程参数和CP参数的命令消息
     *
     */
    public static String buildMessageWithBothParams(String command, Map<String, String> flowParams, Map<String, String> cpParams) {
        return buildFullMessage(command, null, flowParams, cpParams);
    }

    /**
     * 构建带Flag参数的命令消息
     *
     */
    public static String buildFlaggedMessage(String command, String mn, String flag, Map<String, String> cpParams) {
        // Same header as buildFullMessage, but with no flow-parameter section.
        StringBuilder msgBuilder = new StringBuilder();
        msgBuilder.append(ProtocolCodes.qnPrefix);
        msgBuilder.append(DateUtils.nowFullTimestamp());
        msgBuilder.append(ProtocolCodes.cnSeparator).append(command);

        // 添加MN参数（如果存在）
        if (StringUtil.isNotBlank(mn)) {
            msgBuilder.append(";MN=").append(mn);
        }

        // 添加Flag参数
        msgBuilder.append(";Flag=").append(flag);

        msgBuilder.append(ProtocolCodes.cpSeparator);

        // 添加CP参数（如果存在）
        if (cpParams != null) {
            Iterator<Map.Entry<String, String>> it = cpParams.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                msgBuilder.append(entry.getKey()).append("=").append(entry.getValue());
                if (it.hasNext()) {
                    msgBuilder.append(";");
                }
            }
        }

        msgBuilder.append("&&");
        BleLog.debug(ProtocolCodes.buildFrame(msgBuilder.toString()));
        return ProtocolCodes.buildFrame(msgBuilder.toString());
    }

    /**
     * 构建通知消息部分（JSON格式的一部分）
     * 格式: {"timestamp":"...","cn":"...","pid":"...","sid":"...","token":"","pflag":"0","data":[...]}
     *
     */
    public static String buildNoticeWithList(String cn, String pid, String sid, List<NoListDataVO5> dataList) {
        JSONObject json = new JSONObject();
        json.put("timestamp", DateUtils.nowFullTimestamp());
        json.put("cn", cn);
        json.put("pid", pid);
        json.put("sid", sid);
        json.put("token", "");
        json.put("pflag", "0");
        // fastjson serializes the list elements as a JSON array under "data".
        json.put("data", dataList);

        // The length field counts the bytes of the JSON text in the platform default charset, so a
        // multi-byte character counts as more than one. The count is formatted by
        // StringUtil.decimalFormat and placed between "##" and the JSON.
        BleLog.errorWithTag("TAG", "onNotifyFailure: " + "##" + StringUtil.decimalFormat.format(json.toJSONString().getBytes().length) + json.toJSONString());
        return "##" + StringUtil.decimalFormat.format(json.toJSONString().getBytes().length) + json.toJSONString();
    }

    /**
     * 构建通知消息部分（JSON格式，使用 Map 结构）
     * 格式: {"timestamp":"...","cn":"...","pid":"...","sid":"...","token":"","pflag":"0","data":{...}}
     */
    public static String buildNoticeWithMap(String cn, String pid, String sid,
                                            Map<String, String> dataMap, Map<String, List<NoListDataVO>> dataList) {
        JSONObject json = new JSONObject();
        json.put("timestamp", DateUtils.nowFullTimestamp());
        json.put("cn", cn);
        json.put("pid", pid);
        json.put("sid", sid);
        json.put("token", "");
        json.put("pflag", "0");
        // dataMap takes precedence, and dataList is used only when dataMap is null. With both
        // null, "data" becomes an empty string rather than being omitted.
        if (dataMap != null) {
            json.put("data", dataMap);
        } else if (dataList != null) {
            json.put("data", dataList);
        } else {
            json.put("data", "");
        }
        BleLog.errorWithTag("TAG", "onNotifyFailure: " + "##" + StringUtil.decimalFormat.format(json.toJSONString().getBytes().length) + json.toJSONString());

        return "##" + StringUtil.decimalFormat.format(json.toJSONString().getBytes().length) + json.toJSONString();

    }
}
