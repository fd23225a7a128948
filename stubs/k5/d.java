package k5;

/** Stand-in for a consent SDK listener type the app implements without methods (ActivityTask). */
public interface d {
}
