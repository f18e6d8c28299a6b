/*
 * Declares an annotation type with no members.
 */
package com.tencent.reading.game.view;

public @interface GameState {
}
