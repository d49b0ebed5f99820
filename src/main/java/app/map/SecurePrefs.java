/*
 * Wraps Android SharedPreferences in static helpers that catch failures, report them through
 * ErrorReporter or LogUtil, and fall back to the caller's default, null or an empty value. Readers
 * open the named private preferences file on each call. Writers take an Editor from getEditor,
 * stage values on it, and persist nothing until applyChanges calls apply. Encrypted strings go
 * from text to bytes through Base64Codec, through ByteCompressor with the key from Logger and its
 * first half, then to Base64 text, and are read back in reverse order. The key and half-key are
 * cached in static fields shared by every caller.
 */
package app.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import java.util.Arrays;

public final class SecurePrefs {
	// 默认的SharedPreferences 名称
	public static final String DEFAULT_SP_NAME = "SPUtil";
	public static byte[] cipherKeyHalf;
	public static byte[] cipherKey;

	public String prefsName;

	/**
	 * A digits-only name such as "123" is replaced by DEFAULT_SP_NAME, and the surviving name is
	 * then passed through StringUtil.convert before it is stored.
	 */
	public SecurePrefs(String name) {
		boolean isDigits = TextUtils.isDigitsOnly(name);
		if (isDigits) {
			prefsName = DEFAULT_SP_NAME;
		} else {
			prefsName = name;
		}
		prefsName = StringUtil.convert(prefsName);
	}

	/**
	 * A null context throws inside the try block, so the failure is reported and defaultValue is
	 * returned instead of the exception propagating.
	 */
	public static int getIntPref(Context context, String name,
			String key, int defaultValue) {
		try {
			SharedPreferences sPreferences = context.getSharedPreferences(
					name, Context.MODE_PRIVATE);
			return sPreferences.getInt(key, defaultValue);
		} catch (Throwable e) {
			ErrorReporter.reportError(e, "csp",
					"giv");
		}
		return defaultValue;
	}

	/**
	 * A null editor is not checked first; the resulting exception is caught and reported like any
	 * other failure.
	 */
	public static void putBooleanPref(final SharedPreferences.Editor editor, final String key,
			final boolean value) {
		try {
			editor.putBoolean(key, value);
		} catch (Throwable e) {
			ErrorReporter.reportError(e, "csp",
					"setPrefsStr");
		}
	}

	/**
	 * Any Throwable from key lookup or ByteCompressor is discarded, and an empty array is returned
	 * in its place.
	 */
	public static byte[] encrypt(final Context context, final byte[] data) {
		try {
			return ByteCompressor.encrypt(getKeyBytes(context), data, getKeyHalfBytes(context));
		} catch (final Throwable e) {
		}
		return new byte[0];
	}

	/**
	 * apply queues the write asynchronously and returns no success flag, so callers never learn
	 * whether it reached storage.
	 */
	public static void applyChanges(SharedPreferences.Editor editor) {
		try {
			if (editor == null) {
				return;
			}
			editor.apply();
		} catch (Throwable e) {
			LogUtil.logError(e, "sp", "cm");
		}
	}

	/**
	 * The first non-empty key is cached in cipherKey and returned on every later call, whatever
	 * context is passed; a null context returns a fresh empty array without touching the cache.
	 */
	public static byte[] getKeyBytes(final Context context) {
		if (context == null) {
			return new byte[0];
		}
		if (cipherKey != null && cipherKey.length > 0) {
			return cipherKey;
		}
		cipherKey = Logger.getKeyString(context).getBytes();
		return cipherKey;
	}

	// The IV is the first half of the key bytes
	public static byte[] getKeyHalfBytes(final Context context) {
		if (cipherKeyHalf != null && cipherKeyHalf.length > 0) {
			return cipherKeyHalf;
		}
		// Integer division keeps the lower half: a 16-byte key gives 8 bytes, and a 17-byte key
		// also gives 8.
		cipherKeyHalf = Arrays.copyOfRange(getKeyBytes(context), 0, getKeyBytes(context).length / 2);
		return cipherKeyHalf;
	}

	/**
	 * Only Exception is caught here, unlike encrypt, so an Error thrown during decryption reaches
	 * the caller.
	 */
	public static byte[] decrypt(final Context context, final byte[] data) {
		try {
			return ByteCompressor.decrypt(getKeyBytes(context), data, getKeyHalfBytes(context));
		} catch (final Exception e) {
		}
		return new byte[0];
	}

