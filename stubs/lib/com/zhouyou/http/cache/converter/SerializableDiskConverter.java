// Stand-in for RxEasyHttp's SerializableDiskConverter: cache entries as Java-serialized values.
package com.zhouyou.http.cache.converter;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializableDiskConverter {

    /**
     * Failures throw IOException here, where RxEasyHttp's converter logs them and returns null.
     */
    public Object load(InputStream source) throws IOException {
        try {
            return new ObjectInputStream(source).readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }

    public void writer(OutputStream sink, Object data) throws IOException {
        ObjectOutputStream out = new ObjectOutputStream(sink);
        out.writeObject(data);
        out.flush();
    }
}
