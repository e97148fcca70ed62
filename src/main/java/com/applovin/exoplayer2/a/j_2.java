/*
 * Holds two untyped values and a kind code for two unrelated roles. As a p.a_2 callback it
 * forwards an event time with an Exception or an e value to a static a_2 method. As a Task
 * continuation it treats the values as a TaskRegistry and a key.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.c.e;
import com.applovin.exoplayer2.l.p;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class j_2 implements p.a_2, Continuation {
    public final int kind;
    public final Object source;
    public final Object payload;

    public j_2(Object source, Object payload, int kind) {
        this.kind = kind;
        this.source = source;
        this.payload = payload;
    }

    @Override
    public final void invoke(Object obj) {
        // Kind 0 reads payload as an Exception; any other kind reads it as e.
        switch (this.kind) {
            case 0:
                a_2.EX((b_2.a_2) this.source, (Exception) this.payload, (b_2) obj);
                return;
            default:
                a_2.r6S((b_2.a_2) this.source, (e) this.payload, (b_2) obj);
                return;
        }
    }

    @Override
    public final Object then(Task task) {
        tasks.TaskRegistry taskRegistry = (tasks.TaskRegistry) this.source;
        String str = (String) this.payload;
        // Removes the key under the registry's lock and hands on the same task unchanged. The next
        // continuation in the chain therefore sees the original result or failure.
        synchronized (taskRegistry) {
            taskRegistry.tasks.remove(str);
            return task;
        }
    }
}