	public static String getStringPref(Context context, String name, String key,
			String defaultValue) {
		// Unlike the other readers, a null context returns null here rather than defaultValue.
		if (context == null) {
			return null;
		}
		try {
			SharedPreferences sPreferences = context.getSharedPreferences(
					name, Context.MODE_PRIVATE);
			return sPreferences.getString(key, defaultValue);
		} catch (Throwable e) {
			ErrorReporter.reportError(e, "csp",
					"gsv");
		}
		return defaultValue;
	}

	public static boolean getBooleanPref(final Context context, final String name, final String key,
			final boolean defaultValue) {
		try {
			final SharedPreferences sPreferences = context.getSharedPreferences(name,
					Context.MODE_PRIVATE);
			return sPreferences.getBoolean(key, defaultValue);
		} catch (final Throwable e) {
			ErrorReporter.reportError(e, "csp",
					"gbv");
		}
		return defaultValue;
	}

	public static void putStringPref(final Editor editor, final String key, final String data) {
		try {
			// Empty keys or values are skipped without a report, so this helper never stores an
			// empty string.
			if (editor == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(data)) {
				return;
			}
			editor.putString(key, data);
		} catch (final Throwable e) {
			LogUtil.logError(e, "sp", "ps");
		}
	}

	public static void removePref(Editor editor, final String key) {
		try {
			if (editor == null || TextUtils.isEmpty(key)) {
				return;
			}
			editor.remove(key);
		} catch (final Throwable e) {
			LogUtil.logError(e, "sp", "rk");
		}
	}

	public static Editor getEditor(final Context context, String name) {
		try {
			if (context == null || TextUtils.isEmpty(name)) {
				return null;
			}
			final SharedPreferences sPreferences = context.getSharedPreferences(name,
					Context.MODE_PRIVATE);
			return sPreferences.edit();
		} catch (final Throwable e) {
			LogUtil.logError(e, "sp", "ge");
		}
		return null;
	}

	public static long getLongPref(final Context context, final String name, final String key,
			final long defaultValue) {
		try {
			final SharedPreferences sPreferences = context.getSharedPreferences(name,
					Context.MODE_PRIVATE);
			return sPreferences.getLong(key, defaultValue);
		} catch (final Throwable e) {
			ErrorReporter.reportError(e, "csp",
					"glv");
		}
		return defaultValue;
	}

	public static String getEncryptedString(final Context context, final String name, final String key) {
		String data = "";
		if (context == null) {
			return "";
		}
		try {
			final SharedPreferences settings = context.getSharedPreferences(name,
					Context.MODE_PRIVATE);
			// A missing key reads as "", which is still decoded and decrypted; any failure along
			// the way leaves the result as "".
			final byte[] encryptedData = Base64Codec.decode(settings.getString(key, ""));
			data = Base64Codec.toText(decrypt(context, encryptedData));
		} catch (final Throwable e) {
		}
		return data;
	}

	public static void putEncryptedString(final Context context, final String name, final String key, final String data) {
		if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(data)) {
			return;
		}
		try {
			final SharedPreferences settings = context.getSharedPreferences(name,
					Context.MODE_PRIVATE);
			final Editor editor = settings.edit();
			// This applies the steps of getEncryptedString in reverse and commits through its own
			// editor, so edits staged on other editors are not written with it.
			editor.putString(key,
					Base64Codec.encode(encrypt(context, Base64Codec.toBytes(data))));
			applyChanges(editor);
		} catch (final Throwable e) {
		}
	}

	public static void putIntPref(final Editor editor, final String key, final int value) {
		try {
			editor.putInt(key, value);
		} catch (final Throwable e) {
			ErrorReporter.reportError(e, "csp",
					"putPrefsInt");
		}
	}

	public static void putLongPref(final Editor editor, final String key, final long data) {
		// Unlike putIntPref, a null editor or empty key returns early without reporting anything.
		if (editor == null || TextUtils.isEmpty(key)) {
			return;
		}
		try {
			editor.putLong(key, data);
		} catch (final Throwable e) {
			ErrorReporter.reportError(e, "csp",
					"plv");
		}
	}

}
