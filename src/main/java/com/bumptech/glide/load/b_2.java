/*
 * Asks ImageHeaderParser objects, in list order, about one image and returns the first answer that
 * is not the unknown value (-1 for a, UNKNOWN for b and c). Streams are marked once and reset
 * after each parser, and buffers are rewound to position 0, so each parser reads from the same
 * start. A null input or an empty list yields the unknown value.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;

import r5.a0_2;

public abstract class b_2 {

    public static int a(List parsers, InputStream is, l5.b_2 byteArrayPool) throws IOException {
        if (is == null) return -1;
        if (!is.markSupported()) is = new a0_2(is, byteArrayPool);
        // The limit is 5 × 1024 × 1024 bytes; by the InputStream contract, reset may fail if a
        // parser reads further than that.
        is.mark(5242880);
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = (ImageHeaderParser) parsers.get(i);
            int val;
            try {
                val = parser.d(is, byteArrayPool);
            } finally {
                // Being in finally, the reset also runs when a parser throws, before the exception
                // reaches the caller.
                is.reset();
            }
            if (val != -1) return val;
        }
        return -1;
    }

    public static ImageHeaderParser.ImageType b(List parsers, InputStream is, l5.b_2 byteArrayPool) throws IOException {
        if (is == null) return ImageHeaderParser.ImageType.UNKNOWN;
        if (!is.markSupported()) is = new a0_2(is, byteArrayPool);
        is.mark(5242880);
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = (ImageHeaderParser) parsers.get(i);
            ImageHeaderParser.ImageType type;
            try {
                type = parser.c(is);
            } finally {
                is.reset();
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) return type;
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static ImageHeaderParser.ImageType c(List parsers, ByteBuffer buffer) throws IOException {
        if (buffer == null) return ImageHeaderParser.ImageType.UNKNOWN;
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = (ImageHeaderParser) parsers.get(i);
            ImageHeaderParser.ImageType type;
            try {
                type = parser.a(buffer);
            } finally {
                // Rewind so the next parser reads from the start.
                ((Buffer) buffer).position(0);
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) return type;
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
