/*
 * Gets an image from the camera, a gallery picker, a photo selector or a crop app, and turns the
 * result into a local JPEG in a PhotoCache folder on external storage. The launch methods send
 * intents with request codes 1000 to 1003, which the calling Activity matches in onActivityResult.
 * resolveImagePath then tries three routes in turn: a media-store path lookup, a document-id
 * lookup and a raw stream copy. Each route feeds importImageFile, which copies the file into the
 * cache and has rotateAndCompressImage fix its EXIF rotation, scale it down and re-encode it in
 * place. Each imported image gets a new GUID file name in the cache.
 */
package android.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.common.log.AppLog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import java.util.ArrayList;
import java.util.List;

public class PhotoUtility {
    /**
     * Request codes passed to startActivityForResult; the caller's onActivityResult tells the
     * results apart by them.
     */
    public static final int REQUEST_TAKE_PHOTO = 1000;
    public static final int REQUEST_PICK_IMAGE = 1001;
    public static final int REQUEST_CROP_IMAGE = 1002;
    public static final int REQUEST_SELECT_PHOTOS = 1003;

    /**
     * Returns PhotoCache under the external storage root, creating it when absent; the directory
     * is returned whether or not mkdirs succeeds.
     */
    public static File getPhotoCacheDir() {
        File filesDir = new File(IoUtils.joinPath(
                Environment.getExternalStorageDirectory().getAbsolutePath(), "PhotoCache"));
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }
        return filesDir;
    }

    /**
     * Returns the file URI the camera is asked to write to before any photo exists; the caller
     * keeps it and passes it to resolveImagePath when the result arrives. It is returned even when
     * no camera activity is found, in which case only a log entry is made.
     */
    public static Uri launchCamera(Activity target) {
        final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final File photoFile = new File(getPhotoCacheDir(),
                Guid.newGuid().toString() + ".jpg");
        final Uri photoUri = Uri.fromFile(photoFile);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        try {
            // Asks camera apps that honor it to also put a small bitmap in the result's "data"
            // extra, which getThumbnailBytes reads.
            cameraIntent.putExtra("return-data", true);
            target.startActivityForResult(cameraIntent, REQUEST_TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            AppLog.error("PhotoUtility", "Failed to start system take photo intent.", e);
        }
        return photoUri;
    }

    /**
     * Starts the photo selector by its custom action and passes the number of photos that may be
     * chosen as selectCount; unlike launchCamera, a missing handler is not caught here, so
     * ActivityNotFoundException reaches the caller.
     */
    public static void startSelectPhotosWithCount(Activity target, int count) {
        final Intent intent = new Intent();
        intent.putExtra("selectCount", count);
        intent.setAction("blueoffice.momentgarden.ui.selectphotos");
        target.startActivityForResult(intent, REQUEST_SELECT_PHOTOS);
    }

    /**
     * Starts the same selector without a count extra.
     */
    public static void startSelectPhotos(Activity target, String title) {
        final Intent intent = new Intent();
        intent.setAction("blueoffice.momentgarden.ui.selectphotos");
        target.startActivityForResult(intent, REQUEST_SELECT_PHOTOS);
    }

    /**
     * Passes the action bar style to the selector as the int from ActionBarStyle.toInt.
     */
    public static void startSelectPhotosStyled(Activity target, String title, ActionBarStyle style) {
        final Intent intent = new Intent();
        intent.setAction("blueoffice.momentgarden.ui.selectphotos");
        intent.putExtra("actionbarStyle", ActionBarStyle.toInt(style));
        target.startActivityForResult(intent, REQUEST_SELECT_PHOTOS);
    }

    /**
     * Wraps the image GET_CONTENT intent in a system chooser with the given title; the picked URI
     * comes back as the result intent's data.
     */
    public static void pickImage(Activity target, String title) {
        final Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        target.startActivityForResult(
                Intent.createChooser(intent, title), REQUEST_PICK_IMAGE);
    }

    /**
     * One crop app in the chooser dialog: its label and icon for display, and a ready intent aimed
     * at its activity.
     */
    public static class AppChooserItem {
        public CharSequence label;
        public Drawable icon;
        public Intent intent;
    }

    /**
     * Binds chooser items to rows, filling the ImageView and TextView found by the given ids in
     * the given row layout.
     */
    public static class AppChooserAdapter extends ArrayAdapter<AppChooserItem> {
        private int itemLayout;
        private int iconId;
        private int labelId;
        private LayoutInflater inflater;
        private ArrayList<AppChooserItem> items;

        public AppChooserAdapter(Context context, ArrayList<AppChooserItem> items,
                                 int itemLayoutId, int iconId, int labelId) {
            super(context, itemLayoutId, items);
            this.itemLayout = itemLayoutId;
            this.iconId = iconId;
            this.labelId = labelId;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                // Inflated with no parent, so the layout params of the row root are not applied.
                view = inflater.inflate(itemLayout, null);
            }
            AppChooserItem item = this.items.get(position);
            if (item != null) {
                ImageView iconImage = (ImageView) view.findViewById(iconId);
                iconImage.setImageDrawable(item.icon);
                TextView labelText = (TextView) view.findViewById(labelId);
                labelText.setText(item.label);
            } else {
                view = null;
            }
            return view;
        }
    }

    /**
     * Offers the image at uri to apps that handle the camera crop action, asking for a 200x200
     * square bitmap back in the result data. With no app it shows toastIfNoApp, and with one app
     * it starts that app directly. With several it lists them in a dialog built from the given row
     * layout and ids, and cancelling that dialog deletes uri through the content resolver.
     */
    public static void cropImage(final Activity target, final Uri uri, String title,
                                 String toastIfNoApp, int itemLayoutId, int iconImageId, int labelTextId) {
        final ArrayList<AppChooserItem> items = new ArrayList<AppChooserItem>();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");
        // The query runs before setData, so apps match on the action and the image MIME type
        // alone.
        List<ResolveInfo> resInfoList = target.getPackageManager()
                .queryIntentActivities(intent, 0);
        int size = resInfoList.size();
        if (size == 0) {
            Toast.makeText(target, toastIfNoApp, Toast.LENGTH_SHORT).show();
        } else {
            intent.setData(uri);
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", true);
            if (size == 1) {
                // Copies the configured intent and pins it to the single matching activity, so no
                // system chooser appears.
                Intent i = new Intent(intent);
                ResolveInfo res = resInfoList.get(0);
                i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                target.startActivityForResult(i, REQUEST_CROP_IMAGE);
            } else {
                for (ResolveInfo res : resInfoList) {
                    AppChooserItem chooserItem = new AppChooserItem();
                    chooserItem.label = target.getPackageManager().getApplicationLabel(
                            res.activityInfo.applicationInfo);
                    chooserItem.icon = target.getPackageManager().getApplicationIcon(
                            res.activityInfo.applicationInfo);
                    chooserItem.intent = new Intent(intent);
                    chooserItem.intent.setComponent(
                            new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                    items.add(chooserItem);
                }
                AppChooserAdapter chooserAdapter = new AppChooserAdapter(
                        target.getApplicationContext(), items, itemLayoutId, iconImageId, labelTextId);
                AlertDialog.Builder builder = new AlertDialog.Builder(target);
                builder.setTitle(title);
                builder.setAdapter(chooserAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // i is the clicked row, which matches the index in items because the
                        // adapter is backed by that same list.
                        target.startActivityForResult(items.get(i).intent, REQUEST_CROP_IMAGE);
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        if (uri != null) {
                            target.getContentResolver().delete(uri, null, null);
                        }
                    }
                });
                builder.create().show();
            }
        }
    }

    /**
     * Scales the bitmap from the result's "data" extra so its longer side is at most 70 dp, then
     * encodes it as JPEG at quality 80. Returns null when the intent has no extras.
     */
    public static byte[] getThumbnailBytes(Intent intent) {
        byte[] bytes = null;
        final Bundle extras = intent.getExtras();
        if (extras != null) {
            final Bitmap originBitmap = (Bitmap) extras.getParcelable("data");
            int width = originBitmap.getWidth(),
                    height = originBitmap.getHeight();
            int length = DisplayUtil.toPixels(70.0f);
            // Scales by the longer side so the aspect ratio holds; e.g. with a 70 dp length of
            // 140 px, a 420x280 bitmap gives scale 3 and becomes 140x93, and a 100x280 one 50x140.
            if (length < originBitmap.getWidth() || length < originBitmap.getHeight()) {
                float scale = (float) Math.max(width, height) / length;
                width = (int) (width / scale);
                height = (int) (height / scale);
            }
            final Bitmap bitmap = Bitmap.createScaledBitmap(originBitmap, width, height, true);
            final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            bytes = outputStream.toByteArray();
        }
        return bytes;
    }

    /**
     * Turns a camera or picker result into the path of a processed copy in the photo cache, or
     * null. When photoUri is given it wins over the intent's data. Each later route runs only if
     * the routes before it produced no path.
     */
    public static String resolveImagePath(Uri photoUri, Intent intent, Activity context) {
        String imagePath = null,
                result = null;
        final String[] columns = {MediaStore.Images.Media.DATA};
        final ContentResolver resolver = context.getContentResolver();
        // Asks the provider for the DATA column, the file path the media store holds for the
        // image.
        final Cursor cursor = resolver.query(
                (photoUri == null) ? intent.getData() : photoUri,
                columns, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            final int columnIndex = cursor.getColumnIndex(columns[0]);
            imagePath = cursor.getString(columnIndex);
        }
        if (cursor != null) {
            cursor.close();
        }
        // importImageFile returns null for an empty or missing path, so a failed lookup falls
        // through to the next route.
        result = importImageFile(imagePath, context);
        if (TextUtils.isEmpty(result)) {
            // Document URIs: look the image up in the media store by its document id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    // A document id has the form type:id, and only image documents are looked up,
                    // by _ID in the external images table; for example, "image:42" queries _ID=42.
                    final String[] documentParts = DocumentsContract.getDocumentId(
                            (photoUri == null) ? intent.getData() : photoUri).split(":");
                    final String type = documentParts[0];
                    final String mediaQuerySelection = MediaStore.Images.Media._ID + "=?";
                    if ("image".equalsIgnoreCase(type)) {
                        final String idParameter = documentParts[1];
                        final Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        final Cursor realCursor = context.getContentResolver().query(
                                mediaUri, columns,
                                mediaQuerySelection, new String[]{idParameter}, null);
                        final int columnIndex = realCursor.getColumnIndex(columns[0]);
                        if (realCursor.moveToFirst()){
                            imagePath = realCursor.getString(columnIndex);
                        }
                        realCursor.close();
                    }
                } catch (Exception e) {
                    // A URI that is not a document goes on to the copy route below.
                }
            }
            // When no document lookup ran, imagePath still holds the first lookup's value, so this
            // repeats that import.
            result = importImageFile(imagePath, context);
        }
        if (TextUtils.isEmpty(result)) {
            // Copy the image content into the photo cache and import that copy.
            try {
                InputStream in = null;
                if (photoUri == null) {
                    photoUri = intent.getData();
                }
                // Content from the gallery3d provider is read as a stream; any other URI is read
                // only as a file path under external storage.
                if (photoUri.toString().startsWith("content://com.google.android.gallery3d")) {
                    in = context.getContentResolver().openInputStream(photoUri);
                } else {
                    // Null for URIs that are not file URIs and for paths outside external storage;
                    // in either case no copy is made.
                    final String localPath = resolveExternalStoragePath(photoUri);
                    if (localPath != null) {
                        in = new FileInputStream(localPath);
                    }
                }
                if (in != null) {
                    // The raw copy gets a GUID name and is then imported, which copies it once
                    // more into a second cache file before processing.
                    File imageFile = new File(getPhotoCacheDir(), Guid.newGuid().toString() + ".jpg");
                    imagePath = imageFile.getAbsolutePath();
                    try {
                        IoUtils.writeStream(imagePath, in);
                    } finally {
                        in.close();
                    }
                }
            } catch (FileNotFoundException e) {
                AppLog.warn("PhotoUtility", e.getMessage());
            } catch (IOException e) {
                AppLog.warn("PhotoUtility", e.getMessage());
            }
            result = importImageFile(imagePath, context);
        }
        // rotateAndCompressImage returns an empty string when decoding fails, and this folds that
        // case into null as well.
        return TextUtils.isEmpty(result) ? null : result;
    }

    private static String resolveExternalStoragePath(Uri uri) throws IOException {
        if (!"file".equalsIgnoreCase(uri.getScheme()) || TextUtils.isEmpty(uri.getPath())) {
            return null;
        }
        final String base = Environment.getExternalStorageDirectory().getCanonicalPath();
        final String path = new File(uri.getPath()).getCanonicalPath();
        return path.startsWith(base + File.separator) ? path : null;
    }

    /**
     * Copies the source into a new cache file and processes that copy, leaving the source
     * untouched; a failed copy is only logged before processing goes ahead.
     */
    public static String importImageFile(String sourcePath, Activity context) {
        if (!TextUtils.isEmpty(sourcePath) && new File(sourcePath).exists()) {
            File imageFile = new File(getPhotoCacheDir(), Guid.newGuid().toString() + ".jpg");
            try {
                IoUtils.copyFile(new File(sourcePath), imageFile);
            } catch (IOException e) {
                AppLog.error("PhotoUtility", "Failed to copy file.", e);
            }
            return rotateAndCompressImage(context, imageFile.getAbsolutePath());
        } else {
            return null;
        }
    }

    /**
     * Reads the EXIF orientation and decodes the file sampled against the screen size. It caps the
     * target at 720x1280, scales the image down by width, rotates it upright and overwrites the
     * same file as JPEG at quality 90. Returns the path, or an empty string with a toast when
     * decoding fails.
     */
    public static String rotateAndCompressImage(Activity context, String sourceFile) {
        int rotate = 0;
        try {
            ExifInterface exif = new ExifInterface(sourceFile);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations are handled; mirrored orientations leave rotate at 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }
        } catch (IOException ioEx) {
            AppLog.warn("MessageListActivity", "Failed to get image file exif interface.");
        }
        Bitmap bitmap = BitmapUtil.decodeSampledFile(
                sourceFile,
                DisplayUtil.getScreenWidth(context),
                DisplayUtil.getScreenHeight(context));
        if (bitmap == null) {
            Toast.makeText(context, "图片不存在", Toast.LENGTH_LONG).show();
            return "";
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int newWidth = DisplayUtil.getScreenWidth(context),
                newHeight = DisplayUtil.getScreenHeight(context);
        // Caps the target at 720 wide and 1280 tall, whatever the screen size.
        if (newWidth > 720) newWidth = 720;
        if (newHeight > 1280) newHeight = 1280;
        // Scales only when the bitmap is larger than the target on both sides, and then by width
        // alone. For example, on a 1080x1920 screen the target is 720x1280, so a 1440x2560 bitmap
        // gets scale 0.5 and becomes 720x1280. A 1000x600 bitmap on the same screen stays as it
        // is, because 600 < 1280.
        if (newWidth < w && newHeight < h) {
            double scale = newWidth * 1.0 / w;
            w = (int) (w * scale);
            h = (int) (h*scale);
        }
        // Compares with the decoded size; recycle frees the old pixels as soon as the scaled copy
        // exists.
        if (bitmap.getWidth() != w || bitmap.getHeight() != h) {
            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
            bitmap.recycle();
            bitmap = newBitmap;
            System.gc();
        }
        if (bitmap != null) {
            if (rotate != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotate);
                // w and h are the current bitmap size, so the whole image is rotated; for 90 or
                // 270 degrees the result has its width and height swapped.
                Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
                bitmap.recycle();
                bitmap = newBitmap;
                System.gc();
                if (bitmap == null) {
                    return sourceFile;
                }
            }
            try {
                // Writes over sourceFile, and the re-encoded JPEG carries no EXIF orientation, so
                // the pixels alone hold the rotation.
                FileOutputStream fos = new FileOutputStream(sourceFile);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                } finally {
                    fos.close();
                }
                bitmap.recycle();
                System.gc();
            } catch (Exception e) {
                AppLog.warn("PhotoUtility", e.getMessage());
            }
        }
        return sourceFile;
    }

    /**
     * Treats the URI path as a file path and processes that file in place; unlike importImageFile
     * it makes no copy, so the file at the URI is overwritten.
     */
    public static String processUriImage(Activity context, Uri uri) {
        if (uri == null)
            return null;
        String sourceFile = new File(uri.getPath()).getAbsolutePath();
        return rotateAndCompressImage(context, sourceFile);
    }
}
