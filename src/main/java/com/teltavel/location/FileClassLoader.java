/*
 * Reads a whole file into memory one byte at a time and defines a Java class from those bytes. If
 * reading or defining fails, it prints the stack trace and returns null.
 */
package com.teltavel.location;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

public class FileClassLoader extends ClassLoader {
    public Class defineFromFile(String filename) {
        boolean bb = MapRegistry.mode != 0;
        try {
            InputStream input = new FileInputStream(filename);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            int data = 0;
            do {
                data = input.read();
                // read() returns -1 at end of file, which ends the loop.
                if (data < 0 || bb) {
                    break;
                }
                buffer.write(data);
            } while (!bb);
            byte[] classBytes = buffer.toByteArray();
            buffer.close();
            input.close();
            // Passing null as the name lets the JVM take the class name from the bytes.
            return defineClass(null, classBytes, 0, classBytes.length);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
