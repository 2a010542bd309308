/*
 * Turns timestamped rotation-vector samples into a view matrix. storeSample queues samples by
 * timestamp in nanoseconds. getViewMatrix takes the sample matched to a frame's timestamp,
 * converts it to a rotation and premultiplies an alignment matrix. That alignment is computed once
 * from the first rotation after reset, and reset clears the queue so it is computed again.
 */
package app.shared;

import android.opengl.Matrix;

import com.google.android.exoplayer2.util.TimedValueQueue;

public final class OrientationMatrix {
  /**
   * Column-major 4x4 matrices in the layout android.opengl.Matrix uses.
   */
  public final float[] alignmentMatrix = new float[16];
  public final float[] rotationMatrix = new float[16];

  public final TimedValueQueue<float[]> samples = new TimedValueQueue<>();

  public boolean aligned;

  /**
   * Builds a Y-axis rotation from rotMat's (2,2) and (2,0) terms divided by their length Rx; for
   * example 0 and 1 give Rx=1 and entries 0, 1, -1, 0.
   */
  public static void computeAlignmentMatrix(float[] alignmentMatrix, float[] rotMat) {
    Matrix.setIdentityM(alignmentMatrix, 0);
    float Rx =
        (float)
            Math.sqrt(
                rotMat[10 /*(2,2)*/] * rotMat[10 /*(2,2)*/]
                    + rotMat[8 /*(2,0)*/] * rotMat[8 /*(2,0)*/]);
    alignmentMatrix[0 /*(0,0)*/] = rotMat[10 /*(2,2)*/] / Rx;
    alignmentMatrix[2 /*(0,2)*/] = rotMat[8 /*(2,0)*/] / Rx;
    alignmentMatrix[8 /*(2,0)*/] = -rotMat[8 /*(2,0)*/] / Rx;
    alignmentMatrix[10 /*(2,2)*/] = rotMat[10 /*(2,2)*/] / Rx;
  }

  public static void computeRotationMatrix(float[] rotationMatrix, float[] rotationVector) {
    // rotation vector -> [x,y,z,...]
    float x = rotationVector[0];
    float y = -rotationVector[1];
    float z = -rotationVector[2];
    // The vector's length is the angle in radians; a zero angle takes the identity branch, which
    // skips dividing the axis by zero.
    float theta = Matrix.length(x, y, z);
    if (theta != 0) {
      Matrix.setRotateM(
          rotationMatrix, 0, (float) Math.toDegrees(theta), x / theta, y / theta, z / theta);
    } else {
      Matrix.setIdentityM(rotationMatrix, 0);
    }
  }

  public boolean getViewMatrix(float[] viewMatrix, long timestampNanos) {
    // Set rotation matrix corresponding to camera position and alignment
    float[] rotationVector = samples.poll(timestampNanos);
    if (rotationVector == null) {
      // False means no queued sample matched, and viewMatrix is left unchanged.
      return false;
    } else {
      computeRotationMatrix(rotationMatrix, rotationVector);
      if (!aligned) {
        // The alignment is computed once, from the first rotation after a reset
        computeAlignmentMatrix(alignmentMatrix, rotationMatrix);
        aligned = true;
      }
      Matrix.multiplyMM(viewMatrix, 0, alignmentMatrix, 0, rotationMatrix, 0);
      return true;
    }
  }

  public void reset() {
    samples.clear();
    aligned = false;
  }

  public void storeSample(long timestampNanos, float[] sample) {
    samples.add(timestampNanos, sample);
  }
}
