/*
 * Copies a given text to the system clipboard as plain text and shows a short toast built from the
 * label. Construct it with a Context, then call copy(); the clipboard manager and clip are stored
 * in public fields only once copy() runs.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

public class ClipboardCopier {
    public Context context;
    public ClipboardManager clipboardManager;
    public ClipData clipData;
    public String text, label;

    public ClipboardCopier(Context context, String text,String label) {
        this.context = context;
        this.text = text;
        this.label=label;
    }

    /**
     * 复制文本到剪贴板并提示
     **/
    public void copy() {
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's own label is always "text"; the constructor's label appears only in the toast
        // message.
        clipData = ClipData.newPlainText("text", text);
        clipboardManager.setPrimaryClip(clipData);
        // The label comes right before "ID已复制", so it should name the kind of ID being copied.
        Toast.makeText(context, label+ "ID已复制", Toast.LENGTH_SHORT).show();
    }
}
