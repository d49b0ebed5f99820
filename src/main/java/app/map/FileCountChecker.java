/*
 * Limit check reached when a directory's entry count meets maxFiles, default 30: for example, 30
 * entries gives true.
 */
package app.map;

import java.io.File;

public final class FileCountChecker extends BaseCheck {
    public String dirPath;
    public int maxFiles = 30;

    public FileCountChecker(String str, BaseCheck baseCheck) {
        super(baseCheck);
        this.dirPath = str;
    }

    public static int countFiles(String str) {
        try {
            File file = new File(str);
            if (file.exists()) {
                return file.list().length;
            }
            return 0;
        } catch (Throwable th) {
            ErrorReporter.report(th, "fus", "gfn");
            return 0;
        }
    }

    @Override
    public final boolean isLimitReached() {
        return countFiles(this.dirPath) >= this.maxFiles;
    }
}
