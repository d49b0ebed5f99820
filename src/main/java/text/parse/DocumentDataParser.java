/*
 * Reads one text-document JSON object into TextData.DocumentData, with a single shared INSTANCE
 * serving all callers. selectName matches each short key in TOKEN_NAMES by position, and the value
 * fills a local that starts at a default. Absent keys therefore keep their default: centered text,
 * zero sizes and colors, and stroke drawn over fill. The scale argument is ignored, so sizes come
 * back exactly as stored.
 */
package text.parse;

import java.io.IOException;

public class DocumentDataParser implements ValueReader<TextData.DocumentData> {
  public static final DocumentDataParser INSTANCE = new DocumentDataParser();

  /**
   * The order matters: selectName returns the index of the matched name, and switch cases 0 to 10
   * rely on it, e.g. "lh" is index 5 and fills lineHeight.
   */
  public static final JsonUtils.JsonReader.Options TOKEN_NAMES = JsonUtils.JsonReader.Options.of("t",
      "f",
      "s",
      "j",
      "tr",
      "lh",
      "ls",
      "fc",
      "sc",
      "sw",
      "of");

  @Override
  public TextData.DocumentData parse(JsonUtils.JsonReader reader, /* unused */ float scale) throws IOException {
    String text = null;
    TextData.DocumentData.Justification justification = TextData.DocumentData.Justification.CENTER;
    String fontName = null;
    float size = 0f;
    int tracking = 0;
    float lineHeight = 0f;
    float baselineShift = 0f;
    int fillColor = 0;
    int strokeColor = 0;
    float strokeWidth = 0f;
    boolean strokeOverFill = true;

    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(TOKEN_NAMES)) {
        case 0:
          text = reader.nextString();
          break;
        case 1:
          fontName = reader.nextString();
          break;
        case 2:
          size = (float) reader.nextDouble();
          break;
        case 3:
          int justificationInt = reader.nextInt();
          justification = TextData.DocumentData.Justification.CENTER;
          // Only ordinals from 0 up to CENTER's own are accepted; a negative value or one above
          // CENTER's ordinal leaves the justification at CENTER.
          if (justificationInt <= justification.ordinal() && justificationInt >= 0) {
            justification = TextData.DocumentData.Justification.values()[justificationInt];
          }
          break;
        case 4:
          tracking = reader.nextInt();
          break;
        case 5:
          lineHeight = (float) reader.nextDouble();
          break;
        case 6:
          baselineShift = (float) reader.nextDouble();
          break;
        case 7:
          fillColor = ReaderUtils.readInt(reader);
          break;
        case 8:
          strokeColor = ReaderUtils.readInt(reader);
          break;
        case 9:
          strokeWidth = (float) reader.nextDouble();
          break;
        case 10:
          strokeOverFill = reader.nextBoolean();
          break;

        default:
          // An unmatched name is skipped together with its value, so the reader stays lined up on
          // the next name.
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();

    return new TextData.DocumentData(text,
        fontName,
        size,
        justification,
        tracking,
        lineHeight,
        baselineShift,
        fillColor,
        strokeColor,
        strokeWidth,
        strokeOverFill);
  }

}
