package com.tordatra;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaStore;

/**
 * Host side: for an app targeting SDK 29, Android turns the file:// output of ACTION_IMAGE_CAPTURE
 * into a media-store entry of that same file (MediaStore.scanFile); Robolectric has no media
 * provider and fails there. This answers with the file's own Uri, which the camera then writes.
 */
@Implements(MediaStore.class)
public class MediaScanShadow extends ShadowMediaStore {
	@Implementation
	protected static Uri scanFile(ContentResolver resolver, File file) {
		return Uri.fromFile(file);
	}
}
