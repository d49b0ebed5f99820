/*
 * Strips plus signs from text entering an EditText through the InputFilter hook.
 */
package app.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlusSignInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Pattern pattern = Pattern.compile("[+]");
        Matcher matcher = pattern.matcher(source.toString());
        if (matcher.find()) {
            // Returning null keeps the input unchanged; otherwise the returned text replaces it,
            // so pasting "+86 123" inserts "86 123".
            return source.subSequence(start, end).toString().replace("+", "");
        }
        return null;
    }
}
