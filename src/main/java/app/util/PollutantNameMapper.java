/*
 * Turns comma-separated numeric codes into readable names joined by a full-width comma, with one
 * method for gas codes and one for pollution source codes. Both split the input, skip any code
 * without a mapping, and join the names through appendItem.
 */
package app.util;

public class PollutantNameMapper {

    public static String gasTypesToNames(String gasTypes) {
        // Codes must match exactly, so " 2" with a space is skipped, and "1,3,9" yields
        // "TVOC，PM10". A null argument throws NullPointerException.
        String[] types = gasTypes.split(",");
        StringBuilder result = new StringBuilder();
        for (String type : types) {
            String gasName = null;
            if ("1".equals(type)) {
                gasName = "TVOC";
            } else if ("2".equals(type)) {
                gasName = "SO2";
            } else if ("3".equals(type)) {
                gasName = "PM10";
            } else if ("4".equals(type)) {
                gasName = "NO2";
            } else if ("5".equals(type)) {
                gasName = "CO";
            } else if ("6".equals(type)) {
                gasName = "O3";
            } else if ("7".equals(type)) {
                gasName = "PM25";
            } else {
                continue;
            }
            appendItem(result, gasName);
        }
        return result.toString();
    }

    public static String pollutionTypesToNames(String pollutionType) {
        // Codes 1 to 4 map to names; an input with no known code yields an empty string.
        String[] types = pollutionType.split(",");
        StringBuilder result = new StringBuilder();
        for (String type : types) {
            String pollutionName = null;
            if ("1".equals(type)) {
                pollutionName = "VOCs";
            } else if ("2".equals(type)) {
                pollutionName = "废水";
            } else if ("3".equals(type)) {
                pollutionName = "废气";
            } else if ("4".equals(type)) {
                pollutionName = "无污染";
            } else {
                continue;
            }
            appendItem(result, pollutionName);
        }
        return result.toString();
    }

    // ===== Private Helper =====

    private static void appendItem(StringBuilder builder, String item) {
        // The separator is added only after something has been written, so the result never starts
        // with a comma.
        if (builder.length() != 0) {
            builder.append("，");
        }
        builder.append(item);
    }
}
