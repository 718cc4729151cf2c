/*
 * Declares no members; it is an abstract ShimmerBrush type for other classes to extend.
 */
package app.wave;

public abstract class WaveShapeBase implements ShimmerBrush {}
