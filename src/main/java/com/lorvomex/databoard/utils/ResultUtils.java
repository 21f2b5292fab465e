/*
 * Splits a server result string on the literal "|" character into a list of fields.
 */
package com.lorvomex.databoard.utils;

import java.util.Arrays;
import java.util.List;

public class ResultUtils {

    /**
     * 用于将返回的结果按照分割字符“|”进行拆分，返回拆分结果的集合
     *
     * @param result ---传入以“|”进行分割的结果字符串
     * @return ---返回一个字符串的集合
     */
    public static List<String> getResultData(String result) {
        // split takes a regular expression, so the pipe is escaped. Trailing empty fields are
        // dropped: "a|b||" gives [a, b], and "" gives [""]. A null result throws.
        String[] resultData = result.split("\\|");
        // Input made only of separators, such as "||", splits into an empty array, so the else
        // branch returns that input whole as the single element. Either branch returns a
        // fixed-size list whose add and remove throw.
        if (resultData != null && resultData.length > 0) {
            return Arrays.asList(resultData);
        } else {
            return Arrays.asList(new String[]{result});
        }
    }
}
