/*
 * Fits an original image size into a target box while keeping its aspect ratio, and works out
 * where the fitted image sits when centred in the box. All the work happens once in the
 * constructor, which fills the result fields. The getters and getOriginCentered only read those
 * fields, so a scaler describes one pair of sizes for its whole life. The main method runs a small
 * self-check of the unchanged case and the halved case.
 */
package dynamic.utilities.image;

import dynamic.tools.TraceLog;

import java.awt.Dimension;
import java.awt.Point;

public class ImageScaler {

    private int _resultingWidth;
    private int _resultingHeight;
    /**
     * False only when one side matches the target exactly and the other side already fits; then
     * _scale is 1.0 and the result equals the original.
     */
    private boolean _scalingNeeded;
    private double _scale;
    private Dimension _newSize;

 // -- Tests ------------------------------------------

    public static void main(String[] args) {
        runningScales();
    }

    /**
     * Each target in the first table keeps one side at 120 and lets the other side fit, so no
     * scaling is expected. Each target in the second table forces a halving: 60x120 gives min(0.5,
     * 1.0) = 0.5 and a 60x60 result.
     */
    private static void runningScales() {
        Dimension orgSize = new Dimension(120,120);
        int[][] sizes = {
            { 120, 120 }, { 120, 240 }, { 240, 120 },
        };
        for (int[] size : sizes) {
            ImageScaler scaler = new ImageScaler(orgSize, new Dimension(size[0], size[1]));
            TraceLog.log(size[0] + "x" + size[1]);
            TraceLog.assertEquals( " >> W",  orgSize.width, scaler.getResultingSize().width);
            TraceLog.assertEquals(  "  >> H", orgSize.height, scaler.getResultingSize().height);
            TraceLog.assertTrue( "  >> scaling not needed", ! scaler.isScalingNeeded());
            TraceLog.log("############ "+ scaler);
        }
        sizes = new int[][]{
            { 60, 120 }, { 120, 60 }, { 60, 60 },
        };
        for (int[] size : sizes) {
            ImageScaler scaler = new ImageScaler(orgSize, new Dimension(size[0], size[1]));
            TraceLog.log(size[0] + "x" + size[1]);
            TraceLog.assertEquals( " >> W",  orgSize.width/2, scaler.getResultingSize().width);
            TraceLog.assertEquals(  "  >> H", orgSize.height/2, scaler.getResultingSize().height);
            TraceLog.assertTrue( "  >> scaling needed", scaler.isScalingNeeded());
            TraceLog.log("############ "+ scaler);
        }
    }

 // -- Interface ----------------------

    public Point getOriginCentered() {
        // Integer division puts any odd leftover pixel on the right or bottom; a 120x120 result in
        // a 120x240 box gives (0, 60).
        int x = (_newSize.width - getResultingWidth()) / 2;
        int y = (_newSize.height - getResultingHeight()) / 2;
        return new Point(x, y);
    }

    public ImageScaler(Dimension orgSize, Dimension newSize) {
       _newSize = newSize;
       if (orgSize.width == newSize.width && orgSize.height <= newSize.height) {
          _scalingNeeded = false;
         _resultingWidth = orgSize.width;
        _resultingHeight = orgSize.height;
                  _scale = 1.0d;
       } else
       if (orgSize.height == newSize.height && orgSize.width <= newSize.width) {
          _scalingNeeded = false;
         _resultingWidth = orgSize.width;
        _resultingHeight = orgSize.height;
                  _scale = 1.0d;
       } else {
          // Taking the smaller ratio makes both sides fit. The result can also be larger than the
          // original: 60x60 into 120x240 gives scale 2.0 and 120x120.
          _scalingNeeded = true;
          double widthScale = (double) newSize.width / orgSize.width;
          double heightScale = (double) newSize.height / orgSize.height;
                    _scale = Math.min(widthScale, heightScale);
         // The cast truncates toward zero, so a fractional size such as 0.3 * 125 = 37.5 becomes
         // 37.
         _resultingWidth = (int) (_scale * orgSize.width);
        _resultingHeight = (int) (_scale * orgSize.height);
       }
    }
    public int getResultingWidth() {
        return _resultingWidth;
    }
    public int getResultingHeight() {
        return _resultingHeight;
    }
    public boolean isScalingNeeded() {
        return _scalingNeeded;
    }

    public Dimension getResultingSize() {
        return new Dimension( getResultingWidth(), getResultingHeight());
    }

    public double getScale() {
        return _scale;
    }
    public String toString() {
        String str = "Scaling: " + getScale()
                    + " Resulting wxh: " + getResultingWidth() + "x"
                                         + getResultingHeight()
                    + " OriginCentered: x,y: "
                                    + getOriginCentered().x
                                         + "," + getOriginCentered().y;
        return str;
    }
}
