/*
 * Static fastjson wrappers that return null instead of throwing for blank input or a parse
 * failure, printing the stack trace on failure.
 */
package app.core.request.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import app.util.StringUtil;

import java.util.List;

/**
 * Json工具类
 */
public class JsonUtils {
    /**
     * The TypeReference form keeps generic type arguments, such as a Map of lists, that a plain
     * Class cannot express.
     */
    public static <T> T parseWithType(String jsonObject, TypeReference<T> type) {
        if (StringUtil.isBlank(jsonObject)) return null;
        try {
            return JSON.parseObject(jsonObject, type);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static <T> T parseObject(String jsonObject, Class<T> clazz) {
        if (StringUtil.isBlank(jsonObject)) return null;
        try {
            return JSON.parseObject(jsonObject, clazz);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static <T> List<T> parseList(String jsonObject, Class<T> clazz) {
        if (StringUtil.isBlank(jsonObject)) return null;
        try {
            return JSON.parseArray(jsonObject, clazz);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
