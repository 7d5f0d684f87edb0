package unnamed;

/**
 * Options handed to the image picker before it starts; the picker has none to read yet.
 */
public class ImagePickerOptions {
}
