/*
 * Pipeline stage whose transform compresses the bytes first and then encodes the compressed result
 * with Base64Codec.
 */
package app.map;

public final class CompressEncodeFilter extends BytePipeline {

    public CompressEncodeFilter(BytePipeline pipeline) {
        super(pipeline);
    }

    @Override
    public final byte[] transform(byte[] bytes) {
        return Base64Codec.encode(ByteCompressor.compress(bytes));
    }
}
