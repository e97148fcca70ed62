/*
 * Empty color resource holder that declares no members of its own.
 */
package com.cyrito;

public final class R$color {
}
