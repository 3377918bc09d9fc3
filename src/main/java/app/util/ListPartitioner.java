/*
 * Splits lists into groups, either by a group count or by a chunk size. splitEvenly and
 * splitIntoChunks return subList views of the source, while splitByChunkSize copies elements into
 * new lists.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 集合切割类
 */
public class ListPartitioner {

    /*根据分组数量分组*/
    public static <T> List<List<T>> splitEvenly(List<T> list, int groupCount) {
        List<List<T>> groups = new ArrayList<>();
        // groupCount must be positive; zero throws ArithmeticException. The first size %
        // groupCount groups take one extra element, and startIndex shifts later groups past those
        // extras, so 10 elements in 3 groups give ranges [0,4), [4,7) and [7,10).
        int remainder = list.size() % groupCount;
        int parts = list.size() / groupCount;
        for (int i = 0, startIndex = 0; i < groupCount; i++) {
            List<T> group;
            int start = i * parts + startIndex;
            int end = (i + 1) * parts + startIndex;
            if (remainder > 0) {
                // 分配一个余数
                group = list.subList(start, end + 1);
                remainder--;
                startIndex++;
            } else {
                group = list.subList(start, end);
            }
            groups.add(group);
        }
        return groups;
    }

    /*根据长度分组*/
    public static <T> List<List<T>> splitByChunkSize(List<T> source, int chunkSize) {
        if (source == null || source.size() == 0 || chunkSize <= 0) {
            return null;
        }
        List<List<T>> result = new ArrayList<>();
        final int SOURCE_SIZE = source.size();
        // One more group than size / chunkSize is created, and indices past the end are skipped.
        // So 7 elements with chunkSize 3 give sizes 3, 3 and 1, while 6 elements give 3, 3 and a
        // final empty list.
        int h = source.size() / chunkSize + 1;
        for (int i = 0; i < h; i++) {
            List<T> objects = new ArrayList<>();
            for (int j = i * chunkSize; j < (i + 1) * chunkSize; j++) {
                if (j < SOURCE_SIZE) {
                    objects.add(source.get(j));
                }
            }
            result.add(objects);
        }
        return result;
    }

    /*根据长度分组*/
    public static <T> List<List<T>> splitIntoChunks(List<T> sourceList, int chunkSize) {
        if (sourceList == null || sourceList.size() == 0 || chunkSize <= 0) {
            return null;
        }
        List<List<T>> result = new ArrayList<>();
        // The loop produces only full chunks, and a leftover partial chunk is appended afterwards,
        // so 7 elements with chunkSize 3 give [0,3), [3,6) and [6,7).
        int remainder = sourceList.size() % chunkSize;
        int quotient = sourceList.size() / chunkSize;
        for (int i = 0; i < quotient; i++) {
            result.add(sourceList.subList(i * chunkSize, (i + 1) * chunkSize));
        }
        if (remainder > 0) {
            result.add(sourceList.subList(quotient * chunkSize, quotient * chunkSize + remainder));
        }
        return result;
    }
}
