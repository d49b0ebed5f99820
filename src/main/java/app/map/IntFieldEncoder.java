/*
 * Writes a one-slot table holding an int in slot 0. It builds vectors of four-byte offsets, added
 * from the array's last entry to its first.
 */
package app.map;

public final class IntFieldEncoder extends AbstractSlotWriter{
    public static int encodeInt(TableBuilder fbb, int id) {
        fbb.startObject(1);
        writeInt(fbb, id);
        return finish(fbb);
    }
    public static int finish(TableBuilder fbb){
        return fbb.endObject();
    }
    public static int encodeInts(TableBuilder builder, int[] offsets) {
        builder.startVector(4, offsets.length, 4);
        for (int i = offsets.length - 1; i >= 0; i--) {
            builder.addOffset(offsets[i]);
        }
        return builder.endVector();
    }

    public static void writeInt(TableBuilder fbb, int id){
        fbb.addInt(0, id);
    }
}
