package com.syvavel.androidsdk.om.media;

/**
 * A game image. It has the same JSON fields as the model package's Image, so it is that class
 * under the name the om package uses.
 */
public class Image extends com.syvavel.androidsdk.model.bean.Image {
}
