/*
 * Builds a closed AndroidPath whose top edge is either flat or a sine wave, and carries a duration
 * that alone decides equality, hashing and the varying part of the string form. Each buildWavePath
 * call resets and refills the single path field and returns it, so the path returned by one call
 * is overwritten by the next.
 */
package app.wave;

import androidx.compose.ui.graphics.AndroidPath;

public final class WaveAnim
{
   public final int duration;
   public final AndroidPath path;

   public WaveAnim(int duration) {
      super();

      this.duration = duration;
      path = new AndroidPath();
   }

   // Closed path filled from the bottom up to the yMax fraction of the height,
   // with a top edge of two sine periods across the width.
   public final AndroidPath buildWavePath(float step, float frequency, float phase, float progress, float yMax){
      // Example: progress 30.4, yMax 0.75 and phase 100 give amplitude 30, level 0.25 and cap 25.
      // The amplitude is therefore clamped to 25, and the wave is centred on y 25.
      int amplitude = Math.round(progress * 1.0f);

      float level = 1 - yMax;
      float maxAmp = Math.max(0f, level) * phase;

      if (amplitude > maxAmp) {
         amplitude = (int) maxAmp;
      }

      AndroidPath androidPath = this.path;
      androidPath.reset();
      androidPath.moveTo(0f, phase);
      float baseY = level * phase;
      androidPath.lineTo(0f, baseY);

      // If yMax is outside the open range 0 to 1, or the amplitude is zero, the top edge stays
      // flat.
      if (yMax > 0f && yMax < 1f && amplitude > 0) {

         for (float x = step; x < frequency; x += step) {

            androidPath.lineTo(
                    x,
                    baseY - amplitude / 2.0f * (float) Math.sin(x * 12.566370614359172 / frequency)
            );
         }

      }

      androidPath.lineTo(frequency, baseY);
      androidPath.lineTo(frequency, phase);
      androidPath.close();

      return androidPath;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof WaveAnim)) {
         return false;
      } else {
         final int d = duration;
         WaveAnim obj = ((WaveAnim) other);

         if (d != obj.duration) {
            return false;
         } else if (Float.compare(0f, 0f) != 0) {
            return false;
         } else if (Float.compare(0f, 0f) != 0) {
            return false;
         } else if (Float.compare(1f, 1f) != 0) {
            return false;
         } else {
            return Float.compare(1f, 1f) == 0;
         }
      }
   }

   @Override
   public final int hashCode() {
      return ((((Integer.hashCode(this.duration) * 31 + Float.hashCode(0f)) * 31 + Float.hashCode(0f)) * 31
              + Float.hashCode(1f)) * 31) + Float.hashCode(1f);
   }

   @Override
   public final String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("WaveAnim(duration=");

      return sb.append(this.duration).append(", offsetX=0.0, offsetY=0.0, scaleX=1.0, scaleY=1.0)").toString();
   }
}
