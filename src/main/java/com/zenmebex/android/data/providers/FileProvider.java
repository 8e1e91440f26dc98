package com.zenmebex.android.data.providers;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileProvider extends androidx.core.content.FileProvider {

    /**
     * Creates an empty .jpg temp file in the pictures directory and returns its content URI, e.g.
     * for a camera to write into.
     */
    public static Uri getUriForImageFile(Context context) throws IOException {
        return getUriForFile(context, getTempFileForImage(context));
    }

    /**
     * Moves an image file into a new temp file in the app's pictures directory and returns its URI
     *
     * @param context The context whose pictures directory is used
     * @param privateImageUri The URI of the image file to move
     * @return a content URI pointing to the moved file
     * @throws IOException if the file doesn't exist or can't be moved
     */
    public static Uri moveFileToPictures(Context context, Uri privateImageUri) throws IOException {
        String privateImageFilename = privateImageUri.getPath();
        File privateImageFile = new File(privateImageFilename);
        if (!privateImageFile.exists()) {
            throw new FileNotFoundException(privateImageFilename);
        }
        // The extension keeps its dot, e.g. "/x/a.png" gives ".png"; a path with no '.' makes
        // substring(-1) throw StringIndexOutOfBoundsException.
        String extension = privateImageFilename.substring(privateImageFilename.lastIndexOf('.'));
        File tempPublicPicture = createPicturesTempFile(context, extension);
        Uri result = getUriForFile(context, tempPublicPicture);
        // renameTo reports failure by returning false, not by throwing, so it is turned into an
        // IOException here.
        if (!privateImageFile.renameTo(tempPublicPicture)) {
            throw new IOException("Could not move file into provider: " + privateImageFilename);
        }
        return result;
    }

    private static File getTempFileForImage(Context context) throws IOException {
        return createPicturesTempFile(context, ".jpg");
    }

    private static Uri getUriForFile(Context context, File tempFile) {
        // This authority must match the one this provider is registered under, or getUriForFile
        // cannot resolve the file.
        return getUriForFile(context, "org.iglta.gd.events.fileprovider", tempFile);
    }

    public static File getImageFileForUri(Context context, Uri contentUri) throws FileNotFoundException {
        File root = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Only the URI's last path segment is used, resolved against the app's external pictures
        // directory.
        File privateImageFile = new File(root, contentUri.getLastPathSegment());
        if (!privateImageFile.exists()) {
            throw new FileNotFoundException(privateImageFile.getAbsolutePath());
        }
        return privateImageFile;
    }

    private static File createPicturesTempFile(Context context, String extension) throws IOException {
        // Names look like "GD_yyyyMMdd_HHmmss_"; createTempFile adds a unique suffix, so two files
        // made in the same second do not clash.
        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        final String imageFileName = "GD_" + timeStamp + "_";
        return createPicturesTempFile(context, imageFileName, extension);
    }

    private static File createPicturesTempFile(Context context, String imageFileName, String extension) throws IOException {
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, extension, storageDir);
    }

}
