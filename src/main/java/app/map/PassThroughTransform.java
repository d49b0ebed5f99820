/*
 * Returns the given array itself as a byte pipeline stage, leaving it unchanged.
 */
package app.map;

public final class PassThroughTransform extends BytePipeline {
    @Override
    public final byte[] transform(byte[] input) {
        return input;
    }
}
