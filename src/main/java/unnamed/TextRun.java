/*
 * Mutable holder for a piece of text, its separator character, and its width and height.
 */
package unnamed;

public final class TextRun {
    public String text;
    public char separator;

    public int width;
    public int height;
}
