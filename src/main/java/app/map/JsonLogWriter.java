/*
 * Collects each input as a Base64 string inside a {"log":"..."} object, with commas between
 * objects. transform hands back the collected text as bytes, also stores them in output, and then
 * clears the buffer.
 */
package app.map;

public final class JsonLogWriter  extends ChainStage{
    public StringBuilder logBuffer = new StringBuilder();
    public boolean first = true;
    public JsonLogWriter(ChainStage chainStage) {
            super(chainStage);
    }
    @Override
    public final void onInput(byte[] buffer) {
        String encLogContent = Base64Codec.encode(buffer);
        if(first){
            first = false;
        }else{
            logBuffer.append(",");
        }

        logBuffer.append("{\"log\":\"").append(encLogContent).append("\"}");
    }

    @Override
    public final byte[] transform(byte[] buffer) {
        byte[] data = output = Base64Codec.getBytes(logBuffer.toString());
        // Resetting first keeps the next batch from starting with a comma; for example, two inputs
        // give {"log":"A"},{"log":"B"}, with no enclosing brackets.
        first = true;
        logBuffer.delete(0, logBuffer.length());
        return data;
    }

}
