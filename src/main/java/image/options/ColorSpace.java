/*
 * Lists the two color spaces a caller can select: standard sRGB and Display P3.
 */
package image.options;

public enum ColorSpace
{
    SRGB,
    DISPLAY_P3;
}
