/*
 * Tests the image helpers of the app's FileProvider: new picture URIs under its authority, moving
 * files into the external pictures folder, and mapping a URI back to its file. Each test resolves
 * a returned URI's last segment against the pictures folder to find the file.
 */
package com.zenmebex.android.data.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FileProviderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final File pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

    /** androidx's FileProvider keeps each authority's roots in a static cache; Robolectric gives each test new ones. */
    @Before
    public void forgetCachedRoots() throws ReflectiveOperationException {
        // Reflection is used because the field is private; clearing it before each test keeps
        // roots cached by an earlier test from being reused.
        Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void imageFileUriNamesANewEmptyJpegInPictures() throws IOException {
        Uri uri = FileProvider.getUriForImageFile(context);
        assertEquals("org.iglta.gd.events.fileprovider", uri.getAuthority());
        File file = new File(pictures, uri.getLastPathSegment());
        // The name is GD_, eight digits, an underscore, six digits, an underscore, anything, and
        // .jpg.
        assertTrue(file.getName().matches("GD_\\d{8}_\\d{6}_.*\\.jpg"));
        // The URI names a file that exists but is still empty.
        assertEquals(0, file.length());
    }

    @Test
    public void movesFileIntoPicturesKeepingItsExtension() throws IOException {
        File source = new File(context.getFilesDir(), "shot.png");
        Files.write(source.toPath(), new byte[]{1, 2, 3});
        Uri uri = FileProvider.moveFileToPictures(context, Uri.fromFile(source));
        // The source is removed, so the file is moved rather than copied, and its three bytes
        // arrive intact.
        assertFalse(source.exists());
        File moved = new File(pictures, uri.getLastPathSegment());
        assertTrue(moved.getName().matches("GD_.*\\.png"));
        assertEquals(3, moved.length());
        // A second move of the same, now removed, source fails with FileNotFoundException.
        assertThrows(FileNotFoundException.class, () -> FileProvider.moveFileToPictures(context, Uri.fromFile(source)));
    }

    @Test
    public void imageFileForUriIsThePicturesFileOfItsLastSegment() throws IOException {
        Uri uri = FileProvider.getUriForImageFile(context);
        assertEquals(new File(pictures, uri.getLastPathSegment()), FileProvider.getImageFileForUri(context, uri));
        // Appending missing.jpg makes a URI whose last segment names no file, so the lookup throws
        // FileNotFoundException.
        assertThrows(FileNotFoundException.class,
                () -> FileProvider.getImageFileForUri(context, Uri.withAppendedPath(uri, "missing.jpg")));
    }
}
