package app.map;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.util.Arrays;

/**
 * Writer for the FlatBuffers format. Data is built backwards, from the end of a
 * little-endian buffer towards its start.
 */
public class FlatBufferBuilder {

	/**
	 * Create a FlatBufferBuilder with a given ByteBuffer for its backing storage.
	 *
	 * @param existingBB The byte buffer to use.
	 */
	public FlatBufferBuilder(ByteBuffer existingBB) {
		init(existingBB);
	}

	/**
	 * Allocates a buffer twice the size of the current buffer and copies the old
	 * data to the end of the new one.
	 *
	 * @param bb The current buffer with the existing data
	 * @return A new byte buffer with the old data copied to it
	 */
	public static ByteBuffer growBuffer(final ByteBuffer bb) {
		int old_buf_size = bb.capacity();
		// Bits 30 or 31 set means the capacity is at least 2^30. Doubling that gives 2^31, which
		// overflows int to a negative size.
		if ((old_buf_size & 0xC0000000) != 0) { // Ensure we don't grow beyond what fits in an int.
			throw new AssertionError("FlatBuffers: cannot grow buffer beyond 2 gigabytes.");
		}
		int new_buf_size = old_buf_size << 1;
		((Buffer) bb).position(0);
		ByteBuffer nbb = createBuffer(new_buf_size);
		((Buffer) nbb).position(new_buf_size - old_buf_size);
		nbb.put(bb);
		return nbb;
	}

	public static ByteBuffer createBuffer(int new_buf_size) {
		final ByteBuffer bb = ByteBuffer.allocate(new_buf_size);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		return bb;
	}

	/**
	 * Finishes the current vector by writing its element count.
	 *
	 * @return Returns the offset of the vector.
	 */
	public final int endVector() {
		if (!nested) {
			throw new AssertionError("FlatBuffers: endVector called without startVector");
		}
		nested = false;
		// space was already reserved in startVector, so no prep is needed
		putInt(vectorNumElems);
		return offset();
	}

	/**
	 * Finish off an object with a vtable reference. Writes out the vtable, comparing
	 * it to the list of previously written vtables and reusing one if possible, then
	 * points the object at the vtable it uses.
	 *
	 * @return Returns the offset of the finished object
	 */
	public final int endObject() {
		if (vtable == null || !nested) {
			throw new AssertionError("FlatBuffers: endObject called without startObject");
		}
		// Placeholder for the vtable reference, filled in below.
		pushInt(0);
		int off = offset();
		int i = vtableSize - 1;
		final int table_object_size = (off - objectStart);
		// Write the field offsets of the vtable, last field first.
		for (; i >= 0; i--) {
			// Each entry is the field's distance from the table start, or zero for a field that
			// was not written.
			pushShort((short) (vtable[i] != 0 ? (off - vtable[i]) : 0));
		}
		// The two metadata fields are the table object size and the size of this
		// vtable.
		final short metadataFields = 2;
		pushShort((short) (table_object_size));
		// Vtable size in bytes, including the two metadata shorts: three fields give (3 + 2) * 2 =
		// 10.
		pushShort((short) ((vtableSize + metadataFields) * 2));
		// Search for an existing vtable that matches the current one.
		int existing_vtable = 0;
		search:
		for (int i1 = 0; i1 < numVtables; i1++) {
			final int existing_vtable_offset = bb.capacity() - vtableOffsets[i1];
			// The first short is the byte size, so sizes are compared before the entries that
			// follow it.
			if (bb.getShort(existing_vtable_offset) == bb.getShort(space)) {
				for (int j = 2; j < bb.getShort(existing_vtable_offset); j += 2) {
					if (bb.getShort(existing_vtable_offset + j) != bb.getShort(space + j)) {
						continue search;
					}
				}
				existing_vtable = vtableOffsets[i1];
				break;
			}
		}
		if (existing_vtable != 0) { // Found a match:
			// Remove the current vtable.
			space = bb.capacity() - off;
			// Point table to existing vtable.
			bb.putInt(space, existing_vtable - off);
		} else { // No match:
			// Add the location of the current vtable to the list of vtables.
			if (numVtables == vtableOffsets.length) {
				// Doubles the list when it is full. The list starts with 16 entries.
				vtableOffsets = Arrays.copyOf(vtableOffsets, numVtables << 1);
			}
			// Offsets from the end survive growth, so later objects can match this vtable.
			vtableOffsets[numVtables++] = offset();
			// Point table to current vtable.
			bb.putInt(bb.capacity() - off, offset() - off);
		}
		nested = false;
		return off;
	}

	private static final boolean assertionsOff = true;
	public ByteBuffer bb;              // Where we construct bytes.

	public int space;                                         // Remaining space in the
	// ByteBuffer.
	public int minAlign = 1;                                       // Minimum alignment
	// encountered so far.
	// The vtable for the current table.
	public int[] vtable = null;

	public int vtableSize = 0;  // Number of fields in the current vtable.

	public boolean nested = false;
	public boolean finished = false;

