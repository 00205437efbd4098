/*
 * Returns the codec's supported performance points from Android's VideoCapabilities unchanged;
 * that call needs API level 29.
 */
package app.codec;

import android.media.MediaCodecInfo;

import java.util.List;

public final class VideoCapabilities {

  public static List getPerformancePoints(MediaCodecInfo.VideoCapabilities capabilities) {
    return capabilities.getSupportedPerformancePoints();
  }

}
