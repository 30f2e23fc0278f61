package com.talnemex.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Vector;

/**
 * Decodes every frame up front into full-canvas ARGB_4444 bitmaps, composing each frame over
 * earlier ones according to the disposal methods.
 */
public class GifDecoder {

	/**
	 * File read status: No errors.
	 */
	public static final int STATUS_OK = 0;

	/**
	 * File read status: Error decoding file (may be partially decoded)
	 */
	public static final int STATUS_FORMAT_ERROR = 1;

	/**
	 * File read status: Unable to open source.
	 */
	public static final int STATUS_OPEN_ERROR = 2;

	protected InputStream input;
	protected int status;

	protected int width; // full image width
	protected int height; // full image height
	protected boolean hasGlobalColorTable; // global color table used
	protected int globalColorTableSize; // size of global color table
	protected int[] globalColorTable; // global color table
	protected int[] localColorTable; // local color table
	protected int[] activeColorTable; // active color table
	protected int backgroundIndex; // background color index
	protected int backgroundColor; // background color
	protected int lastBgColor; // previous bg color
	protected int pixelAspectRatio; // pixel aspect ratio

	protected boolean hasLocalColorTable; // local color table flag
	protected boolean interlaced; // interlace flag
	protected int localColorTableSize; // local color table size

	protected int frameX; // current frame rectangle
	protected int frameY;
	protected int frameWidth;
	protected int frameHeight;
	protected int lastFrameX; // last frame rectangle
	protected int lastFrameY;
	protected int lastFrameWidth;
	protected int lastFrameHeight;

	protected Bitmap currentBitmap;
	protected Bitmap lastBitmap;
	protected byte[] pixels; // current frame pixel indices

	protected short[] prefix;
	protected byte[] suffix;
	protected byte[] pixelStack;
	protected byte[] block = new byte[256]; // current data block
	protected int blockSize = 0; // block size


	protected int disposalMethod = 0; // last page disposal method
	protected int lastDisposalMethod = 0; // disposal method for last frame
	protected boolean hasTransparency = false; // has transparency color
	protected int delay = 0; // delay in milliseconds
	protected int transparentIndex; // transparent color index
	protected int loopCount = 1; // loop iterations


	protected int frameCount;
	protected Vector<GifFrame> frames;

	/**
	 * Gets display duration for specified frame.
	 * 
	 * @param n
	 *            int index of frame
	 * @return delay in milliseconds
	 */
	public int getDelay(final int n) {
		// Returns -1 for an index out of range. It also overwrites the delay field that the frame
		// reader uses.
		delay = -1;
		if ((n >= 0) && (n < frameCount)) {
			delay = frames.elementAt(n).delay;
		}
		return delay;
	}

	/**
	 * Gets the number of frames read from file.
	 * 
	 * @return frame count
	 */
	public int getFrameCount() {
		return frameCount;
	}

