package detector;

import eb.b_2;

import ya.g_2;
import ya.m_2;

/**
 * <p> Grows a square from a start point until all four of its borders are white, then looks
 * for a black point near each corner of the resulting rectangle and returns those four corners.
 */
public final class CornerLocator {

  public final b_2 image;
  public final int height;
  public final int width;

  // borders of the initial search square
  public final int left;
  public final int right;
  public final int top;
  public final int bottom;

  public CornerLocator(b_2 image) throws g_2 {
    // Defaults to a 10-pixel square centred on the image, taking width from image.e and height
    // from image.q as the other constructor does.
    this(image, 10, image.e / 2, image.q / 2);
  }

  /**
   * Starts the search from a square of the given size centered on (centerX, centerY).
   */
  public CornerLocator(b_2 image, int size, int centerX, int centerY)
      throws g_2 {
    this.image = image;
    this.height = image.q;
    this.width = image.e;
    int halfSize = size / 2;
    this.left = centerX - halfSize;
    this.right = centerX + halfSize;
    this.top = centerY - halfSize;
    this.bottom = centerY + halfSize;

    // Every starting border has to be a valid pixel index, or g_2.x is thrown before any scanning.
    if (top < 0 || left < 0 || bottom >= height || right >= width) {
      throw g_2.x;
    }

  }

  /**
   * Returns whether the row (horizontal) or column at constVal holds a black point between
   * start and end, both inclusive.
   */
  public final boolean scanLine(int start, int end, int constVal, boolean horizontal) {
    if (horizontal) {
      for (int x = start; x <= end; x++) {
        if (image.b(x, constVal)) {
          return true;
        }
      }
    } else {
      for (int y = start; y <= end; y++) {
        if (image.b(constVal, y)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Try to find the four corners of this barcode.
   */
  public final m_2[] findCorners() throws g_2 {
    boolean topExpanding = false;
    boolean bottomExpanding = false;
    boolean leftExpanding = false;
    boolean rightExpanding = false;

    int top = this.top;
    int bottom = this.bottom;
    int left = this.left;
    int right = this.right;
    boolean corner = true;
    boolean failed = false;
    boolean blackPointFound = false;

    // Sides grow in the order right, bottom, left, top. A later side can widen the span an earlier
    // side scans, so passes repeat until one pass moves no side over a hit.
    while (corner && !failed) {
      corner = false;

      boolean rightBorderNotWhite = true;
      // Until its first hit, a side keeps stepping outward over clear lines. After that it steps
      // while lines hit and stops on the first clear line. The expanding flags persist across
      // passes.
      while ((rightBorderNotWhite || !rightExpanding) && right < width) {
        rightBorderNotWhite = scanLine(top, bottom, right, false);
        if (rightBorderNotWhite) {
          right++;
          rightExpanding = true;
          corner = true;
        } else if (!rightExpanding) {
          right++;
        }
      }
      // Reaching the image edge on any side ends the search with g_2.x.
      if (right >= width) {
        failed = true;
        break;
      }

      boolean bottomBorderNotWhite = true;
      while ((bottomBorderNotWhite || !bottomExpanding) && bottom < height) {
        bottomBorderNotWhite = scanLine(left, right, bottom, true);
        if (bottomBorderNotWhite) {
          bottom++;
          bottomExpanding = true;
          corner = true;
        } else if (!bottomExpanding) {
          bottom++;
        }
      }
      if (bottom >= height) {
        failed = true;
        break;
      }

      boolean leftBorderNotWhite = true;
      while ((leftBorderNotWhite || !leftExpanding) && left >= 0) {
        leftBorderNotWhite = scanLine(top, bottom, left, false);
        if (leftBorderNotWhite) {
          left--;
          leftExpanding = true;
          corner = true;
        } else if (!leftExpanding) {
          left--;
        }
      }
      if (left < 0) {
        failed = true;
        break;
      }

      boolean topBorderNotWhite = true;
      while ((topBorderNotWhite || !topExpanding) && top >= 0) {
        topBorderNotWhite = scanLine(left, right, top, true);
        if (topBorderNotWhite) {
          top--;
          topExpanding = true;
          corner = true;
        } else if (!topExpanding) {
          top--;
        }
      }
      if (top < 0) {
        failed = true;
        break;
      }

      // Stays false only if no pass ever found a hit, which also throws below.
      if (corner) {
        blackPointFound = true;
      }
    }

    if (failed || !blackPointFound) {
      throw g_2.x;
    }

    int maxSize = right - left;

    m_2 z = null;
    // Each try cuts off the bottom-left corner with a diagonal at offset i, from (left, bottom -
    // i) to (left + i, bottom), so the first hit is the one nearest that corner.
    for(int i = 1; i < maxSize; i++) {
      z = traceLine(left, bottom - i, left + i, bottom);
      if (z != null) break;
    }

    if (z == null) {
      throw g_2.x;
    }

    m_2 t = null;
    //go up right diagonally
    for(int i = 1; i < maxSize; i++) {
      t = traceLine(left, top + i, left + i, top);
      if (t != null) break;
    }

    if (t == null) {
      throw g_2.x;
    }

    m_2 x = null;
    //go up left diagonally
    for (int i = 1; i < maxSize; i++) {
      x = traceLine(right, top + i, right - i, top);
      if (x != null) break;
    }

    if (x == null) {
      throw g_2.x;
    }

    m_2 y = null;
    //go down left diagonally
    for (int i = 1; i < maxSize; i++) {
      y = traceLine(right, bottom - i, right - i, bottom);
      if (y != null) break;
    }

    if (y == null) {
      throw g_2.x;
    }

    // y is near bottom-right, z bottom-left, x top-right and t top-left. The result comes back
    // ordered t, z, x, y.
    return centerEdges(y, z, x, t);
  }

  private static final int CORR = 1;

  /**
   * Move the top bottom left and right sides of the rectangle in by one pixel.
   */
  private m_2[] centerEdges(m_2 y, m_2 z, m_2 x, m_2 t) {
    float yi = y.a;
    float yj = y.b;
    float zi = z.a;
    float zj = z.b;
    float xi = x.a;
    float xj = x.b;
    float ti = t.a;
    float tj = t.b;

    // The sign pattern depends on whether the bottom-right point lies left of the image centre. In
    // the second pattern every point moves inward, e.g. top-left (10, 10) becomes (11, 11).
    if (yi < width / 2.0f) {
      return new m_2[]{
          new m_2(ti - CORR, tj + CORR),
          new m_2(zi + CORR, zj + CORR),
          new m_2(xi - CORR, xj - CORR),
          new m_2(yi + CORR, yj - CORR)};
    }
    return new m_2[]{
        new m_2(ti + CORR, tj + CORR),
        new m_2(zi + CORR, zj - CORR),
        new m_2(xi - CORR, xj + CORR),
        new m_2(yi - CORR, yj - CORR)};
  }

  /**
   * Walks from the start point towards the end point and returns the first black point met,
   * or null if there is none.
   */
  public final m_2 traceLine(float startX, float startY, float endX, float endY) {
    float dx = startX - endX;
    float dy = startY - endY;
    // At zero length the steps are not finite, but the loop never runs and null is returned.
    int length = y8.b_2.C((float) Math.sqrt(dx * dx + dy * dy));
    float xStep = (endX - startX) / length;
    float yStep = (endY - startY) / length;

    for (int i = 0; i < length; i++){
      int x = y8.b_2.C(startX + i * xStep);
      int y = y8.b_2.C(startY + i * yStep);
      if (image.b(x, y)) {
        return new m_2(x, y);
      }
    }
    return null;
  }

}
