/*
 * Builds tables with seven offset slots. writeEightParams fills slots 0 to 6 and writeSevenParams
 * fills 0 to 5. Both add the fields from the highest slot down and close the table through
 * finishParams, which returns the table offset.
 */
package app.map;

/**
 * Writes tables with up to seven offset fields.
 */
public final class ParamWriter extends AbstractSlotWriter {
    public static int writeEightParams(FlatBufferBuilder builder, int p0, int p1, int p2, int p3, int p4, int p5, int
            p6) {
        // Seven slots are reserved, matching the seven offsets taken.
        builder.startObject(7);
        setParam6(builder, p6);
        setParam5(builder, p5);
        setParam4(builder, p4);
        setParam3(builder, p3);
        setParam2(builder, p2);
        setParam1(builder, p1);
        setParam0(builder, p0);
        return finishParams(builder);
    }

    public static int writeSevenParams(FlatBufferBuilder builder, int p0, int p1, int p2, int p3, int p4, int p5) {
        // Seven slots are reserved here too, so slot 6 exists in the layout but stays unset, and
        // readers get its default.
        builder.startObject(7);
        setParam5(builder, p5);
        setParam4(builder, p4);
        setParam3(builder, p3);
        setParam2(builder, p2);
        setParam1(builder, p1);
        setParam0(builder, p0);
        return finishParams(builder);
    }

    public static int finishParams(FlatBufferBuilder builder) {
        int o = builder.endObject();
        return o;
    }

    /**
     * Each setter writes to the slot of the same number, so the order of the calls does not change
     * which slot a value lands in.
     */
    public static void setParam2(FlatBufferBuilder builder, int param2Offset) {
        builder.addOffsetField(2, param2Offset);
    }

    public static void setParam6(FlatBufferBuilder builder, int param6Offset) {
        builder.addOffsetField(6, param6Offset);
    }

    public static void setParam3(FlatBufferBuilder builder, int param3Offset) {
        builder.addOffsetField(3, param3Offset);
    }

    public static void setParam0(FlatBufferBuilder builder, int param0Offset) {
        builder.addOffsetField(0, param0Offset);
    }

    public static void setParam1(FlatBufferBuilder builder, int param1Offset) {
        builder.addOffsetField(1, param1Offset);
    }

    public static void setParam4(FlatBufferBuilder builder, int param4Offset) {
        builder.addOffsetField(4, param4Offset);
    }

    public static void setParam5(FlatBufferBuilder builder, int param5Offset) {
        builder.addOffsetField(5, param5Offset);
    }
}
