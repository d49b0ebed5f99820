/*
 * Stores a lock pattern as a SHA-1 digest in the file gesture.key under the app's files directory
 * and checks entered patterns against it. Each cell becomes one byte, row*3+column, before
 * hashing. The static keyFile and gestureSet are shared by all instances. gestureSet mirrors
 * whether the file is non-empty and is refreshed both by savePattern and by a FileObserver on that
 * directory, which the constructor starts. getKeyFile returns null until an instance has been
 * constructed.
 */
package app.util;

import android.os.FileObserver;

import com.landavik.lanjingyu.App;
import com.landavik.lanjingyu.widget.LockPatternView.PatternCell;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 手势密码管理类。
 * 提供手势密码的保存、验证、读取等功能。
 * 密码文件存储在应用内部存储中，同时使用 FileObserver 监听文件变化。
 */
public class GesturePasswordManager {
    // 密码文件引用
    public static File keyFile;
    // 密码设置状态原子布尔标志
    public static final AtomicBoolean gestureSet = new AtomicBoolean(false);

    /**
     * 构造函数。
     * 初始化密码文件并启动文件监听器。
     */
    public GesturePasswordManager() {
        final String appFilesDir = App.getInstance().getFilesDir().getAbsolutePath();

        // keyFile is created once and reused by later instances; each construction still
        // recomputes gestureSet and starts another observer.
        if (keyFile == null) {
            keyFile = new File(appFilesDir, "gesture.key");
        }

        // File.length() is 0 for a missing file, so an absent file counts as no pattern set.
        gestureSet.set(keyFile.length() > 0);
        new GestureFileObserver(appFilesDir, FileObserver.CLOSE_WRITE | FileObserver.MOVED_TO | FileObserver.CREATE | FileObserver.DELETE).startWatching();
    }

    /**
     * 检查是否已设置手势密码
     * 
     * @return 如果已设置手势密码则返回true
     */
    public boolean hasPattern() {
        return gestureSet.get();
    }

    /**
     * 检查两个图案列表是否相等
     * 
     * @param pattern1 第一个图案
     * @param pattern2 第二个图案
     * @return 如果两个图案相等则返回true
     */
    public boolean patternsEqual(List<PatternCell> pattern1, List<PatternCell> pattern2) {
        if (pattern1 == null || pattern2 == null || pattern1.size() != pattern2.size()) {
            return false;
        }

        for (int i = 0; i < pattern1.size(); i++) {
            final PatternCell cell1 = pattern1.get(i);
            final PatternCell cell2 = pattern2.get(i);

            // Compares position by position, so the same cells in a different order are not equal.
            if (cell1.getColumn() != cell2.getColumn() || cell1.getRow() != cell2.getRow()) {
                return false;
            }
        }

        return true;
    }

    /**
     * 验证提供的图案是否与存储的图案匹配
     * 
     * @param pattern 要验证的图案
     * @return 如果图案匹配（或未保存密码、读取失败）则返回true
     */
    public boolean verifyPattern(List<PatternCell> pattern) {
        try {
            // 打开密码文件
            final RandomAccessFile raf = new RandomAccessFile(keyFile, "r");

            final byte[] stored = new byte[(int) raf.length()];
            final int read = raf.read(stored, 0, stored.length);
            raf.close();

            // An empty file reads 0 bytes and counts as a match, as does any IOException below,
            // including a missing file.
            if (read <= 0) {
                return true;
            }

            final byte[] pattern_bytes = hashPattern(pattern);

            // Both sides are digests of the same cell encoding, so equal bytes mean the same cells
            // in the same order.
            return Arrays.equals(stored, pattern_bytes);
        } catch (IOException ioe) {
            return true;
        }
    }

