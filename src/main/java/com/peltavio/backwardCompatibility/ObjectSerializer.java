/*
 * Turns a Serializable object into a letters-only string and back, using Java object serialization
 * plus a nibble-to-letter encoding. serialize writes the object graph to bytes and encodes each
 * byte as two letters. deserialize decodes those letters and reads the object back. A null object
 * becomes an empty string, and a null or empty string becomes null.
 */
package com.peltavio.backwardCompatibility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectSerializer {

    public static String serialize(Serializable object) throws IOException {

        if (object == null) {

            return "";
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // Closing the stream flushes any buffered serialization data into baos, so it must happen
        // before toByteArray is read.
        ObjectOutputStream oos = new ObjectOutputStream(baos);

        oos.writeObject(object);

        oos.close();

        return encodeBytes(baos.toByteArray());
    }

    public static Object deserialize(String string) throws IOException, ClassNotFoundException {

        if (string == null || string.length() == 0) {

            return null;
        }

        ByteArrayInputStream bais = new ByteArrayInputStream(decodeBytes(string));

        ObjectInputStream ois = new ObjectInputStream(bais);

        return ois.readObject();
    }

    public static String encodeBytes(byte[] bytes) {

        StringBuffer stringBuffer = new StringBuffer();

        for (int i = 0; i < bytes.length; i++) {

            // Each byte yields two chars, the high nibble then the low nibble, each mapped into
            // 'a'..'p'. For example, 0x3F gives 'd' then 'p'. The & 0xF mask drops sign extension,
            // so negative bytes map into the same range.
            stringBuffer.append((char) (((bytes[i] >> 4) & 0xF) + 'a'));
            stringBuffer.append((char) (((bytes[i]) & 0xF) + 'a'));
        }

        return stringBuffer.toString();
    }

    public static byte[] decodeBytes(String stringBuffer) {

        // The input must have an even length and contain only 'a'..'p'. An odd length makes
        // charAt(i + 1) throw on the last pair.
        byte[] bytes = new byte[stringBuffer.length() / 2];

        for (int i = 0; i < stringBuffer.length(); i += 2) {

            char c = stringBuffer.charAt(i);

            bytes[i / 2] = (byte) ((c - 'a') << 4);

            c = stringBuffer.charAt(i + 1);

            // Adding the low nibble to the shifted high nibble rebuilds the byte. For example,
            // 'd','p' gives (3 << 4) + 15 = 63 = 0x3F, and 'p','p' gives 240 cast to -16, plus 15,
            // which is -1 (0xFF).
            bytes[i / 2] += (c - 'a');
        }

        return bytes;
    }

}
