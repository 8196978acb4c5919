/*
 * Saves serializable objects to named files and loads them back, both through ObjectSerializer,
 * and deletes such files through ApplicationContext.getFileStreamPath. The constants name the
 * files the app uses, and loaders must be given the same name the saver wrote, as TestActivity
 * does when it reads PROJECT_FILE_NAME into a ProjectInfo. The loaders' type argument T is picked
 * by the caller and nothing here checks it against what was stored.
 */
package com.evnenex.jingruicenterpark.Dao;

import com.evnenex.jingruicenterpark.Utils.ObjectSerializer;
import com.evnenex.jingruicenterpark.widget.ApplicationContext;

import java.io.File;

public class Dao {

    public static final String PROJECT_FILE_NAME = "project.bin";
    public static final String ACCOUNT_FILE_NAME = "account.bin";
    public static final String mcInfo = "mcInfo.bin";
    public static final String AccountTypeAndRoomNo = "room.bin";

    /**
     * Returns true when the file is absent or was deleted, and false when delete fails or any
     * exception is thrown.
     */
    public static Boolean removeLocal(String fileName) {
        boolean result = true;
        try {
            File file = ApplicationContext.getInstance().getFileStreamPath(fileName);
            if (file.exists()) {
                result = file.delete();
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Writes to PROJECT_FILE_NAME, so getLocal_project must be passed that name to read it back;
     * save_account does the same with ACCOUNT_FILE_NAME.
     */
    public static <T> Boolean save_project(T object, String filename) {
        return ObjectSerializer.serialize(object, PROJECT_FILE_NAME);
    }

    public static <T> Boolean save_account(T object, String filename) {
        return ObjectSerializer.serialize(object, ACCOUNT_FILE_NAME);
    }


    /**
     * Reads whatever file name the caller gives, so it does not have to be the project file.
     */
    public static <T> T getLocal_project(String filename) {
        return ObjectSerializer.<T>deSerialize(filename);
    }

    public static <T> T getLocal_account(String filename) {
        return ObjectSerializer.<T>deSerialize(filename);
    }

    public static <T> T getLocal(String filename){
        return ObjectSerializer.<T>deSerialize(filename);
    }

    public static <T> Boolean save(T object, String filename){
        return ObjectSerializer.serialize(object,filename);
    }
}
