/*
 * Saves and restores one Java-serialized object per named file in the app's private internal
 * storage, using the ApplicationContext singleton to reach it. serialize writes the object with
 * ObjectOutputStream and reports success as a Boolean. deSerialize reads the file back and returns
 * the object, or null on any failure.
 */
package com.evnenex.jingruicenterpark.Utils;

import android.content.Context;

import com.evnenex.jingruicenterpark.widget.ApplicationContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectSerializer {
    /**
     * 序列化指定的对象
     *
     * @param data 对象
     * @param file 存放到指定的文件
     * @param <T>  泛型
     * @return true 序列化成功 false 序列化失败
     */
    public static <T> Boolean serialize(T data, String file) {
        boolean bool = false;
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            // MODE_PRIVATE truncates an existing file, so each call replaces the stored object
            // rather than appending to it.
            fos = ApplicationContext.getInstance().openFileOutput(file, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(data);
            oos.flush();
            fos.flush();
            bool = true;
        } catch (Exception ex) {
            // Any failure, such as a data object that is not Serializable, returns false, and the
            // file may be left partly written.
            ex.printStackTrace();
            bool = false;
        } finally {
            // The ObjectOutputStream is closed before the FileOutputStream it wraps, and each
            // close failure is logged on its own.
            if (oos != null) try {
                oos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (fos != null) try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bool;
    }

    /**
     * 反序列化指定的对象
     *
     * @param file 序列化指定的文件
     * @param <T>  泛型
     * @return 返回实例对象，文件不存在返回null
     */
    @SuppressWarnings("unchecked")
    public static <T> T deSerialize(String file) {
        T data = null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            File f = ApplicationContext.getInstance().getFileStreamPath(file);
            // A missing file returns null without logging; getFileStreamPath resolves the same
            // directory that openFileOutput writes to.
            if (!f.exists()) return null;
            fis = new FileInputStream(f);
            ois = new ObjectInputStream(fis);
            // The cast is unchecked at runtime, so a wrong T surfaces as a ClassCastException at
            // the caller, while read or class-lookup failures are logged and leave data null.
            data = (T) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ois != null) try {
                ois.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (fis != null) try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;
    }
}
