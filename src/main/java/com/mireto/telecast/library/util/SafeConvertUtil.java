package com.mireto.telecast.library.util;

/**
 * 安全转换
 * 
 */
public class SafeConvertUtil {

    /**
     * 
     * 安全转换
     * 
     * @param object
     *            待转换对象 如果为空 返回默认值
     * @return int
     */
    public static final int convertToInt(Object object, int def) {
        int resultNum = def;
        if (null != object) {
            String valueTemp = object.toString().trim();
            try {
                resultNum = Integer.valueOf(valueTemp);
            } catch (Exception e1) {
                // Text that is not an int is parsed as a double and truncated: "3.7" gives 3,
                // "3000000000" caps at Integer.MAX_VALUE, and text that fails both gives def.
                resultNum = (int) convertToDouble(object,resultNum);
            }
        }
        return resultNum;
    }

    /**
     * 
     * 安全转换
     * 
     * @param object
     *            待转换对象 如果为空 返回默认值
     * @param def
     *            转换失败之后的默认对象
     * @return double
     */
    public static final double convertToDouble(Object object, double def) {
        double resultNum = def;
        if (null != object) {
            String valueTemp = object.toString().trim();
            try {
                // On a parse failure resultNum keeps def; text such as "NaN" or "1e3" parses.
                resultNum = Double.valueOf(valueTemp);
            } catch (Exception e1) {
            }
        }
        return resultNum;
    }

    /**
     * 
     * 安全转换
     * 
     * @param object
     *            待转换对象 如果为空 返回默认值
     * @return String
     */
    public static final String convertToString(Object object, String def) {
        String resultStr = def;
        if (null != object) {
            // Any non-null object, even an empty string, wins over def, and its text is not
            // trimmed.
            resultStr = object.toString();
        }
        return resultStr;
    }

    /**
     * 实例化对象
     * 
     * @param object
     *            待转换对象 如果为空 返回默认值
     * @param classType
     *            转换对象类型
     * @param def
     *            对象对应的默认对象
     * @return T
     */
    @SuppressWarnings("unchecked")
    public static final <T> T convertToEntity(Object object, Class<T> classType, T def) {
        T resultEntity = null;
        if (null != object) {
            // The cast is unchecked, so a wrong type only fails where the caller uses the result.
            resultEntity = (T) object;
        } else {
            resultEntity = def;
        }
        return resultEntity;
    }
}