	// Starting offset of the current table.
	public int objectStart;

	// List of offsets of all vtables.
	public int[] vtableOffsets = new int[16];
	// Number of entries in `vtableOffsets` in use.
	public int numVtables = 0;
	// For the current vector being built.
	public int vectorNumElems = 0;

	/**
	 * Whether fields are written even when they hold the default value.
	 */
	public boolean forceDefaults = false;

	/**
	 * Used to hold the bytes of a serialized string.
	 */
	public ByteBuffer stringBuffer;
	/**
	 * UTF8 is static, so it is already set when this instance field is initialized, even though it
	 * is declared below.
	 */
	public CharsetEncoder utf8Encoder = UTF8.newEncoder();
	public static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * Prepare to write an element of `size` after `additional_bytes`
	 *
	 * @param size Size of the data
	 * @param additionalBytes An additional amount of bytes
	 */
	public final void prep(final int size, final int additionalBytes) {
		// Track the biggest thing we've ever aligned to.
		if (size > minAlign) {
			minAlign = size;
		}
		// Find the amount of alignment needed such that `size` is properly
		// aligned
		// after `additional_bytes`:
		final int alignSize = ((~((bb.capacity() - space) + additionalBytes)) + 1) & (size - 1);
		// Reallocate the buffer if needed:
		while (space < (alignSize + size + additionalBytes)) {
			int oldBufSize = bb.capacity();
			bb = growBuffer(bb);
			// space counts from the buffer start, so it grows by exactly the added capacity.
			space += (bb.capacity() - oldBufSize);
		}
		pad(alignSize);
	}

	/**
	 * Starts a new table. <p> This method initializes the internal state that is
	 * used while a table is written until {@link #endObject()} is called. </p>
	 *
	 * @param numfields Number of elements that will be added to the object.
	 */
	public final void startObject(final int numfields) {
		notNested();
		// The array is reused when it is long enough. Only the first numfields entries are
		// cleared.
		if (vtable == null || vtable.length < numfields) {
			vtable = new int[numfields];
		}
		vtableSize = numfields;
		Arrays.fill(vtable, 0, vtableSize, 0);
		nested = true;
		objectStart = offset();
	}

	/**
	 * Starts a new vector. The buffer is aligned for the elements and for the
	 * element count written by {@link #endVector()}.
	 *
	 * @param elemSize The size of each element.
	 * @param numElems The number of elements.
	 * @param alignment The alignment of the elements.
	 */
	public final void startVector(int elemSize, int numElems, int alignment) {
		notNested();
		vectorNumElems = numElems;
		int size = elemSize * numElems;
		// The element count sits after the elements, so the first prep aligns it to 4. The second
		// aligns the elements.
		prep(4, size);
		prep(alignment, size);
		nested = true;
	}

	/**
	 * Creates a zero-terminated vector of `byte` fields from the remaining bytes of
	 * `data`.
	 *
	 * @param data A `ByteBuffer` to copy data from.
	 * @return Returns the offset of the created vector.
	 */
	public final int createByteVector(final ByteBuffer data) {
		final int length = data.remaining();
		// Because data is built backwards, this zero byte ends up after the data as its
		// terminator.
		pushByte((byte) (0));
		startVector(1, length, 1);
		space -= length;
		((Buffer) bb).position(space);
		// Copies from data's position to its limit and advances data's position, leaving no bytes
		// remaining.
		bb.put(data);
		return endVector();
	}

	/**
	 * Encodes `s` as UTF-8 and writes it as a byte vector.
	 *
	 * @param s The characters to write.
	 * @return Returns the offset of the created string.
	 */
	public int createString(CharSequence s) {
		// Worst-case encoded size: the UTF-8 encoder reports up to 3 bytes per char, so 10 chars
		// reserve 30. At least 128 bytes are allocated, and the buffer is reused by later calls.
		int length = (int) (s.length() * utf8Encoder.maxBytesPerChar());
		ByteBuffer current = stringBuffer;
		if (current == null || current.capacity() < length) {
			stringBuffer = ByteBuffer.allocate(Math.max(128, length));
		}
		((Buffer) stringBuffer).clear();
		CharBuffer chars = s instanceof CharBuffer ? (CharBuffer) s : CharBuffer.wrap(s);
		CoderResult result = utf8Encoder.encode(chars, stringBuffer, true);
		if (result.isError()) {
			try {
				result.throwException();
			} catch (CharacterCodingException e) {
				// Unencodable input, such as an unpaired surrogate, fails with an unchecked Error.
				throw new Error(e);
			}
		}
		((Buffer) stringBuffer).flip();
		return createByteVector(stringBuffer);
	}

	/**
	 * Copies `length` bytes starting at `start` out of the finished buffer.
	 */
	public final byte[] getBytes(int start, int length) {
		// Valid only after finish. This call moves the buffer's position.
		checkFinished();
		byte[] array = new byte[length];
		((Buffer) bb).position(start);
		bb.get(array);
		return array;
	}

