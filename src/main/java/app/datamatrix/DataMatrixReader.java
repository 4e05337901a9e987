/*
 * Reads a Data Matrix symbol from an image into a Result. Without the PURE_BARCODE hint, the
 * detector supplies four corner points. The code keeps the two sides that share a corner and
 * estimates a better fourth corner. It then samples a grid with even dimensions. With the hint, it
 * measures the module size from the first dark run at the top-left and samples the grid straight
 * from the bounding box. Both paths pass the grid to the one decoder field, then attach byte
 * segments and error-correction level when present.
 */
package app.datamatrix;

import app.dispatch2.v_2;

import qrcode.version.c_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import r5.b_2;

import eb.BitMatrix;

import ya.BarcodeFormat;
import ya.DecodeHintType;
import ya.NotFoundException;
import ya.Reader;
import ya.Result;
import ya.ResultMetadataType;
import ya.ResultPoint;
import ya.d_2;

public final class DataMatrixReader implements Reader {
    /**
     * Shared empty array reported as the points of a pure-barcode result.
     */
    public static final ResultPoint[] NO_POINTS = new ResultPoint[0];

    public final c_2 decoder = new c_2(0);

    @Override
    public final Result decode(b_2 image, Map map) throws ya.b_2, d_2, NotFoundException {
        ResultPoint[] points;
        d9.a_2 decoderResult;

        c_2 decoder = this.decoder;
        // A null hint map also takes the detection path.
        if (map == null || !map.containsKey(DecodeHintType.PURE_BARCODE)) {
            v_2 detector = new v_2(image.o());
            ResultPoint[] corners = ((fb.a_2) detector.x).b();
            ResultPoint pointA = corners[0];
            ResultPoint pointB = corners[1];
            ResultPoint pointC = corners[2];
            ResultPoint pointD = corners[3];
            ArrayList transitions = new ArrayList<>(4);
            // The four pairings A-B, A-C, B-D and C-D are taken as the sides, so A-D and B-C are
            // treated as diagonals.
            transitions.add(detector.N(pointA, pointB));
            transitions.add(detector.N(pointA, pointC));
            transitions.add(detector.N(pointB, pointD));
            transitions.add(detector.N(pointC, pointD));
            Collections.sort(transitions, new jb.b_2());
            // After sorting with the jb.b_2 comparator, only the first two entries are used.
            jb.a_2 firstSide = (jb.a_2) transitions.get(0);
            jb.a_2 secondSide = (jb.a_2) transitions.get(1);
            // Count how often each end point occurs in the first two sides.
            HashMap pointCount = new HashMap<>();
            v_2.E(pointCount, firstSide.a);
            v_2.E(pointCount, firstSide.b);
            v_2.E(pointCount, secondSide.a);
            v_2.E(pointCount, secondSide.b);
            ResultPoint firstEnd = null;
            ResultPoint sharedCorner = null;
            ResultPoint secondEnd = null;
            // Example: sides (P,Q) and (Q,R) give counts P=1, Q=2, R=1, so Q is the shared corner
            // and P and R are the ends. Their order comes from HashMap iteration.
            for (Map.Entry entry : (Set<Map.Entry>) pointCount.entrySet()) {
                ResultPoint point = (ResultPoint) entry.getKey();
                if (((Integer) entry.getValue()).intValue() == 2) {
                    sharedCorner = point;
                    continue;
                }
                if (firstEnd == null) {
                    firstEnd = point;
                    continue;
                }
                secondEnd = point;
            }
            // If the two sides share no end point, no count reaches 2 and detection fails here.
            if (firstEnd == null || sharedCorner == null || secondEnd == null) {
                throw NotFoundException.x;
            }
            ResultPoint[] ordered = {firstEnd, sharedCorner, secondEnd};
            ResultPoint.b(ordered);
            ResultPoint first = ordered[0];
            ResultPoint middle = ordered[1];
            ResultPoint last = ordered[2];
            // pointA becomes the corner that is not an end of the first two sides.
            if (pointCount.containsKey(pointA)) {
                if (!pointCount.containsKey(pointB)) {
                    pointA = pointB;
                } else if (!pointCount.containsKey(pointC)) {
                    pointA = pointC;
                } else {
                    pointA = pointD;
                }
            }
            float pointAY = pointA.b;
            float pointAX = pointA.a;
            jb.a_2 lastToPointA = detector.N(last, pointA);
            float lastY = last.b;
            float lastX = last.a;
            int lastTransitions = lastToPointA.c;
            jb.a_2 firstToPointA = detector.N(first, pointA);
            float firstY = first.b;
            float firstX = first.a;
            int firstTransitions = firstToPointA.c;
            // Each count is raised to the next even number and then 2 is added. For example, 7
            // becomes 8 and then 10, and 8 becomes 10.
            if ((lastTransitions & 1) == 1) {
                lastTransitions++;
            }
            lastTransitions += 2;
            if ((firstTransitions & 1) == 1) {
                firstTransitions++;
            }
            firstTransitions += 2;
            BitMatrix sampled;
            // This branch is taken when each count is below 7/4 of the other. For example, 10 and
            // 12 give 40<84 and 48<70, so the symbol is square. 10 and 20 fail 80<70, so they go
            // to the rectangular branch.
            if (lastTransitions * 4 < firstTransitions * 7 && firstTransitions * 4 < lastTransitions * 7) {
                // Square symbol
                int min = Math.min(firstTransitions, lastTransitions);
                float distance = v_2.w(middle, first);
                float divisor = min;
                float stepLast = distance / divisor;
                float lastLength = y8.b_2.C(ResultPoint.a(last, pointA));
                // The candidate moves pointA further out along the direction from last to pointA
                // by stepLast. The alternative below does the same along the direction from first
                // to pointA by stepFirst.
                ResultPoint candidate = new ResultPoint((pointAX - lastX) / lastLength * stepLast + pointAX,
                        stepLast * ((pointAY - lastY) / lastLength) + pointAY);
                float stepFirst = y8.b_2.C(ResultPoint.a(middle, last)) / divisor;
                float firstLength = y8.b_2.C(ResultPoint.a(first, pointA));
                ResultPoint alternative = new ResultPoint((pointAX - firstX) / firstLength * stepFirst + pointAX,
                        stepFirst * ((pointAY - firstY) / firstLength) + pointAY);
                // If only one point passes F, that point is used. If neither passes, pointA stays.
                // If both pass, the one with the smaller gap between its two N counts wins, and a
                // tie keeps the candidate.
                if (!detector.F(candidate)) {
                    if (!detector.F(alternative)) {
                        candidate = null;
                    } else {
                        candidate = alternative;
                    }
                } else if (detector.F(alternative) && Math.abs(detector.N(last, candidate).c - detector.N(first, candidate).c)
                        > Math.abs(detector.N(last, alternative).c - detector.N(first, alternative).c)) {
                    candidate = alternative;
                }
                if (candidate != null) {
                    pointA = candidate;
                }
                int max = Math.max(detector.N(last, pointA).c, detector.N(first, pointA).c);
                int next = max + 1;
                // Takes the smallest even number above max. For example, max 9 gives 10, and max
                // 10 gives 11, which is odd, so 12.
                int dimension = (next & 1) == 1 ? max + 2 : next;
                sampled = v_2.L((BitMatrix) detector.q, last, middle, first, pointA, dimension, dimension);
            } else {
                // Rectangular symbol
                float stepLast = (float) v_2.w(middle, first) / lastTransitions;
                float lastLength = y8.b_2.C(ResultPoint.a(last, pointA));
                ResultPoint candidate = new ResultPoint((pointAX - lastX) / lastLength * stepLast + pointAX,
                        stepLast * ((pointAY - lastY) / lastLength) + pointAY);
                float stepFirst = (float) y8.b_2.C(ResultPoint.a(middle, last)) / firstTransitions;
                float firstLength = y8.b_2.C(ResultPoint.a(first, pointA));
                ResultPoint alternative = new ResultPoint((pointAX - firstX) / firstLength * stepFirst + pointAX,
                        stepFirst * ((pointAY - firstY) / firstLength) + pointAY);
                // When both points pass F, the one whose N counts deviate less in total from
                // lastTransitions and firstTransitions is kept, and a tie keeps the candidate.
                if (detector.F(candidate)) {
                    if (detector.F(alternative)) {
                        int lastDiff = Math.abs(lastTransitions - detector.N(last, candidate).c);
                        int candidateError = Math.abs(firstTransitions - detector.N(first, candidate).c) + lastDiff;
                        int alternativeLastDiff = Math.abs(lastTransitions - detector.N(last, alternative).c);
                        if (candidateError > Math.abs(firstTransitions - detector.N(first, alternative).c) + alternativeLastDiff) {
                            candidate = alternative;
                        }
                    }
                } else if (!detector.F(alternative)) {
                    candidate = null;
                } else {
                    candidate = alternative;
                }
                if (candidate != null) {
                    pointA = candidate;
                }
                int lastCount = detector.N(last, pointA).c;
                int firstCount = detector.N(first, pointA).c;
                // Odd counts are rounded up to even and even counts are kept. For example, 13
                // becomes 14 and 14 stays 14, whereas the square branch would turn 14 into 16.
                int dimensionLast = (lastCount & 1) == 1 ? lastCount + 1 : lastCount;
                int dimensionFirst = (firstCount & 1) == 1 ? firstCount + 1 : firstCount;
                sampled = v_2.L((BitMatrix) detector.q, last, middle, first, pointA, dimensionLast, dimensionFirst);
            }
            // The points are reported in the order last, middle, first, then the estimated fourth
            // corner.
            points = new ResultPoint[]{last, middle, first, pointA};
            decoderResult = decoder.b(sampled);
        } else {
            // Pure barcode: sample the module grid straight from the bounding box.
            BitMatrix matrix = image.o();
            int[] elementPosition = matrix.f();
            int[] bottomRight = matrix.d();
            // Either corner array being null means no symbol was found.
            if (elementPosition == null || bottomRight == null) {
                throw NotFoundException.x;
            }
            int width = matrix.e;
            int x = elementPosition[0];
            int y = elementPosition[1];
            // Starting at the top-left corner, x advances while b is true. Reaching the image
            // width without leaving that run fails.
            while (x < width && matrix.b(x, y)) {
                x++;
            }
            if (x == width) {
                throw NotFoundException.x;
            }
            int left = elementPosition[0];
            // Example: left=10 and a run ending at x=14 give a module size of 4.
            int moduleSize = x - left;
            if (moduleSize == 0) {
                throw NotFoundException.x;
            }
            int top = elementPosition[1];
            int bottom = bottomRight[1];
            // Example: right edge 49, left 10 and size 4 give (49-10+1)/4 = 10 columns, and
            // integer division drops a partial module.
            int columns = ((bottomRight[0] - left) + 1) / moduleSize;
            int rows = ((bottom - top) + 1) / moduleSize;
            if (columns <= 0 || rows <= 0) {
                throw NotFoundException.x;
            }
            // With size 4, the samples fall at 12, 16, 20 and so on, half a module in from each
            // module's edge.
            int nudge = moduleSize / 2;
            int startY = top + nudge;
            int startX = left + nudge;
            BitMatrix bitMatrix = new BitMatrix(columns, rows);
            for (int row = 0; row < rows; row++) {
                int sampleY = (row * moduleSize) + startY;
                for (int column = 0; column < columns; column++) {
                    if (matrix.b((column * moduleSize) + startX, sampleY)) {
                        bitMatrix.g(column, row);
                    }
                }
            }
            decoderResult = decoder.b(bitMatrix);
            points = NO_POINTS;
        }
        // The byte segments and the error-correction level are added as metadata only when the
        // decoder result holds them.
        Result result = new Result(decoderResult.a, (byte[]) decoderResult.d, points, BarcodeFormat.DATA_MATRIX);
        List<byte[]> list = (List) decoderResult.e;
        if (list != null) {
            result.a(ResultMetadataType.BYTE_SEGMENTS, list);
        }
        String str = (String) decoderResult.f;
        if (str != null) {
            result.a(ResultMetadataType.ERROR_CORRECTION_LEVEL, str);
        }
        return result;
    }

    /**
     * Does nothing, because decode keeps no per-image state, and the same decoder instance is
     * reused across calls.
     */
    @Override
    public final void reset() {
    }
}
