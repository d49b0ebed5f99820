/*
 * Reads one number through ReaderUtils.readFloat and multiplies it by scale, e.g. 2.5 at scale 2
 * gives 5.0; the single INSTANCE is shared.
 */
package text.parse;

import java.io.IOException;

/**
 * Parses a float value and multiplies it by the given scale.
 */
public class FloatParser implements ValueReader<Float> {
  public static final FloatParser INSTANCE = new FloatParser();

  @Override public Float parse(JsonUtils.JsonReader reader, float scale) throws IOException {
    return ReaderUtils.readFloat(reader) * scale;
  }
}
