/*
 * Builds the list of IP range strings from the asset china_ip_list.txt, one trimmed entry per
 * line, then appends the entries stored under the preference key IPHashSet. Duplicates are kept,
 * and blank lines become empty strings.
 */
package com.zentedor.leidian.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class IpRangeLoader {

    // 加载 IP 段的方法，返回一个包含 IP 段的列表
    public static List<String> loadIpRanges(Context context) {
        List<String> ipRanges = new ArrayList<>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("china_ip_list.txt")));
            String line;
            while ((line = reader.readLine()) != null) {
                ipRanges.add(line.trim()); // 将每一行 IP 段加入列表
            }
            reader.close();



            // Stored entries come after the asset lines, in the set's iteration order, which is
            // unspecified.
            HashSet<String> hashSet = SPUtil.getHashSet(context, "IPHashSet");



            Log.e("debugtag22222222", "111111111111111111111111111111111111111111");

            // 确保HashSet不为空
            if (hashSet != null) {
                // 遍历HashSet
                for (String item : hashSet) {
                    Log.e("11111111111111    ip段",item);
                    // 将从 SharedPreferences 获取的 IP 段加入 ipRanges
                    ipRanges.add(item);
                }
            } else {
                Log.d("HashSet", "HashSet is null or empty");
            }


        } catch (Exception e) {
            // Any failure is swallowed and whatever was collected is returned; if the asset cannot
            // be read, the stored entries are never added either.
            e.printStackTrace();
        }
        return ipRanges;
    }
}
