package org.prilaza.sa.data.models.cms;

/**
 * Item of the home gallery list. Nothing calls getHomeGalleryImages, so it has no members.
 */
public class GalleryImage {
}
