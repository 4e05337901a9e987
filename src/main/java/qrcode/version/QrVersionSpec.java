/*
 * Fixed table of 30 symbol versions. Each entry records its number, its symbol size, its
 * error-correction region size and its block layout. The constructor derives the total codeword
 * count from that layout. Entries 1 to 24 are square, while entries 25 to 30 have differing row
 * and column sizes.
 */
package qrcode.version;

import ecblock.CodewordBlock;

import ecgroup.BlockGroup;

/**
 * 格式化数据块的版本表
 */
public final class QrVersionSpec {

  /**
   * Order matters: for every entry the array index is the number minus one. Version 24 is the only
   * entry built from two CodewordBlock kinds, using the BlockGroup constructor that has no leading
   * count.
   */
  public static final QrVersionSpec[] VERSIONS =
      {
          new QrVersionSpec(1,  10, 10,  8,  8, new BlockGroup(5, new CodewordBlock(1, 3, 3))),
          new QrVersionSpec(2,  12, 12, 10, 10, new BlockGroup(7, new CodewordBlock(1, 5, 3))),
          new QrVersionSpec(3,  14, 14, 12, 12, new BlockGroup(10, new CodewordBlock(1, 8, 3))),
          new QrVersionSpec(4,  16, 16, 14, 14, new BlockGroup(12, new CodewordBlock(1, 12, 3))),
          new QrVersionSpec(5,  18, 18, 16, 16, new BlockGroup(14, new CodewordBlock(1, 18, 3))),
          new QrVersionSpec(6,  20, 20, 18, 18, new BlockGroup(18, new CodewordBlock(1, 22, 3))),
          new QrVersionSpec(7,  22, 22, 20, 20, new BlockGroup(20, new CodewordBlock(1, 30, 3))),
          new QrVersionSpec(8,  24, 24, 22, 22, new BlockGroup(24, new CodewordBlock(1, 36, 3))),
          new QrVersionSpec(9,  26, 26, 24, 24, new BlockGroup(28, new CodewordBlock(1, 44, 3))),
          new QrVersionSpec(10,  32, 32, 14, 14, new BlockGroup(36, new CodewordBlock(1, 62, 3))),
          new QrVersionSpec(11,  36, 36, 16, 16, new BlockGroup(42, new CodewordBlock(1, 86, 3))),
          new QrVersionSpec(12,  40, 40, 18, 18, new BlockGroup(48, new CodewordBlock(1, 114, 3))),
          new QrVersionSpec(13,  44, 44, 20, 20, new BlockGroup(56, new CodewordBlock(1, 144, 3))),
          new QrVersionSpec(14,  48, 48, 22, 22, new BlockGroup(68, new CodewordBlock(1, 174, 3))),
          new QrVersionSpec(15,  52, 52, 24, 24, new BlockGroup(42, new CodewordBlock(2, 102, 3))),
          new QrVersionSpec(16,  64, 64, 14, 14, new BlockGroup(56, new CodewordBlock(2, 140, 3))),
          new QrVersionSpec(17,  72, 72, 16, 16, new BlockGroup(36, new CodewordBlock(4, 92, 3))),
          new QrVersionSpec(18,  80, 80, 18, 18, new BlockGroup(48, new CodewordBlock(4, 114, 3))),
          new QrVersionSpec(19,  88, 88, 20, 20, new BlockGroup(56, new CodewordBlock(4, 144, 3))),
          new QrVersionSpec(20,  96, 96, 22, 22, new BlockGroup(68, new CodewordBlock(4, 174, 3))),
          new QrVersionSpec(21, 104, 104, 24, 24, new BlockGroup(56, new CodewordBlock(6, 136, 3))),
          new QrVersionSpec(22, 120, 120, 18, 18, new BlockGroup(68, new CodewordBlock(6, 175, 3))),
          new QrVersionSpec(23, 132, 132, 20, 20, new BlockGroup(62, new CodewordBlock(8, 163, 3))),
          new QrVersionSpec(24, 144, 144, 22, 22, new BlockGroup(new CodewordBlock(8, 156, 3), new CodewordBlock(2, 155, 3))),

          new QrVersionSpec(25, 8, 18, 6, 16, new BlockGroup(7, new CodewordBlock(1, 5, 3))),
          new QrVersionSpec(26, 8, 32, 6, 14, new BlockGroup(11, new CodewordBlock(1, 10, 3))),
          new QrVersionSpec(27, 12, 26, 10, 24, new BlockGroup(14, new CodewordBlock(1, 16, 3))),
          new QrVersionSpec(28, 12, 36, 10, 16, new BlockGroup(18, new CodewordBlock(1, 22, 3))),
          new QrVersionSpec(29, 16, 36, 14, 16, new BlockGroup(24, new CodewordBlock(1, 32, 3))),
          new QrVersionSpec(30, 16, 48, 14, 22, new BlockGroup(28, new CodewordBlock(1, 49, 3))),
      };

  public final int number; // 数据版本描述符
  /**
   * Set from the constructor's second argument, the one named columns. For example, entry 25 gives
   * 8 here and 18 in columnSize.
   */
  public final int rowSize;
  public final int columnSize;
  public final int ecRowSize;
  public final int ecColumnSize;
  public final BlockGroup ecBlocks; // 纠错码版本描述符
  /**
   * Holds data plus error-correction codewords summed over all blocks, as the constructor computes
   * it.
   */
  public final int dataCodewords; // 数据容量


  public QrVersionSpec(int number, int columns, int rows,
      int ecRowSize, int ecColumnSize, BlockGroup ecBlocks) {
    this.number = number;
    this.rowSize = columns;
    this.columnSize = rows;
    this.ecRowSize = ecRowSize;
    this.ecColumnSize = ecColumnSize;
    this.ecBlocks = ecBlocks;

    // Total codewords: for each block group, the block count times
    // (data codewords + error correction codewords)
    int total = 0;
    // One error-correction count for the whole group is added to each block's data count.
    int ecCodewords = ecBlocks.ecCodewords;
    CodewordBlock[] ecbArray = (CodewordBlock[]) ecBlocks.blocks;
    for (CodewordBlock ecBlock : ecbArray) {
      // Example: a group with ecCodewords 5 and a single block of count 1 and dataCodewords 3
      // gives 1 * (3 + 5) = 8. A second block kind adds its own product.
      total += ecBlock.count * (ecBlock.dataCodewords + ecCodewords);
    }
    this.dataCodewords = total;
  }

  @Override
  public final String toString() {
    // Prints only the version number, such as "25", without the sizes.
    return String.valueOf(number);
  }

}
