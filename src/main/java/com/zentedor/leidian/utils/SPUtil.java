/*
 * Stores and reads values in one private SharedPreferences file named by SP_NAME, through static
 * helpers that each take a Context, a key and a value or default. Most helpers share the static sp
 * field, which is filled lazily from whichever Context arrives first. setObject and getObject open
 * the same file on every call instead, so they see the same data. Objects are stored by
 * Java-serializing them, Base64-encoding the bytes and saving the result as a string under the
 * key. getObject reverses this, and returns null whenever anything fails.
 */
package com.zentedor.leidian.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.HashSet;
import java.util.Set;

public class SPUtil {

    /**
     * Cached on the first call of any helper that checks it; later Context arguments are ignored
     * while it is set.
     */
    private static SharedPreferences sp = null;

    private static String TAG = "SharedPreferenceUtil";

    private static String SP_NAME = "sharedpreferences";

    /**
     * commit writes synchronously and returns only after the write; its boolean result is
     * discarded.
     */
    public static void putInt(Context context, String key, int value) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sp.getInt(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sp.getBoolean(key, defaultValue);
    }

    public static void putFloat(Context context, String key, float value) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putFloat(key, value).commit();
    }

    /**
     * Here the parameter named value is the default returned when the key is absent.
     */
    public static float getFloat(Context context, String key, float value) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sp.getFloat(key, value);
    }

    public static void putString(Context context, String key, String value) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defaultValue) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sp.getString(key, defaultValue);
    }



    /**
     * 保存对象
     * */
    public static void setObject(Context context,String key, Object object){
        // Opened afresh rather than through sp; the file name is the same, so the data is shared
        // with the other helpers.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, context.MODE_PRIVATE);
        ByteArrayOutputStream bao=new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(bao);
            // The whole object graph must be Serializable. Otherwise a NotSerializableException,
            // which is an IOException, lands in the catch below and nothing is stored under the
            // key.
            oos.writeObject(object);
            //将对象放到OutputStream中
            //将对象转换成byte数组，并将其进行base64编码
            String objectStr = new String(Base64.encode(bao.toByteArray(), Base64.DEFAULT));
            // A key holding a primitive from putInt and the like is overwritten by this string,
            // since preferences keep one value per key.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, objectStr);
            editor.commit();


        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing a ByteArrayOutputStream has no effect; oos may still be null if its
                // constructor threw.
                bao.close();
                if(oos != null)
                    oos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 保存字符串集合
     * @param values
     */
    public static void putHashSet(Context context,String key,HashSet<String> values) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        // Unlike the other setters this uses apply, which updates memory at once and writes to
        // disk in the background.
        sp.edit().putStringSet(key, values).apply();
    }


    /**
     * 获取字符串集合
     */
    public static HashSet<String> getHashSet(Context context,String key) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        // A missing key yields the empty default set.
        Set<String> set =  sp.getStringSet(key, new HashSet<String>());
        // The platform forbids modifying the set it returns, so callers get a separate mutable
        // copy.
        return new HashSet<>(set);
    }


    /**
     * 取出对象
     * */
    public static <T> T getObject(Context context, String key){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, context.MODE_PRIVATE);
        // A missing key skips decoding and falls through to null.
        if (sharedPreferences.contains(key)) {
            String objectStr = sharedPreferences.getString(key, null);
            // Expects the Base64 text written by setObject under the same key.
            byte[] bIn = Base64.decode(objectStr, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(bIn);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                // The cast is unchecked: if the stored type differs from T, the ClassCastException
                // appears where the caller assigns the result.
                return (T) ois.readObject();//这里是读出一个Object
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }finally {
                try {
                    bais.close();
                    if (ois != null)
                        ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


        }
        // Null comes back both for a missing key and for any caught read failure, so callers
        // cannot tell them apart.
        return null;
    }

}
