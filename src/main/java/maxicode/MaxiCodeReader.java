/*
 * Decodes a MaxiCode from an image that holds only the symbol, upright and unskewed. It first
 * finds the bounding box of set pixels. It then samples a 33 by 30 grid of modules inside that
 * box, with odd rows shifted half a module. A per-row table places each module as one bit in 144
 * six-bit codewords, and errorCorrector is run over them. The mode in the first codeword picks the
 * data length and the way the text is built.
 */
package maxicode;

import qrcode.version.c_2;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;

import r5.b_2;

import ya.d_2;
import ya.g_2;
import ya.i;
import ya.k_2;
import ya.l_2;
import ya.m_2;

/**
 * This implementation can detect and decode a MaxiCode in an image.
 */
public final class MaxiCodeReader implements i {
    /**
     * Shared empty array passed with every result, so no result carries located points.
     */
    public static final m_2[] NO_POINTS = new m_2[0];

    /**
     * One instance is kept by the reader and used by every call to a.
     */
    public final c_2 errorCorrector = new c_2(1);

    /**
     * Locates and decodes a MaxiCode in an image. Only pure barcodes are supported.
     *
     * @return the decoded result
     * @throws g_2 if the PURE_BARCODE hint is missing or no MaxiCode is found
     * @throws d_2 if the mode of the MaxiCode is not supported
     */
    @Override
    public final k_2 a(b_2 image, Map map)
            throws ya.b_2, d_2, g_2 {
        // Only the presence of the PURE_BARCODE key matters, not its value; a null map fails the
        // same way.
        if (map == null || !map.containsKey(ya.c_2.PURE_BARCODE)) {
            throw g_2.x;
        }
        eb.b_2 bits = image.o();
        int left = bits.e;
        int rows = bits.q;
        int right = -1;
        // top starts past the last row, and right and bottom start at -1, so they move only when a
        // nonzero word is seen; with no set pixel the box check below yields no points.
        int top = rows;
        int bottom = -1;
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < bits.x; x++) {
                // bits.y is read row by row with bits.x ints per row, and each int covers 32
                // columns, so the pixel column is x * 32 plus the bit index.
                int word = bits.y[bits.x * y + x];
                if (word != 0) {
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                    int bitOffset = x * 32;
                    // Lowest set bit of this word
                    if (bitOffset < left) {
                        int bit;
                        // Shifting left by 31 - bit keeps only bits 0..bit, so the loop stops at
                        // the lowest set bit; for word 0b1000 it stops at bit 3, and a nonzero
                        // word ensures it ends.
                        for (bit = 0; word << 31 - bit == 0; bit++) {}
                        if (bitOffset + bit < left) {
                            left = bitOffset + bit;
                        }
                    }
                    // Highest set bit of this word
                    if (bitOffset + 31 > right) {
                        int bit;
                        // Unsigned right shift is zero until bit reaches the highest set bit, so
                        // for word 0b1000 the loop runs from 31 down and stops at 3.
                        for (bit = 31; word >>> bit == 0; bit--) {}
                        if (bitOffset + bit > right) {
                            right = bitOffset + bit;
                        }
                    }
                }
            }
        }

        int[] points;
        // width and height are differences, not counts: a box spanning columns 10 to 39 gives
        // width 29.
        if (right - left >= 0 && bottom - top >= 0) {
            points = new int[]{left, top, right - left, bottom - top};
        } else {
            points = null;
        }
        if (points == null) {
            throw g_2.x;
        }
        int boxLeft = points[0];
        int boxTop = points[1];
        int width = points[2];
        int height = points[3];

        // Sample 33 rows of 30 modules; odd rows are shifted by half a module
        int[] bits1 = new int[33];
        for (int y = 0; y < 33; y++) {
            // Samples the middle of each of 33 equal bands: with height 66, y maps to row 1 + 2y
            // from boxTop.
            int iy = (height / 2 + y * height) / 33 + boxTop;
            for (int x = 0; x < 30; x++) {
                // With width 60, even rows sample column 1 + 2x and odd rows 2 + 2x, the extra
                // width / 2 giving the half-module shift.
                int ix = ((y & 1) * width / 2 + width / 2 + x * width) / 30 + boxLeft;
                if (bits.b(ix, iy)) {
                    // Since x stays below 30, x / 32 is always 0, so each row fits in one int, bit
                    // x.
                    bits1[x / 32 + y] |= 1 << (x & 0x1f);
                }
            }
        }

        c_2 decoder = errorCorrector;
        // Map every sampled module to its bit in the codewords
        byte[] codewords = new byte[144];
        for (int y = 0; y < 33; y++) {
            // Each row of the table gives, per module, a bit index into the codewords, or a
            // negative value to skip that module.
            int[] bitRow = lb.a_2.a[y];
            for (int x = 0; x < 30; x++) {
                int bit = bitRow[x];
                if (bit >= 0 && (bits1[x / 32 + y] >>> (x & 0x1f) & 1) != 0) {
                    // Each codeword holds six bits, first bit highest: bit 13 sets 1 << 4 in
                    // codewords[2].
                    codewords[bit / 6] |= (byte) (1 << 5 - bit % 6);
                }
            }
        }
        // This call on the first region comes before mode is read, so mode is taken from
        // codewords[0] as it stands afterwards.
        decoder.a(codewords, 0, 10, 10, 0);

        // Only the low four bits carry the mode; modes 2 to 5 go on and any other throws d_2.
        int mode = codewords[0] & 0x0F;
        byte[] datawords;
        switch (mode) {

            case 2:
            case 3:
            case 4:
                // Both regions span 124 codewords after index 20; the 84 kept in modes 2 to 4 plus
                // the first 10 make 94 datawords, and the 68 in mode 5 make 78.
                decoder.a(codewords, 20, 84, 40, 1);
                decoder.a(codewords, 20, 84, 40, 2);
                datawords = new byte[94];
                break;
            case 5:
                decoder.a(codewords, 20, 68, 56, 1);
                decoder.a(codewords, 20, 68, 56, 2);
                datawords = new byte[78];
                break;
            default:
                throw d_2.a();
        }

        System.arraycopy(codewords, 0, datawords, 0, 10);
        // Codewords 10 to 19 are left out: in mode 4 the datawords are codewords 0 to 9 followed
        // by codewords 20 to 103.
        System.arraycopy(codewords, 20, datawords, 10, datawords.length - 10);

        DecimalFormat decimalFormat = lb.b_2.a;
        StringBuilder builder = new StringBuilder(144);
        if (mode == 2 || mode == 3) {
            String code;
            if (mode == 2) {
                int codeValue = lb.b_2.a(datawords,
                        new byte[]{33, 34, 35, 36, 25, 26, 27, 28, 29, 30, 19, 20, 21, 22, 23, 24, 13, 14, 15, 16, 17,
                        18, 7, 8, 9, 10, 11, 12, 1, 2});
                // The pattern is the first n zeros of ten, so the number is padded to n digits: n
                // = 5 and value 123 give "00123".
                String pattern = "0000000000".substring(0, lb.b_2.a(datawords, new byte[]{39, 40, 41, 42, 31, 32}));
                code = new DecimalFormat(pattern).format(codeValue);
            } else {
                String[] sets = lb.b_2.c;
                // Mode 3 builds a six-character code, each character picked from sets[0] by an
                // index read from the datawords.
                code = String.valueOf(new char[]{sets[0].charAt(lb.b_2.a(datawords, new byte[]{39, 40, 41, 42, 31, 32})),
                        sets[0].charAt(lb.b_2.a(datawords, new byte[]{33, 34, 35, 36, 25, 26})),
                        sets[0].charAt(lb.b_2.a(datawords, new byte[]{27, 28, 29, 30, 19, 20})),
                        sets[0].charAt(lb.b_2.a(datawords, new byte[]{21, 22, 23, 24, 13, 14})),
                        sets[0].charAt(lb.b_2.a(datawords, new byte[]{15, 16, 17, 18, 7, 8})),
                        sets[0].charAt(lb.b_2.a(datawords, new byte[]{9, 10, 11, 12, 1, 2}))});
            }
            NumberFormat numberFormat = lb.b_2.b;
            String firstNumber = numberFormat.format(lb.b_2.a(datawords, new byte[]{53, 54, 43, 44, 45, 46, 47, 48, 37, 38}));
            String secondNumber = numberFormat.format(lb.b_2.a(datawords, new byte[]{55, 56, 57, 58, 59, 60, 49, 50, 51, 52}));
            builder.append(lb.b_2.b(datawords, 10, 84));
            if (builder.toString().startsWith("[)>\u001e01\u001d")) {
                builder.insert(9, code + "\u001d" + firstNumber + "\u001d" + secondNumber + "\u001d");
            } else {
                builder.insert(0, code + "\u001d" + firstNumber + "\u001d" + secondNumber + "\u001d");
            }
        } else if (mode == 4) {
            builder.append(lb.b_2.b(datawords, 1, 93));
        } else if (mode == 5) {
            builder.append(lb.b_2.b(datawords, 1, 77));
        }

        String result = builder.toString();

        k_2 rawResult = new k_2(result, datawords, NO_POINTS, ya.a_2.MAXICODE);

        // The mode number as text, for example "4", is stored as the error correction level.
        String ecLevel = String.valueOf(mode);
        if (ecLevel != null) {
            rawResult.a(l_2.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return rawResult;
    }

    /**
     * Nothing to clear, as decoding keeps no state between images.
     */
    @Override
    public final void reset() {}
}