	public final byte[] dataBytes() {
		// Everything from the write position to the end is written data.
		return getBytes(space, bb.capacity() - space); // actual data length
	}

	/**
	 * Offset of the current position, counted from the end of the buffer.
	 */
	public final int offset() {
		return bb.capacity() - space;
	}

	/**
	 * Adds a `boolean` as field 0 of the current table, unless it is the default.
	 *
	 * @param x T boolean to add to the buffer.
	 */
	public final void addBoolean(final boolean x) {
		// Always uses vtable slot 0. False is skipped unless forceDefaults is set.
		if (forceDefaults || x) {
			pushBoolean(x);
			slot(0);
		}
	}

	public final void addByteField(int field, byte x) {
		if (forceDefaults || x != 0) {
			pushByte(x);
			slot(field);
		}
	}

	public final void addShortField(int field, short x) {
		if (forceDefaults || x != 0) {
			pushShort(x);
			slot(field);
		}
	}

	public final void addIntField(int field, int x) {
		if (forceDefaults || x != 0) {
			pushInt(x);
			slot(field);
		}
	}

	public final void addLongField(int field, long x) {
		if (forceDefaults || x != 0L) {
			pushLong(x);
			slot(field);
		}
	}

	public final void addOffsetField(int field, int off) {
		if (forceDefaults || off != 0) {
			addOffset(off);
			slot(field);
		}
	}

	/**
	 * Adds an offset, relative to where it will be written.
	 *
	 * @param off The offset to add to the buffer.
	 */
	public final void addOffset(int off) {
		prep(4, 0);
		if (!assertionsOff && off > offset()) {
			throw new AssertionError();
		}
		// The value is relative to where the int lands: at offset 20 targeting offset 8, the int
		// sits at 24 and stores 16.
		putInt(offset() - off + 4);
	}

	/**
	 * Records the current offset as the location of field `o` in the vtable.
	 *
	 * @param o The field index
	 */
	public final void slot(final int o) {
		vtable[o] = offset();
	}

	// The push methods align the buffer first; the put methods write in place.

	public final void pushByte(byte x) {
		prep(1, 0);
		putByte(x);
	}

	public final void pushBoolean(boolean x) {
		prep(1, 0);
		putBoolean(x);
	}

	public final void pushShort(short x) {
		prep(2, 0);
		putShort(x);
	}

	public final void pushInt(int x) {
		prep(4, 0);
		putInt(x);
	}

	public final void pushLong(long x) {
		prep(8, 0);
		putLong(x);
	}

	public final void putByte(byte x) {
		bb.put(--space, x);
	}

	public final void putBoolean(boolean x) {
		bb.put(--space, (byte) (x ? 1 : 0));
	}

	public final void putShort(short x) {
		bb.putShort(space -= 2, x);
	}

	public final void putInt(int x) {
		bb.putInt(space -= 4, x);
	}

	public final void putLong(long x) {
		bb.putLong(space -= 8, x);
	}

	/**
	 * Writes `byteSize` zero bytes.
	 */
	public final void pad(int byteSize) {
		for (int i = 0; i < byteSize; i++) {
			bb.put(--space, (byte) 0);
		}
	}

	/**
	 * Initialize an existing FlatBufferBuilder with an existing ByteBuffer.
	 * This method resets the internal state by calling .clear() on the ByteBuffer
	 * and all counters of the FlatBufferBuilder.
	 *
	 * @param existingBB The ByteBuffer to initialize the FlatBufferBuilder with.
	 * @return Returns `this`.
	 */
	public final FlatBufferBuilder init(final ByteBuffer existingBB) {
		((Buffer) (this.bb = existingBB)).clear();

		// set the correct byte order for the reused byte buffer
		bb.order(ByteOrder.LITTLE_ENDIAN);
		// forceDefaults, stringBuffer and the vtableOffsets array keep their contents. Only the
		// counters restart.
		minAlign = 1;
		space = bb.capacity();
		vtableSize = 0;
		nested = finished = false;

		objectStart = 0;
		numVtables = 0;
		vectorNumElems = 0;
		return this;
	}

	/**
	 * Checks if the Builder has finished. After the Builder has finished, the contents
	 * of the byte buffer can be accessed. This method asserts that the serialization
	 * is finished.
	 */
	public final void checkFinished() {
		if (!finished) {
			throw new AssertionError(
				"FlatBuffers: you can only access the serialized buffer after it has been " +
					"finished by FlatBufferBuilder.finish().");
		}
	}

	/**
	 * Checks that the Builder is not inside an object or a vector.
	 */
	public final void notNested() {
		if (nested) {
			throw new AssertionError("FlatBuffers: object serialization must not be nested.");
		}
	}

	/**
	 * Finalize a buffer, pointing to the given `root_table`.
	 *
	 * @param rootTable The offset of the root table
	 */
	public final void finish(final int rootTable) {
		// Aligns so that, after the 4-byte root offset, the data start meets the largest alignment
		// seen.
		prep(minAlign, 4);
		addOffset(rootTable);
		((Buffer) bb).position(space);
		finished = true;
	}
}
