/*
 * Collects each chunk given to onInput in memory; transform ignores its argument and returns every
 * byte collected since the last transform.
 */
package app.map;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class ByteArrayBuffer extends ChainStage {
    public ByteArrayOutputStream buffer2;

    public ByteArrayBuffer(ChainStage chainStage) {
      super(chainStage);
      this.buffer2 = new ByteArrayOutputStream();
    }

  @Override
  public final void onInput(byte[] data) {
    try {
      this.buffer2.write(data);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  @Override
  public final byte[] transform(byte[] data) {
    byte[] byteArray = this.buffer2.toByteArray();
    try {
      this.buffer2.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    // A fresh stream means the next transform returns only input that arrives after this call.
    this.buffer2 = new ByteArrayOutputStream();
    return byteArray;
  }
}
