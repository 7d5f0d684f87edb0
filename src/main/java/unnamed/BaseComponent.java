package unnamed;

/**
 * The base of the app's components.
 */
public interface BaseComponent {
}