	/**
	 * Gets the full image height.
	 * 
	 * @return image height
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * Gets the full image width.
	 * 
	 * @return image width
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * Creates new frame image from current data (and previous
	 * frames as specified by their disposition codes).
	 */
	protected void buildFrameBitmap() {

		// create new image to receive frame data
		final int[] currentFrame = new int[width*height];

		// fill in starting image contents based on last image's dispose code
		if (lastDisposalMethod > 0) {
			// Disposal 3 restores the image from before the previous frame instead of the previous
			// frame itself.
			if (lastDisposalMethod == 3) {
				// use image before last
				final int n = frameCount - 2;
				if (n > 0) {
					lastBitmap = getFrame(n - 1);
				} else {
					lastBitmap = null;
				}
			}

			// Otherwise the new frame starts from the previous frame's pixels.
			if (lastBitmap != null && !lastBitmap.isRecycled()) {
				lastBitmap.getPixels(currentFrame, 0, width, 0, 0, width, height);
				// copy pixels

				if (lastDisposalMethod == 2) {
					// fill last image rect area with background color
					int c = 0;
					// With transparency, the cleared area becomes 0, which is fully transparent.
					if (!hasTransparency) {
						c = lastBgColor;
					}
					for (int i = 0; i < lastFrameHeight; i++) {
						final int y = i + lastFrameY;
						if (y >= height) {
							break;
						}
						// rowEnd clips the cleared run at the right edge, and rows past the bottom
						// end the loop.
						final int rowEnd = y * width + width;
						final int n1 = y * width + lastFrameX;
						int n2 = n1 + lastFrameWidth;
						if (rowEnd < n2) {
							n2 = rowEnd; // past dest edge
						}
						for (int k = n1; k < n2; k++) {
							currentFrame[k] = c;
						}
					}
				}
			}
		}

		// copy each source line to the appropriate place in the destination

		int pass = 1;
		// Interlaced rows arrive in four passes. For 10 rows the order is 0,8,4,2,6,1,3,5,7,9.
		int inc = 8;
		int iline = 0;
		for (int i = 0; i < frameHeight; i++) {
			int line = i;
			if (interlaced) {
				if (iline >= frameHeight) {
					pass++;
					switch (pass) {
					case 2:
						iline = 4;
						break;
					case 3:
						iline = 2;
						inc = 4;
						break;
					case 4:
						iline = 1;
						inc = 2;
						break;
					}
				}
				line = iline;
				iline += inc;
			}
			line += frameY;
			if (line < height) {
				final int k = line * width;
				int dx = k + frameX; // start of line in dest
				int dlim = dx + frameWidth; // end of dest line
				if ((k + width) < dlim) {
					dlim = k + width; // past dest edge
				}
				int sx = i * frameWidth; // start of line in source
				while (dx < dlim) {
					// map color and insert in destination
					final int index = (pixels[sx++]) & 0xff;
					final int c = activeColorTable[index];
					// Color 0 is the transparent entry, so those pixels keep what is already
					// underneath.
					if (c != 0) {
						currentFrame[dx] = c;
					}
					dx++;
				}
			}
		}
		currentBitmap = Bitmap.createBitmap(currentFrame, width, height, Bitmap.Config.ARGB_4444);
	}

	/**
	 * Gets the image contents of frame n.
	 * 
	 * @return Bitmap of the frame, or null if no frames were read.
	 */
	public Bitmap getFrame(int n) {
		Bitmap im = null;
		if (frameCount > 0) {
			// Indices at or past frameCount wrap, so n equal to frameCount gives frame 0.
			n = n % frameCount;
			im = frames.elementAt(n).bitmap;
		}
		return im;
	}

	/**
	 * Reads GIF image from stream
	 * 
	 * @param is
	 *            containing GIF file.
	 * @return read status code (0 = no errors)
	 */
	public int read(final InputStream is) {
		// An OutOfMemoryError is reported as STATUS_OPEN_ERROR, and frames decoded before it stay
		// in the list.
		try {
			reset();
			if (is != null) {
				input = is;
				readHeader();
				if (!hasError()) {
					readContents();
					if (frameCount < 0) {
						status = STATUS_FORMAT_ERROR;
					}
				}
			} else {
				status = STATUS_OPEN_ERROR;
			}
			try {
				is.close();
			} catch (final Exception e) {
			}
		} catch (final OutOfMemoryError ex) {

			status = STATUS_OPEN_ERROR;
		}
		return status;

	}

	/**
	 * Reads GIF image from a byte array.
	 * 
	 * @param bytes
	 *            byte array of input data.
	 * @return read status code (0 = no errors).
	 */
	public int readBytes(final byte[] bytes) {
		return read(bytes != null ? new ByteArrayInputStream(bytes) : null);
	}

	/**
	 * Reads while until terminator - block of size 0
	 */
	protected void skip() {
		// Stops at the zero-length terminator block, at end of stream, or on the first error.
		do {
			readBlock();
		} while ((blockSize > 0) && !hasError());
	}

