package com.syvavel.androidsdk.om;

import java.io.Serializable;

/**
 * One tile of a row (List); nothing reads its fields yet.
 */
public class Tile implements Serializable {
}
