package com.syvavel.androidsdk.om;

import java.io.Serializable;

/**
 * A game's developer, carried with the game; nothing reads its fields yet.
 */
public class Developer implements Serializable {
}
