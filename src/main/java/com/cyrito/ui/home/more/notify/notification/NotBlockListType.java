package com.cyrito.ui.home.more.notify.notification;

import java.util.List;

import reflect.TypeHolder;

public final class NotBlockListType extends TypeHolder<List<? extends String>> {}
