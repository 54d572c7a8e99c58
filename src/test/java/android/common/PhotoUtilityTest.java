/*
 * Tests PhotoUtility on real JPEG files written with ImageIO and measured by decoding only their
 * bounds. An image three screens wide is shrunk to the screen width in place, a small one keeps
 * its size, an EXIF 90-degree tag swaps width and height, and a file URI in the photo cache folder
 * is imported as a new file in that same folder.
 */
package android.common;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoUtilityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Reads only the header, giving width and height without loading pixels.
     */
    private static BitmapFactory.Options bounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    private File jpeg(String name, int w, int h) throws Exception {
        File file = temp.newFile(name);
        // A blank image; only its size matters.
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    @Test
    public void rotateAndCompressShrinksLargeAndAppliesExifRotation() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int screenWidth = DisplayUtil.getScreenWidth(activity);
        int screenHeight = DisplayUtil.getScreenHeight(activity);

        // For a 320 by 480 screen this writes a 960 by 1440 image, expected back 320 wide.
        File big = jpeg("big.jpg", screenWidth * 3, screenHeight * 3);
        // The same path comes back, so the file is rewritten in place.
        assertEquals(big.getPath(), PhotoUtility.rotateAndCompressImage(activity, big.getPath()));
        assertEquals(screenWidth, bounds(big.getPath()).outWidth);

        // Smaller than the screen, so its size must stay 40 by 30.
        File small = jpeg("small.jpg", 40, 30);
        assertEquals(small.getPath(), PhotoUtility.rotateAndCompressImage(activity, small.getPath()));
        assertEquals(40, bounds(small.getPath()).outWidth);
        assertEquals(30, bounds(small.getPath()).outHeight);

        File turned = jpeg("turned.jpg", 40, 30);
        ExifInterface exif = new ExifInterface(turned.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        // Writes the orientation tag into the file itself.
        exif.saveAttributes();
        PhotoUtility.rotateAndCompressImage(activity, turned.getPath());
        // The 40 by 30 image, turned a quarter, becomes 30 wide and 40 high.
        assertEquals(30, bounds(turned.getPath()).outWidth);
        assertEquals(40, bounds(turned.getPath()).outHeight);
    }

    @Test
    public void resolveImagePathImportsAFileUriInExternalStorage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File shot = new File(PhotoUtility.getPhotoCacheDir(), "shot.jpg");
        Uri photo = Uri.fromFile(shot);
        // Written after the URI is made; the file exists only when the import runs.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", shot);

        // The second argument is null here.
        String imported = PhotoUtility.resolveImagePath(photo, null, activity);
        assertNotNull(imported);
        // A new path in the same folder shows the photo was copied rather than returned as is.
        assertNotEquals(shot.getPath(), imported);
        assertEquals(PhotoUtility.getPhotoCacheDir(), new File(imported).getParentFile());
        // The copy keeps the small image's width.
        assertEquals(40, bounds(imported).outWidth);
    }
}
