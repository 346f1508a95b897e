package com.syvavel.androidsdk.om;

import java.io.Serializable;

/**
 * A game's publisher, carried with the game; nothing reads its fields yet.
 */
public class Publisher implements Serializable {
}
