/*
 * Holds the MIME type and file path of one file to upload and turns them into a java.io.File or a
 * Retrofit TypedFile for sending. Whether it counts as an image comes from the MIME type first and
 * from a flag set by hand second.
 */
package org.prilaza.sa.data.models.Registration;

import android.text.TextUtils;

import java.io.File;

import retrofit.mime.TypedFile;

public class Attachment {
    /**
     * Used only as a fallback by isImage(), when the MIME type is empty or does not contain
     * "image".
     */
    boolean isImage = false;
    private final String mimeType;
    private final String path;

    public Attachment(String mimeType, String path) {
        this.mimeType = mimeType;
        this.path = path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getPath() {
        return path;
    }

    public File asFile() {
        return new File(this.path);
    }

    public TypedFile asTypedFile() {
        return new TypedFile(this.mimeType, asFile());
    }

    /**
     * Returns true for a null attachment, or when either field is null or empty. Null checks come
     * before isEmpty() so no field is dereferenced while null.
     */
    public static boolean isEmpty(Attachment attachment) {
        return attachment == null ||
                attachment.path == null ||
                attachment.mimeType == null ||
                attachment.path.isEmpty() ||
                attachment.mimeType.isEmpty();
    }

    @Override
    public String toString() {
        return String.format("Path: %s, Mime: %s", path, mimeType);
    }

    public boolean isImage() {
        // The MIME type wins over the flag: "image/png" gives true even after setIsImage(false).
        if (!TextUtils.isEmpty(mimeType) && mimeType.contains("image")) {
            return true;
        }
        return isImage;
    }
    public void setIsImage(boolean isImage) {
        this.isImage = isImage;
    }
    /**
     * The attachment must be non-null, because it is dereferenced directly, unlike in isEmpty.
     */
    public static boolean isImage(Attachment attachment){
        return attachment.isImage();
    }
}
