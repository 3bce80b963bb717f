/*
 * Holds a fixed grid of bytes that callers address as (x, y) but that is stored row by row, so
 * every accessor indexes bytes[y][x]. Values are written through the set overloads or clear, and
 * read back through get, getArray or toString.
 */
package com.google.zxing.qrcode.encoder;

import java.lang.reflect.Array;

public final class ByteMatrix {

  private final byte[][] bytes;
  private final int height;
  private final int width;

  public ByteMatrix(int width, int height) {
    this.bytes = (byte[][])Array.newInstance(Byte.TYPE, new int[]{height, width});
    this.width = width;
    this.height = height;
  }

  public final int getHeight() {
    return this.height;
  }

  public final int getWidth() {
    return this.width;
  }

  public final byte get(int x, int y) {
    return this.bytes[y][x];
  }

  /**
   * Returns the backing array itself, so writes through it change this matrix, and it is indexed
   * row first.
   */
  public final byte[][] getArray() {
    return this.bytes;
  }

  public final void set(int x, int y, byte value) {
    this.bytes[y][x] = value;
  }

  public final void set(int x, int y, int value) {
    // The cast keeps only the low eight bits, so 257 is stored as 1 and 255 reads back as -1.
    this.bytes[y][x] = (byte)value;
  }

  public final void set(int x, int y, boolean value) {
    // true is stored as 1 and false as 0, which toString prints as " 1" and " 0".
    this.bytes[y][x] = (byte)(value?1:0);
  }

  public final void clear(byte value) {
    for(int y = 0; y < this.height; ++y) {
      for(int x = 0; x < this.width; ++x) {
        this.bytes[y][x] = value;
      }
    }

  }

  public final String toString() {
    // Each cell prints two characters and each row adds a newline, so a 3 by 2 matrix needs 12 + 2
    // = 14 characters, matching the capacity 2*3*2+2.
    StringBuilder result = new StringBuilder(2 * this.width * this.height + 2);

    for(int y = 0; y < this.height; ++y) {
      for(int x = 0; x < this.width; ++x) {
        switch(this.bytes[y][x]) {
          case 0:
            result.append(" 0");
            break;
          case 1:
            result.append(" 1");
            break;
          default:
            result.append("  ");
        }
      }

      result.append('\n');
    }

    return result.toString();
  }
}
