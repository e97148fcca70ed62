/*
 * Supplies Gson with the generic list-of-strings type used to parse the configured package list.
 */
package com.cyrito.ui.home.more.notify.notification;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class NotBlockListType extends TypeToken<List<? extends String>> {}
