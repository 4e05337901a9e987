/*
 * Pairs a byte array with a block count; the two constructors take the same values in opposite
 * order and set the same fields.
 */
package qrcode.version;

public final class DataBlock {

  public final int blockCount;
  public final byte[] data;

  public DataBlock(int blockCount, byte[] data) {
    this.blockCount = blockCount;
    this.data = data;
  }

  public DataBlock(byte[] data, int blockCount) {
    this.data = data;
    this.blockCount = blockCount;
  }
}
