/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.quateto.maxsdk.game.img;

public class bg {
}