    /**
     * 保存图案到文件
     * 
     * @param pattern 要保存的图案，为null时清空密码文件
     */
    public void savePattern(List<PatternCell> pattern) {
        // 计算图案的哈希字节
        byte[] bytes = hashPattern(pattern);
        // Any IOException is swallowed, leaving gestureSet unchanged.
        try {
            // Mode "rwd" creates the file if needed and writes content through to storage on each
            // update.
            RandomAccessFile raf = new RandomAccessFile(keyFile, "rwd");

            if (pattern == null) {
                // 清空密码文件
                raf.setLength(0);
            } else {
                // Writes from offset 0 without truncating; a SHA-1 digest is always 20 bytes, so
                // it fully replaces an earlier digest.
                raf.write(bytes, 0, bytes.length);
            }

            raf.close();

            // 更新原子布尔值
            gestureSet.set(pattern != null);
        } catch (IOException ioe) {
        }
    }
    
    /**
     * 清除已保存的手势密码
     */
    public void clearPattern() {
        savePattern(null);
    }

    /**
     * 对图案进行哈希处理
     * 
     * @param pattern 要哈希的图案
     * @return 图案的SHA-1哈希字节数组
     */
    public static byte[] hashPattern(List<PatternCell> pattern) {
        if (pattern == null) {
            return null;
        }

        final byte[] bytes = new byte[pattern.size()];
        for (int i = 0; i < bytes.length; i++) {
            final PatternCell cell = pattern.get(i);
            // Cells map to 0 through 8 on a 3x3 grid: row 1, column 2 gives 5, and the path
            // (0,0),(1,1),(2,2) gives bytes 0, 4, 8 before hashing.
            bytes[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }

        try {
            final MessageDigest md = MessageDigest.getInstance("SHA-1");
            return md.digest(bytes);
        } catch (NoSuchAlgorithmException nsae) {
            // 失败则返回原始字节
            return bytes;
        }
    }

    /**
     * 将字符串解码为图案单元列表
     * 
     * @param string 编码的图案字符串
     * @return 解码后的图案单元列表
     */
    public static List<PatternCell> decodePattern(String string) {
        final List<PatternCell> cells = new ArrayList<>();
        byte[] bytes = string.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            // Reverses encodePattern: byte 5 becomes row 1, column 2. The string's bytes are taken
            // in the platform charset, which keeps the values 0 to 8 unchanged.
            cells.add(PatternCell.of(b / 3, b % 3));
        }

        return cells;
    }

    /**
     * 将图案单元列表编码为字符串
     * 
     * @param pattern 图案单元列表
     * @return 编码后的字符串
     */
    public static String encodePattern(List<PatternCell> pattern) {
        if (pattern == null) {
            return "";
        }

        final byte[] bytes = new byte[pattern.size()];
        for (int i = 0; i < bytes.length; i++) {
            final PatternCell cell = pattern.get(i);
            bytes[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }

        // The result holds control characters 0 to 8, not printable digits.
        return new String(bytes);
    }

    /**
     * 获取密码文件
     * 
     * @return 密码文件对象
     */
    public static File getKeyFile() {
        return keyFile;
    }

    /**
     * 获取密码设置状态
     * 
     * @return 密码设置状态的原子布尔值
     */
    public static AtomicBoolean getGestureSet() {
        return gestureSet;
    }

    /**
     * 手势密码文件观察器
     * 监听应用内部存储目录的文件变化
     */
    public static class GestureFileObserver extends FileObserver {

        /**
         * 构造函数
         * 
         * @param path 监听的路径
         * @param mask 监听的事件掩码
         */
        public GestureFileObserver(String path, int mask) {
            super(path, mask);
        }

        /**
         * 处理文件事件
         * 
         * @param event 事件类型
         * @param path 文件路径
         */
        @Override
        public void onEvent(int event, String path) {
            // 检查是否为密码文件事件
            if ("gesture.key".equals(path)) {
                // 根据文件大小更新密码设置状态
                getGestureSet().set(GesturePasswordManager.getKeyFile().length() > 0);
            }
        }
    }
}
