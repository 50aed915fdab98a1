/*
 * Holds the HSV bounds and the OpenCV scratch matrices used to match a tracked colour.
 * updateBounds centres the bounds on a target HSV value, using range as the half-width for each
 * channel, and clamps only hue to 0..255. It then rebuilds spectrum as a strip of fully saturated,
 * full-value colours that covers the hue window. The other Mats and the contour list start empty
 * so callers can reuse them from frame to frame.
 */
package app.calvivel;

import java.util.ArrayList;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

public final class ColorRangeMask {
    public ColorRangeMask() {
        this.lowerBound = new Scalar(0);
        this.upperBound = new Scalar(0);
        // These are the half-widths per channel: 25 for hue, 50 for saturation and 50 for value.
        this.range = new Scalar(25,50,50);
        this.spectrum = new Mat();
        this.contours = new ArrayList<MatOfPoint>();
        this.hsv = new Mat();
        this.downscaled = new Mat();
        this.mask = new Mat();
        this.dilatedMask = new Mat();
        this.hierarchy = new Mat();
    }
    public final Scalar lowerBound;
    public final Scalar upperBound;
    public final Scalar range;
    public final Mat spectrum;
    public final ArrayList<MatOfPoint> contours;

    public final Mat hsv;
    public final Mat downscaled;

    public final Mat mask;

    public final Mat dilatedMask;

    public final Mat hierarchy;

    public final void updateBounds(Scalar target) {
        // For example, a target hue of 10 gives lower 0 (clamped) and upper 35, and a hue of 240
        // gives 215 and 255.
        double lower=target.val[0]>=this.range.val[0]?
                target.val[0]-this.range.val[0]:0;
        double upper=(target.val[0]+this.range.val[0])<=255?
                target.val[0]+this.range.val[0]:255;
        this.lowerBound.val[0]=lower;
        this.upperBound.val[0]=upper;

        // Saturation and value are not clamped, so these bounds can fall below 0 or rise above
        // 255.
        this.lowerBound.val[1]=target.val[1]-this.range.val[1];
        this.upperBound.val[1]=target.val[1]+this.range.val[1];

        this.lowerBound.val[2]=target.val[2]-this.range.val[2];
        this.upperBound.val[2]=target.val[2]+this.range.val[2];

        this.lowerBound.val[3]=0;
        this.upperBound.val[3]=255;

        // There is one pixel per hue step, so the 0..35 example gives a strip 35 pixels wide.
        Mat mat=new Mat(1,(int)(upper-lower), CvType.CV_8UC3);
        for(int i=0; i<upper-lower;i++){
            byte data[]={(byte) (i+lower),(byte) 255,(byte) 255};
            mat.put(0,i,data);
        }
        // COLOR_HSV2RGB_FULL reads hue over 0..255 rather than 0..179, and the final 4 asks for a
        // four-channel result.
        Imgproc.cvtColor(mat,this.spectrum,Imgproc.COLOR_HSV2RGB_FULL,4);
    }
}
