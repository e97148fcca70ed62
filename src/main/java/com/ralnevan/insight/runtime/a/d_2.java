/*
 * Keeps the latest percentage computed from a broadcast. The constructor hands receiver
 * registration to p.b().a as a Runnable. From the matching broadcast's two int extras, the
 * receiver stores current*100/total in field a, which a() returns. Until a matching broadcast
 * arrives, a stays 0.
 */
package com.ralnevan.insight.runtime.a;

import app.measurement.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralnevan.insight.runtime.p;

class d_2 {
    private int a;

    // 构造方法，在后台任务中注册广播接收器
    public d_2(final Context context) {
        p.b().a(new Runnable() {
            @Override
            public void run() {
                try {
                    d_2.a(d_2.this, context);
                } catch (Throwable t) {
                    // A registration failure is caught and passed with its throwable to c_2.a().a
                    // instead of escaping the Runnable.
                    com.ralnevan.insight.c_2.a().a(StringDecoder.decodeString(""), t);
                }
            }
        });
    }

    // 供后台任务调用的注册入口
    public static void a(d_2 monitor, Context context) {
        monitor.a(context);
    }

    // 注册广播接收器
    private void a(Context context) {
        context.registerReceiver(new a_2(), new IntentFilter(StringDecoder.decodeString("")));
    }

    // 获取最近一次计算出的百分比
    public int a() {
        return a;
    }

    // 接收广播，并根据两个整型附加值计算百分比
    public class a_2 extends BroadcastReceiver {
        private a_2() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (StringDecoder.decodeString("").equals(intent.getAction())) {
                    // Missing extras default to 0 and 100, so a broadcast without them gives 0,
                    // and one without a total gives current itself.
                    int current = intent.getIntExtra(StringDecoder.decodeString(""), 0);
                    int total = intent.getIntExtra(StringDecoder.decodeString(""), 100);
                    // The math is done in float before truncating: current 37 with total 50 gives
                    // 74.0, stored as 74.
                    a = (int) (current * 100.0f / total);
                }
            } catch (Throwable t) {
                // 忽略异常
            }
        }
    }

    // 设置百分比
    public static int a(d_2 monitor, int percentage) {
        // Overwrites the stored value directly and returns it, apart from any broadcast.
        monitor.a = percentage;
        return percentage;
    }
}
