/*
 * Static helpers over TableBuilder that must run in order: writeSeparator opens a three-slot
 * object, writeSlot0 to writeSlot2 add ints by index, and readCount closes it and returns what
 * endObject gives.
 */
package app.map;

public final class SlotWriter extends AbstractSlotWriter {

  public static void writeSeparator(TableBuilder builder) {
    builder.startObject(3);
  }

  public static int readCount(TableBuilder builder) {
    return builder.endObject();
  }

  public static void writeSlot0(TableBuilder builder, int value) {
    builder.addInt(0, value);
  }

  public static void writeSlot1(TableBuilder builder, int value) {
    builder.addInt(1, value);
  }

  public static void writeSlot2(TableBuilder builder, int value) {
    builder.addInt(2, value);
  }

}
