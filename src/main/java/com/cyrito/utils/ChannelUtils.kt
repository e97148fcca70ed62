/*
 * Runs one of two lazily evaluated branches by channel: when the configured src is the default
 * channel it runs orElse, otherwise onUserChannel, and isChannelUser turns that into a Boolean.
 */
@file:JvmName("ChannelUtils")

package com.cyrito.utils

import text.StringUtils2
import com.cyrito.data.ConfigGetter

// 渠道工具类

fun isChannelUser(): Boolean {
    return selectByChannel(
        { true }, { false }
    )
}

/**
 * 根据渠道选择后续逻辑
 */
fun <O> selectByChannel(
    onUserChannel: () -> O,
    orElse: () -> O
): O {
    return if (StringUtils2.isDefaultChannel(ConfigGetter.getConfig().src)) orElse() else onUserChannel()
}
