/*
 * Stores an object in private SharedPreferences as the Base64 text of its Java serialization, and
 * reads it back. putObject serializes and then commits. getObject returns null when the key is
 * absent or when the stored text fails to deserialize.
 */
package com.renreno.ying.login.playtime;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class SerializedPrefs {

    private static String serialize(Object object) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Stays null, and is stored as null, when writeObject throws, for example on an object
        // that is not Serializable.
        String str = null;
        try {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(object);
            // Base64.DEFAULT adds line breaks to the text; decoding with the same flag accepts
            // them.
            str = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
            objectOutputStream.close();
            return str;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Object deserialize(String str) {
        // Base64.decode runs before the try, so text that is not valid Base64 throws out of this
        // method instead of returning null.
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(Base64.decode(str.getBytes(), Base64.DEFAULT));
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            Object readObject = objectInputStream.readObject();
            objectInputStream.close();
            return readObject;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void putObject(Context context, String prefName, String key, Object object) {
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        editor.putString(key, serialize(object));
        // commit writes to disk synchronously on the calling thread, and its success flag is not
        // read.
        editor.commit();
    }

    public static Object getObject(Context context, String prefName, String key) {
        String string = context.getApplicationContext().getSharedPreferences(prefName,
                Context.MODE_PRIVATE).getString(key, null);
        if (string != null) {
            return deserialize(string);
        }
        return null;
    }
}
