package y6;

/** Stand-in for the chart library's renderer of one series, called by its obfuscated name; only what the app calls. */
public class d {
    /** Colour of the line and its points. */
    public int q = 0xFF0000FF;
    /** Line width (px). */
    public float u = 1;
    /** Outline width of the points (px). */
    public float v = 1;
    /** Radius of the points (px). */
    public float w = 3;
}
