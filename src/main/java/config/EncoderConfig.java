/*
 * Holds a b_2, an m_2 array, a boolean and two ints in public final fields, each set once from the
 * constructor in argument order.
 */
package config;

import eb.b_2;

import ya.m_2;

public final class EncoderConfig {
    public final b_2 matrix;
    public final m_2[] points;
    public final boolean enabled;
    public final int count;
    public final int size;

    public EncoderConfig(b_2 matrix, m_2[] resultPointArr, boolean z, int i, int i2) {
        this.matrix = matrix;
        this.points = resultPointArr;
        this.enabled = z;
        this.count = i;
        this.size = i2;
    }
}