	protected void decodeLzw() {

		final int npix = frameWidth * frameHeight;

		if (pixels == null || pixels.length < npix) {
			pixels = new byte[npix]; // allocate new pixel array
		}

		// The tables hold every 12-bit code, which is at most 4096 entries. They are kept and
		// reused across frames.
		if (prefix == null)
			prefix = new short[4096];
		if (suffix == null)
			suffix = new byte[4096];
		if (pixelStack == null)
			pixelStack = new byte[4097];

		// initialize GIF data stream decoder
		final int dataSize = readByte();
		// A code size of 12 or more would overrun the tables. Example: dataSize 8 gives clear 256,
		// end 257, first free code 258, and 9-bit codes.
		if (dataSize < 0 || dataSize > 11) {
			status = STATUS_FORMAT_ERROR;
			return;
		}
		final int clear = 1 << dataSize;
		final int end_of_information = clear + 1;
		int available = clear + 2;
		int old_code = -1;
		int code_size = dataSize + 1;
		int code_mask = (1 << code_size) - 1;
		// Each root code i expands to the single byte i.
		for (int code = 0; code < clear; code++) {
			prefix[code] = 0;
			suffix[code] = (byte) code;
		}

		// decode GIF pixel stream
		int datum = 0;
		int bits = 0;
		int count = 0;
		int first = 0;
		int top = 0;
		int pi = 0;
		int bi = 0;
		int decoded = 0;

		while (decoded < npix) {
			if (top == 0) {
				if (bits < code_size) {
					// Load bytes until there are enough bits for a code.
					if (count == 0) {
						// Read a new data block.
						count = readBlock();
						// Data that ends before npix pixels stops decoding, and the remaining
						// pixels are zeroed below.
						if (count <= 0) {
							break;
						}
						bi = 0;
					}
					// Codes are packed LSB first, so each new byte goes above the bits still
					// pending.
					datum += (block[bi] & 0xff) << bits;
					bits += 8;
					bi++;
					count--;
					continue;
				}

				// Get the next code.
				int code = datum & code_mask;
				datum >>= code_size;
				bits -= code_size;

				// Interpret the code
				if ((code > available) || (code == end_of_information)) {
					break;
				}
				if (code == clear) {
					// Reset decoder.
					code_size = dataSize + 1;
					code_mask = (1 << code_size) - 1;
					available = clear + 2;
					old_code = -1;
					continue;
				}
				if (old_code == -1) {
					pixelStack[top++] = suffix[code];
					old_code = code;
					first = code;
					continue;
				}
				int in_code = code;
				// The code is not in the table yet, so it expands to the previous string plus that
				// string's first byte.
				if (code == available) {
					pixelStack[top++] = (byte) first;
					code = old_code;
				}
				// Suffixes are pushed from last to first, so popping the stack yields the pixels
				// in order.
				while (code > clear) {
					pixelStack[top++] = suffix[code];
					code = prefix[code];
				}
				first = suffix[code] & 0xff;

				// Add a new string to the string table,
				if (available >= 4096) {
					break;
				}
				pixelStack[top++] = (byte) first;
				prefix[available] = (short) old_code;
				suffix[available] = (byte) first;
				available++;
				// Codes widen when available reaches the mask boundary. For example, at 512 with
				// mask 511, code_size becomes 10 and mask becomes 1023.
				if (((available & code_mask) == 0) && (available < 4096)) {
					code_size++;
					code_mask += available;
				}
				old_code = in_code;
			}

			// Pop a pixel off the pixel stack.
			top--;
			pixels[pi++] = pixelStack[top];
			decoded++;
		}

		// Pixels that were never decoded become index 0.
		for (int i = pi; i < npix; i++) {
			pixels[i] = 0; // clear missing pixels
		}

	}

	/**
	 * Returns true if an error was encountered during reading/decoding
	 */
	protected boolean hasError() {
		return status != STATUS_OK;
	}

	/**
	 * Initializes or re-initializes reader
	 */
	protected void reset() {
		status = STATUS_OK;
		frameCount = 0;
		frames = new Vector<GifFrame>();
		globalColorTable = null;
		localColorTable = null;
		lastBitmap = null;
		lastDisposalMethod = 0;
		disposalMethod = 0;
		hasTransparency = false;
	}

	/**
	 * Reads a single byte from the input stream.
	 */
	protected int readByte() {
		// End of stream returns -1 unchanged. An exception sets an error status and returns 0.
		int curByte = 0;
		try {
			curByte = input.read();
		} catch (final Exception e) {
			status = STATUS_FORMAT_ERROR;
		}
		return curByte;
	}

