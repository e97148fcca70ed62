package com.bytedance.sdk.component.bridge;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Js 桥接内部的 JSON 序列化与反序列化转换器。
 * <p>
 * 设计模式：
 * - 适配器模式（Adapter）：JsonConverter 委托给 JsonCodec 接口，
 *   而非直接依赖某个具体 JSON 库，使得底层 JSON 实现可以自由替换。
 * - 工厂方法（Factory Method）：create() 静态方法负责创建实例
 * <p>
 * 设计要点：
 * - 对 JSONObject / JSONArray 类型做特殊处理：
 *   这两种类型直接使用内置的方式处理，不经过外部 codec。
 * - 所有输入/输出都会经过 validateJson() 校验。
 */
class JsonConverter {
    /**
     * 底层的 JSON 编解码实现
     * 通过 JsonCodec 接口解耦，不同的项目可以注入不同的 JSON 库
     */
    private JsonCodec codec;

    private JsonConverter(JsonCodec codec) {
        this.codec = codec;
    }

    public static JsonConverter create(JsonCodec codec) {
        return new JsonConverter(codec);
    }

    /**
     * 将 JSON 字符串反序列化为指定类型的对象
     *
     * @param json JSON 字符串
     * @param type 目标类型（支持泛型）
     * @param <T>  返回类型
     * @return 反序列化后的对象
     * @throws JSONException JSON 解析异常
     */
    public <T> T fromJson(String json, Type type) throws JSONException {
        // 校验 JSON 格式合法性
        validateJson(json);

        // 对 JSONObject 类型做特殊处理，直接构造
        if (type.equals(JSONObject.class) || type instanceof Class &&
                JSONObject.class.isAssignableFrom((Class<?>) type)) {
            return (T) (new JSONObject(json));
        }

        return codec.fromJson(json, type);
    }

    /**
     * 将对象序列化为 JSON 字符串
     *
     * @param object 需要序列化的对象
     * @param <T>    对象类型
     * @return JSON 字符串；object 为 null 时返回固定的默认字符串
     */
    public <T> String toJson(T object) {
        if (object == null) {
            return StringDecoder.decodeString("");
        }

        // 对 JSONObject/JSONArray 直接使用 toString()
        String json;
        if (object instanceof JSONObject || object instanceof JSONArray) {
            json = object.toString();
        } else {
            json = codec.toJson(object);
        }
        validateJson(json);
        return json;
    }

    /**
     * 校验 JSON 字符串的首尾格式
     * 不符合时在调试模式下抛出异常
     */
    private static void validateJson(String json) {
        if (!json.startsWith(StringDecoder.decodeString("")) || !json.endsWith(StringDecoder.decodeString(""))) {
            BridgeLogger.throwIfDebug(new IllegalArgumentException(TextAppendUtil.concat("",
                    new StringBuilder(), json)));
        }
    }
}
