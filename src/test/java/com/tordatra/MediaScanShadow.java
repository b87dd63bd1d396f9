package com.tordatra;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaStore;

/**
 * Host side: for the app's targetSdkVersion 29 Android hands a camera intent's file:// output to the
 * media provider's scanner, which the host lacks (the call returns nothing and startActivity
 * fails); here the output stays the file itself, where the camera writes and the app reads.
 */
@Implements(MediaStore.class)
public class MediaScanShadow extends ShadowMediaStore {
	@Implementation
	protected static Uri scanFile(ContentResolver resolver, File file) {
		return Uri.fromFile(file);
	}
}