	/**
	 * Reads next variable length block from input.
	 * 
	 * @return number of bytes stored in "buffer"
	 */
	protected int readBlock() {
		// Reads loops because a single read may return fewer bytes. A short block sets an error,
		// and the count actually read is returned.
		blockSize = readByte();
		int n = 0;
		if (blockSize > 0) {
			try {
				int count = 0;
				while (n < blockSize) {
					count = input.read(block, n, blockSize - n);
					if (count == -1) {
						break;
					}
					n += count;
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}

			if (n < blockSize) {
				status = STATUS_FORMAT_ERROR;
			}
		}
		return n;
	}

	/**
	 * Reads color table as 256 RGB integer values
	 * 
	 * @param ncolors
	 *            int number of colors to read
	 * @return int array containing 256 colors (packed ARGB with full alpha)
	 */
	protected int[] readColorTable(final int ncolors) {
		// Example: 256 colors need 768 bytes. Reads loop until the table is full, and a table cut
		// short counts as a format error.
		final int nbytes = 3 * ncolors;
		int[] tab = null;
		final byte[] c = new byte[nbytes];
		int n = 0;
		try {
			int count = 0;
			while (n < nbytes) {
				count = input.read(c, n, nbytes - n);
				if (count == -1) {
					break;
				}
				n += count;
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		if (n < nbytes) {
			status = STATUS_FORMAT_ERROR;
		} else {
			// Always 256 entries, so any pixel byte indexes within bounds.
			tab = new int[256]; // max size to avoid bounds checks
			int i = 0;
			int j = 0;
			while (i < ncolors) {
				final int r = c[j++] & 0xff;
				final int g = c[j++] & 0xff;
				final int b = c[j++] & 0xff;
				tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
			}
		}
		return tab;
	}

	/**
	 * Main file parser. Reads GIF content blocks.
	 */
	protected void readContents() {
		// read GIF file content blocks
		boolean done = false;
		// Runs until the 0x3b trailer or the first error. Any unknown top-level byte, 0 included,
		// is a format error.
		while (!(done || hasError())) {
			final int code = readByte();
			switch (code) {

			case 0x2C: // image separator
				readFrame();
				break;

			case 0x21: // extension
				switch(readByte()){

					case 0xf9 : // graphics control extension
						readGraphicControl();
						break;

					case 0xff : // application extension
						// Only the first 11 bytes of the identifier block are compared.
						readBlock();
						String app = "";
						for (int i = 0; i < 11; i++) {
							app += (char) block[i]; // look for netscape extension
						}
						if (app.equals("NETSCAPE2.0")) {
							readLoopCount();
						} else {
							skip(); // don't care
						}
						break;

					default: // uninteresting extension
						skip();
						break;

					case 0xfe: //comment extension
						skip();
						break;

					case 0x01: //plaintext
						skip();
						break;

				}
				break;

			case 0x3b: // terminator
				done = true;
				break;

			case 0x00: // bad byte
			default:
				status = STATUS_FORMAT_ERROR;
			}
		}
	}

	/**
	 * Reads Graphics Control Extension values
	 */
	protected void readGraphicControl() {
		readByte(); // block size
		final int packed = readByte(); // packed fields
		// The disposal method is in bits 2-4. For example, packed 0x09 gives disposal 2 with the
		// transparency flag set.
		disposalMethod = (packed & 0x1c) >> 2; // disposal method
		if (disposalMethod == 0) {
			disposalMethod = 1; // elect to keep old image if discretionary
		}
		hasTransparency = (packed & 1) != 0;
		// The stored value is in hundredths of a second, so 10 becomes 100 ms.
		delay = readShort() * 10; // delay in milliseconds
		transparentIndex = readByte(); // transparent color index
		readByte(); // block terminator
	}

	/**
	 * Reads GIF file header information.
	 */
	protected void readHeader() {
		String id = "";
		for (int i = 0; i < 6; i++) {
			id += (char) readByte();
		}
		// Only the "GIF" prefix is checked. The three version characters are not.
		if (!id.startsWith("GIF")) {
			status = STATUS_FORMAT_ERROR;
			return;
		}

		readLogicalScreen();
		if (hasGlobalColorTable && !hasError()) {
			globalColorTable = readColorTable(globalColorTableSize);
			if (globalColorTable != null && backgroundIndex >= 0 && backgroundIndex < globalColorTable.length) {
				backgroundColor = globalColorTable[backgroundIndex];
			}
		}

	}

	/**
	 * Reads next frame image
	 */
	protected void readFrame() {

		frameX = readShort(); // (sub)image position & size
		frameY = readShort();
		frameWidth = readShort();
		frameHeight = readShort();
		// The size product is checked as a long, so width*height cannot overflow the pixel array
		// size.
		if (frameX < 0 || frameY < 0 || frameWidth < 0 || frameHeight < 0
				|| (long) frameWidth * frameHeight > Integer.MAX_VALUE) {
			status = STATUS_FORMAT_ERROR;
			return;
		}

		final int packed = readByte();
		hasLocalColorTable = (packed & 0x80) != 0; // 1 - local color table flag
		// Size is 2^(n+1), so bit values 0 give 2 colors and 7 give 256.
		localColorTableSize = (int) Math.pow(2, (packed & 0x07) + 1);

		interlaced = (packed & 0x40) != 0; // 2 - interlace flag
		// 3 - sort flag
		// 4-5 - reserved

		if (hasLocalColorTable) { // read table
			localColorTable = readColorTable(localColorTableSize);
			activeColorTable = localColorTable;
		} else {
			activeColorTable = globalColorTable; // make local
			if (backgroundIndex == transparentIndex) {
				backgroundColor = 0;
			}
		}

		if (activeColorTable == null) {
			status = STATUS_FORMAT_ERROR; // no color table defined
		}

		if (hasError()) {
			return;
		}

		// An out-of-range transparent index turns transparency off instead of indexing outside the
		// table.
		if (transparentIndex < 0 || transparentIndex >= activeColorTable.length) {
			hasTransparency = false;
		}

		int save = 0;
		// The transparent entry is zeroed so buildFrameBitmap skips those pixels. The original
		// value is restored once the frame is built, which matters when the table is the shared
		// global one.
		if (hasTransparency) {
			save = activeColorTable[transparentIndex];
			activeColorTable[transparentIndex] = 0; // set transparent color if specified
		}

		decodeLzw();

		// Consumes the remaining image sub-blocks up to the terminator.
		skip();

		if (hasError()) {
			return;
		}

		// Incremented before buildFrameBitmap, which reads frameCount for disposal 3.
		frameCount++;

		currentBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);

		buildFrameBitmap();

		frames.addElement(new GifFrame(currentBitmap, delay)); // add image to frame list

		if (hasTransparency) {
			activeColorTable[transparentIndex] = save;
		}
		// Saves this frame as the "last" one for the next frame's disposal, and clears per-frame
		// control values so they do not carry over.
		resetFrame();

	}

	/**
	 * Reads Logical Screen Descriptor
	 */
	protected void readLogicalScreen() {
		width = readShort(); // logical screen size
		height = readShort();
		if (width <= 0 || height <= 0 || (long) width * height > Integer.MAX_VALUE) {
			status = STATUS_FORMAT_ERROR;
		}
		final int packed = readByte();
		hasGlobalColorTable = (packed & 0x80) != 0; // 1 : global color table flag 2-4 : color resolution 5 : gct sort flag
		globalColorTableSize = (int) Math.pow(2, (packed & 0x07) + 1);
		// 6-8 : gct size
		backgroundIndex = readByte(); // background color index
		pixelAspectRatio = readByte(); // pixel aspect ratio
	}

	/**
	 * Reads Netscape extenstion to obtain iteration count
	 */
	protected void readLoopCount() {
		do {
			readBlock();
			if (block[0] == 1) {
				// loop count sub-block
				final int b1 = block[1] & 0xff;
				final int b2 = block[2] & 0xff;
				// Little-endian: bytes 0x05 0x00 give 5.
				loopCount = (b2 << 8) | b1;
			}
		} while ((blockSize > 0) && !hasError());
	}

	/**
	 * Reads next 16-bit value, LSB first
	 */
	protected int readShort() {
		// Little-endian: 0x40 0x01 gives 320. At end of stream the result is -1, which the size
		// checks reject.
		return readByte() | (readByte() << 8);
	}

	/**
	 * Resets frame state for reading next image.
	 */
	protected void resetFrame() {
		lastDisposalMethod = disposalMethod;
		lastFrameX = frameX;
		lastFrameY = frameY;
		lastFrameWidth = frameWidth;
		lastFrameHeight = frameHeight;
		lastBitmap = currentBitmap;
		lastBgColor = backgroundColor;

		disposalMethod = 0;
		hasTransparency = false;
		delay = 0;
		localColorTable = null;
	}


	/**
	 * Recycles every frame bitmap, so bitmaps obtained earlier from getFrame must not be used
	 * afterwards.
	 */
	public void clear() {
		if (frames != null) {
			for (GifFrame f : frames) {
				f.bitmap.recycle();
			}
			frames.removeAllElements();
			reset();
		}
	}
}
