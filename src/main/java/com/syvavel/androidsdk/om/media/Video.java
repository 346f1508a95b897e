package com.syvavel.androidsdk.om.media;

import java.io.Serializable;

/**
 * A game's video, carried with the game; nothing reads its fields yet.
 */
public class Video implements Serializable {
}
