/*
 * Reads raw bytes through a 4096-byte buffer and returns the text up to a one-byte delimiter,
 * decoding each whole line at once so multibyte characters are never split by a refill. The bytes
 * of the current line collect in a growable ByteBuffer. _datapos and _datasize mark the unread
 * part of _buf across calls, so bytes after a delimiter are kept for the next line.
 */
package net.daum.santa;

import java.io.IOException;

/*
 *	InputStream wrappers optimized for SANTA command support
 */
class SantaInputStream {
    /**
     * Growable byte array; only the first _size bytes are data.
     */
    private static class ByteBuffer {
        private byte[] _value;
        private int _size = 0;

        public ByteBuffer(int initialSize) {
            _value = new byte[initialSize];
        }

        public ByteBuffer() {
            this(32);
        }


        private void expandCapacity(int minimumCapacity) {
            // Grows to (length+1)*2, e.g. 80 to 162, or to the requested size if that is larger;
            // if the doubling overflows to a negative value, Integer.MAX_VALUE is used.
            int newCapacity = (_value.length + 1) * 2;
            if (newCapacity < 0) {
                newCapacity = Integer.MAX_VALUE;
            } else if (minimumCapacity > newCapacity) {
                newCapacity = minimumCapacity;
            }
            byte[] newValue = new byte[newCapacity];
            System.arraycopy(_value, 0, newValue, 0, _size);
            _value = newValue;
        }

        private void ensureCapacity(int minimumCapacity) {
            if (minimumCapacity > _value.length)
                expandCapacity(minimumCapacity);
        }

        public int size() {
            return _size;
        }

        public void add(byte c) {
            ensureCapacity(_size + 1);
            _value[_size++] = c;
        }

        public void add(byte[] c) {
            ensureCapacity(_size + c.length);
            System.arraycopy(c, 0, _value, _size, c.length);
            _size += c.length;
        }

        /**
         * Without an encoding name, the platform default charset decodes the bytes.
         */
        public String asString() {
            return new String(_value, 0, _size);
        }

        public String asString(String enc) throws java.io.UnsupportedEncodingException {
            return new String(_value, 0, _size, enc);
        }

        /**
         * Always returns a copy, never the internal array.
         */
        public byte[] asByteArray() {
            if (_value.length == _size)
                return _value.clone();
            byte[] ret = new byte[_size];
            System.arraycopy(_value, 0, ret, 0, _size);
            return ret;
        }

        public void clear() {
            _size = 0;
        }
    }

    private static int BUFSIZE = 4096;
    private java.io.InputStream _in;
    private ByteBuffer _bbuf;
    private byte[] _buf;
    private int _datapos;
    private int _datasize;
    private String _enc;

    SantaInputStream(java.io.InputStream in) {
        this(in, null);
    }

    SantaInputStream(java.io.InputStream in, String encoding) {
        _in = in;
        _buf = new byte[BUFSIZE];
        _bbuf = new ByteBuffer(80);
        _enc = encoding;
    }

    public void close() throws IOException {
        if (_in != null) {
            _in.close();
            _in = null;
        }
    }

    /**
     * Returns false at end of stream, leaving no buffered data so the next call reads again.
     */
    private boolean fillBuffer() throws IOException {
        _datapos = 0;
        _datasize = _in.read(_buf);
        if (_datasize < 0) {
            // EOF
            _datasize = 0;
            _datapos = 0;
            return false;
        }

        return true;
    }

    public String readToDelimiter(char delim) throws IOException {
        // The delimiter is matched as one raw byte before decoding.
        final byte db = (byte) delim;

        _bbuf.clear();

        while (true) {
            // Buffered bytes are used first; the stream is read again only once all of them are
            // consumed.
            if ((_datapos != _datasize) || fillBuffer()) {
                if (db == _buf[_datapos]) {
                    _datapos += 1;
                    return _enc == null ? _bbuf.asString() : _bbuf.asString(_enc);
                } else {
                    _bbuf.add(_buf[_datapos++]);
                }
            } else {
                // At end of stream returns null, dropping any bytes read since the last delimiter.
                return null;
            }
        }
    }

    public String readLine() throws IOException {
        return readToDelimiter('\n');
    }
}
