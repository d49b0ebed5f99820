/*
 * Writes a two-slot table through TableBuilder, with the int in slot 1 and the byte in slot 0. It
 * writes byte arrays as vectors of one-byte elements, pushed from the last element to the first.
 */
package app.map;

public final class ByteFieldEncoder extends AbstractSlotWriter{

    public static int encodeByteAndInt(TableBuilder fbb, byte value, int id) {
        fbb.startObject(2);
        writeInt(fbb,id);
        writeByte(fbb,value);
        return finish(fbb);
    }
    public static int finish(TableBuilder fbb){
        return fbb.endObject();
    }
    public static int encodeBytes(TableBuilder builder, byte[] bytes){
        int len = bytes.length;
        builder.startVector(1, len, 1);
        for (int i = len - 1; i >= 0; i--) {
            builder.pushByte(bytes[i]);
        }
        return builder.endVector();
    }
    public static void writeByte(TableBuilder fbb,byte vote){
        fbb.addByteSlot(0, vote);
    }
    public static void writeInt(TableBuilder fbb,int id){
        fbb.addInt(1, id);
    }
}
